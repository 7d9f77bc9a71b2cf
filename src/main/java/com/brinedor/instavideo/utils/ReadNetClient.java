/*
 * Hands out one shared AsyncHttpClient, created on first use, and stamps it with device and app
 * headers taken from FDeviceInfos and TCommUtil. These headers are set again on every getClient
 * call, not only when the client is created. addNoramlHeader and addSecretHeader each add a single
 * extra header for callers that ask for it.
 */
package com.brinedor.instavideo.utils;

import android.content.Context;

import com.brinedor.appInfo.FDeviceInfos;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.loopj.android.http.AsyncHttpClient;

public class ReadNetClient
{
    private static final String TAG = "ReadNetClient";

    /**
     * Created lazily in getClient and reused by every later call.
     */
    private static AsyncHttpClient client = null;

    public static AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        addCommonHeader(client);

        return client;
    }

    public static void addNoramlHeader(AsyncHttpClient client) {
        if(client != null)
            client.addHeader("client", "android");
    }

    public static void addSecretHeader(AsyncHttpClient client) {
        if(client != null)
            client.addHeader("os", "android");
    }
    
    public static void addCommonHeader(AsyncHttpClient client) {
        if(client != null) {
        	// Read from the application class each time and passed to the lookups that need a
        	// context.
        	Context context = InstaVideoApplication.context;
            client.addHeader("os", "android");
            client.addHeader("osver", TCommUtil.getSystemVersion());
            client.addHeader("appid", FDeviceInfos.getAppID(context));
            client.addHeader("ver", FDeviceInfos.getAppVer(context));
            client.addHeader("countrycode", FDeviceInfos.getCountryCode());
            client.addHeader("langcode", FDeviceInfos.getLangCode());
            client.addHeader("prelang", FDeviceInfos.getPrelang());
            client.addHeader("aduuid", FDeviceInfos.getAduuid(context));
            client.addHeader("deviceName", FDeviceInfos.getDeviceName());
        }
    }

    
}
