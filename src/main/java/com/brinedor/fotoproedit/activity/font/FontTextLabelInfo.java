/*
 * Holds the style settings of one text label, including spacing, stroke, shadow, blur, colours,
 * texture and background image names, text and font size. The constructor sets defaults for these
 * settings, and the texture image can be loaded from the app's assets. The default text is read
 * from the app's string resources, so the application context must exist before an instance is
 * made.
 */
package com.brinedor.fotoproedit.activity.font;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;

import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.videoeditor.R;

import java.io.IOException;
import java.io.InputStream;

public class FontTextLabelInfo {
	
	/**
	 * Tells whether the label is drawn over an image background or as a plain label; the
	 * constructor leaves viewType null.
	 */
	public enum TEXTBGVIEWTYPE {
		IMAGEBG,
		LABEL
	};
	public Rect viewFrame;
	public float lineSpacing;
	public float letterSpacing;
	public float shadowPVal;
	public boolean needShadowGaussVal ;
	public float strokeSize ;
	public int strokeColor ;
	public String textureImageStr ;
	public int textColor ;
	public int textAlpha ;
	public String backgrImageStr ;
	public String textStr ;
	public boolean isImageTexture;
	public boolean isLinearImage;
	public float textGuassVal;
	public int shadowColor;
	public boolean isSelected;
	public int fontsize;
	public int infoFlag;
	
	public String imagestr;
	public TEXTBGVIEWTYPE viewType;
	
	public FontTextLabelInfo() {
		lineSpacing = 3;
		letterSpacing = 0;
		shadowPVal = 0f;
		needShadowGaussVal = false;
		strokeSize = 2f;
		strokeColor = Color.BLACK;
		textureImageStr = "";
		textColor = Color.WHITE;
		// Alpha uses the 0 to 255 range of Android colour channels, so 255 starts the text fully
		// opaque.
		textAlpha = 255;
		backgrImageStr = "";
		textStr = InstaVideoApplication.context.getResources().getText(R.string.taptoinput).toString();
		isImageTexture = false;
		isLinearImage = false;
		textGuassVal = 12.0f;
		shadowColor = Color.BLACK;
		isSelected = false;
		fontsize = 30;
		
		infoFlag = -1;
	}
	
	/**
	 * Decodes the asset named by textureImageStr on every call, so each call yields a freshly
	 * decoded bitmap.
	 */
	public Bitmap getTexture() {
		return getBitmapByAssert(textureImageStr);
	}
	
	/**
	 * Returns null when the asset cannot be opened or read, and decodeStream can also return null
	 * for data it cannot decode.
	 */
	private Bitmap getBitmapByAssert(String imagestr){
		InputStream is = null;
		Bitmap mbitmap = null;
			try {
				is = InstaVideoApplication.context.getAssets().open(imagestr);
				mbitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		return mbitmap;
	}

}
