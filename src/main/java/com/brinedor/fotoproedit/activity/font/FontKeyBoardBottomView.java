/*
 * Builds three full-size pages stacked in one FrameLayout: the font list, the style page and the
 * bubble grid. show makes one of them visible and hides the others. Each user choice becomes a
 * call on the listener given to setListener, and nothing is reported while no listener is set.
 * setStyleFontAndTxt moves the seek bars to a label's values while isSettingStyle is true, so
 * their change callbacks don't echo those values back. selectedFont is shared by the font rows,
 * the presets and setStyleFontAndTxt, and it decides which row is highlighted.
 */
package com.brinedor.fotoproedit.activity.font;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brinedor.fotoproedit.manager.TCustomFontManager;
import com.brinedor.fotoproedit.model.FontInfo;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.videoeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel under the text bar, in the keyboard's place: the font list, the style page (presets,
 * colour, stroke, shadow, transparency) and the bubble page. Choices go to the listener.
 */
public class FontKeyBoardBottomView extends FrameLayout {

	/**
	 * The Num and Transpareny methods are called on every progress change a user makes. The
	 * StopTouch methods are called once, when a stroke or shadow drag ends; transparency has no
	 * such call.
	 */
	public interface fontKeyBoardBottomListener {
		public void getFontStyle(FontTextLabelInfo info);

		public void getFontForgroundColor(FontTextLabelInfo info);

		public void getFontStrokeNum(int strokeNum);

		public void getFontStrokeColor(int color);

		public void getFontShadowNum(int shadowNum);

		public void getFontShadowColor(int color);

		public void getFontTranspareny(int transparenceNum);

		public void getFontNameSelector(FontInfo fontInfo);

		public void getFontBgInfo(FontOnlineInfo info);

		public void shadowSeekBarStopTouch();

		public void strokeSeekBarStopTouch();

		public void onBgMoreClicked();

		/**
		 * Called from hiddenAll, so also on each page switch through show. It is not called during
		 * construction, because no listener is set yet then.
		 */
		public void hiddenPrompt();
	}

	/**
	 * One palette used three times, for the text, stroke and shadow swatch rows, in this order.
	 */
	private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.rgb(229, 57, 53), Color.rgb(255, 179, 0),
			Color.rgb(67, 160, 71), Color.rgb(30, 136, 229), Color.rgb(142, 36, 170)};
	/** Style presets: text colour, stroke colour, stroke size, shadow. */
	private static final int[][] PRESETS = {
			{Color.WHITE, Color.BLACK, 2, 0},
			{Color.BLACK, Color.WHITE, 2, 0},
			{Color.rgb(255, 213, 79), Color.BLACK, 0, 4},
			{Color.rgb(229, 57, 53), Color.WHITE, 3, 0},
			{Color.rgb(30, 136, 229), Color.BLACK, 0, 0}};

	private fontKeyBoardBottomListener mListener;
	private ScrollView fontView;
	private LinearLayout fontList;
	private ScrollView styleView;
	private FontTLocalBgView bgView;
	private SeekBar strokeBar, shadowBar, alphaBar;
	/**
	 * True only inside setStyleFontAndTxt. setProgress also fires onProgressChanged, and the bar
	 * listeners skip reporting while this is set.
	 */
	private boolean isSettingStyle = false;
	/**
	 * The font whose row markSelectedFont highlights, matched by displayName. It is set by a
	 * font-row tap or by setStyleFontAndTxt.
	 */
	private FontInfo selectedFont;

	public FontKeyBoardBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(48, 48, 48));

		fontView = new ScrollView(context);
		fontList = new LinearLayout(context);
		fontList.setOrientation(LinearLayout.VERTICAL);
		fontView.addView(fontList);
		// All three pages fill the frame and overlap, so the code depends on hiddenAll and show
		// leaving at most one VISIBLE.
		addView(fontView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		styleView = new ScrollView(context);
		styleView.addView(createStylePage(context));
		addView(styleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		bgView = new FontTLocalBgView(context);
		bgView.setListener(new FontTBgGridView.fontTBgListener() {
			@Override
			public void onMoreClicked() {
				if (mListener != null) {
					mListener.onBgMoreClicked();
				}
			}

			@Override
			public void onItemClicked(FontOnlineInfo info) {
				if (mListener != null) {
					mListener.getFontBgInfo(info);
				}
			}

			@Override
			public void onBackClicked() {
			}
		});
		addView(bgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Rows are built before hiding, so the list is ready on the first showFontView; every page
		// stays GONE until a show call.
		refreshFontList();
		hiddenAll();
	}

	public void setListener(fontKeyBoardBottomListener listener) {
		mListener = listener;
	}

	/**
	 * Converts through TCommUtil.dip2px; e.g. 32 dp at density 2.0 gives 64 px.
	 */
	private int dp(int v) {
		return TCommUtil.dip2px(getContext(), v);
	}

	private TextView title(Context context, int resId) {
		TextView t = new TextView(context);
		t.setText(resId);
		t.setTextColor(Color.LTGRAY);
		t.setPadding(dp(12), dp(8), dp(12), dp(2));
		return t;
	}

	private View swatch(Context context, int color, OnClickListener l) {
		View v = new View(context);
		v.setBackgroundColor(color);
		v.setOnClickListener(l);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(32), dp(32));
		lp.setMargins(dp(6), dp(4), dp(6), dp(4));
		v.setLayoutParams(lp);
		return v;
	}

	private HorizontalScrollView row(Context context, List<View> items) {
		HorizontalScrollView scroll = new HorizontalScrollView(context);
		LinearLayout line = new LinearLayout(context);
		line.setOrientation(LinearLayout.HORIZONTAL);
		for (View v : items) {
			line.addView(v);
		}
		scroll.addView(line);
		return scroll;
	}

	private SeekBar seekBar(Context context, int max, SeekBar.OnSeekBarChangeListener l) {
		SeekBar bar = new SeekBar(context);
		bar.setMax(max);
		bar.setOnSeekBarChangeListener(l);
		return bar;
	}

	private View createStylePage(Context context) {
		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);

		page.addView(title(context, R.string.edit_tab_style));
		List<View> presets = new ArrayList<View>();
		for (int i = 0; i < PRESETS.length; i++) {
			final int index = i;
			TextView preset = new TextView(context);
			preset.setText("Aa");
			preset.setTypeface(Typeface.DEFAULT_BOLD);
			preset.setGravity(Gravity.CENTER);
			preset.setTextColor(PRESETS[i][0]);
			// The preview draws the stroke as a centred shadow with radius stroke size + 1 in the
			// stroke colour. For example, preset 2 gets radius 1 in black. The preset's shadow
			// value is not previewed.
			preset.setShadowLayer(PRESETS[i][2] + 1, 0, 0, PRESETS[i][1]);
			preset.setBackgroundColor(Color.rgb(90, 90, 90));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(48), dp(40));
			lp.setMargins(dp(6), dp(4), dp(6), dp(4));
			preset.setLayoutParams(lp);
			preset.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Presets do nothing without a listener, not even move the bars.
					if (mListener != null) {
						FontTextLabelInfo info = new FontTextLabelInfo();
						info.textColor = PRESETS[index][0];
						info.strokeColor = PRESETS[index][1];
						info.strokeSize = PRESETS[index][2];
						info.shadowPVal = PRESETS[index][3];
						// infoFlag carries the preset's index, 0 to 4.
						info.infoFlag = index;
						mListener.getFontStyle(info);
						// This moves the stroke and shadow bars to the preset's values without
						// reporting them again. The alpha bar moves to this new info's textAlpha.
						setStyleFontAndTxt(info, selectedFont);
					}
				}
			});
			presets.add(preset);
		}
		page.addView(row(context, presets));

		page.addView(title(context, R.string.edit_tab_color));
		List<View> colors = new ArrayList<View>();
		for (final int color : COLORS) {
			colors.add(swatch(context, color, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						FontTextLabelInfo info = new FontTextLabelInfo();
						// Only textColor and isImageTexture are set here; the other fields keep
						// the FontTextLabelInfo defaults.
						info.isImageTexture = false;
						info.textColor = color;
						mListener.getFontForgroundColor(info);
					}
				}
			}));
		}
		page.addView(row(context, colors));

		page.addView(title(context, R.string.proedit_font_stroke));
		// Stroke size runs from 0 to 10 in whole steps; the shadow bar below uses the same range.
		strokeBar = seekBar(context, 10, new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (!isSettingStyle && mListener != null) {
					mListener.getFontStrokeNum(progress);
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				if (mListener != null) {
					mListener.strokeSeekBarStopTouch();
				}
			}
		});
		page.addView(strokeBar);
		List<View> strokeColors = new ArrayList<View>();
		for (final int color : COLORS) {
			strokeColors.add(swatch(context, color, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.getFontStrokeColor(color);
					}
				}
			}));
		}
		page.addView(row(context, strokeColors));

		page.addView(title(context, R.string.proedit_font_shadow));
		shadowBar = seekBar(context, 10, new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (!isSettingStyle && mListener != null) {
					mListener.getFontShadowNum(progress);
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				if (mListener != null) {
					mListener.shadowSeekBarStopTouch();
				}
			}
		});
		page.addView(shadowBar);
		List<View> shadowColors = new ArrayList<View>();
		for (final int color : COLORS) {
			shadowColors.add(swatch(context, color, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.getFontShadowColor(color);
					}
				}
			}));
		}
		page.addView(row(context, shadowColors));

		page.addView(title(context, R.string.edit_tab_transparency));
		// The range 0 to 255 matches an alpha channel, with 255 fully opaque.
		alphaBar = seekBar(context, 255, new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (!isSettingStyle && mListener != null) {
					mListener.getFontTranspareny(progress);
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		// The constructor makes this call before any listener exists, so the initial 255 is not
		// reported.
		alphaBar.setProgress(255);
		page.addView(alphaBar);
		return page;
	}

	public void refreshLocalBgData() {
		bgView.refreshLocalData();
	}

	/** Shows the selected label's style on the style page and marks its font, without reporting. */
	public void setStyleFontAndTxt(FontTextLabelInfo info, FontInfo font) {
		isSettingStyle = true;
		if (info != null) {
			// The casts truncate, e.g. 2.7 becomes 2, and SeekBar clamps values outside 0 to max.
			strokeBar.setProgress((int) info.strokeSize);
			shadowBar.setProgress((int) info.shadowPVal);
			alphaBar.setProgress(info.textAlpha);
		}
		// The flag is cleared before the font is marked; any bar change after this point is
		// reported again.
		isSettingStyle = false;
		selectedFont = font;
		markSelectedFont();
	}

	public void hiddenAll() {
		fontView.setVisibility(View.GONE);
		styleView.setVisibility(View.GONE);
		bgView.setVisibility(View.GONE);
		if (mListener != null) {
			mListener.hiddenPrompt();
		}
	}

	/**
	 * hiddenAll runs first, which also calls hiddenPrompt, then the chosen page fades in over 200
	 * ms when animation is true.
	 */
	private void show(View page, boolean animation) {
		hiddenAll();
		page.setVisibility(View.VISIBLE);
		if (animation) {
			AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
			fadeIn.setDuration(200);
			page.startAnimation(fadeIn);
		}
	}

	public void showFontView(boolean animation) {
		show(fontView, animation);
	}

	public void showStyleView(boolean animation) {
		show(styleView, animation);
	}

	public void showBgView(boolean animation) {
		show(bgView, animation);
	}

	/** Rebuilds the font list: each font in its own face; a downloadable one says whether it is on disk. */
	public void refreshFontList() {
		// Everything is rebuilt, so calling this again after a font download updates each row's
		// label and face.
		fontList.removeAllViews();
		TCustomFontManager manager = TCustomFontManager.getInstance();
		// The map's fonts come first, in the map's order, and the CHN fonts follow.
		List<FontInfo> fonts = new ArrayList<FontInfo>(manager.getAllTextFontInfos().values());
		fonts.addAll(manager.getCHNFonts());
		for (final FontInfo info : fonts) {
			TextView item = new TextView(getContext());
			String name = info.displayName;
			// Only CHN or online fonts get a suffix: the downloaded text when the file exists,
			// otherwise the download text in brackets.
			if (info.isCHN || info.isOnlineFont) {
				name += manager.isFontExsitByFontInfo(info) ? " " + getResources().getString(R.string.edit_tab_downloaded)
						: " (" + getResources().getString(R.string.edit_tab_download) + ")";
			}
			item.setText(name);
			item.setTag(info);
			item.setTextSize(18);
			item.setPadding(dp(16), dp(10), dp(16), dp(10));
			// Fonts not on disk keep the default face.
			Typeface face = manager.isFontExsitByFontInfo(info) ? manager.getFontTypefaceWithFont(info) : null;
			if (face != null) {
				item.setTypeface(face);
			}
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedFont = info;
					markSelectedFont();
					if (mListener != null) {
						mListener.getFontNameSelector(info);
					}
				}
			});
			fontList.addView(item);
		}
		// The new rows get the highlight of the current selectedFont.
		markSelectedFont();
	}

	private void markSelectedFont() {
		for (int i = 0; i < fontList.getChildCount(); i++) {
			// Every child is a TextView tagged with its FontInfo, because refreshFontList adds
			// only those.
			TextView item = (TextView) fontList.getChildAt(i);
			FontInfo info = (FontInfo) item.getTag();
			// The match is by displayName, so a different FontInfo object with the same name is
			// still highlighted.
			boolean sel = selectedFont != null && info.displayName.equals(selectedFont.displayName);
			item.setTextColor(sel ? getResources().getColor(R.color.color_btn_blue_txt) : Color.WHITE);
		}
	}
}
