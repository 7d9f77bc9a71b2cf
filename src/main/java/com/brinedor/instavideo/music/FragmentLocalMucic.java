/*
 * Fragment that lists music found on the device. Each time its view is created it clears the list
 * and starts a SongMetadataReader, which reports songs one by one and then signals the end. Only
 * at that end is an adapter built, bound to the list and given the play listener; the count is
 * also logged to Flurry and Answers, and an empty-state image is shown or hidden. The notify
 * methods forward playback events to that adapter and do nothing until it exists, while onDestroy
 * asks the reader to stop and recycles song bitmaps.
 */
package com.brinedor.instavideo.music;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.flurry.android.FlurryAgent;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.instavideo.utils.SongMetadataReader;
import com.brinedor.videoeditor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FragmentLocalMucic extends Fragment {
	private static final String TAG = "FragmentLocalMucic_TAG";
	private Activity mActivity;
	private ListView mListView;
	private ProgressBar progressBar;
	private ArrayList<BTMusicModel> items;
	private LocalMusicListAdapter listAdapter;
	private ImageView musicHint;
	private SongMetadataReader songMetadataReader;
	private MusicPlayListener musicListener;
	
	/**
	 * Stores title in the arguments under the key passed as tag, so the caller chooses the key.
	 */
	public static FragmentLocalMucic getInstance(String tag, String title) {  
		FragmentLocalMucic localMucicView = new FragmentLocalMucic();  
        Bundle bundle = new Bundle();  
        bundle.putString(tag, title);  
        localMucicView.setArguments(bundle);  
        return localMucicView;  
    }  
	
	/**
	 * The listener reaches the adapter only in readLocalMusicEnd, so it must be set before a read
	 * finishes to take effect for that adapter.
	 */
	public void setMusicListener(MusicPlayListener musicListener){
		this.musicListener = musicListener;
	}

	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    this.mActivity = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, not in onCreateView, so the list exists before any read callback and
		// survives view recreation.
		items = new ArrayList<BTMusicModel>();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		ViewGroup containView = (ViewGroup)inflater.inflate(R.layout.fragment_local_music, container, false);
		mListView = (ListView)containView.findViewById(R.id.listview);
		progressBar = (ProgressBar)containView.findViewById(R.id.progressbar);
		musicHint = (ImageView)containView.findViewById(R.id.music_hint);

		// Cleared before each read so that recreating the view does not append the same songs
		// again.
		items.clear();
		requestLocalMusic();
		return containView;
	}

	/**
	 * Needs onAttach for mActivity and onCreateView for progressBar and mListView, both of which
	 * it uses.
	 */
	public void requestLocalMusic() {
		progressBar.setVisibility(View.VISIBLE);
		songMetadataReader = new SongMetadataReader(mActivity);
		songMetadataReader.readLocalMusicListener(new SongMetadataReader.ReadLocalMusic() {
			@Override
			public void readLocalMusic(BTMusicModel musicInfo) {
				// Null results are dropped, so the final count covers only real songs.
				if(musicInfo != null) items.add(musicInfo);
			}

			@Override
			public void readLocalMusicEnd() {
				progressBar.setVisibility(View.GONE);
				// A fresh adapter is built at the end of every read; before this, each notify
				// method is a no-op.
				listAdapter = new LocalMusicListAdapter(mActivity);
				mListView.setAdapter(listAdapter);
				listAdapter.setCellLisener(musicListener);
				listAdapter.setItems(items);
				
				localMusicCountFlurry();
				// The count comes from the adapter after setItems, so the hint matches the list
				// actually shown.
				noLocalMusicHint(listAdapter.getCount());
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Asks the reader to stop so a running read does not keep delivering songs to a destroyed
		// fragment.
		if(songMetadataReader != null) songMetadataReader.stopTask();
		clearLocalData();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	/**
	 * Recycles each song's bitmap but keeps the models in items, so those bitmaps must not be
	 * drawn afterwards.
	 */
	public void clearLocalData() {
		if(items != null && items.size() > 0) {
			for(int i = 0; i < items.size(); i++) {
				BTMusicModel musicInfo = items.get(i);
				if(musicInfo.bitmap != null) musicInfo.bitmap.recycle();
			}
		}
	}
	
	public void notifyAdapterChanged() {
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
	}
	
	public void notifyMusicPlayComplete() {
		if (listAdapter != null) {
			listAdapter.notifyMusicPlayComplete();
		}
	}
	
	public void notifyCropPlayComplete() {
		if (listAdapter != null) {
			listAdapter.notifyCropPlayComplete();
		}
	}
	
	public void notifyMusicPlayProgress(double progress) {
		if (listAdapter != null) {
			listAdapter.notifyMusicPlayProgress(progress);
		}
	}
	
	public void notifyPageHide() {
		if (listAdapter != null) {
			listAdapter.notifyPageHide();
		}
	}
	
	/**
	 * Every locale branch sets the same drawable; only the visibility depends on the count.
	 */
	private void noLocalMusicHint(int itemCount){
		if(itemCount == 0){
			if (TCommUtil.WTIsSimpleChinese()) {
				musicHint.setImageResource(R.drawable.nocontents_friendslisten);
			}else if (TCommUtil.WTIsTraditionalChinese()) {
				musicHint.setImageResource(R.drawable.nocontents_friendslisten);
			}else {
				musicHint.setImageResource(R.drawable.nocontents_friendslisten);
			}
			musicHint.setVisibility(ImageView.VISIBLE);
		}else {
			musicHint.setVisibility(ImageView.GONE);
		}
	}

	/**
	 * Logs the adapter count under one event name to both services: to Flurry as the string
	 * attribute "Number" and to Answers as a numeric attribute.
	 */
	private void localMusicCountFlurry() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("Number", (listAdapter.getCount()) + "");
		FlurryAgent.logEvent("Itune中的音乐数量", map);
		
		Answers.getInstance().logCustom(new CustomEvent("Itune中的音乐数量")
         .putCustomAttribute("数量", listAdapter.getCount()));
	}
}
