/*
 * Serves a fixed, ordered list of video themes to a RecyclerView as selectable tiles, some bundled
 * with the app and some fetched as zip packages before use. One shared adapter instance is built
 * on the first getInstance call, which must have set the static context first because building the
 * list reads string resources through it. A tap goes from ViewHolder.onClick to onTemplateClick,
 * which either starts doDownload or pushes the chosen theme's music, scene or duration into
 * whichever host activity the static context is. Each model's curState together with the selected
 * index drives how every row is drawn on the next bind, so download callbacks and selection
 * changes end in notifyDataSetChanged.
 */
package com.brinedor.instavideo.template.video;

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
import com.brinedor.instavideo.music.ProduceMusicPlayManager.MUSICTYPE;
import com.brinedor.instavideo.template.TemplateBaseModel;
import com.brinedor.instavideo.template.TemplateClickListener;
import com.brinedor.instavideo.template.TemplateDownloadManager;
import com.brinedor.instavideo.template.TemplateDownloadManager.TemplateDownloadManagerLisener;
import com.brinedor.instavideo.template.video.VideoThemeManager.VideoThemeState;
import com.brinedor.instavideo.ui.DownloadTemplateDialog;
import com.brinedor.instavideo.ui.DownloadTemplateDialog.ModelState;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.brinedor.videoeditor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoThemeAdapter extends RecyclerView.Adapter<VideoThemeAdapter.ViewHolder> implements
		TemplateClickListener {
	private static final String TAG = "VideoThemeAdapter";
	/**
	 * Process-wide instance; getInstance hands out the same adapter, with its selection and
	 * per-model download state, to every caller until destroy clears it.
	 */
	private static VideoThemeAdapter mInstance = null;
	/**
	 * Shared by all callers and replaced on every getInstance or setContext call, so resources,
	 * host-activity dispatch and the isFinishing check follow the most recent caller.
	 */
	private static Context mContext = null;
	private List<VideoThemeModel> mTemplates = null;
	public DownloadTemplateDialog mDownloadDialog = null;
	/**
	 * Index into mTemplates; 0 is the "Empty" entry built first in createTemplates, so a new
	 * adapter starts with no theme selected.
	 */
	private int mCurrentSelectItem = 0;
	/**
	 * Read only while binding rows, so a change shows after the next rebind.
	 */
	private boolean isEnable = true;

	private VideoThemeAdapter() {
		try {
			// Needs mContext already set, since every entry formats its length and size labels
			// from string resources.
			createTemplates();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The context is assigned before the null check so that a first call constructs the list with
	 * it; later calls only swap the shared context and keep the existing list and selection.
	 */
	public static VideoThemeAdapter getInstance(Context context) {
		mContext = context;
		if (mInstance == null) {
			mInstance = new VideoThemeAdapter();
		}
		return mInstance;
	}

	/**
	 * The instance is cleared, and the static context too when it is a finishing activity;
	 * otherwise it stays until the next getInstance or setContext call.
	 */
	public void destroy() {
		// A later getInstance then builds a fresh list, so selection and any in-memory curState
		// values from before are lost.
		mInstance = null;
		if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
			mContext = null;
		}
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public List<VideoThemeModel> getTemplates() {
		return mTemplates;
	}

	public VideoThemeModel getCurrentModel() {
		// With the default index 0 this returns the "Empty" theme.
		return mTemplates.get(mCurrentSelectItem);
	}

	public int getCurSelectItem() {
		return mCurrentSelectItem;
	}

	public void setDefaultItem() {
		// Index 1 is the "Star" entry, the first real theme in the order createTemplates adds
		// them.
		mCurrentSelectItem = 1;
	}

	/**
	 * Changes the highlight only; unlike a tap it does not call into the host activity.
	 */
	public void notifyAdapter(int index) {
		mCurrentSelectItem = index;
		notifyDataSetChanged();
	}

	public void isEnableBtn(boolean isEnable) {
		// Only sets the flag; rows pick it up when next bound, so the caller has to trigger a
		// refresh.
		this.isEnable = isEnable;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		LayoutInflater localInflater = LayoutInflater.from(viewGroup.getContext());
		// Inflated with attachToRoot false because the RecyclerView attaches item views itself.
		View localView = localInflater.inflate(R.layout.video_produce_template, viewGroup, false);
		// The adapter is passed as the click listener so taps land in onTemplateClick.
		ViewHolder holder = new ViewHolder(localView, this);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int i) {

		holder.mLayout.setBackgroundResource(mTemplates.get(i).templateImageId);
		// The "00" entry is the empty theme, so its tile and label are hidden.
		if (mTemplates.get(i).templateId.equals("00")) {
			holder.mLayout.setVisibility(View.GONE);
			holder.mTempType.setVisibility(View.GONE);
		} else {
			holder.mLayout.setVisibility(View.VISIBLE);
			holder.mTempType.setVisibility(View.VISIBLE);
		}

		// Compares the stored record for this id against the entry's versionId; the badge is shown
		// when the manager reports a download or an update is due.
		VideoThemeState curState = VideoThemeManager.instance().isDownloadUpdate(mTemplates.get(i).templateId,
				mTemplates.get(i).versionId);
		if (curState == VideoThemeState.NOTHING) {
			holder.mImageView.setVisibility(View.GONE);
		} else if (curState == VideoThemeState.DOWNLOAD) {

			holder.mImageView.setVisibility(View.VISIBLE);
		} else if (curState == VideoThemeState.UPDATE) {
			holder.mImageView.setVisibility(View.VISIBLE);
		}
		// Bundled themes never show the badge, whatever the manager reports.
		if (mTemplates.get(i).isNative) {
			holder.mImageView.setVisibility(View.GONE);
		}
		if (isEnable) {
			holder.mask.setVisibility(View.GONE);
		} else {
			holder.mask.setVisibility(View.VISIBLE);
		}
		// A disabled tile cannot be clicked, so onTemplateClick is not reached for it.
		holder.mLayout.setEnabled(isEnable);
		// The selected row always hides the mask, even when the list is disabled, so the current
		// choice stays visible.
		if (mCurrentSelectItem == i) {
			holder.mask.setVisibility(View.GONE);
			holder.templateSelectBg.setBackground(mContext.getResources().getDrawable(
					R.drawable.bg_template_item_select));
			holder.mTempType.setTextColor(mContext.getResources().getColor(R.color.white));
			
			// Indexes 0, 1 and 2 are the Empty, Star and Cutie entries; the event is sent every
			// time the selected row is bound, so each refresh logs again.
			if (mCurrentSelectItem < 3) {
				Map<String, String> videoCaptureMap = new HashMap<String, String>();
				videoCaptureMap.put("templete_id", mCurrentSelectItem + "");
				FlurryAgent.logEvent("pip_map", videoCaptureMap);
			}

		} else {

			holder.mTempType.setTextColor(mContext.getResources().getColor(R.color.template_text_color));
			holder.templateSelectBg.setBackground(null);

		}

		// The bar is driven by curState so a recycled row shows it only for the item that is
		// actually downloading.
		if (mTemplates.get(i).curState == ModelState.DOWNING) {
			holder.mProgressBar.setVisibility(View.VISIBLE);
		} else {
			holder.mProgressBar.setVisibility(View.GONE);
		}
		// The duration in seconds gets two apostrophes appended, so 10 is shown as 10''.
		holder.mTempTime.setText(mTemplates.get(i).templateTime + "''");
		holder.mTempType.setText(mTemplates.get(i).templateType);

	}

	@Override
	public int getItemCount() {
		return mTemplates.size();
	}

	@Override
	public void onTemplateClick(RecyclerView.ViewHolder itemView) {
		Log.e("VideoThemeAdapter", "template click");
		ViewHolder holder = (ViewHolder) itemView;
		// The adapter position at tap time; it picks the model that all later steps use.
		int index = holder.getPosition();
		if (mContext == null) {
			Log.e("VideoThemeAdapter", "context is null");
			return;
		}

		boolean status = false;

		VideoThemeState curState = VideoThemeManager.instance().isDownloadUpdate(mTemplates.get(index).templateId,
				mTemplates.get(index).versionId);
		// DOWNLOAD and UPDATE both mean the package must be fetched before use; NOTHING means the
		// stored copy is current.
		if (curState == VideoThemeState.NOTHING) {
			status = false;
		} else if (curState == VideoThemeState.DOWNLOAD) {
			status = true;
		} else if (curState == VideoThemeState.UPDATE) {
			status = true;
		}

		// Bundled themes skip this branch even when the manager reports an update, and are applied
		// at once.
		if (!mTemplates.get(index).isNative && status) {

			// mContext is cast to Activity here, so the host has to be an activity whenever a
			// downloadable item is tapped.
			if (((Activity) mContext).isFinishing()) {
				return;
			}
			{
				Log.e("VideoThemeAdapter", "network");
				// Only NORMAL starts a download, so repeated taps while the entry is DOWNING do
				// not start a second one.
				if (mTemplates.get(index).curState == ModelState.NORMAL) {
					doDownload(holder);
				}
			}
		} else {
			// The editor host gets the new music source, its type and its title, then the scene is
			// replaced before the highlight moves.
			if (mContext instanceof VideoProduceActivity) {
				VideoProduceActivity context = (VideoProduceActivity) mContext;
				context.replaceCurMusicUrl(mTemplates.get(index).musicUrl);
				context.replaceCurType(mTemplates.get(index).musicType);
				context.replaceTitle(mTemplates.get(index).musicName);
				context.hideAllWidgets();
				context.notifyReplaceScene(mTemplates.get(index));
				mCurrentSelectItem = index;
				notifyDataSetChanged();
			}
			// The camera host only needs the theme duration; a host of any other type leaves the
			// selection unchanged.
			if (mContext instanceof ActivityCameraNew) {
				ActivityCameraNew context = (ActivityCameraNew) mContext;

				context.notifyChangeTime(mTemplates.get(index).templateTime);
				mCurrentSelectItem = index;
				notifyDataSetChanged();
			}

			Log.e("VideoThemeAdapter", "sdcard");
		}
	}

	public boolean isEmptyTemplate() {
		// True while the "Empty" entry at index 0 is selected.
		return mCurrentSelectItem == 0;
	}

	/**
	 * Synchronized on the adapter, so two calls cannot interleave their state changes and download
	 * requests.
	 */
	public synchronized void doDownload(final ViewHolder holder) {
		Log.e("VideoThemeAdapter", "download template video");
		// Captured once so each callback can tell whether the holder has since been recycled to
		// another position.
		final int index = holder.getPosition();
		// Callbacks update the bar taken from the holder clicked at start, only while that holder
		// still shows this item. Other rows get their bar state from curState when rebound.
		final NumberProgressBar progressBar = holder.mProgressBar;
		VideoThemeModel model = mTemplates.get(index);
		// Set before the request so that any rebind during the download shows the progress bar for
		// this entry.
		model.curState = ModelState.DOWNING;
		TemplateDownloadManager.getInstance().downloadTemplateZipFileByInfo(model,
				new TemplateDownloadManagerLisener() {

					@Override
					public void downloadStart(TemplateBaseModel downinfo) {
						if (holder.getPosition() != index) {
							return;
						}
						progressBar.setProgress(0);
						progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void downloadProgress(TemplateBaseModel downinfo, float progress) {
						Log.v(TAG, "VideoThemeAdapterdownloadProgress progress:" + progress);
						if (holder.getPosition() != index) {
							return;
						}
						progressBar.setProgress((int) (progress * 100));
						// progress is a fraction from 0 to 1; 0.42 sets the bar to 42, and exactly
						// 1.0 hides it.
						if (progress == 1.0) {
							progressBar.setVisibility(View.GONE);
						}
					}

					@Override
					public void downloadFinished(TemplateBaseModel downinfo) {
						Log.v(TAG, "VideoThemeAdapterdownloadFinished");
						// Runs whether or not the holder still shows this item, since it updates
						// the model and the manager rather than a view.
						if (downinfo instanceof VideoThemeModel) {
							VideoThemeModel tempInfo = (VideoThemeModel) downinfo;
							tempInfo.curState = ModelState.DOWNCONPLETE;
							// The old record for this id is removed before the new one is added,
							// so the manager ends up with one entry per id, then the list is
							// written to the data file.
							VideoThemeManager.instance().deleteTemplateById(downinfo.templateId);
							VideoThemeManager.instance().didTemplateInfoDownloadFinished((VideoThemeModel) downinfo);
							VideoThemeManager.instance().saveTemplateStylesToDataFile();
							if (mContext instanceof VideoProduceActivity) {
								VideoProduceActivity context = (VideoProduceActivity) mContext;
							}
							// Redraws all rows so the badge and progress bar follow the new state
							// of the model.
							notifyDataSetChanged();
						}
					}

					@Override
					public void downloadFailed(TemplateBaseModel downinfo) {
						Log.v(TAG, "VideoThemeAdapterdownloadFailed");
						if (holder.getPosition() == index) {
							progressBar.setProgress(0);
							progressBar.setVisibility(View.GONE);
						}
						VideoThemeModel model = (VideoThemeModel) downinfo;
						// Back to NORMAL so a later tap can try again.
						model.curState = ModelState.NORMAL;
						// Uses the application context, so the message can be shown even if the
						// host activity has gone.
						Toast.makeText(InstaVideoApplication.context, R.string.download_failed, Toast.LENGTH_SHORT)
								.show();

					}
				});
	}

	private void createTemplates() throws JSONException {
		// List order sets the item indexes used by selection, the default item and the analytics
		// check, so entries must not be reordered without updating those.
		mTemplates = new ArrayList<VideoThemeModel>();
		// Index 0: the no-theme entry; it is bundled, already complete, has no music or content
		// files, and its tile is hidden when bound.
		VideoThemeModel emptyTheme = new VideoThemeModel();
		emptyTheme.templateDownloadUrl = "";
		emptyTheme.templateImageId = R.drawable.gr_none;
		emptyTheme.templateId = "00";
		emptyTheme.versionId = "1.0";
		emptyTheme.templateType = "Empty";
		emptyTheme.musicUrl = "";
		emptyTheme.musicName = "";
		emptyTheme.isNative = true;
		emptyTheme.templateTime = 10;
		// Fills the localized length and size templates with 10 and 4, the same values every entry
		// uses.
		emptyTheme.templateDownTimeLenStr = String.format(mContext.getResources().getString(
				R.string.download_video_length), 10);
		emptyTheme.templateDownSizeStr = String
				.format(mContext.getResources().getString(R.string.download_video_size), 4);
		// This bit differs from the 0x1 << 16 that every other entry uses.
		emptyTheme.effectType = 0x1 << 17;
		emptyTheme.curState = ModelState.DOWNCONPLETE;
		emptyTheme.musicType = MUSICTYPE.ASSET;
		emptyTheme.templateContent = makeContentTheme("", "", "");
		mTemplates.add(emptyTheme);

		// The first three entries are bundled: isNative, DOWNCONPLETE, and ASSET music with paths
		// relative to the app assets.
		VideoThemeModel starTheme = new VideoThemeModel();
		starTheme.templateDownloadUrl = "http://cdn.example/dl/kuvi/pub_1016_2.zip";
		starTheme.templateImageId = R.drawable.star;
		starTheme.templateId = "1016";
		starTheme.versionId = "1.0";
		starTheme.templateType = "Star";
		starTheme.musicUrl = "Templates/MV/1016/" + "mv_str_music.mp3";
		starTheme.musicName = "I'm Super Star";
		starTheme.isNative = true;
		starTheme.templateTime = 10;
		starTheme.templateDownTimeLenStr = String.format(mContext.getResources().getString(
				R.string.download_video_length), 10);
		starTheme.templateDownSizeStr = String
				.format(mContext.getResources().getString(R.string.download_video_size), 4);
		starTheme.effectType = 0x1 << 16;
		starTheme.curState = ModelState.DOWNCONPLETE;
		starTheme.musicType = MUSICTYPE.ASSET;
		starTheme.templateContent = makeContentTheme("05/StarConfig.json", "05/Star.mp4", "05/Star.json");
		mTemplates.add(starTheme);

		VideoThemeModel cutieTheme = new VideoThemeModel();
		cutieTheme.templateDownloadUrl = "http://cdn.example/dl/kuvi/vid_03_3.zip";
		cutieTheme.templateImageId = R.drawable.cutie;
		cutieTheme.templateId = "03";
		cutieTheme.versionId = "1.0";
		cutieTheme.templateType = "Cutie";
		cutieTheme.musicUrl = "Templates/MV/03/Cutie.mp3";
		cutieTheme.musicName = "Cute Baby";
		cutieTheme.isNative = true;
		cutieTheme.templateTime = 10;
		cutieTheme.templateDownTimeLenStr = String.format(mContext.getResources().getString(
				R.string.download_video_length), 10);
		cutieTheme.templateDownSizeStr = String
				.format(mContext.getResources().getString(R.string.download_video_size), 4);
		cutieTheme.effectType = 0x1 << 16;
		cutieTheme.curState = ModelState.DOWNCONPLETE;
		cutieTheme.musicType = MUSICTYPE.ASSET;
		// Built without the third "json" path, unlike most entries.
		cutieTheme.templateContent = makeContentThemeEx("03/CutieConfig.json", "03/Cutie.mp4");
		mTemplates.add(cutieTheme);

		VideoThemeModel fashionatTheme = new VideoThemeModel();
		fashionatTheme.templateDownloadUrl = "http://cdn.example/dl/kuvi/pub_1010_3.zip";
		fashionatTheme.templateImageId = R.drawable.fashion;
		fashionatTheme.templateId = "1010";
		fashionatTheme.versionId = "1.2";
		fashionatTheme.templateType = "Fashion";
		// Downloaded themes from here on take music from under Constants.TEMP_RES_DIR, start as
		// NORMAL and are fetched on first use.
		fashionatTheme.musicUrl = Constants.TEMP_RES_DIR + "Templates/MV/1010/" + "mv_str_music.mp3";
		fashionatTheme.musicName = "Fashion Girl";
		// Non-native, so a tap goes through the manager's version check and may start doDownload.
		fashionatTheme.isNative = false;
		fashionatTheme.templateTime = 10;
		fashionatTheme.templateDownTimeLenStr = String.format(mContext.getResources().getString(
				R.string.download_video_length), 10);
		fashionatTheme.templateDownSizeStr = String
				.format(mContext.getResources().getString(R.string.download_video_size), 4);
		fashionatTheme.effectType = 0x1 << 16;
		fashionatTheme.curState = ModelState.NORMAL;
		fashionatTheme.musicType = MUSICTYPE.TEMPLATE;
		// Content paths sit under "07/" while the id is "1010"; folder and id are set separately
		// for each entry.
		fashionatTheme.templateContent = makeContentThemeEx("07/FashionConfig.json", "07/Fashion.mp4");
		mTemplates.add(fashionatTheme);

		VideoThemeModel oldFilmTheme = new VideoThemeModel();
		oldFilmTheme.templateDownloadUrl = "http://cdn.example/dl/kuvi/vid_04_4.zip";
		oldFilmTheme.templateImageId = R.drawable.oldfilm;
		oldFilmTheme.templateId = "04";
		oldFilmTheme.versionId = "1.2";
		oldFilmTheme.templateType = "Old Film";
		oldFilmTheme.musicUrl = Constants.TEMP_RES_DIR + "Templates/MV/04/" + "OldFilm.mp3";
		oldFilmTheme.musicName = "Sunny Day";
		oldFilmTheme.isNative = false;
		oldFilmTheme.templateTime = 10;
		oldFilmTheme.templateDownTimeLenStr = String.format(mContext.getResources().getString(
				R.string.download_video_length), 10);
		oldFilmTheme.templateDownSizeStr = String
				.format(mContext.getResources().getString(R.string.download_video_size), 4);
		oldFilmTheme.effectType = 0x1 << 16;
		oldFilmTheme.curState = ModelState.NORMAL;
		oldFilmTheme.musicType = MUSICTYPE.TEMPLATE;
		// Same layout as the other downloaded entries, with the third path for the transform file.
		oldFilmTheme.templateContent = makeContentTheme("04/OldFilmConfig.json", "04/OldFilm.mp4", "04/OldFilm.json");
		mTemplates.add(oldFilmTheme);

		VideoThemeModel LaceTheme = new VideoThemeModel();
		LaceTheme.templateDownloadUrl = "http://cdn.example/dl/kuvi/vid_10_4.zip";
		LaceTheme.templateImageId = R.drawable.lace;
		LaceTheme.templateId = "10";
		LaceTheme.versionId = "1.2";
		LaceTheme.templateType = "Lace";
		LaceTheme.musicUrl = Constants.TEMP_RES_DIR + "Templates/MV/10/" + "Lace.mp3";
		LaceTheme.musicName = "Afternoon Tea Time";
		LaceTheme.isNative = false;
		LaceTheme.templateTime = 10;
		LaceTheme.templateDownTimeLenStr = String.format(mContext.getResources().getString(
				R.string.download_video_length), 10);
		LaceTheme.templateDownSizeStr = String
				.format(mContext.getResources().getString(R.string.download_video_size), 4);
		LaceTheme.effectType = 0x1 << 16;
		LaceTheme.curState = ModelState.NORMAL;
		LaceTheme.musicType = MUSICTYPE.TEMPLATE;
		// Like Cutie, this entry has no transform file and uses makeContentThemeEx.
		LaceTheme.templateContent = makeContentThemeEx("10/LaceConfig.json", "10/Lace.mp4");
		mTemplates.add(LaceTheme);

		VideoThemeModel relaxTheme = new VideoThemeModel();
		relaxTheme.templateDownloadUrl = "http://cdn.example/dl/kuvi/vid_06_5.zip";
		relaxTheme.templateImageId = R.drawable.relax;
		relaxTheme.templateId = "06";
		relaxTheme.versionId = "1.2";
		relaxTheme.templateType = "Relax";
		relaxTheme.musicUrl = Constants.TEMP_RES_DIR + "Templates/MV/06/" + "Relax.mp3";
		relaxTheme.musicName = "Have A Rest";
		relaxTheme.isNative = false;
		relaxTheme.templateTime = 10;
		relaxTheme.templateDownTimeLenStr = String.format(mContext.getResources().getString(
				R.string.download_video_length), 10);
		relaxTheme.templateDownSizeStr = String
				.format(mContext.getResources().getString(R.string.download_video_size), 4);
		relaxTheme.effectType = 0x1 << 16;
		relaxTheme.curState = ModelState.NORMAL;
		relaxTheme.musicType = MUSICTYPE.TEMPLATE;
		relaxTheme.templateContent = makeContentTheme("06/RelaxConfig.json", "06/Relax.mp4", "06/Relax.json");
		mTemplates.add(relaxTheme);

		VideoThemeModel sambaStyle = new VideoThemeModel();
		sambaStyle.templateDownloadUrl = "http://cdn.example/dl/kuvi/pub_1015_2.zip";
		sambaStyle.templateImageId = R.drawable.samba;
		sambaStyle.templateId = "1015";
		sambaStyle.versionId = "1.2";
		sambaStyle.templateType = "Samba Style";
		sambaStyle.musicUrl = Constants.TEMP_RES_DIR + "Templates/MV/1015/" + "mv_str_music.mp3";
		sambaStyle.musicName = "Beachfront Celebration";
		sambaStyle.isNative = false;
		sambaStyle.templateTime = 10;
		sambaStyle.templateDownTimeLenStr = String.format(mContext.getResources().getString(
				R.string.download_video_length), 10);
		sambaStyle.templateDownSizeStr = String
				.format(mContext.getResources().getString(R.string.download_video_size), 4);
		sambaStyle.effectType = 0x1 << 16;
		sambaStyle.curState = ModelState.NORMAL;
		sambaStyle.musicType = MUSICTYPE.TEMPLATE;
		// Paths sit under "08/" while the id and music folder use "1015".
		sambaStyle.templateContent = makeContentTheme("08/SambaConfig.json", "08/Samba.mp4", "08/Samba.json");
		mTemplates.add(sambaStyle);
		
		VideoThemeModel eleganceTheme = new VideoThemeModel();
		eleganceTheme.templateDownloadUrl = "http://cdn.example/dl/kuvi/vid_01_5.zip";
		eleganceTheme.templateImageId = R.drawable.elegance;
		eleganceTheme.templateId = "01";
		eleganceTheme.versionId = "1.2";
		eleganceTheme.templateType = "Elegance";
		eleganceTheme.musicUrl = Constants.TEMP_RES_DIR + "Templates/MV/01/" + "Elegance.mp3";
		eleganceTheme.musicName = "Perfect Tempo";
		eleganceTheme.isNative = false;
		eleganceTheme.templateTime = 10;
		eleganceTheme.templateDownTimeLenStr = String.format(mContext.getResources().getString(
				R.string.download_video_length), 10);
		eleganceTheme.templateDownSizeStr = String
				.format(mContext.getResources().getString(R.string.download_video_size), 4);
		eleganceTheme.effectType = 0x1 << 16;
		eleganceTheme.curState = ModelState.NORMAL;
		eleganceTheme.musicType = MUSICTYPE.TEMPLATE;
		// The versionId "1.2" shared by these entries is what the manager compares against its
		// stored record.
		eleganceTheme.templateContent = makeContentTheme("01/EleganceConfig.json", "01/Elegance.mp4", "01/Elegance.json");
		mTemplates.add(eleganceTheme);

		VideoThemeModel sundayTheme = new VideoThemeModel();
		sundayTheme.templateDownloadUrl = "http://cdn.example/dl/kuvi/vid_09_5.zip";
		sundayTheme.templateImageId = R.drawable.sunday;
		sundayTheme.templateId = "09";
		sundayTheme.versionId = "1.2";
		sundayTheme.templateType = "Sunday";
		sundayTheme.musicUrl = Constants.TEMP_RES_DIR + "Templates/MV/09/" + "Sunday.mp3";
		sundayTheme.musicName = "Dancing Boy";
		sundayTheme.isNative = false;
		sundayTheme.templateTime = 10;
		sundayTheme.templateDownTimeLenStr = String.format(mContext.getResources().getString(
				R.string.download_video_length), 10);
		sundayTheme.templateDownSizeStr = String
				.format(mContext.getResources().getString(R.string.download_video_size), 4);
		sundayTheme.effectType = 0x1 << 16;
		sundayTheme.curState = ModelState.NORMAL;
		sundayTheme.musicType = MUSICTYPE.TEMPLATE;
		sundayTheme.templateContent = makeContentTheme("09/SundayConfig.json", "09/Sunday.mp4", "09/Sunday.json");
		mTemplates.add(sundayTheme);

		VideoThemeModel partyTheme = new VideoThemeModel();
		partyTheme.templateDownloadUrl = "http://cdn.example/dl/kuvi/vid_02_5.zip";
		partyTheme.templateImageId = R.drawable.party;
		partyTheme.templateId = "02";
		partyTheme.versionId = "1.2";
		partyTheme.templateType = "Party";
		partyTheme.musicUrl = Constants.TEMP_RES_DIR + "Templates/MV/02/" + "Party.mp3";
		partyTheme.musicName = "Let's Party";
		partyTheme.isNative = false;
		partyTheme.templateTime = 10;
		partyTheme.templateDownTimeLenStr = String.format(mContext.getResources().getString(
				R.string.download_video_length), 10);
		partyTheme.templateDownSizeStr = String
				.format(mContext.getResources().getString(R.string.download_video_size), 4);
		partyTheme.effectType = 0x1 << 16;
		partyTheme.curState = ModelState.NORMAL;
		partyTheme.musicType = MUSICTYPE.TEMPLATE;
		partyTheme.templateContent = makeContentTheme("02/PartyConfig.json", "02/Party.mp4", "02/Party.json");
		// Eleven entries in all: three bundled and eight to be downloaded.
		mTemplates.add(partyTheme);

	}

	/**
	 * Packs the three relative paths into a JSON string under the keys "config", "video" and
	 * "json"; the empty theme passes three empty strings.
	 */
	private String makeContentTheme(String configName, String videoName, String transformDir) throws JSONException {

		JSONObject config = new JSONObject();
		config.put("config", configName);
		config.put("video", videoName);
		config.put("json", transformDir);
		return config.toString();
	}

	/**
	 * Same as makeContentTheme but with no "json" key, for themes that have no transform file.
	 */
	private String makeContentThemeEx(String configName, String videoName) throws JSONException {
		JSONObject config = new JSONObject();
		config.put("config", configName);
		config.put("video", videoName);
		return config.toString();
	}

	/**
	 * Holds the views of one tile and forwards taps on the tile layout to the listener given by
	 * the adapter.
	 */
	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private TemplateClickListener mClickListener = null;
		private RelativeLayout mLayout = null;
		private ImageView mImageView = null;
		private TextView mTempTime = null;
		private TextView mTempType = null;
		private FrameLayout templateSelectBg;
		private FrameLayout mask;
		private NumberProgressBar mProgressBar;

		public ViewHolder(View itemView, TemplateClickListener listener) {
			super(itemView);
			mClickListener = listener;
			mLayout = (RelativeLayout) itemView.findViewById(R.id.template_item);
			// Only the tile layout gets a click handler; taps elsewhere in the item view do
			// nothing.
			mLayout.setOnClickListener(this);
			mImageView = (ImageView) itemView.findViewById(R.id.is_download);
			mTempTime = (TextView) itemView.findViewById(R.id.template_time);
			mTempType = (TextView) itemView.findViewById(R.id.pic_type_tv);
			templateSelectBg = (FrameLayout) itemView.findViewById(R.id.template_select_bg);
			mask = (FrameLayout) itemView.findViewById(R.id.mask);
			mProgressBar = (NumberProgressBar) itemView.findViewById(R.id.number_progress);
		}

		@Override
		public void onClick(View view) {

			// Filters on the tile id, so only the tile layout reaches the listener.
			switch (view.getId()) {
			case R.id.template_item:
				mClickListener.onTemplateClick(this);
				break;
			default:
				break;
			}
		}

	}

}
