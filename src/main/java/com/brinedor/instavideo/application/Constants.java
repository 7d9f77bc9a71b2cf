/*
 * Central place for app paths, network endpoints and preference keys, plus helpers that build
 * request URLs. Most path fields read InstaVideoApplication.context during static initialisation,
 * so this class must not be loaded before the application's onCreate has set that context.
 * onCreate itself touches PRODUCE_TEMP_DIR only after setting it. The URL helpers pick a host from
 * the device locale. On devices that FDeviceInfos marks as test devices, they switch to another
 * host and append an extra identifier parameter.
 */
package com.brinedor.instavideo.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;

import com.brinedor.appInfo.FDeviceInfos;

/**
 * 静态不可变的常量
 */

@SuppressLint("SdCardPath")
public class Constants {

    /**
     * Maps the saved image-quality setting to the longest edge allowed for crops. Setting 0, which
     * is also the default when nothing is stored, gives 1280, or 960 on low-memory devices. Any
     * other value gives 960, or 640 on low-memory devices. For example, a non-zero setting on a
     * device flagged low-memory returns 640.
     */
    public static  int getProEditMaxCropSize(){
         SharedPreferences mySharedPreferences = InstaVideoApplication.context.getSharedPreferences(prefName,
                Activity.MODE_PRIVATE);
        int nReso = mySharedPreferences.getInt(SettingFuncImgQualityKey, 0);
        int nMaxResolution;
        if (nReso == 0){
            nMaxResolution =  InstaVideoApplication.isLowMemoryDevice?960:1280;
        } else{
            nMaxResolution =  InstaVideoApplication.isLowMemoryDevice?640:960 ;
        }
        return nMaxResolution;
    }

    public static final String SettingFuncImgQualityKey = "setting_func_img_quality";

    public static final String prefName = "SP";

    public static final String HasGivenRateKey = "has_given_rate";


    private final static String hostUrl = "http://api.videoapp.example/";
    /**
     * Appends path directly after the host, which already ends with a slash, so path should not
     * start with one.
     */
    public static String newCdnUrlWithpath(String path) {
        return new StringBuilder(String.valueOf(hostUrl)).append(path).toString();
    }

    public static final String VIDEO_LIST_URL = Constants.newCdnUrlWithpath("videos/lists");
    
    public static final String USERS_HANDLE_URL = Constants.newCdnUrlWithpath("users/handle");

    /**
     * Ends with a separator, unlike CACHE_DIR, so callers can append bare file names to it.
     */
    public static final String TEMP_RES_DIR = InstaVideoApplication.context.getFilesDir()
            .getAbsolutePath() + "/";

    public static final String CACHE_DIR = InstaVideoApplication.context.getCacheDir()
            .getAbsolutePath();

    public static final String PRODUCE_TEMP_DIR = Constants.CACHE_DIR + "/" + "produceTemp";
    
    /**
     * Each work file below sits inside PRODUCE_TEMP_DIR, which the application creates at startup
     * if it is absent.
     */
    public static final String VIDEO_NAME = Constants.CACHE_DIR + "/"+"produceTemp/video.mp4";
    public static final String CROPED_AUDIO_NAME = Constants.CACHE_DIR + "/"+"produceTemp/cropedAudio.m4a";
  public static final String CONNECT_AUDIO_NAME = Constants.CACHE_DIR + "/"+"produceTemp/connectAudio.mp3";
  public static final String CONNECT_CROP_AUDIO_NAME = Constants.CACHE_DIR + "/"+"produceTemp/connectCropAudio.m4a";
  public static final String CONNECT_TEXT_FILE = Constants.CACHE_DIR + "/"+"produceTemp/audioList.txt";
  public static final String RECORD_VIDEO_NAME = Constants.CACHE_DIR + "/"+"produceTemp/record.mp4";
    /**
     * SEARCH_MUSIC_CACHE_DIR is nested inside MUSIC_CACHE_DIR, and neither folder is created here.
     */
    public static final String MUSIC_CACHE_DIR = Constants.CACHE_DIR + "/"+"musicCache";
    public static final String SEARCH_MUSIC_CACHE_DIR = Constants.CACHE_DIR + "/"+"musicCache/search";


    public static final String  NOTICE_HOME_EXIT = "NOTICE_HOME_EXIT";
    public static final String  ACTION_MAG_MATERIAL_SHARETOWECHAT = "ACTION_MAG_MATERIAL_SHARETOWECHAT";

    private static final boolean DEBUG_SERVICE = false;

  //获取线上贴纸的url地址
    public static String getTieZhiOnlineUrl(){
        String hostName = getHostName();
        // The six %s slots are filled in order by host, app id, version, country code, language
        // code and preferred language in the format call below.
        String urlParms = "http://%s/home/PasterMaterial/getMaterialList/?os=android&appid=%s&ver=%s&countrycode=%s&langcode=%s&prelang=%s";
        // On test devices the host is replaced and a fotouuid parameter is appended to the
        // template before formatting.
        if (FDeviceInfos.isDeviceTest(InstaVideoApplication.context)) {
             hostName = "api.photoapp.example";
            String testString = "&fotouuid="
                    + FDeviceInfos.getShortFotouuid(InstaVideoApplication.context);
            urlParms += testString;
        }


        String requestURL = String.format(urlParms, hostName,
                FDeviceInfos.getAppID(InstaVideoApplication.context),
                FDeviceInfos.getAppVer(InstaVideoApplication.getInstance().getApplicationContext()),
                FDeviceInfos.getCountryCode(),
                FDeviceInfos.getLangCode(),
                FDeviceInfos.getPrelang());
        return requestURL;
    }
    public static String getHostName(){

        // Compares only the country of the current configuration locale, ignoring case. A locale
        // whose country is CN selects the -cn host, and every other country selects the default
        // host.
        String  commonHost = InstaVideoApplication.context.getResources().getConfiguration().locale.getCountry().compareToIgnoreCase("cn")==0?
                "cdn-cn.api.photoapp.example" : "cdn.api.photoapp.example";
        return commonHost;

    }

    public static String getDownloadHostName(){

       // Uses the same country test as getHostName, but returns a full scheme-prefixed download
       // base rather than a bare host name.
       return InstaVideoApplication.context.getResources().getConfiguration().locale.getCountry().compareToIgnoreCase("cn")==0?
                "http://cdn-cn.dl.photoapp.example" : "http://cdn.dl.photoapp.example";

    }
    //获取线上背景字体的url地址

    public static String getFontOnlineUrl(){
        String hostName = getHostName();
        // Built the same way as getTieZhiOnlineUrl, differing only in the request path.
        String urlParms = "http://%s/home/BackTextMaterial/getlist/?os=android&appid=%s&ver=%s&countrycode=%s&langcode=%s&prelang=%s";
        if (FDeviceInfos.isDeviceTest(InstaVideoApplication.context)) {
            hostName = "api.photoapp.example";
            String testString = "&fotouuid="
                    + FDeviceInfos.getShortFotouuid(InstaVideoApplication.context);
            urlParms += testString;
        }

        String requestURL = String.format(urlParms, hostName,
                FDeviceInfos.getAppID(InstaVideoApplication.context),
                FDeviceInfos.getAppVer(InstaVideoApplication.getInstance().getApplicationContext()),
                FDeviceInfos.getCountryCode(),
                FDeviceInfos.getLangCode(),
                FDeviceInfos.getPrelang());

        return requestURL;
    }

}
