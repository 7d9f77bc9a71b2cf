/*
 * Hosts the sticker editing area: it inflates a layout with a compose view, a collection list, an
 * action bar and a horizontal strip of recommendation buttons. Sticker library JSON comes from the
 * cache, or from an HTTP GET if the cache has none. Either source is parsed on a background thread
 * that rebuilds mTypeInfos and picks up to four non-empty recommend lists. It then posts to the UI
 * thread to rebuild the button strip, whose first button is selected and slides the collection
 * list into view. mContext must be an Activity, because results are posted with runOnUiThread. The
 * screen size, video size and scale must be set before setTiezhiContainerSize, or it works with
 * zeros.
 */
package com.brinedor.sketch.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.brinedor.comlib.http.AsyncHttpClient;
import com.brinedor.comlib.http.HttpJsonResponse;
import com.brinedor.fotoproedit.view.ui.ProEidtActionBarView;
import com.brinedor.global.ACache;
import com.brinedor.instavideo.application.Constants;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.instavideo.sticker.model.StickersModel;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.instavideo.widget.CustomWidget;
import com.brinedor.instavideo.widget.WidgetViewListener;
import com.brinedor.json.JsonUtil;
import com.brinedor.sketch.helpr.TParseTieZhiUtils;
import com.brinedor.sketch.info.TTieZhiInfo;
import com.brinedor.sketch.info.TTieZhiListInfo;
import com.brinedor.sketch.info.TTieZhiTypeInfo;
import com.brinedor.videoeditor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTieZhiControlView extends FrameLayout {

    /**
     * Callbacks to the host: hideTieZhiView fires when the collection indicator is clicked, and
     * updateStickerBtnState fires when the network check fails or when a vertical slide of a
     * TTieZhiCollectionPageScrolllView ends.
     */
    public interface TTieZhiControlListener {

        //当需要隐藏贴纸View时回调
        void hideTieZhiView();

        //当贴纸收藏页改变状态时
        void updateStickerBtnState ();
    }

    private static final String TAG = "TTieZhiControlView";

    //贴纸合成View
    public TTieZhiComposeView mComposeView;

    //显示贴纸ListButton的View
    private FrameLayout recommendButtonsView;
    /**
     * Scroll container for mLayout, the horizontal row that checkToshowRecommendBtnView empties
     * and refills with TempTextButtons.
     */
    private HorizontalScrollView recommendButtonsScorll;
    private LinearLayout mLayout;
    private Context mContext;

    //贴纸收藏View
    private TTieZhiRecyclerView tieZhiRecyclerView;
    /**
     * Its selected state is the toggle read by onCollectionIndicateClicked; it starts invisible
     * but selected.
     */
    private ImageView collectionIndicate;
    /**
     * Sized and placed by setTiezhiContainerSize so that it covers the scaled video frame.
     */
    private FrameLayout mContainer;
    /**
     * Video size in video pixels; multiplied by mViewScale to get on-screen pixels.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoRotation;
    private int screenWidth;
    /**
     * One-shot flag: only the first showCollectionView call with isShow true reveals the indicator
     * and runs the slide-in.
     */
    private boolean isFirstShowCollection = true;
    /**
     * Both button references are cleared on every strip rebuild and then point at the buttons
     * created by that rebuild.
     */
    private TempTextButton lastSelectedTempTextButton = null;
    private TempTextButton lastSameButton = null;
    private int screenHeight;
    /**
     * Multiplier from video pixels to on-screen pixels, used only in setTiezhiContainerSize.
     */
    private float mViewScale;
    private ProEidtActionBarView videoProduceActionBarView;
    //缓存
    private ACache mCache;
    private boolean isNeedRequestData = true;
    //是否网络接口返回
    private boolean isRequestEnd = true;
    //是否在解析Data
    private boolean isAsyncDataStart = false;
    /**
     * When true, the network failure callback neither clears isRequestEnd nor logs anything.
     */
    private boolean isActivityDestroy = false;

    /**
     * Ids of the current type, list and sticker; -1 means none. getTitleWith uses the type and
     * list ids to find the "same" button's list.
     */
    private int mCurTypeId = -1;
    private int mCurListId = -1;
    private int mCurInfoId = -1;
    /**
     * Cleared and refilled on the parsing thread, then read on the UI thread by getTitleWith.
     */
    private List<TTieZhiTypeInfo> mTypeInfos = new ArrayList<>();
    private Map<Integer, Integer> typeIdMap = new HashMap<Integer, Integer>();
    private Map<Integer, Integer> listIdMap = new HashMap<Integer, Integer>();
    private Map<Integer, List<Integer>> recommendListMap = new HashMap<Integer, List<Integer>>();
    /**
     * Up to four lists from the recommend type, each with a non-empty listArray, in server order.
     */
    private List<TTieZhiListInfo> onlineRecommendLists = new ArrayList<>();

    private TTieZhiControlListener mListener;

    public TTieZhiControlView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TTieZhiControlView(Context context, AttributeSet attrs) {

        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Inflating with attachToRoot true makes this view the parent, so the later findViewById calls
     * on this view find the container and compose view.
     */
    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tiezhiView = mInflater.inflate(R.layout.activity_video_tiezhi_scrollow_view, this, true);

        videoProduceActionBarView = (ProEidtActionBarView)tiezhiView.findViewById(R.id.videoProduceActionBarView);
        // The action bar starts hidden; showCollectionView and hideCollectionView later make it
        // visible or GONE through the slide animations.
        videoProduceActionBarView.setVisibility(View.GONE);
        videoProduceActionBarView.setAddBtnInvisible();

        tieZhiRecyclerView = (TTieZhiRecyclerView)tiezhiView.findViewById(R.id.tiezhi_recycler_view);
        tieZhiRecyclerView.setVisibility(View.GONE);

        // 贴纸类别
        recommendButtonsView = (FrameLayout) tiezhiView.findViewById(R.id.recommend_buttons_view);
        recommendButtonsScorll = (HorizontalScrollView) tiezhiView.findViewById(R.id.recommend_buttons_scroll);
        // The row is built in code because the buttons are added one by one at runtime. It is
        // placed bottom-left inside the scroll view.
        mLayout = new LinearLayout(mContext);
        mLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        recommendButtonsScorll.addView(mLayout, params);

        collectionIndicate = (ImageView) tiezhiView.findViewById(R.id.indicate_collection_view);
        // Starting selected is required: the first onCollectionIndicateClicked(true) acts only
        // when the selected state equals true.
        collectionIndicate.setVisibility(View.INVISIBLE);
        collectionIndicate.setSelected(true);

        collectionIndicate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.hideTieZhiView();
                }
            }
        });

        // Looked up on this view after inflation; both views must exist in the inflated layout, or
        // the later calls on them fail.
        mContainer = (FrameLayout)findViewById(R.id.container);
        mComposeView = (TTieZhiComposeView)findViewById(R.id.tiezhicomposeview);

        // The cache must be ready before isNeedRequestOnline reads it.
        initCache();
    }

    public void setTieZhiControlListener(TTieZhiControlListener listener){
        mListener = listener;
    }

    public void setAcceptListener(ProEidtActionBarView.OnAcceptListener listener){
        videoProduceActionBarView.setOnAcceptListener(listener);
    }

    public void setWidgetViewListener(WidgetViewListener listener){
        mComposeView.setWidgetViewListener(listener);
    }

    private void initCache() {
        // Uses the application context, so the cache does not hold on to this view's Activity.
        mCache = ACache.get(InstaVideoApplication.context);
    }

    public void setScreenWidthHeight(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public void setVideoSize(int width, int height){
        mVideoWidth = width;
        mVideoHeight = height;
    }

    public void setViewScale(float scale){
        mViewScale = scale;
    }

    public void setVideoRotation(int rotation) {
        this.mVideoRotation = rotation;

    }

    /**
     * Centres a square of side screenWidth in the space above a 152dp bottom area, then centres
     * the scaled video inside that square. Example: screen 1080x1920, video 1080x608, scale 1, and
     * dip2px(152) giving 456. The size is 1080x608, and offset_h is (1080-608)/2 = 236. topMargin
     * is (1920-456-1080)/2 + 236 = 192 + 236 = 428, and leftMargin is 0.
     */
    public void setTiezhiContainerSize(){
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mContainer.getLayoutParams();
        params.width = (int) (mVideoWidth * mViewScale);
        params.height = (int) (mVideoHeight * mViewScale);

        int offset_h = (int) ((screenWidth - mVideoHeight * mViewScale) / 2.0f);
        params.topMargin = (screenHeight - TCommUtil.dip2px(mContext, 152) - screenWidth)/2 + offset_h;
        params.leftMargin = (int) ((screenWidth - mVideoWidth * mViewScale) / 2.0f);
        mContainer.setLayoutParams(params);
    }


    public void unSelectAllWidget(){
        mComposeView.unSelectAllWidget();
    }

    public void isAllowTouch(boolean value){
        mComposeView.isAllowTouch(value);
    }

    /**
     * Goes straight to the network; it checks neither the cache nor connectivity first.
     */
    @SuppressLint("ShowToast")
    public void requestOnline() {
        requestUrl();//网络请求
    }

    //判断网络是否连接
    public boolean isNetWorkConnect() {
        boolean isNetWorkConnect = TCommUtil.checkNetWorkConnection(mContext);
        if (!isNetWorkConnect) {
            Toast.makeText(InstaVideoApplication.context, R.string.network_connect_error, Toast.LENGTH_SHORT).show();
            isRequestEnd = true;
            if(mListener != null){
                mListener.updateStickerBtnState();
            }
            return false;
        }
        return true;
    }

    //判断是否需要网络请求
    public boolean isNeedRequestOnline() {
        JSONObject jsonObject = mCache.getAsJSONObject("json_tiezhiLibrary");

        if (jsonObject != null) {
            Log.v(TAG, "TTieZhiControlView" + "get data from Cache");
            asyncParseJsonData(jsonObject, true);
            return false;
        }

        return true;
    }

    //请求服务器
    private void requestUrl() {
        // Marks the request as in flight before issuing the GET with a 20000 timeout; both
        // callbacks set isRequestEnd back to true.
        String requestURL = Constants.getTieZhiOnlineUrl();

        Log.v(TAG, "TTieZhiControlView" + "requestURL" + requestURL);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeOut(20000);

        isRequestEnd = false;
        client.get(InstaVideoApplication.context, requestURL,new HttpJsonResponse(){

            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                // Cleared for any status, but only a 200 with a non-null body is parsed; other
                // statuses are dropped without a retry.
                isRequestEnd = true;
                if (statusCode == 200) {

                    if (response != null) {

                        asyncParseJsonData(response, false);

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errorResponse) {

                if(!isActivityDestroy){
                    isRequestEnd = true;

                    // Reports the failing status code to Flurry under one event name, so failures
                    // can be counted by code.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("errorcode", "" + statusCode);
                    FlurryAgent.logEvent("TieZhiRequestFailed", map);

                    Log.v(TAG, "TTieZhiControlView" + "onFailure statusCode:" + statusCode);

                    if (errorResponse != null) {

                        Log.v(TAG, "TTieZhiControlView" + "onFailure errorResponse:" + errorResponse);
                    }
                }
            }
        });
    }

    //异步解析服务器返回的json数据
    private void asyncParseJsonData(final JSONObject response, final boolean isFromCache){

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    // Set here as well, so a cached parse also reads as a finished request.
                    isRequestEnd = true;
                    isAsyncDataStart = true;

                    boolean isNeedRequset = false;

                    if (response instanceof JSONObject && response.length() > 0) {

                        JSONArray dataArray = JsonUtil.getJSONArray(response, "data");

                        if (dataArray != null && dataArray.length() > 0) {

                            // The old library is dropped only after the new data is known to be
                            // non-empty, so an empty response keeps the previous lists.
                            mTypeInfos.clear();

                            if (!isFromCache) {

                                // Catches Error, not Exception, around the cache write, so an
                                // Error from the cache does not stop parsing; exceptions still
                                // reach the outer catch.
                                try {
                                    mCache.remove("json_tiezhiLibrary");
                                    mCache.put("json_tiezhiLibrary", response,300);
                                }catch (Error error) { }

                            }

                            if (dataArray != null && dataArray.length() > 0) {

                                for (int i=0;i<dataArray.length();i++ ) {

                                    JSONObject jsonObject =  JsonUtil.getJsonArrayItem(dataArray, i);

                                    // Items that are not objects, or that parse to null, are
                                    // skipped, so mTypeInfos can be shorter than the "data" array.
                                    if (jsonObject != null && jsonObject instanceof JSONObject) {

                                        TTieZhiTypeInfo typeInfo = TParseTieZhiUtils.parseTieZhiTypeInfoFromJson(jsonObject);

                                        if (typeInfo != null) {
                                            mTypeInfos.add(typeInfo);
                                        }
                                    }

                                }
                            }


                            // Runs on this worker thread; it posts the UI work itself.
                            storeTZInfo();

                        }else {
                            isNeedRequset = true;
                        }

                    }else {
                        isNeedRequset = true;
                    }

                    // Only the empty-data case reaches here; a cached source triggers a network
                    // fetch, and a network source just ends.
                    if (isNeedRequset) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                isAsyncDataStart = false;
                                if (isFromCache) {
                                    requestUrl();//网络请求
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            isAsyncDataStart = false;
                            if (isFromCache) {
                                requestUrl();//网络请求
                            }
                        }
                    });
                }
            }
        }).start();
    }
    //存储数据并且展示最新的贴纸
    private void storeTZInfo() {

        if (mTypeInfos.size() > 0) {

            for (TTieZhiTypeInfo typeInfo : mTypeInfos) {
                if (typeInfo != null && typeInfo.typeId == TTieZhiInfo.kTZRecommendTypeID){
                    onlineRecommendLists.clear();
                    if(typeInfo.typeArray != null && typeInfo.typeArray.size() > 0){
                        for (TTieZhiListInfo listInfo : typeInfo.typeArray){
                            if(listInfo != null
                                    && listInfo.listArray != null
                                    && listInfo.listArray.size() > 0){
                                onlineRecommendLists.add(listInfo);
                                if(onlineRecommendLists.size() >= 4){
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (onlineRecommendLists != null && onlineRecommendLists.size() > 0) {
                    checkToshowRecommendBtnView(onlineRecommendLists, false);
                }
            }
        });
    }

    /**
     * Empties the row. If hasSmae is set and getTitleWith finds the current list, a red "same"
     * button comes first; otherwise hasSmae is dropped so the first recommend button is selected
     * instead. Selection and the collection reveal happen at once, but the buttons are added after
     * staggered delays.
     */
    private void checkToshowRecommendBtnView(List<TTieZhiListInfo> recommendInfos, boolean hasSmae) {

        mLayout.removeAllViews();

        if (hasSmae || (recommendInfos != null && recommendInfos.size() > 0)) {

            lastSelectedTempTextButton = null;
            lastSameButton = null;

            if (hasSmae) {

                final TempTextButton sameButton = new TempTextButton(mContext);
                sameButton.setIsSame(true);
                TTieZhiListInfo curListInfo = getTitleWith(mCurTypeId,mCurListId);
                if (curListInfo != null) {
                    sameButton.setText(curListInfo.getDisplayName());
                    sameButton.setViewSelected(true);
                    sameButton.setListInfo(curListInfo);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    this.mLayout.addView(sameButton, lp);
                    lastSameButton = sameButton;

                } else {
                    // Falling back to false lets the first recommend button take the selection
                    // when the current list is not found.
                    hasSmae = false;
                }
            }

            if (recommendInfos != null && recommendInfos.size() > 0) {

                for (int index = 0; index < recommendInfos.size(); index++) {
                    final TempTextButton tempButton = new TempTextButton(mContext);
                    tempButton.setIsSame(false);
                    tempButton.setText(recommendInfos.get(index).getDisplayName());
                    tempButton.setListInfo(recommendInfos.get(index));
                    // Only one button starts selected: the "same" button if present, otherwise
                    // recommend button 0, which also opens the collection view.
                    if (!hasSmae && (index == 0)) {
                        tempButton.setViewSelected(true);
                        lastSelectedTempTextButton = tempButton;
                        showCollectionView(true, recommendInfos.get(index).listArray, -1, true);
                    } else {
                        tempButton.setViewSelected(false);
                    }

                    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    lp.gravity = Gravity.BOTTOM | Gravity.LEFT;


                    // Staggers the slide-up entrance by 150 ms per index: 0, 150, 300 and 450 ms
                    // for four buttons. The Handler binds to the calling thread, which here is the
                    // UI thread.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.ttiezhi_tempbutton_up);
                            mLayout.addView(tempButton, lp);
                            tempButton.startAnimation(animation);
                        }
                    }, 150 * index);
                }

            }

        }
    }


    /**
     * The first call with isShow true makes the indicator and list visible and runs
     * onCollectionIndicateClicked(true), which slides the list in. Every call then shows or hides
     * the button strip and the list together.
     */
    private void showCollectionView(boolean isShow, List<TTieZhiInfo> infos, int selectedIndex, boolean refreshData) {

        if (isShow && isFirstShowCollection) {
            isFirstShowCollection = false;
            collectionIndicate.setVisibility(View.VISIBLE);
            tieZhiRecyclerView.setVisibility(View.VISIBLE);
            onCollectionIndicateClicked(true);
        }

        if (isShow) {
            recommendButtonsView.setVisibility(View.VISIBLE);
            tieZhiRecyclerView.setVisibility(View.VISIBLE);
        }else {
            recommendButtonsView.setVisibility(View.INVISIBLE);
            tieZhiRecyclerView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * One pill-shaped label in the recommend row. When selected it is red if it is the "same"
     * button and green otherwise; when not selected it is dark. It keeps its list info and its
     * last laid-out x position.
     */
    class TempTextButton extends FrameLayout {

        private Context context;
        private TextView textView;
        private boolean bIsSameBtn = false;
        private TTieZhiListInfo mListInfo = null;
        private int origin_x = 0;

        public TempTextButton(Context context) {
            super(context);
            init(context);
        }

        public TempTextButton(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public TempTextButton(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init(context);
        }

        private void init(Context context) {

            this.context = context;

            LayoutInflater mInflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            mInflater.inflate(R.layout.view_temp_text_button, this, true);

            textView = (TextView) findViewById(R.id.textview);

            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // left is relative to the parent, so this is the button's x offset inside mLayout.
            origin_x = left;
        }

        public int getOrigin_x() {
            return origin_x;
        }

        public void setText(String text) {
            if (textView != null) {
                textView.setText(text);
            }
        }

        public void setIsSame(boolean isSame) {
            this.bIsSameBtn = isSame;
        }

        public void setListInfo(TTieZhiListInfo listInfo) {
            mListInfo = listInfo;
        }

        public int getListInfoListId() {
            // -1 stands for no list info, matching the "none" value used for the current ids.
            return (mListInfo != null) ? mListInfo.listId : -1;
        }

        public void setViewSelected(boolean isSelected) {
            if (textView != null) {

                if (isSelected) {
                    if (bIsSameBtn) {
                        textView.setBackgroundResource(R.drawable.corner_red_10dp);
                    } else {
                        textView.setBackgroundResource(R.drawable.corner_green_10dp);
                    }
                } else {
                    textView.setBackgroundResource(R.drawable.corner_black33_10dp);
                }
            }
        }
    }

    /**
     * Takes the first type whose typeId matches, then the first list in it with a matching listId;
     * it returns null if either lookup misses, including when mTypeInfos is empty.
     */
    private TTieZhiListInfo getTitleWith(int tzTypeId, int tzListId) {

        TTieZhiTypeInfo curTypeInfo = null;

        for (TTieZhiTypeInfo typeInfo : mTypeInfos) {

            if (typeInfo.typeId == tzTypeId) {
                curTypeInfo = typeInfo;
                break;
            }
        }

        if (curTypeInfo != null) {
            for (TTieZhiListInfo listInfo : curTypeInfo.typeArray) {

                if (listInfo.listId == tzListId) {
                    return listInfo;
                }
            }
        }
        return null;
    }

    //贴纸使用点击
    public void goUseWithInfo(TTieZhiInfo info, boolean isFromLibrary) {

        if (info != null) {
            mComposeView.addTieZhiWithInfo(info,true);
        }
    }

    public void goUseWithInfo(StickersModel info, boolean isNew) {

        if (info != null) {
            mComposeView.addTieZhiWithInfo(info,true);
        }
    }

    private void onCollectionIndicateClicked(boolean isIndicateSelected) {
        // Acts only when the indicator's selected state equals the argument, then flips it. From
        // the initial selected state, call(true) clears it and slides the collection in, and a
        // second call(true) does nothing. call(false) then reselects it and only changes the icon,
        // with no animation.
        if (collectionIndicate.isSelected() == isIndicateSelected) {

            if (!isIndicateSelected) {
                collectionIndicate.setSelected(!isIndicateSelected);
                collectionIndicate.setBackgroundResource(R.drawable.btn_closetab_up);
            } else {
                collectionIndicate.setSelected(!isIndicateSelected);
                showCollectionView();
                collectionIndicate.setBackgroundResource(R.drawable.btn_closetab);
            }
        }
    }

    /**
     * Resets the same margins as showCollectionView, then slides the list and the action bar down
     * by the list's height over 300 ms, ending as GONE. If the list has not been laid out, its
     * height is 0 and they simply disappear.
     */
    public void hideCollectionView() {

        FrameLayout.LayoutParams collectionLayoutParams = (FrameLayout.LayoutParams) tieZhiRecyclerView.getLayoutParams();
        collectionLayoutParams.bottomMargin = TCommUtil.dip2px(mContext,44);
        tieZhiRecyclerView.requestLayout();

        FrameLayout.LayoutParams indicateLayoutParams = (FrameLayout.LayoutParams) videoProduceActionBarView.getLayoutParams();
        indicateLayoutParams.bottomMargin = TCommUtil.dip2px(mContext,0);
        videoProduceActionBarView.requestLayout();


        makeTransYAnimation(tieZhiRecyclerView, 0, tieZhiRecyclerView.getHeight(), 300, false);
        makeTransYAnimation(videoProduceActionBarView, 0, tieZhiRecyclerView.getHeight(), 300, false);
    }

    /**
     * The reverse of hideCollectionView: both views start one list height lower and slide up to
     * rest, staying VISIBLE.
     */
    public void showCollectionView() {

        FrameLayout.LayoutParams collectionLayoutParams = (FrameLayout.LayoutParams) tieZhiRecyclerView.getLayoutParams();
        collectionLayoutParams.bottomMargin = TCommUtil.dip2px(mContext,44);
        tieZhiRecyclerView.requestLayout();

        FrameLayout.LayoutParams indicateLayoutParams = (FrameLayout.LayoutParams) videoProduceActionBarView.getLayoutParams();
        indicateLayoutParams.bottomMargin = TCommUtil.dip2px(mContext,0);
        videoProduceActionBarView.requestLayout();

        makeTransYAnimation(tieZhiRecyclerView, tieZhiRecyclerView.getHeight(), 0, 300, true);
        makeTransYAnimation(videoProduceActionBarView, tieZhiRecyclerView.getHeight(), 0, 300, true);
    }

    /**
     * TranslateAnimation moves only the drawing, not the layout position. The view is made VISIBLE
     * at the start so a GONE view can slide in, and at the end it stays VISIBLE or becomes GONE.
     * Exceptions while setting up the animation are swallowed.
     */
    private void makeTransYAnimation(final View view, int fromY, int toY, long duration, final boolean showWhenDone) {
        try {
            if (view != null){

                Animation ani = new TranslateAnimation(0, 0, fromY, toY);
                ani.setDuration(duration);
                ani.setInterpolator(new DecelerateInterpolator());
                ani.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (showWhenDone && view != null) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.GONE);
                        }

                        // The host is told to refresh its sticker button only when the animated
                        // view is a collection page scroll view.
                        if(view instanceof TTieZhiCollectionPageScrolllView){
                            if(mListener != null){
                                mListener.updateStickerBtnState();
                            }
                        }

                    }
                });

                view.startAnimation(ani);
            }
        } catch (Exception e) {}
    }

    /**
     * Runs only for a view that is already VISIBLE. At the end it becomes INVISIBLE rather than
     * GONE, so it keeps its layout space.
     */
    private void makeTransXAnimation(final View view, int fromX, int toX, long duration, final boolean showWhenDone) {
        try {
            if (view != null && view.getVisibility() == View.VISIBLE) {

                Animation ani = new TranslateAnimation(fromX, toX, 0, 0);
                ani.setDuration(duration);
                ani.setInterpolator(new DecelerateInterpolator());
                ani.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (showWhenDone && view != null) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.INVISIBLE);
                        }
                    }
                });

                view.startAnimation(ani);
            }
        } catch (Exception e) {}
    }

    public void selectWidget(CustomWidget widget) {
        mComposeView.selectWidget(widget);
    }
}
