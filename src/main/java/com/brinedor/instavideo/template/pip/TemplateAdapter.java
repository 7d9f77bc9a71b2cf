/*
 * Supplies a RecyclerView list of picture-in-picture templates from a single shared adapter whose
 * entries come from a fixed table built once, each holding a small JSON string of asset paths.
 * Each bind asks TemplateManager whether a template needs a download or update to show its marker,
 * then draws the selection highlight, the disabled mask and any running download progress. A tap
 * goes from the ViewHolder to onTemplateClick, which either starts doDownload for a non-native
 * template that is missing or outdated, or applies the template to whichever screen currently
 * holds the shared context. Download callbacks find the row now showing the model through a weak
 * map of progress bars, and keep the percentage in a second map so a rebind restores it. The first
 * getInstance call needs a context with resources, because building the template table formats its
 * strings through it.
 */
package com.brinedor.instavideo.template.pip;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.brinedor.instavideo.activity.VideoProduceActivity;
import com.brinedor.instavideo.activity.videoCapture.gpuimage.sample.activity.ActivityCameraNew;
import com.brinedor.instavideo.application.Constants;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.instavideo.music.ProduceMusicPlayManager;
import com.brinedor.instavideo.template.TemplateBaseModel;
import com.brinedor.instavideo.template.TemplateClickListener;
import com.brinedor.instavideo.template.TemplateDownloadManager;
import com.brinedor.instavideo.ui.DownloadTemplateDialog;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.brinedor.videoeditor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.ViewHolder> implements
		TemplateClickListener {

	/**
	 * The one shared adapter, created on the first getInstance call and cleared by destroy.
	 */
	private static TemplateAdapter mInstance = null;
	/**
	 * Filled once in the constructor and never rebuilt while the instance lives. Its order is the
	 * display order, so mCurrentSelectItem and the analytics check in onBindViewHolder are indexes
	 * into this list.
	 */
	private List<TemplateModel> mTemplates = null;
	/**
	 * Index of the highlighted row. It starts at 0, the first entry (template 101), and changes
	 * only when a ready template is tapped while the context is one of the two activity types
	 * handled in onTemplateClick.
	 */
	private int mCurrentSelectItem = 0;
	private static final String TAG = "TemplateAdapter";
	/**
	 * Static and overwritten by every getInstance or setContext call. The most recent caller's
	 * context is the one used for resources, activity casts and the finishing check.
	 */
	static private Context mContext = null;
	/**
	 * When false, every row shows its mask and its clickable layout is disabled. The selected row
	 * still hides its mask, because onBindViewHolder clears it after this check.
	 */
	private boolean isEnable = true;// 是否可用，不可用时显示遮罩
	/**
	 * Row layout inflated in onCreateViewHolder. A new id only affects holders created afterwards,
	 * and the layout must contain every view id that ViewHolder looks up.
	 */
	private int layoutID = R.layout.video_produce_template;
	/**
	 * Maps each row's progress bar to the model it was last bound to. Binding the same bar again
	 * replaces its model because put overwrites the value for an existing key. The weak keys let
	 * bars of discarded views drop out.
	 */
	private Map<NumberProgressBar, TemplateModel> mBarModels = new WeakHashMap<NumberProgressBar, TemplateModel>();
	/**
	 * Last download percentage (0 to 100) per model. Rows bound while the model is DOWNING read it
	 * back, so recycling a row does not reset its bar.
	 */
	private Map<TemplateModel, Integer> mProgress = new HashMap<TemplateModel, Integer>();

	// 私有构造函数
	private TemplateAdapter() {

		// The template table formats strings through mContext, so getInstance assigns the context
		// before this constructor runs. A JSONException is only printed, which leaves mTemplates
		// holding the entries added before the failure.
		try {
			createTemplates();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the stored context on every call, even when the instance already exists. This lets
	 * the camera screen and the produce screen take turns as the target of clicks and download
	 * callbacks.
	 */
	static public TemplateAdapter getInstance(Context context) {

		mContext = context;
		if (mInstance == null) {

			mInstance = new TemplateAdapter();
		}
		return mInstance;
	}

	/**
	 * The instance and context references are cleared. The next getInstance rebuilds the list, so
	 * every download state and the current selection start over.
	 */
	public void destroy() {

		mInstance = null;
		mContext = null;
	}

	/**
	 * Swaps the context without rebuilding the list, so selection and download states survive.
	 */
	public void setContext(Context cnt) {

		mContext = cnt;
	}

	public List<TemplateModel> getTemplates() {

		return mTemplates;
	}

	/**
	 * Reads the entry at mCurrentSelectItem, which is the first template until a click on a ready
	 * template moves it.
	 */
	public TemplateModel getCurrentModel() {

		return mTemplates.get(mCurrentSelectItem);
	}

	/**
	 * Only stores the flag. Rows already on screen keep their old mask and enabled state until
	 * they are bound again, for example after notifyDataSetChanged.
	 */
	public void isEnableBtn(boolean isEnable) {

		this.isEnable = isEnable;
	}

	public void setLayoutID(int id) {
		layoutID = id;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Inflates against the parent so its layout params apply, but with attachToRoot false,
		// because RecyclerView attaches the row itself.
		View v = LayoutInflater.from(parent.getContext()).inflate(layoutID,
				parent, false);
		// The adapter is passed as the click listener, so every row tap comes back to
		// onTemplateClick with the tapped holder.
		ViewHolder vh = new ViewHolder(v, this);
		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.mLayout
				.setBackgroundResource(mTemplates.get(position).templateImageId);

		// Looks up the download state by template id and version. NOTHING hides the download
		// marker, while DOWNLOAD and UPDATE both show it.
		TemplateManager.TemplateState state = TemplateManager.instance()
				.isDownloadUpdate(mTemplates.get(position).templateId,
						mTemplates.get(position).versionId);
		if (state == TemplateManager.TemplateState.NOTHING) {

			holder.mImageView.setVisibility(View.GONE);
		} else if (state == TemplateManager.TemplateState.DOWNLOAD) {

			holder.mImageView.setVisibility(View.VISIBLE);
		} else if (state == TemplateManager.TemplateState.UPDATE) {

			holder.mImageView.setVisibility(View.VISIBLE);
		}
		// Native templates override the state lookup and never show the marker.
		if (mTemplates.get(position).isNative) {

			holder.mImageView.setVisibility(View.GONE);
		}
		// The disabled mask is set first, so the selected-row branch below can hide it again for
		// the highlighted row.
		if (isEnable) {
			holder.mask.setVisibility(View.GONE);
		} else {
			holder.mask.setVisibility(View.VISIBLE);
		}

		holder.mLayout.setEnabled(isEnable);

		// Holders are recycled, so the non-selected branch must reset the text color and clear the
		// highlight background that an earlier position may have left.
		if (mCurrentSelectItem == position) {
			holder.mask.setVisibility(View.GONE);
			holder.templateSelectBg.setBackground(mContext.getResources()
					.getDrawable(R.drawable.bg_template_item_select));
			holder.mTempType.setTextColor(mContext.getResources().getColor(
					R.color.white));

			// Analytics fire only when the selected index is 0, 1 or 2, and on every bind of that
			// row. For example, selecting position 1 (template 106) logs "pip_map" with
			// "templete_id" set to "1".
			if (mCurrentSelectItem < 3) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("templete_id", mCurrentSelectItem + "");
				FlurryAgent.logEvent("pip_map", map);
			}

		} else {
			holder.mTempType.setTextColor(mContext.getResources().getColor(
					R.color.template_text_color));
			holder.templateSelectBg.setBackground(null);

		}

		// Registering the bar on each bind moves it to the model it now shows, which is what
		// barFor relies on to reach the right row.
		mBarModels.put(holder.mProgressBar, mTemplates.get(position));
		// A DOWNING row restores its stored percent, or 0 if no progress callback has arrived yet.
		// Every other state hides the bar.
		if (mTemplates.get(position).curState == DownloadTemplateDialog.ModelState.DOWNING) {
			Integer progress = mProgress.get(mTemplates.get(position));
			holder.mProgressBar.setProgress(progress == null ? 0 : progress);
			holder.mProgressBar.setVisibility(View.VISIBLE);
		} else {
			holder.mProgressBar.setVisibility(View.GONE);

		}

		// Appends two apostrophes to the seconds value, so a templateTime of 6 shows as 6''.
		holder.mTempTime
				.setText(mTemplates.get(position).templateTime + "''");
		holder.mTempType.setText(mTemplates.get(position).templateType);
	}

	@Override
	public int getItemCount() {
		return mTemplates.size();
	}

	@Override
	public void onTemplateClick(RecyclerView.ViewHolder vh) {
		Log.e(TAG, "template click");

		// The holder arrives from ViewHolder.onClick, which passes itself, so the cast matches the
		// holders this adapter creates.
		ViewHolder viewHolder = (ViewHolder) vh;

		int position = viewHolder.getPosition();

		// After destroy the context is null and the tap is ignored.
		if (mContext == null) {
			Log.e(TAG, "context is null");
			return;
		}

		// Becomes true for DOWNLOAD or UPDATE and stays false for NOTHING.
		boolean isDownUpdate = false;
		TemplateManager.TemplateState state = TemplateManager.instance().isDownloadUpdate(
				mTemplates.get(position).templateId,
				mTemplates.get(position).versionId);
		if (state == TemplateManager.TemplateState.NOTHING) {
			isDownUpdate = false;
		} else if (state == TemplateManager.TemplateState.DOWNLOAD) {

			isDownUpdate = true;
		} else if (state == TemplateManager.TemplateState.UPDATE) {

			isDownUpdate = true;
		}

		// Non-native templates that are missing or outdated go to download. This requires the
		// context to be an Activity that is not finishing, and the model to be in the NORMAL
		// state, so taps on a row that is already DOWNING or DOWNCONPLETE do nothing here.
		if (!mTemplates.get(position).isNative && isDownUpdate) {
			if (!((Activity) mContext).isFinishing()) {
				Log.e(TAG, "network");
				if (mTemplates.get(position).curState == DownloadTemplateDialog.ModelState.NORMAL)
					doDownload(viewHolder);
			}
		} else {

			// On the produce screen the template's music URL, music type and title are pushed
			// before the scene itself. The selection then moves, and the whole list is rebound so
			// the old highlight clears and the new one is drawn.
			if (mContext instanceof VideoProduceActivity) {

				VideoProduceActivity temp = (VideoProduceActivity) mContext;
				temp.replaceCurMusicUrl(mTemplates.get(position).musicUrl);
				temp.replaceCurType(mTemplates.get(position).musicType);
				temp.replaceTitle(mTemplates.get(position).musicName);

				temp.notifyReplaceScene(mTemplates.get(position));

				mCurrentSelectItem = position;
				notifyDataSetChanged();
			}
			// On the camera screen only the template duration is passed on. The two instanceof
			// checks are independent, and a context of any other type leaves the selection
			// unchanged.
			if (mContext instanceof ActivityCameraNew) {
				ActivityCameraNew temp = (ActivityCameraNew) mContext;

				temp.notifyChangeTime(mTemplates.get(position).templateTime);

				mCurrentSelectItem = position;
				notifyDataSetChanged();
			}

			Log.e(TAG, "sdcard");
		}
	}

	// inner class
	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private TemplateClickListener mClickListener = null;
		private RelativeLayout mLayout = null;
		private ImageView mImageView = null;
		private TextView mTempTime = null;
		private TextView mTempType = null;
		private FrameLayout templateSelectBg;
		private FrameLayout mask;
		private NumberProgressBar mProgressBar;

		/**
		 * Looks up every child view by id from the inflated row. Only the template_item layout
		 * receives the click listener, so taps elsewhere in the row are not routed.
		 */
		public ViewHolder(View v, TemplateClickListener cl) {
			super(v);
			mClickListener = cl;
			mLayout = (RelativeLayout) v.findViewById(R.id.template_item);
			mLayout.setOnClickListener(this);
			mImageView = (ImageView) v.findViewById(R.id.is_download);
			mTempTime = (TextView) v.findViewById(R.id.template_time);
			mTempType = (TextView) v.findViewById(R.id.pic_type_tv);
			templateSelectBg = (FrameLayout) v
					.findViewById(R.id.template_select_bg);
			mask = (FrameLayout) v.findViewById(R.id.mask);
			mProgressBar = (NumberProgressBar) v
					.findViewById(R.id.number_progress);
		}

		@Override
		public void onClick(View v) {

			// Dispatches by view id, so only the template_item layout forwards the tap to the
			// adapter.
			switch (v.getId()) {
			case R.id.template_item:
				mClickListener.onTemplateClick(this);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Synchronized on the adapter. The model is marked DOWNING before the request starts, so a
	 * rebind shows its bar and onTemplateClick's NORMAL check rejects repeated taps while it runs.
	 */
	public synchronized void doDownload(ViewHolder holder) {

		Log.e(TAG, "download template video");
		int position = holder.getPosition();

		// The callbacks capture the model rather than the holder, because by the time progress
		// arrives the holder may have been recycled for another position.
		final TemplateModel mm = mTemplates.get(position);
		mm.curState = DownloadTemplateDialog.ModelState.DOWNING;

		// The callbacks draw on the on-screen row that currently shows this model (the camera and
		// the PIP produce screen share this adapter), and the progress is kept so a rebind restores it.

		TemplateDownloadManager.getInstance()
				.downloadTemplateZipFileByInfo(
						mm,
						new TemplateDownloadManager.TemplateDownloadManagerLisener() {

							@Override
							public void downloadProgress(TemplateBaseModel downinfo,
									float progress) {
								Log.v(TAG, TAG + "downloadProgress progress:" + progress);
								// The fraction is stored as a whole percent, truncated by the
								// cast. For example 0.42 becomes 42 and 0.999 becomes 99.
								mProgress.put(mm, (int) (progress * 100));
								NumberProgressBar progressBar = barFor(mm);
								if (progressBar != null)
									progressBar.setProgress((int) (progress * 100));
								// At a fraction of exactly 1 the visible bar is hidden without
								// waiting for downloadFinished.
								if (progress == 1 && progressBar != null) {
									
							progressBar.setVisibility(View.GONE);
							
								}
								
							}

							@Override
							public void downloadFinished(TemplateBaseModel downinfo) {
								Log.v(TAG, TAG + "downloadFinished");
								// Only TemplateModel results proceed. The model becomes
								// DOWNCONPLETE, TemplateManager drops the stored record for this
								// id, records the finished model, and then writes its data file,
								// in that order.
								if (downinfo instanceof TemplateModel) {
									NumberProgressBar progressBar = barFor(mm);
									if (progressBar != null)
										progressBar.setVisibility(View.GONE);
									TemplateModel mInfoTmp = (TemplateModel) downinfo;
									mInfoTmp.curState = DownloadTemplateDialog.ModelState.DOWNCONPLETE;
									TemplateManager.instance()
											.deleteTemplateById(downinfo.templateId);
									TemplateManager.instance()
											.didTemplateInfoDownloadFinished(
													mInfoTmp);
									TemplateManager.instance()
											.saveTemplateStylesToDataFile();
									if (mContext instanceof VideoProduceActivity) {
										VideoProduceActivity temp = (VideoProduceActivity) mContext;
									}
									if (mContext instanceof ActivityCameraNew) {
										ActivityCameraNew acn = (ActivityCameraNew) mContext;
									}

									// Rebinds every row so the download marker and progress bar
									// reflect the new state.
									notifyDataSetChanged();
								}
							}

							@Override
							public void downloadFailed(TemplateBaseModel downinfo) {
								Log.v(TAG, TAG + "downloadFailed");
								// Failure resets the stored percent to 0 and the state to NORMAL,
								// which lets a later tap pass onTemplateClick's NORMAL check and
								// start again. The toast uses the application context, so it does
								// not depend on mContext.
								mProgress.put(mm, 0);
								NumberProgressBar progressBar = barFor(mm);
								if (progressBar != null) {
									progressBar.setProgress(0);
									progressBar.setVisibility(View.GONE);
								}
								TemplateModel mInfoTmp = (TemplateModel) downinfo;
								mInfoTmp.curState = DownloadTemplateDialog.ModelState.NORMAL;
								Toast toast = Toast.makeText(
										InstaVideoApplication.context,
										R.string.download_failed,
										Toast.LENGTH_SHORT);
								toast.show();
							}

							@Override
							public void downloadStart(TemplateBaseModel downinfo) {
								// The stored percent is reset and the current row's bar is shown
								// at 0 before any progress callback arrives.
								mProgress.put(mm, 0);
								NumberProgressBar progressBar = barFor(mm);
								if (progressBar != null) {
									progressBar.setProgress(0);
									progressBar.setVisibility(View.VISIBLE);
								}
							}
						});
	}

	/**
	 * Scans the weak map for a bar whose bound model is this exact object (reference comparison)
	 * and whose root view is currently shown. Bars on a screen that is not displayed are skipped,
	 * and null is returned when no match exists. WeakHashMap iteration order is unspecified, so if
	 * two shown bars match, either may be returned.
	 */
	private NumberProgressBar barFor(TemplateModel model) {
		for (Map.Entry<NumberProgressBar, TemplateModel> e : mBarModels.entrySet()) {
			if (e.getValue() == model && e.getKey().getRootView().isShown()) {
				return e.getKey();
			}
		}
		return null;
	}

	/**
	 * Fixed table in display order: 101, 106, 104, 105, 107, 108, 113, 102, 112, 109, 111, 103.
	 * Only 101 and 106 are native. They start DOWNCONPLETE with ASSET music paths, while the rest
	 * start NORMAL with TEMPLATE music under Constants.TEMP_RES_DIR.
	 */
	private void createTemplates() throws JSONException {

		mTemplates = new ArrayList<TemplateModel>();
		TemplateModel element_item = null;
		TemplateModel template_cammon = null;

		/////////////////////////////// 101
		/////////////////////////////// 101//////////////////////////////////////////////////////////////////////////////

		element_item = new TemplateModel();
		element_item.templateDownloadUrl = "http://cdn.example/dl/pip_101.zip";
		element_item.templateImageId = R.drawable.pip_bubble;
		element_item.templateId = "101";
		element_item.templateType = "Bubble";
		element_item.musicUrl = "Templates/PIP/101/pip_bubble_music.mp3";
		element_item.musicName = "Life Of Leisure";
		element_item.isNative = true;
		element_item.templateTime = 10;
		// The download length and size strings are formatted through the context's resources,
		// which is why the context must be set before construction.
		element_item.templateDownTimeLenStr = String.format(mContext
				.getResources().getString(R.string.download_video_length), 10);
		element_item.templateDownSizeStr = String.format(mContext
				.getResources().getString(R.string.download_video_size), 4);
		element_item.effectType = 1;
		element_item.curState = DownloadTemplateDialog.ModelState.DOWNCONPLETE;
		element_item.musicType = ProduceMusicPlayManager.MUSICTYPE.ASSET;
		// Content paths are relative and start with the template id, for example
		// "101/PIP_bubble_mask.mp4".
		element_item.templateContent = makeContent(
				"101/PIP_bubble_mask.mp4", "101/PIP_bubble.mp4",
				"101/bubble_action.json");
		mTemplates.add(element_item);

		/////////////////////////////// 106
		/////////////////////////////// 106//////////////////////////////////////////////////////////////////////////////

		element_item = new TemplateModel();
		element_item.templateDownloadUrl = "http://cdn.example/dl/pip_106.zip";
		element_item.templateImageId = R.drawable.pip_crystal;
		element_item.templateId = "106";
		element_item.templateType = "Glass";
		element_item.musicUrl = "Templates/PIP/106/pip_crystal_music.mp3";
		element_item.musicName = "Crystal Love";
		element_item.templateTime = 8;
		element_item.templateDownTimeLenStr = String.format(mContext
				.getResources().getString(R.string.download_video_length), 8);
		element_item.templateDownSizeStr = String.format(mContext
				.getResources().getString(R.string.download_video_size), 1);
		element_item.effectType = 6;
		element_item.curState = DownloadTemplateDialog.ModelState.DOWNCONPLETE;
		element_item.isNative = true;
		element_item.musicType = ProduceMusicPlayManager.MUSICTYPE.ASSET;
		element_item.templateContent = makeContent("106/pip_crystal_mask.mp4",
				"106/pip_crystal.mp4", "");
		mTemplates.add(element_item);

		/////////////////////////////// 104
		/////////////////////////////// 104//////////////////////////////////////////////////////////////////////////////

		template_cammon = new TemplateModel();
		template_cammon.templateDownloadUrl = "http://cdn.example/dl/pip_104_3.zip";
		template_cammon.musicUrl = "http://music.example/bj/admin/music/20151230/1545683938f0a3f9.mp3";
		template_cammon.templateImageId = R.drawable.pip_necklace;
		template_cammon.templateId = "104";
		template_cammon.templateType = "Necklace";
		template_cammon.musicUrl = Constants.TEMP_RES_DIR
				+ "Templates/PIP/104/pip_necklace_music.mp3";
		template_cammon.musicName = "Pure Love";
		template_cammon.templateTime = 6;
		template_cammon.templateDownTimeLenStr = String.format(mContext
				.getResources().getString(R.string.download_video_length), 6);
		template_cammon.templateDownSizeStr = String.format(mContext
				.getResources().getString(R.string.download_video_size), 1);
		template_cammon.effectType = 4;
		template_cammon.curState = DownloadTemplateDialog.ModelState.NORMAL;
		template_cammon.isNative = false;
		template_cammon.musicType = ProduceMusicPlayManager.MUSICTYPE.TEMPLATE;
		template_cammon.templateContent = makeContent(
				"104/pip_necklace_mask.mp4", "104/pip_necklace.mp4",
				"104/necklace_action.json");
		mTemplates.add(template_cammon);

		/////////////////////////////// 105
		/////////////////////////////// 105//////////////////////////////////////////////////////////////////////////////
		template_cammon = new TemplateModel();
		template_cammon.templateDownloadUrl = "http://cdn.example/dl/pip_105_2.zip";
		template_cammon.musicUrl = "http://music.example/bj/admin/music/20151230/1545683938f0a3f9.mp3";
		template_cammon.templateImageId = R.drawable.pip_hand;
		template_cammon.templateId = "105";
		template_cammon.templateType = "Hands";
		template_cammon.musicUrl = Constants.TEMP_RES_DIR
				+ "Templates/PIP/105/pip_hand_music.mp3";
		template_cammon.musicName = "Start To Dance";
		template_cammon.templateTime = 6;
		template_cammon.templateDownTimeLenStr = String.format(mContext
				.getResources().getString(R.string.download_video_length), 6);
		template_cammon.templateDownSizeStr = String.format(mContext
				.getResources().getString(R.string.download_video_size), 1.2);
		template_cammon.effectType = 5;
		template_cammon.curState = DownloadTemplateDialog.ModelState.NORMAL;
		template_cammon.isNative = false;
		template_cammon.musicType = ProduceMusicPlayManager.MUSICTYPE.TEMPLATE;
		// Template 105 uses the four-argument builder, which records a second action file under
		// its own key.
		template_cammon.templateContent = makeContentEx(
				"105/pip_hand_mask.mp4", "105/pip_hand.mp4",
				"105/pip_hand_action1.json", "105/pip_hand_action2.json");
		mTemplates.add(template_cammon);

		/////////////////////////////// 107
		/////////////////////////////// 107//////////////////////////////////////////////////////////////////////////////
		template_cammon = new TemplateModel();
		template_cammon.templateDownloadUrl = "http://cdn.example/dl/pip_107_3.zip";
		template_cammon.templateImageId = R.drawable.pip_brush;
		template_cammon.templateId = "107";
		template_cammon.templateType = "Ink water";
		template_cammon.musicUrl = Constants.TEMP_RES_DIR
				+ "Templates/PIP/107/pip_brush_music.mp3";
		template_cammon.musicName = "Graceful Style";
		template_cammon.templateTime = 9;
		template_cammon.templateDownTimeLenStr = String.format(mContext
				.getResources().getString(R.string.download_video_length), 9);
		template_cammon.templateDownSizeStr = String.format(mContext
				.getResources().getString(R.string.download_video_size), 1.3);
		template_cammon.effectType = 7;
		template_cammon.curState = DownloadTemplateDialog.ModelState.NORMAL;
		template_cammon.isNative = false;
		template_cammon.musicType = ProduceMusicPlayManager.MUSICTYPE.TEMPLATE;
		// Template 107 uses the filter builder, which adds a lookup image path alongside the mask,
		// video and action files.
		template_cammon.templateContent = makeContentFx(
				"107/pip_brush_mask.mp4", "107/pip_brush.mp4",
				"107/pip_brush_action.json", "107/lookup_bw.png");
		mTemplates.add(template_cammon);

		/////////////////////////////// 108
		/////////////////////////////// 108//////////////////////////////////////////////////////////////////////////////
		template_cammon = new TemplateModel();
		template_cammon.templateDownloadUrl = "http://cdn.example/dl/pip_108_2.zip";
		template_cammon.templateImageId = R.drawable.pip_memory;
		template_cammon.templateId = "108";
		template_cammon.templateType = "Memory";
		template_cammon.musicUrl = Constants.TEMP_RES_DIR
				+ "Templates/PIP/108/pip_memory_music.mp3";
		template_cammon.musicName = "Cut Girl";
		template_cammon.templateTime = 11;
		template_cammon.templateDownTimeLenStr = String.format(mContext
				.getResources().getString(R.string.download_video_length), 11);
		template_cammon.templateDownSizeStr = String.format(mContext
				.getResources().getString(R.string.download_video_size), 1);
		template_cammon.effectType = 8;
		template_cammon.curState = DownloadTemplateDialog.ModelState.NORMAL;
		template_cammon.isNative = false;
		template_cammon.musicType = ProduceMusicPlayManager.MUSICTYPE.TEMPLATE;
		template_cammon.templateContent = makeContent(
				"108/pip_memory_mask.mp4", "108/pip_memory.mp4",
				"108/memory_action.json");
		mTemplates.add(template_cammon);

		/////////////////////////////// 113
		/////////////////////////////// 113/////////////////////////////////////////////////////////////////////////////

		template_cammon = new TemplateModel();

		template_cammon.templateDownloadUrl = "http://cdn.example/dl/pip_113.zip";
		template_cammon.templateImageId = R.drawable.pip_finger;
		template_cammon.templateId = "113";
		template_cammon.templateType = "Finger";
		template_cammon.musicUrl = Constants.TEMP_RES_DIR
				+ "Templates/PIP/113/pip_finger_music.mp3";
		template_cammon.musicName = "Life Of Leisure";
		template_cammon.templateTime = 6;
		template_cammon.templateDownTimeLenStr = String.format(mContext
				.getResources().getString(R.string.download_video_length), 6);
		template_cammon.templateDownSizeStr = String.format(mContext
				.getResources().getString(R.string.download_video_size), 1);
		template_cammon.effectType = 13;
		template_cammon.curState = DownloadTemplateDialog.ModelState.NORMAL;
		template_cammon.isNative = false;
		template_cammon.musicType = ProduceMusicPlayManager.MUSICTYPE.TEMPLATE;
		template_cammon.templateContent = makeContent(
				"113/pip_finger_mask.mp4", "113/pip_finger.mp4",
				"113/finger_action.json");
		mTemplates.add(template_cammon);

		/////////////////////////////// 102
		/////////////////////////////// 102//////////////////////////////////////////////////////////////////////////////

		element_item = new TemplateModel();
		element_item.templateDownloadUrl = "http://cdn.example/dl/pip_102.zip";
		element_item.templateImageId = R.drawable.pip_diamond;
		element_item.templateId = "102";
		element_item.templateType = "Diamond";
		element_item.musicUrl = Constants.TEMP_RES_DIR
				+ "Templates/PIP/102/pip_diamond_music.mp3";
		element_item.musicName = "Deep Sea";
		element_item.templateTime = 9;
		element_item.templateDownTimeLenStr = String.format(mContext
				.getResources().getString(R.string.download_video_length), 9);
		element_item.templateDownSizeStr = String.format(mContext
				.getResources().getString(R.string.download_video_size), 1.6);
		element_item.effectType = 2;
		element_item.curState = DownloadTemplateDialog.ModelState.NORMAL;
		element_item.isNative = false;
		element_item.musicType = ProduceMusicPlayManager.MUSICTYPE.TEMPLATE;
		element_item.templateContent = makeContent(
				"102/pip_diamond_mask.mp4", "102/pip_diamond.mp4",
				"102/diamond_action.json");
		mTemplates.add(element_item);

		/////////////////////////////// 112
		/////////////////////////////// 112//////////////////////////////////////////////////////////////////////////////

		template_cammon = new TemplateModel();

		template_cammon.templateDownloadUrl = "http://cdn.example/dl/pip_112_3.zip";
		template_cammon.templateImageId = R.drawable.pip_album;
		template_cammon.templateId = "112";
		template_cammon.templateType = "Album";
		template_cammon.musicUrl = Constants.TEMP_RES_DIR
				+ "Templates/PIP/112/pip_album_music.mp3";
		template_cammon.musicName = "Happy Day";
		template_cammon.templateTime = 8;
		template_cammon.templateDownTimeLenStr = String.format(mContext
				.getResources().getString(R.string.download_video_length), 8);
		template_cammon.templateDownSizeStr = String.format(mContext
				.getResources().getString(R.string.download_video_size), 1.6);
		template_cammon.effectType = 12;
		template_cammon.curState = DownloadTemplateDialog.ModelState.NORMAL;
		template_cammon.isNative = false;
		template_cammon.musicType = ProduceMusicPlayManager.MUSICTYPE.TEMPLATE;
		template_cammon.templateContent = makeContent("112/pip_album_mask.mp4",
				"112/pip_album.mp4", "");
		mTemplates.add(template_cammon);

		/////////////////////////////// 109
		/////////////////////////////// 109//////////////////////////////////////////////////////////////////////////////

		template_cammon = new TemplateModel();

		template_cammon.templateDownloadUrl = "http://cdn.example/dl/pip_109_3.zip";
		template_cammon.templateImageId = R.drawable.pip_cullet;
		template_cammon.templateId = "109";
		template_cammon.templateType = "Glass shard";
		template_cammon.musicUrl = Constants.TEMP_RES_DIR
				+ "Templates/PIP/109/pip_cullet_music.mp3";
		template_cammon.musicName = "Make A Breakthrough";
		template_cammon.templateTime = 12;
		template_cammon.templateDownTimeLenStr = String.format(mContext
				.getResources().getString(R.string.download_video_length), 12);
		template_cammon.templateDownSizeStr = String.format(mContext
				.getResources().getString(R.string.download_video_size), 1.8);
		template_cammon.effectType = 9;
		template_cammon.curState = DownloadTemplateDialog.ModelState.NORMAL;
		template_cammon.isNative = false;
		template_cammon.musicType = ProduceMusicPlayManager.MUSICTYPE.TEMPLATE;
		template_cammon.templateContent = makeContent(
				"109/pip_cullet_mask.mp4", "109/pip_cullet.mp4",
				"109/cullet_action.json");
		mTemplates.add(template_cammon);

		/////////////////////////////// 111
		/////////////////////////////// 111//////////////////////////////////////////////////////////////////////////////

		template_cammon = new TemplateModel();

		template_cammon.templateDownloadUrl = "http://cdn.example/dl/pip_111.zip";
		template_cammon.templateImageId = R.drawable.pip_fan;
		template_cammon.templateId = "111";
		template_cammon.templateType = "Fan";
		template_cammon.musicUrl = Constants.TEMP_RES_DIR
				+ "Templates/PIP/111/pip_fan_music.mp3";
		template_cammon.musicName = "Small River";
		template_cammon.templateTime = 9;
		template_cammon.templateDownTimeLenStr = String.format(mContext
				.getResources().getString(R.string.download_video_length), 9);
		template_cammon.templateDownSizeStr = String.format(mContext
				.getResources().getString(R.string.download_video_size), 1);
		template_cammon.effectType = 11;
		template_cammon.curState = DownloadTemplateDialog.ModelState.NORMAL;
		template_cammon.isNative = false;
		template_cammon.musicType = ProduceMusicPlayManager.MUSICTYPE.TEMPLATE;
		template_cammon.templateContent = makeContent("111/pip_fan_mask.mp4",
				"111/pip_fan.mp4", "111/fan_action.json");
		mTemplates.add(template_cammon);

		/////////////////////////////// 103
		/////////////////////////////// 103//////////////////////////////////////////////////////////////////////////////

		element_item = new TemplateModel();
		element_item.templateDownloadUrl = "http://cdn.example/dl/pip_103.zip";
		element_item.templateImageId = R.drawable.pip_bottle;
		element_item.templateId = "103";
		element_item.templateType = "Bottle";
		element_item.musicUrl = Constants.TEMP_RES_DIR
				+ "Templates/PIP/103/pip_bottle_music.mp3";
		element_item.musicName = "Go Hiking";
		element_item.templateTime = 8;
		element_item.templateDownTimeLenStr = String.format(mContext
				.getResources().getString(R.string.download_video_length), 8);
		element_item.templateDownSizeStr = String.format(mContext
				.getResources().getString(R.string.download_video_size), 3);
		element_item.effectType = 3;
		element_item.curState = DownloadTemplateDialog.ModelState.NORMAL;
		element_item.isNative = false;
		element_item.musicType = ProduceMusicPlayManager.MUSICTYPE.TEMPLATE;
		element_item.templateContent = makeContent(
				"103/pip_bottle_mask.mp4", "103/pip_bottle.mp4",
				"103/bottle_action.json");
		mTemplates.add(element_item);
	}

	private String makeContentTheme(String config, String video, String json)
			throws JSONException {

		JSONObject jObject = new JSONObject();
		jObject.put("config", config);
		jObject.put("video", video);
		jObject.put("json", json);

		return jObject.toString();
	}

	/**
	 * Builds the content string stored in templateContent. The JSON object has three keys: "mask",
	 * "convert" and "action_json", each holding the given path unchanged. An empty path is stored
	 * as an empty value, not omitted.
	 */
	private String makeContent(String mask, String convert, String jsonAction)
			throws JSONException {

		JSONObject jObject = new JSONObject();
		jObject.put("mask", mask);
		jObject.put("convert", convert);
		jObject.put("action_json", jsonAction);

		return jObject.toString();
	}

	/**
	 * Same as makeContent, plus an "action_json2" key for a second action file.
	 */
	private String makeContentEx(String mask, String convert,
			String jsonAction1, String jsonAction2) throws JSONException {

		JSONObject jObject = new JSONObject();
		jObject.put("mask", mask);
		jObject.put("convert", convert);
		jObject.put("action_json", jsonAction1);
		jObject.put("action_json2", jsonAction2);

		return jObject.toString();
	}

	// filter fx
	private String makeContentFx(String mask, String convert, String jsonAction,
			String filterFx) throws JSONException {

		JSONObject jObject = new JSONObject();
		jObject.put("mask", mask);
		jObject.put("convert", convert);
		jObject.put("action_json", jsonAction);
		jObject.put("filter_lookup", filterFx);

		return jObject.toString();
	}
}
