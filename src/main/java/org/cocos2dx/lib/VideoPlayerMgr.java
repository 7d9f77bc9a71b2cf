/*
 * Keeps one shared registry of VideoPlayer objects, each stored as a map holding its tag under
 * "TAG" and the player under "player". The static methods find a player by tag and forward one
 * call to it; when no tag matches they do nothing or return zero. The instance methods loop over
 * every registered player for viewport, drawing, pausing, resuming and codec release.
 * createVideoPlayer initialises and registers a player and may start native group playback.
 * cleanInstance drops the registry, so the next getInstance starts with an empty list.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoPlayerMgr {
	private final String TAG = "VideoPlayerMgr TAG";
	/**
	 * Tags are not checked for uniqueness: lookups and deletes act on the first entry whose tag
	 * matches, in insertion order.
	 */
	private volatile ArrayList<HashMap<String, Object>> playerList;
	private static Cocos2dxActivity cocosActivity;
	public static VideoPlayerMgr instance = null;
	
	
	VideoPlayerMgr(){
		playerList = new ArrayList<HashMap<String,Object>>();
	}
	
	/**
	 * Builds the registry on the first call and returns that same object until cleanInstance
	 * clears it.
	 */
	public static VideoPlayerMgr getInstance(){
		if(instance == null){
			Log.d("VideoPlayerMgr", "devuser VideoPlayerMgr new VideoPlayerMgr");
			instance = new VideoPlayerMgr();
		}
		return instance;
	}
	/**
	 * Clears this class's singleton and GLCommonEnv.instance together; any players still listed
	 * are not released here.
	 */
	public static void cleanInstance(){
		
			if(instance != null){
				instance = null;
				GLCommonEnv.instance = null;
			}
	}
	
	/**
	 * The group check below runs even when this player's init failed. For example, percent 3 with
	 * videoCount 3 calls nativePlayGroupVideo, while percent 0 never does.
	 */
	public static void createVideoPlayer(String fileN, String tag, boolean isSendEvent, boolean changeFrameRate, boolean isLoopPlay, boolean isSeek, int percent, int videoCount) throws IOException{
		VideoPlayerMgr vmg = VideoPlayerMgr.getInstance();
		VideoPlayer videoPlayer = new VideoPlayer();
		boolean created = false;
        try {
			videoPlayer.initVideoPlayer(fileN, tag, isSendEvent, changeFrameRate, isLoopPlay, isSeek);
			created = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        // Registered only once initVideoPlayer has succeeded; calls with this tag then find no player.
        if (created) {
        	vmg.addVideoPlayer(videoPlayer, tag);
        }
        
        // start the group once the last expected video has been created
        if(percent!=0 && percent == videoCount){
    		nativePlayGroupVideo();
        }
	}
	
	public static void playVideo(String tag){
		VideoPlayerMgr vmg = VideoPlayerMgr.getInstance();
		VideoPlayer videoPlayer = vmg.getVideoPlayer(tag);
        if(videoPlayer!=null){
        	videoPlayer.playThreadVideo();
        }
	}

	public static void stopVideo(String tag){
		VideoPlayerMgr vmg = VideoPlayerMgr.getInstance();
		VideoPlayer videoPlayer = vmg.getVideoPlayer(tag);
        if(videoPlayer!=null){
        	videoPlayer.stopThreadVideo();
        }
	}
	
	public native static void nativePlayGroupVideo();

	public void addVideoPlayer(VideoPlayer videoPlayer, String tag){
		HashMap<String, Object> _map = new HashMap<String, Object>();
		_map.put("TAG", tag);
		_map.put("player", videoPlayer);

		playerList.add(_map);
	}

	/**
	 * Removes only the first entry with a matching tag; a null tag throws NullPointerException
	 * from tag.equals.
	 */
	public void deleteVideoPlayer(String tag){
		for(int i=0;i<playerList.size();i++){
			HashMap<String, Object> _map = playerList.get(i);
			if(tag.equals(_map.get("TAG"))){
				playerList.remove(_map);
				break;
			}
				
		}
	}

	public int getPlayerCount(){
		return playerList.size();
	}
	
	/**
	 * Linear scan that returns the first player whose tag equals the argument, or null when none
	 * does.
	 */
	public VideoPlayer getVideoPlayer(String tag){
		for(int i=0;i<playerList.size();i++){
			HashMap<String, Object> _map = playerList.get(i);
			if(tag.equals(_map.get("TAG"))){
				VideoPlayer _player = (VideoPlayer)_map.get("player");
				return _player;
			}
		}
		return null;
	}

	/**
	 * Pushes the same surface size to every player before DrawFrame runs in the same frame.
	 */
	public void setViewPort(int w, int h){
		for(int i=0;i<playerList.size();i++){
			HashMap<String, Object> _map = playerList.get(i);
				VideoPlayer _player = (VideoPlayer)_map.get("player");
				_player.setViewPort(w, h);
		}
	}
	
	public void DrawFrame(){
		for(int i=0;i<playerList.size();i++){
			HashMap<String, Object> _map = playerList.get(i);
				VideoPlayer _player = (VideoPlayer)_map.get("player");
				_player.DrawFrame();
		}
	}
	
	public void pauseVideo(){
		for(int i=0;i<playerList.size();i++){
			HashMap<String, Object> _map = playerList.get(i);
			VideoPlayer _player = (VideoPlayer)_map.get("player");
			_player.pauseVideo();
		}
	}
	
	public void resumeVideo(){
		for(int i=0;i<playerList.size();i++){
			HashMap<String, Object> _map = playerList.get(i);
			VideoPlayer _player = (VideoPlayer)_map.get("player");
			_player.resumeVideo();
		}
	}
	
	public static void pauseVideo(String tag){
		VideoPlayerMgr vmg = VideoPlayerMgr.getInstance();
		VideoPlayer videoPlayer = vmg.getVideoPlayer(tag);
        if(videoPlayer!=null){
        	videoPlayer.pauseVideo();
        }
	}
	
	public static void resumeVideo(String tag){
		VideoPlayerMgr vmg = VideoPlayerMgr.getInstance();
		VideoPlayer videoPlayer = vmg.getVideoPlayer(tag);
        if(videoPlayer!=null){
        	videoPlayer.resumeVideo();
        }
	}
	
	public static void readNextSampleData(String tag){
		VideoPlayerMgr vmg = VideoPlayerMgr.getInstance();
		VideoPlayer videoPlayer = vmg.getVideoPlayer(tag);
        if(videoPlayer!=null){
        	videoPlayer.readNextSample();
        }
	}
	
	/**
	 * A missing tag gives 0.0f, the same result as a zero-length video.
	 */
	public static float getVideoDuration(String tag){
		VideoPlayerMgr vmg = VideoPlayerMgr.getInstance();
		VideoPlayer videoPlayer = vmg.getVideoPlayer(tag);
        if(videoPlayer!=null){
        	return videoPlayer.getVideoDuration();
        }
        return 0.0f;
	}
	
	public static int  getVideoHeight(String tag){
		VideoPlayerMgr vmg = VideoPlayerMgr.getInstance();
		VideoPlayer videoPlayer = vmg.getVideoPlayer(tag);
        if(videoPlayer!=null){
        	return videoPlayer.getVideoHeight();
        }
        return 0;
	}
	
	public static int getVideoWidth(String tag){
		VideoPlayerMgr vmg = VideoPlayerMgr.getInstance();
		VideoPlayer videoPlayer = vmg.getVideoPlayer(tag);
		
        if(videoPlayer!=null){
        	return videoPlayer.getVideoWidth();
        }
        
        return 0;
	}
	
	/**
	 * The entry leaves the registry before its codec is released, so later calls with this tag
	 * find no player.
	 */
	public static void releaseVideoPlayer(String tag){
		VideoPlayerMgr vmg = VideoPlayerMgr.getInstance();
		VideoPlayer videoPlayer = vmg.getVideoPlayer(tag);
        if(videoPlayer!=null){
        	vmg.deleteVideoPlayer(tag);
        	videoPlayer.releaseCodec();
        }	
	}
	/**
	 * Releases every codec but leaves all entries listed, so tag lookups still return the released
	 * players.
	 */
	public void releaseVideoPlayer(){
		for(int i=0;i<playerList.size();i++){
			HashMap<String, Object> _map = playerList.get(i);
			VideoPlayer _player = (VideoPlayer)_map.get("player");
			_player.releaseCodec();
		}
	}
	
	public static void seekToTime(String tag, float startTime){
		VideoPlayerMgr vmg = VideoPlayerMgr.getInstance();
		VideoPlayer videoPlayer = vmg.getVideoPlayer(tag);
        if(videoPlayer!=null){
        	videoPlayer.seekToTime(startTime);
        }		
	}
	/**
	 * Looks the tag up through getInstance rather than this object.
	 */
	public void reInitGL(String tag){
		VideoPlayerMgr vmg = VideoPlayerMgr.getInstance();
		VideoPlayer videoPlayer = vmg.getVideoPlayer(tag);
        if(videoPlayer!=null){
        	videoPlayer.reInitGL();
        }		
	}
	
	/**
	 * The activity goes into a static field, shared by every instance.
	 */
	public void setContext(Cocos2dxActivity context){
		cocosActivity = context;
	}
}
