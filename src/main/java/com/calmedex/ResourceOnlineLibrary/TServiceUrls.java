package com.calmedex.ResourceOnlineLibrary;

public class TServiceUrls {

	/**
	 * True when the client version is at least the version a resource needs. Both are
	 * dot-separated numbers ("1.2.10"); a missing part counts as 0. A part that is not a number
	 * throws NumberFormatException.
	 */
	public static boolean checkVersionIsLatest(String needVersion, String clientVersion) {
		String[] need = needVersion.trim().split("\\.");
		String[] client = clientVersion.trim().split("\\.");
		int n = Math.max(need.length, client.length);
		for (int i = 0; i < n; i++) {
			int a = i < need.length ? Integer.parseInt(need[i].trim()) : 0;
			int b = i < client.length ? Integer.parseInt(client[i].trim()) : 0;
			if (b != a) {
				return b > a;
			}
		}
		return true;
	}
}
