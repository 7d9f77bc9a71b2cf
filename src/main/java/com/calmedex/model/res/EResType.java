package com.calmedex.model.res;

/**
 * Where a resource's files live. ASSET: bundled in the app's assets.
 */
public enum EResType {
	ASSET
}
