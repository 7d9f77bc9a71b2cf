/*
 * Describes one music entry for listing and playback, with identity, URLs, song and singer names,
 * length, left and right positions and UI playback flags. initWithDict builds one from a JSON
 * object, using "", 0 or false as each lookup's default. The public no-arg constructor leaves
 * every field null, zero or false for callers to fill in.
 */
package com.brinedor.instavideo.music;

import android.graphics.Bitmap;

import cn.trinea.android.common.util.JSONUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class BTMusicModel implements Serializable {
	private static final long serialVersionUID = -1696895802769969134L;
	
	public String musicId;
	public String iconUrl;
	public String musicUrl;
	public String songName;
	public String singerName;
	public int length;
	public String zipUrl;
	public String dataSource;
	public String supplier;
	public double leftPosition;
	public double rightPosition;
	public int themeType;
	public boolean isSearch;
	public boolean isHistoryMusic;
	
	public boolean isClicked;
	public boolean isPlaying;
	public boolean isPause;
	
	public double progress;
	
	public Bitmap bitmap; // 仅用在本地音乐情况下
	public String musicAlbumId;
	public String ablumName;
	
	public boolean isCropPlay;
	
	public BTMusicModel() {
		musicId = null;
		iconUrl = null;
		musicUrl = null;
		songName = null;
		singerName = null;
		length = 0;
		isSearch = false;
		leftPosition = 0;
		rightPosition = 0;
		isClicked = false;
		isPlaying = false;
		isPause = false;
		progress = 0;
		isCropPlay = false;
		
		bitmap = null;
		musicAlbumId = null;
		ablumName = null;
	}

	/**
	 * Returns null for a null dict rather than an empty model, so callers must check the result.
	 */
	public static BTMusicModel initWithDict(JSONObject dict) {
		if (dict != null) {
			return new BTMusicModel(dict);
		}
		return null;
	}

	/**
	 * super() calls Object's constructor, not this(), so fields not read from JSON, such as
	 * positions, progress, playback flags and bitmap, keep Java defaults, which equal the no-arg
	 * constructor's values. Note the key mapping: "title" fills songName and "uploader" fills
	 * supplier.
	 */
	private BTMusicModel(JSONObject dict) {
		super();
		if (dict != null) {
			musicId = JSONUtils.getString(dict, "id", "");
			iconUrl = JSONUtils.getString(dict, "icon", "");
			musicUrl = JSONUtils.getString(dict, "url", "");
			songName = JSONUtils.getString(dict, "title", "");
			singerName = JSONUtils.getString(dict, "singer", "");
			zipUrl = JSONUtils.getString(dict, "zipUrl", "");
			dataSource = JSONUtils.getString(dict, "dataSource", "");
			supplier = JSONUtils.getString(dict, "uploader", "");
			themeType = JSONUtils.getInt(dict, "themeType", 0);
			isHistoryMusic = JSONUtils.getBoolean(dict, "historyMusic", false);

			length = JSONUtils.getInt(dict, "length", 0);
			
		}
	}
	
}
