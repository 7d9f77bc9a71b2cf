/*
 * Receives WeChat share results. onCreate builds an API object, registers the app id and passes
 * the launching intent to the SDK with this activity as the event handler. onResp shows a toast
 * for success, cancel or send failure, and closes the activity only on success or cancel.
 */
package com.brinedor.videoeditor.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.brinedor.videoeditor.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    
    public static final String TAG = "WXEntryActivity";
    
    private IWXAPI wxapi;
    private static String mAppid = "YOUR_WECHAT_APP_ID";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		wxapi = WXAPIFactory.createWXAPI(this, mAppid, true);
        wxapi.registerApp(mAppid);
        wxapi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
	    
	    Log.e(TAG, "WXEntryActivity::::resp::::" + resp.errCode);
	    
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Toast.makeText(this, R.string.share_success, Toast.LENGTH_SHORT).show();
			finish();
			
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
		    Toast.makeText(this, R.string.share_canceled, Toast.LENGTH_SHORT).show();
		    finish();
			break;
		// Unlike the two cases above, the activity stays open after a send failure, and any other
		// code changes nothing.
		case BaseResp.ErrCode.ERR_SENT_FAILED:
		    Toast.makeText(this, R.string.share_failed, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
