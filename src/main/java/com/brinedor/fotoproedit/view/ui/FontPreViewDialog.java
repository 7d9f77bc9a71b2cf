/*
 * Full-screen dialog fragment that previews one font. It shows the font's preview image, display
 * name and size, and passes Cancel taps, Download taps and its own dismissal to one
 * HideFontPreviewViewCallBack. The shared instance keeps the font and callback between showings,
 * so a caller sets both before showing it. The buttons only notify the callback and never close
 * the dialog themselves.
 */
package com.brinedor.fotoproedit.view.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.fotoproedit.model.FontInfo;
import com.brinedor.videoeditor.R;

public class FontPreViewDialog extends DialogFragment {
	public View view;
	private static FontPreViewDialog mInstance;
	public TextView text_FontName;// 字体名称
	public TextView text_FontContent;// 字体文件大小
	public TextView text_FontTip;// 字体提示
	public TextView text_FontPreview;// 字体预览内容
	public ImageView img_fontImageView;// 字体预览图片
	public FontInfo mFontInfo;
	public Button cancelButton;
	public Button downloadButton;

	/**
	 * Always hands back the same instance. Call setFontInfo before it is shown; a dialog shown
	 * without it closes itself.
	 */
	public static FontPreViewDialog newInstance() {
		if (mInstance == null) {
			mInstance = new FontPreViewDialog();
			Bundle bundle = new Bundle();
		}
		return mInstance;
	}

	/**
	 * Package-visible and unset until setCallback; while it is null every button tap and dismissal
	 * is ignored.
	 */
	HideFontPreviewViewCallBack callBack;

	public void setCallback(HideFontPreviewViewCallBack callBack_) {
		callBack = callBack_;
	}

	public void setFontInfo(FontInfo fInfo_) {
		mFontInfo = fInfo_;
	}

	public interface HideFontPreviewViewCallBack {
		public void onFontPreDialogDismiss();

		public void playViewVisible(boolean isVisiable);

		public void onBtnCancelClicked(Boolean isCancelClicked);

		public void onBtnDownloadClicked(FontInfo fontInfo_);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No title bar plus a translucent full-screen theme; setCancelable lets the back key
		// dismiss, which then reaches onDismiss.
		int style = DialogFragment.STYLE_NO_TITLE, theme = 0;
		theme = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
		setStyle(style, theme);
		setCancelable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (mFontInfo == null) {
			// Rebuilt by the system after its activity was recreated: no font is left to preview.
			dismissAllowingStateLoss();
			return null;
		}
		view = inflater.inflate(R.layout.view_proedit_text_font_preview, container, false);

		text_FontName = (TextView) view.findViewById(R.id.txt_fontname);
		text_FontContent = (TextView) view.findViewById(R.id.txt_content);
		text_FontTip = (TextView) view.findViewById(R.id.txt_tip);
		text_FontPreview = (TextView) view.findViewById(R.id.txt_preview);
		img_fontImageView = (ImageView) view.findViewById(R.id.img_font);
		// previewImg becomes the background of the image view, not its image source.
		img_fontImageView.setBackgroundResource(mFontInfo.previewImg);
		text_FontName.setText(getActivity().getResources().getString(R.string.text_font_name) + ": " + mFontInfo.displayName);
		// Sizes under 0.1 MB switch to K with a factor of 1000, truncated: 0.05 becomes "50K",
		// while 2.5 stays "2.5M".
		String sizeString = mFontInfo.size + "M";
		if (mFontInfo.size < 0.1) {
			int bits = (int) (mFontInfo.size * 1000);
			sizeString = bits + "K";
		}
		text_FontContent.setText(getActivity().getResources().getString(R.string.text_font_size) + ": " + sizeString);
		text_FontTip.setText("(" + getActivity().getResources().getString(R.string.text_font_tip) + ")");
		text_FontPreview.setText(getActivity().getResources().getString(R.string.text_font_preview) + "：");
		cancelButton = (Button) view.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (callBack != null) {
					callBack.onBtnCancelClicked(true);
				}
			}
		});
		downloadButton = (Button) view.findViewById(R.id.downloadButton);
		downloadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (callBack != null) {
					// Passes the font held at tap time, so a setFontInfo call while the dialog is
					// open changes what is downloaded.
					callBack.onBtnDownloadClicked(mFontInfo);
				}
			}
		});
		return view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (callBack != null) {
			callBack.onFontPreDialogDismiss();
		}
	}
}
