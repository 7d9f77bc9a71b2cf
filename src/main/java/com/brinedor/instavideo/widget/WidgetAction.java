/*
 * Turns a sticker's frame.json into a looping frame schedule: totalTime and a photos list of
 * StartTime and FileName, kept as a time-to-name map plus a list in file order. getPictureName
 * wraps a time into one cycle and finds the last frame starting at or before it, resuming from the
 * previous call's position and scanning forward or back.
 */
package com.brinedor.instavideo.widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetAction {
	private static final String TAG = "WidgetActionManager";
	public HashMap<Long, String> mPhotoMap = new HashMap<Long, String>();
	public List<Long> mTimeList = new ArrayList<Long>();
	public long totalTime = 0;

	private long preStartTime = 0;
	private int prePosition = 0;

	public void parse(String json) {
		try {
			JSONObject object = new JSONObject(json);
			totalTime = object.getLong("totalTime");

			JSONArray array = object.getJSONArray("photos");
			for (int i = 0; i < array.length(); i++) {
				long startTime;
				startTime = array.getJSONObject(i).getLong("StartTime");
				String pictureName = array.getJSONObject(i).getString("FileName");
				mPhotoMap.put(startTime, pictureName);
				mTimeList.add(startTime);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public String getPictureName(long seekTime) {
		
		// Wraps into one cycle: with totalTime 3000, a time of 7500 becomes 1500.
		while (seekTime >= totalTime) {    
			seekTime -= totalTime;
		}
		int backPosition = prePosition;

		// Forward scan; with starts [0, 500, 1000] from position 0, a time of 1200 stops at index
		// 2. Both scans rely on StartTime ascending in file order.
		if (seekTime > preStartTime) {
			while (backPosition != mTimeList.size() - 1) {
				if (seekTime >= mTimeList.get(backPosition + 1)) {
					backPosition++;
					continue;
				} else {
					break;
				}
			}
		} else if (seekTime < preStartTime) {
			while (true) {
				if (seekTime >= mTimeList.get(backPosition)) {
					break;
				} else {
					backPosition--;
					if (backPosition < 0) {
						backPosition = 0;
						break;
					}
				}
			}
		}
		prePosition = backPosition;
		preStartTime = seekTime;
		return mPhotoMap.get(mTimeList.get(backPosition));
	}

}
