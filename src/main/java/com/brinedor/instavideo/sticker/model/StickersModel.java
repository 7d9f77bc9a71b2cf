/*
 * Describes one sticker and decodes its default image into a Bitmap. A native sticker's image is
 * read from the packaged assets through the Cocos2d-x asset manager; any other sticker's image is
 * read from the downloaded resources directory.
 */
package com.brinedor.instavideo.sticker.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brinedor.instavideo.application.Constants;
import com.brinedor.instavideo.template.TemplateBaseModel;
import com.calmedex.utility.io.FileUtility;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxHelper;

public class StickersModel extends TemplateBaseModel{

    public String sickersType;
	public String stickerDefaultImg;
	public String jsonName;
	public float stickersDefaultTime;
	
	
	public Bitmap getSrcImage(Context ctx) {
		
		InputStream is=null; 

		AssetManager mgr = Cocos2dxHelper.getAssetManager();		
		// Both branches use the same relative path, "Templates/Stickers/" plus stickerDefaultImg;
		// only the root differs.
		if (isNative) {
        	
        	try {
        		String sticker_img_url = stickerDefaultImg;
        		
        		String slideImgPath = "Templates/Stickers/" + sticker_img_url;
        	
				is = mgr.open(slideImgPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
		     
			try {
				String slideImgPath = Constants.TEMP_RES_DIR + "Templates/Stickers/"+stickerDefaultImg;				
				is = FileUtility.loadInputStream(slideImgPath);
			
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}

		Bitmap bmp = BitmapFactory.decodeStream(is);
		// The stream is closed after decoding, whichever branch opened it.
		FileUtility.closeQuietly(is);
		
		return bmp;
	}
}
