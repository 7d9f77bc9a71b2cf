/*
 * Launches share flows that hand an image or a video to one chosen installed app through a
 * targeted ACTION_SEND intent. Per-app wrappers fix a package name, display name and resource
 * strings, then call shareNormalVideo, which checks isAppInstalled first; when the app is missing
 * it shows a toast and reports (false, false) at once, otherwise it posts a runnable 200 ms later
 * that calls shareThirdPartVideo and reports (true, false) or (true, true) through ShareCallBack.
 * The wxapi path instead builds a file message with a 114x114 PNG thumbnail and sends it straight
 * through the SDK. The class holds no fields, so calls share no state.
 */
package com.brinedor.instavideo.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.brinedor.videoeditor.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXFileObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.calmedex.utility.image.ImageKeeper;
import com.brinedor.comlib.TBitmapUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

public class ShareAssistant{
	
	public static boolean shareThirdPart(Activity activity,
			String packageName, String title, String text, Uri bmpUri,
			int ad_height,int ad_width){
		boolean isRet = false;
		
		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
			shareIntent.putExtra(android.content.Intent.EXTRA_TITLE, title);
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
			shareIntent.setPackage(packageName);
			activity.startActivity(shareIntent);
			
			isRet = true;
		} catch (Exception e) {

		}
		
		return isRet;
	} 
	
	public static boolean shareThirdPart(Activity activity,
			String packageName, String title, String text, Bitmap bmp,
			int ad_height,int ad_width){
		boolean isRet = false;
		 try {
			String strBmpPath = ImageKeeper.stPutJPG("insta_share.jpg",bmp);
			
			File destPath = new File(strBmpPath);
			
			Uri bmpUri = Uri.fromFile(destPath);

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
			shareIntent.putExtra(android.content.Intent.EXTRA_TITLE, title);
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
			shareIntent.setPackage(packageName);
			activity.startActivity(shareIntent);
			isRet = true;
		} catch (Exception e) {
			// Unlike the other overloads, this one reports the failure to Crashlytics before
			// returning false.
			Crashlytics.logException(e);
			isRet = false;
		}

		return isRet;
	}	
	
	public static boolean shareThirdPart(Activity activity,
			String packageName, String title, String text, byte[] bmp,
			int ad_height, int ad_width) {
		boolean isRet = false;

		try {
			// Same flow as the Bitmap overload, but starts from raw bytes, and exceptions are
			// swallowed without logging.
			String strBmpPath = ImageKeeper.stPutJPG("insta_share.jpg", bmp);

			File destPath = new File(strBmpPath);

			Uri bmpUri = Uri.fromFile(destPath);

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
			shareIntent.putExtra(android.content.Intent.EXTRA_TITLE, title);
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
			shareIntent.setPackage(packageName);
			activity.startActivity(shareIntent);
			isRet = true;
		} catch (Exception e) {

		}

		return isRet;
	}
	
	/**
	 * Counts a package as installed when PackageManager returns package info for it.
	 * NameNotFoundException maps to false, and a null name returns false without any query.
	 */
	public static boolean isAppInstalled(Context context,String packagename) {
		boolean bRet = false;
		
		
		if (packagename != null) {
			PackageInfo packageInfo = null;
			try {
				packageInfo = context.getPackageManager().getPackageInfo(
						packagename, 0);
			} catch (PackageManager.NameNotFoundException e) {
				packageInfo = null;
				e.printStackTrace();
			}
			if (packageInfo == null) {
				bRet = false;

			} else {
				bRet = true;
			}
		}	
		
		
		return bRet;
	}
	
	public static void thirdPartIterator(Context context ){	
    		Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			
			final List<ResolveInfo> activityList = context.getPackageManager().queryIntentActivities(shareIntent, 0);
			for(final ResolveInfo app : activityList){
				String name = app.activityInfo.name;

				if (app.activityInfo.name.contains("sina")) {
					final ActivityInfo activity = app.activityInfo;
					new ComponentName(activity.applicationInfo.packageName, activity.name);

			
				}
			}
		

	}
	
	/**
	 * Pads the bitmap onto a white square canvas, centred along the shorter side.
	 */
	private static Bitmap getResizeBitmap(Bitmap bitmap) {
		int wigth = bitmap.getWidth();
		int height = bitmap.getHeight();

		// The canvas side is the longer of the two sides, so the whole bitmap always fits and only
		// the shorter axis gets padding.
		int newWigth = wigth > height ? wigth : height;

		// Reusing the source config keeps the pixel format of the padded copy the same as the
		// input.
		Bitmap clipedBitmap = Bitmap.createBitmap(newWigth, newWigth,
				bitmap.getConfig());

		Canvas canvas = new Canvas(clipedBitmap);

		final Paint paint = new Paint();
		canvas.drawColor(Color.WHITE);

		if (wigth > height) {
			try {
				// Landscape example: a 400x300 bitmap gets a 400x400 canvas and is drawn at y =
				// (400-300)/2 = 50, leaving 50-pixel white bands above and below. With 401x300 the
				// offset is 101/2 = 50, so the bottom band is one row taller.
				canvas.drawBitmap(bitmap, 0,
						Math.abs(wigth - height) / 2, paint);
			} catch (Exception e) {

			}

		} else {
			try {
				// Portrait and square input land here: 300x400 is drawn at x = 50, and a square
				// bitmap gets offset 0 and fills the canvas.
				canvas.drawBitmap(bitmap,
						Math.abs(wigth - height) / 2, 0, paint);
			} catch (Exception e) {

			}

		}

		return clipedBitmap;
	}
	
	
	public static boolean shareThirdPartVideo(Activity activity, String pkg, String title, String text, final Uri bmpUri ){
		boolean isRet = false;
		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("video/*");
			shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
			shareIntent.putExtra(android.content.Intent.EXTRA_TITLE, title);
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
			shareIntent.setPackage(pkg);
			activity.startActivity(shareIntent);
			isRet = true;
		} catch (Exception e) {

		}	
		return isRet;
	}
	
		
		public static boolean shareThirdPartVideo(Activity activity, String pkg, String title, String text,final String strVideoName ){
        	boolean isRet = false;
         try {

        	Uri bmpUri = Uri.fromFile(new File(strVideoName));

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
            shareIntent.putExtra(android.content.Intent.EXTRA_TITLE, title);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
            shareIntent.setPackage(pkg);
            activity.startActivity(shareIntent);
            isRet = true;

         } catch (Exception e) {

         }	
         return isRet;
 }
	
		/**
		 * In the shareNormal paths, reqSuccess is false only when the target app is not installed,
		 * and sharedSuccess is true only when startActivity returned without throwing. The call
		 * comes synchronously on the not-installed branch and about 200 ms later otherwise.
		 */
		public static interface ShareCallBack {
			public void onResult(boolean reqSuccess, boolean sharedSuccess);
		}

		public static boolean shareFacebookVideo(Activity activity,
				final String strVideoName,String tag,final Object frominfo,
				final ShareCallBack callback) {
			// Each wrapper of this kind fixes the target package, display name, title and error
			// strings, log id and not-installed message, then delegates to the path-based
			// shareNormalVideo.
			String pkg = "com.facebook.katana";
			String appName = "Facebook";

			String title = activity.getString(R.string.shareTag2);
			String text = activity.getString(R.string.shareError);

			String logEventId = "ShareFaceBook";
			String notInstallText = activity
					.getString(R.string.shareFacebookNotInstall);

			return shareNormalVideo(activity, strVideoName, pkg, appName, title, text,
					logEventId, notInstallText, callback);
		}
		
		public static boolean shareFacebookMessageVideo(Activity activity,
				final String strVideoName,String tag,final Object frominfo,
				final ShareCallBack callback) {
			// Same pattern as the wrapper above, with its own package and not-installed message.
			String pkg = "com.facebook.orca";
			String appName = "FacebookMessage";

			String title = activity.getString(R.string.shareTag2);
			String text = activity.getString(R.string.shareError);

			String logEventId = "ShareFaceBookMessage";
			String notInstallText = activity
					.getString(R.string.shareFacebookMessageNotInstall);

			return shareNormalVideo(activity, strVideoName, pkg, appName, title, text,
					logEventId, notInstallText, callback);
		}
		public static boolean shareTwitterVideo(Activity activity,
				final String strVideoName,String tag,final Object frominfo,
				final ShareCallBack callback) {
			String pkg = "com.twitter.android";
			String appName = "Twitter";

			String title = activity.getString(R.string.shareTag2);
			String text = activity.getString(R.string.shareError);

			String logEventId = "ShareTwitter";
			String notInstallText = activity
					.getString(R.string.shareTwitterNotInstall);

			return shareNormalVideo(activity, strVideoName, pkg, appName, title, text,
					logEventId, notInstallText, callback);
		}
		public static boolean shareLineVideo(Activity activity,
				final Uri bmpUri,String tag,final Object frominfo,
				final ShareCallBack callback) {
			// This wrapper and the ones after it take a Uri and so reach the Uri overload of
			// shareNormalVideo.
			String pkg = "jp.naver.line.android";
			String appName = "Line";

			String title = activity.getString(R.string.shareTag2);
			String text = activity.getString(R.string.shareError);

			String logEventId = "ShareLine";
			String notInstallText = activity
					.getString(R.string.shareLineNotInstall);

			return shareNormalVideo(activity, bmpUri, pkg, appName, title, text,
					logEventId, notInstallText, callback);
		}
		public static boolean shareInstagramVideo(Activity activity,
				final Uri bmpUri,String tag,final Object frominfo,
				final ShareCallBack callback) {
			String pkg = "com.instagram.android";
			String appName = "Instagram";

			String title = activity.getString(R.string.shareTag2);
			String text = activity.getString(R.string.shareError);

			String logEventId = "ShareTwitter";
			String notInstallText = activity
					.getString(R.string.shareInstagramNotInstall);

			return shareNormalVideo(activity, bmpUri, pkg, appName, title, text,
					logEventId, notInstallText, callback);
		}
		public static boolean shareSinaVideo(Activity activity,
				final Uri bmpUri,String tag,final Object frominfo,String function,
				final ShareCallBack callback) {
			String pkg = "com.sina.weibo";
			String appName = "Sina";

			String title = activity.getString(R.string.shareTag1);
			// A non-null function string replaces the default title; null keeps the resource
			// string.
			if (function!=null)
				title=function;
			String text = activity.getString(R.string.shareError);

			String logEventId = "ShareSina";
			String notInstallText = activity
					.getString(R.string.shareSinaNotInstall);

			return shareNormalVideo(activity, bmpUri, pkg, appName, title, text,
					logEventId, notInstallText, callback);
		}
		
		public static boolean shareQQVideo(final Activity activity,
				final Uri bmpUri,String appName,final String from,
				final ShareCallBack callback) {
			// Unlike the other wrappers, the display name comes from the caller instead of a
			// constant.
			String pkg = "com.tencent.mobileqq";

			String title = activity.getString(R.string.shareTag1);
			String text = activity.getString(R.string.shareError);

			String logEventId = "ShareQQ";
			String notInstallText = activity
					.getString(R.string.shareQQNotInstall);

			return shareNormalVideo(activity, bmpUri, pkg, appName, title, text,
					logEventId, notInstallText, callback);
		}
		
		/**
		 * Image counterpart of shareNormalVideo: the same install check, toast and delayed launch,
		 * but the runnable calls the Uri image overload of shareThirdPart.
		 */
		protected static boolean shareNormalItem(final Activity activity,
				final Uri bmpUri, final String thirdPackage,
				final String appName, final String title, final String text,
				final String logEventId, final String notInstallText,
				final ShareCallBack callback) {
			boolean b1 = isAppInstalled(activity, thirdPackage);

			if (b1 == false) {

				Toast.makeText(activity, notInstallText, Toast.LENGTH_LONG)
						.show();

				if (callback != null)
					callback.onResult(false, false);

				return false;
			}

			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one, normally the UI thread. A true return only means the share was
			// scheduled; the real outcome arrives through the callback.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					boolean succ = shareThirdPart(activity, thirdPackage,
							appName, title, bmpUri, -1, -1);
					if (succ == false) {
						Toast.makeText(activity, text, Toast.LENGTH_LONG)
								.show();
						if (callback != null)
							callback.onResult(true, false);
					} else {
						if (callback != null)
							callback.onResult(true, true);
					}
				}
			}, 200);

			return true;
		}
		
		
		protected static boolean shareNormalVideo(final Activity activity,
				final String strVideoName, final String thirdPackage,
				final String appName, final String title, final String text,
				final String logEventId, final String notInstallText,
				final ShareCallBack callback) {
			boolean b1 = isAppInstalled(activity, thirdPackage);

			// When the app is missing, false is returned and (false, false) is reported before
			// anything is scheduled, so callers can branch on either signal.
			if (b1 == false) {

				Toast.makeText(activity, notInstallText, Toast.LENGTH_LONG)
						.show();

				if (callback != null)
					callback.onResult(false, false);

				return false;
			}

			// Worked sequence: the app is installed and startActivity succeeds, so this method
			// returns true now and onResult(true, true) fires about 200 ms later on the Handler's
			// thread.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					boolean succ = shareThirdPartVideo(activity, thirdPackage,
							appName, title, strVideoName);
					// A launch failure shows the caller-supplied error text and reports (true,
					// false): the app was present but the intent could not be started.
					if (succ == false) {
						Toast.makeText(activity, text, Toast.LENGTH_LONG)
								.show();
						if (callback != null)
							callback.onResult(true, false);
					} else {
						if (callback != null)
							callback.onResult(true, true);
					}
				}
			}, 200);

			return true;
		}
		
		/**
		 * Same as the path overload, except the Uri is passed through unchanged to the Uri
		 * overload of shareThirdPartVideo.
		 */
		protected static boolean shareNormalVideo(final Activity activity,
				final Uri bmpUri, final String thirdPackage,
				final String appName, final String title, final String text,
				final String logEventId, final String notInstallText,
				final ShareCallBack callback) {
			boolean b1 = isAppInstalled(activity, thirdPackage);

			if (b1 == false) {

				Toast.makeText(activity, notInstallText, Toast.LENGTH_LONG)
						.show();

				if (callback != null)
					callback.onResult(false, false);

				return false;
			}

			new Handler().postDelayed(new Runnable() {
				public void run() {
					boolean succ = shareThirdPartVideo(activity, thirdPackage,
							appName, title, bmpUri);
					if (succ == false) {
						Toast.makeText(activity, text, Toast.LENGTH_LONG)
								.show();
						if (callback != null)
							callback.onResult(true, false);
					} else {
						if (callback != null)
							callback.onResult(true, true);
					}
				}
			}, 200);

			return true;
		}
		
		
	/**
	 * Sends the video at strCutVideo to the wxapi app as a file object with title, description and
	 * thumbnail, and returns what sendReq returns. When the app is missing it toasts, reports
	 * (false, false) and returns false; when it is installed, this method does not call the
	 * callback.
	 */
	public   static boolean shareWeChatVideo(IWXAPI wxapi, Activity activity, String strCutVideo,String mTitle, String mDec,Bitmap mBmp,String thirdPackage, final ShareCallBack callback) {
        boolean ifInstalled = isAppInstalled( activity, thirdPackage);  //WX

        boolean b1 =false;
    	
        if (ifInstalled) {
        	WXFileObject fo = new WXFileObject(strCutVideo);
			// The file object carries the path string, so the receiving app reads the file itself.
			WXMediaMessage msg = new WXMediaMessage(fo);
			msg.title=mTitle;
			msg.description=mDec;
			// 设置缩略图

			msg.thumbData = bmpToByteArray(
					scaleDefaultImage(114, 114
					, mBmp	), true);
			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("video"); // transaction字段用于唯一标识一个请求
			req.message = msg;
			// The session scene sends the message to a chat rather than to any other scene the SDK
			// offers.
			req.scene = SendMessageToWX.Req.WXSceneSession;
			
			// 调用api接口发送数据到微信
			b1 = wxapi.sendReq(req);
			Log.v("ShareAssistant","result==="+String.valueOf(b1));

        }else{
            Toast.makeText(activity, R.string.shareWechatNotInstall, Toast.LENGTH_SHORT).show();
            if (callback!=null)
				callback.onResult(false, false );

        }
        
        return b1;

    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. With needRecycle true the bitmap is
     * recycled after compressing and must not be used again. The thumbnail call above passes the
     * scaled copy, so the caller's mBmp is not recycled.
     */
    public static byte[] bmpToByteArray( final Bitmap bmp, final boolean needRecycle ) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress( Bitmap.CompressFormat.PNG, 100, output );
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
	/**
	 * A null type gives just the millisecond clock; otherwise the type is prefixed, for example
	 * video followed by the clock digits. Two calls in the same millisecond return equal strings.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
	
    public static Bitmap scaleDefaultImage(int targetWidth, int targetHeight,Bitmap iconBitmap) {
        return createTransformedBitmap(targetWidth, targetHeight,iconBitmap);
    }	
	 
	/**
	 * Creates a target-sized bitmap and draws src scaled into the rectangle that
	 * TBitmapUtility.maxRectForRect returns for the target and source bounds. Pixels outside that
	 * rectangle keep the new bitmap's initial contents. A null src returns null and no bitmap is
	 * created.
	 */
	public static Bitmap createTransformedBitmap(int targetWidth, int targetHeight, Bitmap src) {
		Bitmap result = null;
		if (null != src) {
			result = Bitmap.createBitmap( targetWidth, targetHeight,src.getConfig());
			
			Canvas canvas = new Canvas(result);
			android.graphics.Rect rect1 = new android.graphics.Rect(0, 0,targetWidth, targetHeight);
			android.graphics.Rect rect2 = new android.graphics.Rect(0, 0,src.getWidth(), src.getHeight());
			android.graphics.Rect final_rect = TBitmapUtility.maxRectForRect(rect1, rect2);
			// Passing null as the source rect draws the whole bitmap, and a null Paint draws with
			// default settings.
			canvas.drawBitmap(src, null, final_rect, null);
		
		}
		return result;
	}

	
}
