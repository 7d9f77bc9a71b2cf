package com.brinedor.instavideo.activity.videoCrop;

import android.os.Message;

/**
 * Builds the Messages the crop and sticker screens post to their handlers.
 */
public class HandlerUtil {

	/**
	 * what with a payload in obj (a thumbnail Bitmap, for example).
	 */
	public static Message createMessage(int what, Object obj) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		return msg;
	}

	/**
	 * what with a number in arg1 (a slider position in pixels, for example).
	 */
	public static Message createMessage(int what, int arg1) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.arg1 = arg1;
		return msg;
	}
}
