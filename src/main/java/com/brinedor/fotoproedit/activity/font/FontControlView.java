/*
 * Hosts the overlay for editing text labels on a video frame. It inflates a layout with a
 * container of label views, one shared outline, a blinking cursor, delete/flip/rotate handles, a
 * bottom tab bar and a font/style/background panel. Labels live as CustomWidget entries in the
 * shared WidgetManager font list, and selectedWidget is the one being edited. Most public methods
 * change that label, then call setLabelViewPos to recompute its box and updateCursorAndRotate to
 * move the cursor and handles onto it. KeyBottomState tracks the bottom panel, which
 * showBottomAnimation opens and HideKeyBottomView closes, with the soft keyboard toggled after the
 * 300 ms slide.
 */
package com.brinedor.fotoproedit.activity.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedor.comlib.util.ImageCache;
import com.brinedor.fotoproedit.manager.TCustomFontManager;
import com.brinedor.fotoproedit.manager.TCustomFontZipDownloadHelpr;
import com.brinedor.fotoproedit.model.FontInfo;
import com.brinedor.fotoproedit.view.ui.FontPreViewDialog;
import com.brinedor.fotoproedit.view.ui.ProEidtActionBarView;
import com.brinedor.fotoproedit.view.ui.scroll.TProEditTextBottomBar;
import com.brinedor.global.TGlobalVar;
import android.util.Size;
import com.brinedor.instavideo.activity.VideoProduceActivity;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.instavideo.utils.FileUtil;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.instavideo.utils.savePhotoTool;
import com.brinedor.instavideo.widget.CustomWidget;
import com.brinedor.instavideo.widget.WidgetManager;
import com.brinedor.instavideo.widget.WidgetViewListener;
import com.brinedor.perferences.SharedPreferencesUtil;
import com.brinedor.videoeditor.R;

import java.util.ArrayList;

public class FontControlView extends FrameLayout {

    private static final String TAG = "FontControlView";
    /**
     * Found in initView; onGlobalLayout only measures the keyboard while this container is
     * VISIBLE, and setKeyBottom gives it a dark gray background.
     */
    private RelativeLayout keyboardContainer;

    /**
     * Outline drawn around the selected label; the same instance is handed to every CustomWidget
     * created here, so all labels share one outline.
     */
    public FontSldeLineView mLineView;

    /**
     * Parent of every FontTextLabelView added by addNewTextLabel; onDeleteClicked removes the
     * label view from here again.
     */
    public FrameLayout mLabelContainer;
    /**
     * One cursor shared by all labels, moved onto the selected label's two cursor points by
     * updateCursorAndRotate.
     */
    private FontLabelCursorView mCursor;
    /**
     * Sized and placed by setFontContainerSize; label centre points and handle margins are
     * measured from this container's origin.
     */
    private FrameLayout mImageContainer;

    private TProEditTextBottomBar tTextBottomBar;
    private ProEidtActionBarView proEditActionBarview;
    /**
     * These three handle buttons are shared by every widget and are re-laid onto whichever label
     * is selected.
     */
    private ImageView mBtnDelete;
    private ImageView mBtnFlip;
    private ImageView mBtnRotate;
    /**
     * Shows the current stroke or shadow value while a slider moves; the stop-touch methods fade
     * it out to GONE.
     */
    private TextView adjustTipView;

    private FontKeyBoardBottomView keyboardBottomView;
    /**
     * Its text is mirrored into the selected label by mTxtWatcher; isTOuchLabel loads a label's
     * text back into it.
     */
    private fontEditText _textEditor;
    private FontTOnlineBgView mOnlineBgView;
    private FontImageWorker mImageWorker;
    /**
     * Non-null only while the preview dialog for a font that is not installed is open;
     * getFontNameSelector opens a new one only when this is null.
     */
    private FontPreViewDialog preDialog;

    /**
     * Gates the blink loop in runnable; stopCursorView clears it and showCursorView sets it.
     */
    private boolean isShowCursor = false;

    private WidgetViewListener widgetViewListener;

    private FontTextTouchView mTouchView;

    /**
     * True while the bottom panel is open. viewClicked uses it to choose between opening the panel
     * on a label tap and closing it on a tap elsewhere.
     */
    private boolean KeyBottomState = false;    //是否启用字体输入框,是否设置blank
    /**
     * Target bottom margin for the image container when the panel hides; this class never assigns
     * it, so it stays 0.
     */
    private int imgContOriBottomMargin = 0;
    private float imageScale = 1;

    /**
     * The label being edited, or null. Nearly every public method acts only when this is set.
     */
    private CustomWidget selectedWidget;

    /**
     * Last bottom tab chosen; hideKeyBoardEvents resets it to DEFAULT.
     */
    private TProEditTextBottomBar.COMBOTTOMBTN curSelFilterName = TProEditTextBottomBar.COMBOTTOMBTN.KEYBOARD;

    /**
     * True once showSoftKeyboard has asked for the IME; hideSoftKeyborad calls the IME only while
     * this is set and then clears it.
     */
    private boolean KeyboardState = false;
    /**
     * Panel and keyboard height in pixels. setKeyBottom replaces the 216 start value with the
     * cached height or 216 dp, and onGlobalLayout updates it when the keyboard is measured.
     */
    private int curKeyboardMarH = 216;

    /**
     * One-shot flag. When set, the next editor change is not copied into the label, and the
     * watcher clears the flag.
     */
    private boolean noChangeText = false;

    /**
     * Font last picked in getFontNameSelector; it is stored even when the font cannot be applied
     * yet.
     */
    private FontInfo textFont;

    private Context mContext;

    /**
     * Shared-preferences key under which the measured keyboard height is cached.
     */
    private String PREFS_KEY = "keyboardH";

    /**
     * mVideoWidth, mVideoHeight, screenWidth, screenHeight and mViewScale are read only by
     * setFontContainerSize, so their setters must run before it.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoRotation;
    private int screenWidth;
    private int screenHeight;
    private float mViewScale;

    private FontPreViewDialog.HideFontPreviewViewCallBack callBack;

    private View.OnClickListener addlistener;
    /**
     * Kept until onBgMoreClicked lazily builds the online background view and passes it on.
     */
    private FontTOnlineBgView.fontOnlinePListener bglistener;


    /**
     * Both constructors inflate the whole layout at once, so every child view exists once the
     * constructor returns.
     */
    public FontControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();

    }

    public FontControlView(Context context) {
        super(context);
        mContext = context;
        initView();
    }


    /**
     * The setters below forward listeners straight to child views created in initView, so they
     * work only after construction.
     */
    public void setTouchListener(FontTextTouchView.FonttextTouchListener listener){
        mTouchView.setListener(listener);
    }

    public void setAcceptListener(ProEidtActionBarView.OnAcceptListener listener){
        proEditActionBarview.setOnAcceptListener(listener);
    }

    public void setTextBottomListener(TProEditTextBottomBar.textBottomListener listener){
        tTextBottomBar.setListner(listener);
    }

    public void setKeyBoardListener(FontKeyBoardBottomView.fontKeyBoardBottomListener listener){
        keyboardBottomView.setListener(listener);
    }

    public void setOnlinePListener(FontTOnlineBgView.fontOnlinePListener listener){
        bglistener = listener;
    }


    /**
     * This callback is dereferenced without a null check in viewClicked and after every slide in
     * TranslateAnimation, so it must be set before the panel is used.
     */
    public void setPreviewViewCallBack( FontPreViewDialog.HideFontPreviewViewCallBack callBack){
        this.callBack = callBack;
    }


    /**
     * The listener is attached to the keyboard container's view tree; onGlobalLayout below is a
     * plain public method, not an override, so it runs only when some caller invokes it.
     */
    public void setOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener){
        keyboardContainer.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * widgetViewListener is null-checked only in addNewTextLabel; isTOuchLabel, onDeleteClicked
     * and unSelectAllWidget call it directly.
     */
    public void setWidgetViewListener(WidgetViewListener listener){
        widgetViewListener = listener;
    }


    public void setScreenWH(int width, int height){
        screenWidth = width;
        screenHeight = height;
    }

    public void setVideoSize(int width, int height){
        mVideoWidth = width;
        mVideoHeight = height;
    }

    public void setVideoRotation(int rotation){
        mVideoRotation = rotation;
    }

    public void setViewScale(float scale){
        mViewScale = scale;
    }


    /**
     * Called from both constructors. Because the layout is attached to this view, inflate returns
     * this view itself, so fontView.findViewById and findViewById search the same tree.
     */
    private void initView() {
        View fontView = LayoutInflater.from(mContext).inflate(R.layout.activity_video_font_view, this, true);
        fontView.setVisibility(View.VISIBLE);

        mBtnDelete = (ImageView) fontView.findViewById(R.id.btn_delete);
        mLabelContainer = (FrameLayout) fontView.findViewById(R.id.labelContainer);
        adjustTipView = (TextView) findViewById(R.id.stroke_shadow_prompt);

        mLineView = (FontSldeLineView) fontView.findViewById(R.id.fontlineview);

        mCursor = (FontLabelCursorView) fontView.findViewById(R.id.fonttextCursor);
        // The cursor starts GONE and first appears through the blink runnable after
        // showCursorView.
        mCursor.setVisibility(View.GONE);
        mBtnFlip = (ImageView) fontView.findViewById(R.id.btn_flip);
        mBtnRotate = (ImageView) fontView.findViewById(R.id.btn_rotate);

        mImageContainer = (FrameLayout) fontView.findViewById(R.id.image_container);

        // The bottom bar and the action bar start INVISIBLE and are revealed later by the slide
        // and XML animations.
        tTextBottomBar = (TProEditTextBottomBar) fontView.findViewById(R.id.tTextBottomBar1);
        tTextBottomBar.setVisibility(INVISIBLE);

        mTouchView = (FontTextTouchView) fontView.findViewById(R.id.fonttexttouchview);
        _textEditor = (fontEditText) fontView.findViewById(R.id.textEditor);

        keyboardBottomView = (FontKeyBoardBottomView) fontView.findViewById(R.id.keyboard_bottom_view);

        proEditActionBarview = (ProEidtActionBarView) fontView.findViewById(R.id.videoProduceActionBarView);
        proEditActionBarview.setVisibility(INVISIBLE);

        keyboardContainer = (RelativeLayout) findViewById(R.id.keyboard_bottom_contianer);

        // setKeyBottom needs _textEditor, keyboardBottomView and keyboardContainer already looked
        // up above, so it must stay last.
        setTextFont();
        setKeyBottom();


    }


    // set font info
    private void setTextFont() {
        // This default record holds only a normal font name; each new label gets its own FontInfo
        // in addNewTextLabel instead.
        textFont = new FontInfo();
        textFont.setNormalFontName("sans");
    }


    /**
     * Does nothing until onBgMoreClicked has created the online panel.
     */
    public void reloadOnlineBgData(){
        if (mOnlineBgView != null) {
            mOnlineBgView.reloadOnlineBgData();
        }
    }

    public void closeOnlinePanel(){
        doCloseOnlinePanel();
    }

    /**
     * The panel is set GONE only when the push-out animation ends, so it stays visible while it
     * slides; the local background list is refreshed only when the panel exists.
     */
    private void doCloseOnlinePanel(){
        Animation animFadein = AnimationUtils.loadAnimation(mContext,
                R.anim.online_push_up_out);

        animFadein.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mOnlineBgView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });

        if (mOnlineBgView != null) {
            mOnlineBgView.startAnimation(animFadein);
            keyboardBottomView.refreshLocalBgData();
        }
    }



    /**
     * Sizes the container to the scaled video. Example: screen 1080x1920, video 1920x1080, scale
     * 0.5625, 152 dp = 456 px gives width 1080 and height 607. It also gives delta (1080-607.5)/2
     * = 236, topMargin (1920-456-1080)/2 + 236 = 428 and leftMargin 0. So a square of side
     * screenWidth is centred in the height left after 152 dp, and the frame's height is centred
     * inside it.
     */
    public void setFontContainerSize() {
        FrameLayout.LayoutParams params = (LayoutParams) mImageContainer.getLayoutParams();
        params.width = (int) (mVideoWidth * mViewScale);
        params.height = (int) (mVideoHeight * mViewScale);

        int delta = (int) (((float)screenWidth - (float)mVideoHeight * mViewScale)/2);
        params.topMargin = (screenHeight - TCommUtil.dip2px(mContext, 152) - screenWidth )/2 +delta;
        params.leftMargin = (int) (((float)screenWidth - (float)mVideoWidth * mViewScale)/2);

        mImageContainer.setLayoutParams(params);
    }


    /**
     * Creates a label at the container centre with scale 0.3 and placeholder text, registers it as
     * a new uncommitted font widget, and makes it the only selected one with its handles shown.
     */
    public void addNewTextLabel() {
        FrameLayout.LayoutParams params = (LayoutParams) mImageContainer.getLayoutParams();
        float scalimageW = params.width;
        float scalimageH = params.height;

        FontTextLabelView mFontLabel = new FontTextLabelView(mContext, null);
        mLabelContainer.addView(mFontLabel);
        mCursor.bringToFront();
        mFontLabel.setFontLabelSize(0);
        // The centre is half the container's current layout size, in container coordinates.
        mFontLabel.setCPoint((int) scalimageW / 2, (int) scalimageH / 2);
        mFontLabel.setNewScale(0.3f);
        mFontLabel.storeTransform();
        mFontLabel.setLabelTextStr(getResources().getText(R.string.taptoinput).toString());

        mFontLabel.setListener(new FontTextLabelView.FontTextLabelListener() {
            // isFirstRunning is an instance field that is never set back to true, so only the
            // first callback from any label made by this view repositions the cursor.
            @Override
            public void updateCursorLocation(FontTextLabelView view) {
                if (isFirstRunning) {
                    isFirstRunning = false;
                    updateCursorAndRotate();
                }
            }
        });

        // Each label gets its own default FontInfo using the platform default typeface and the
        // localized default-font name.
        FontInfo info = new FontInfo();
        info.displayName = getResources().getText(R.string.defaultfont).toString();
        info.fontFileName = "default";
        info.isCHN = false;
        info.isOnlineFont = false;
        info.setNormalFontName(getResources().getText(R.string.defaultfont).toString());
        info.setNormalFontTypeface(Typeface.DEFAULT);

        mFontLabel.fontInfo = info;

        mFontLabel.onTextCreate();
        setLabelViewPos(mFontLabel);


        // Clears every selection flag first so the new widget ends up the only one with isSelected
        // set.
        for (int i = 0; i < WidgetManager.getInstance().mFontList.size(); i++) {
            WidgetManager.getInstance().mFontList.get(i).isSelected = false;
        }

        final CustomWidget widget = new CustomWidget(CustomWidget.WidgetType.Font);
        widget.mFontInfoView = mFontLabel;
        widget.mLineView = mLineView;
        widget.mBtnDelete = mBtnDelete;
        widget.mBtnFlip = mBtnFlip;
        widget.mBtnRotate = mBtnRotate;
        // Uncommitted widgets are removed from the list outright by onDeleteClicked; committed
        // ones are only marked isDelete.
        widget.isCommit = false;



        WidgetManager.getInstance().addFont(widget);
        // setLabelSelected still sees the previous selection at this point, so it can restore that
        // label's placeholder before switching.
        setLabelSelected(widget);
        selectedWidget = widget;
        widget.isSelected = true;
        setLabelSideState(true);
        mBtnDelete.setVisibility(View.VISIBLE);

        if(widgetViewListener!=null){
            // The slider entry is keyed by the widget id as a string; the same key is used to
            // highlight and delete it.
            widgetViewListener.addSliderView(widget.widgetId + "");
        }


    }

    /**
     * Writes the label image at half size, e.g. 801x200 becomes 400x100 after int truncation, as
     * "<widgetId>.png" in the swap directory, and stores the returned path in saveFontPath.
     * mTextImg must be non-null, since its width is read first.
     */
    public void saveLabelToFile(CustomWidget widget) {

        Bitmap bitmap = widget.mFontInfoView.mTextImg;
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth()*0.5),(int)(bitmap.getHeight()*0.5), true);

        String parentPath = InstaVideoApplication.getSwapPath();
        widget.saveFontPath = savePhotoTool.getPathBySavePhoto(newBitmap, widget.widgetId + ".png", parentPath);

    }

    private void deleteLabelFile(CustomWidget widget){
        String parentPath = InstaVideoApplication.getSwapPath();
        FileUtil.deleteFile(parentPath,widget.widgetId + ".jpg");
    }

    /**
     * Deselects the previous label, restoring the placeholder if its text was emptied and relaying
     * it out. It then shows the outline and cursor for the new one. Passing null only deselects.
     */
    private void setLabelSelected(CustomWidget widget) {
        if (selectedWidget != null) {
            if (selectedWidget.mFontInfoView.getText().length() == 0) {
                selectedWidget.mFontInfoView.setLabelTextStr(getResources().getText(R.string.taptoinput).toString());
                selectedWidget.mFontInfoView.onTextCreate();
            }
            mLineView.setVisibility(View.INVISIBLE);
            // This relayout also points the outline at the old label's box; setLinePtArrays for
            // the new selection, just below, overwrites it, so the order matters.
            setLabelViewPos(selectedWidget.mFontInfoView);
        }

        selectedWidget = widget;
        if (selectedWidget != null) {
            setLinePtArrays(selectedWidget, true);
            selectedWidget.mFontInfoView.onTextCreate();
            updateCursorAndRotate();
        }
        
        
    }

    /**
     * true shows the rotate and delete handles, and the flip handle only if the selected label has
     * a background or nothing is selected; false hides all three. The outline follows the same
     * flag, but only when a widget is selected.
     */
    private void setLabelSideState(boolean flag) {
        if (flag) {
            mBtnRotate.setVisibility(View.VISIBLE);
            if(selectedWidget != null){
                if(selectedWidget.mFontInfoView.hasBg() == false){
                    mBtnFlip.setVisibility(View.INVISIBLE);
                }else{
                    mBtnFlip.setVisibility(View.VISIBLE);
                }
            }else{
                mBtnFlip.setVisibility(View.VISIBLE);
            }

            mBtnDelete.setVisibility(View.VISIBLE);
            updateCursorAndRotate();
        } else {
            mBtnRotate.setVisibility(View.INVISIBLE);
            mBtnFlip.setVisibility(View.INVISIBLE);
            mBtnDelete.setVisibility(View.INVISIBLE);
        }

        setLinePtArrays(selectedWidget, flag);
    }

    /**
     * Places the cursor and handles using container coordinates. Example: centre (300,200) and
     * size 200x100 give top-left (200,150); a rotate point of (200,100) lands at (400,250). With
     * 50 dp = 150 px, that button's margins are (325,175).
     */
    public void updateCursorAndRotate() {
        if (selectedWidget != null) {
            Size labelSize = selectedWidget.mFontInfoView.viewSize();
            PointF labelcenter = selectedWidget.mFontInfoView.centerPt();

            Rect containerRect = locateView(mImageContainer);
            int tempL = (int) (labelcenter.x - labelSize.getWidth() / 2);
            int tempT = (int) (labelcenter.y - labelSize.getHeight() / 2);

            PointF cursorpt1 = selectedWidget.mFontInfoView.cursorPt1();
            PointF cursorpt2 = selectedWidget.mFontInfoView.cursorPt2();

            PointF pos1 = new PointF(tempL + cursorpt1.x, tempT + cursorpt1.y);
            PointF pos2 = new PointF(tempL + cursorpt2.x, tempT + cursorpt2.y);

            mCursor.setLocation(pos1, pos2);

            PointF deletept = new PointF(tempL + selectedWidget.mFontInfoView.deletePt().x, tempT + selectedWidget.mFontInfoView.deletePt().y);
            PointF flipPt = new PointF(tempL + selectedWidget.mFontInfoView.flipPt().x, tempT + selectedWidget.mFontInfoView.flipPt().y);
            PointF rotatePt = new PointF(tempL + selectedWidget.mFontInfoView.rotatePt().x, tempT + selectedWidget.mFontInfoView.rotatePt().y);

            // Each handle is a square of this side centred on its point; the 40x40 size passed to
            // the constructors is replaced below.
            int width = TCommUtil.dip2px(mContext, 50);

            int addX = 40;
            int addY = 40;

            FrameLayout.LayoutParams rotateparams = new FrameLayout.LayoutParams(addX, addY);
            rotateparams.leftMargin = (int) (rotatePt.x - width / 2);
            rotateparams.topMargin = (int) (rotatePt.y - width / 2);

            rotateparams.gravity = Gravity.LEFT | Gravity.TOP;
            rotateparams.width = width;
            rotateparams.height = width;
            mBtnRotate.setLayoutParams(rotateparams);


            FrameLayout.LayoutParams flipparams = new FrameLayout.LayoutParams(addX, addY);

            flipparams.leftMargin = (int) (flipPt.x - width / 2);
            flipparams.topMargin = (int) (flipPt.y - width / 2);

            flipparams.gravity = Gravity.LEFT | Gravity.TOP;
            flipparams.width = width;
            flipparams.height = width;

            mBtnFlip.setLayoutParams(flipparams);

            FrameLayout.LayoutParams deleteparams = new FrameLayout.LayoutParams(addX, addY);
            deleteparams.leftMargin = (int) (deletept.x - width / 2);
            deleteparams.topMargin = (int) (deletept.y - width / 2);

            deleteparams.gravity = Gravity.LEFT | Gravity.TOP;
            deleteparams.width = width;
            deleteparams.height = width;
            mBtnDelete.setLayoutParams(deleteparams);

            setLinePtArrays(selectedWidget, true);
        }
    }

    /**
     * Returns the view's bounds in screen coordinates. A null view yields an empty rect at the
     * origin, whose contains always returns false.
     */
    private Rect locateView(View view) {
        Rect loc = new Rect();
        int[] location = new int[2];

        if (view != null) {
            view.getLocationOnScreen(location);
            loc.left = location[0];
            loc.top = location[1];
            loc.right = loc.left + view.getWidth();
            loc.bottom = loc.top + view.getHeight();
        }
        return loc;
    }

    /**
     * Lays the label out as its unrotated box around its centre and sends those corners to the
     * outline. Example: centre (300,200) and size 200x100 give margins (200,150). The outline
     * points, in order, are (400,150), (200,250), (400,250) and (200,150).
     */
    public void setLabelViewPos(FontTextLabelView labelview) {
        Size viewsize = labelview.viewSize();
        PointF centerpt = labelview.centerPt();

        int leftOri = (int) (centerpt.x - viewsize.getWidth() / 2);
        int topOri = (int) (centerpt.y - viewsize.getHeight() / 2);
        int width = viewsize.getWidth();
        int height = viewsize.getHeight();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = leftOri;
        params.topMargin = topOri;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = width;
        params.height = height;

        labelview.setLayoutParams(params);

        Point lbpt = new Point(leftOri, topOri);
        Point ltpt = new Point(leftOri + width, topOri);
        Point rbpt = new Point(leftOri + width, topOri + height);
        Point rtpt = new Point(leftOri, topOri + height);

        ArrayList<Point> ptarray = new ArrayList<Point>();
        ptarray.add(ltpt);
        ptarray.add(rtpt);
        ptarray.add(rbpt);
        ptarray.add(lbpt);

        mLineView.setPtArray(ptarray);
    }

    /**
     * Takes the corners from the label itself, in the order its LT, RT, RB and LB getters return
     * them. A null widget leaves the outline's visibility and points unchanged.
     */
    private void setLinePtArrays(CustomWidget widget, boolean isshow) {
        if (widget != null) {
            if (isshow) {
                mLineView.setVisibility(View.VISIBLE);
            } else {
                mLineView.setVisibility(View.INVISIBLE);
            }

            Point lbpt = widget.mFontInfoView.getLBpt();
            Point ltpt = widget.mFontInfoView.getLTpt();
            Point rbpt = widget.mFontInfoView.getRBpt();
            Point rtpt = widget.mFontInfoView.getRTpt();

            ArrayList<Point> ptarray = new ArrayList<Point>();
            ptarray.add(ltpt);
            ptarray.add(rtpt);
            ptarray.add(rbpt);
            ptarray.add(lbpt);

            mLineView.setPtArray(ptarray);
        }

    }

    /**
     * Sizes the panel to the cached keyboard height and parks it just below the bottom edge.
     * Example: 216 dp at density 3 gives height 648 and bottomMargin -648, so it stays off-screen
     * until showBottomAnimation slides it up.
     */
    private void setKeyBottom() { // 键盘、字体、样式一行
        _textEditor.addTextChangedListener(mTxtWatcher);
        _textEditor.clearFocus();

        // get keyboard height from cache
        curKeyboardMarH = SharedPreferencesUtil.getInt(mContext, PREFS_KEY, TCommUtil.dip2px(mContext, 216));

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) keyboardBottomView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = curKeyboardMarH;
        params.bottomMargin = -curKeyboardMarH;
        keyboardBottomView.setLayoutParams(params);

        keyboardContainer.setBackgroundColor(Color.rgb(70, 70, 70));
    }

    /**
     * Measures the keyboard as display height minus the visible frame height. Example: 2340 - 1500
     * = 840, which differs from the cache and is over 100, so 840 is cached and used for the panel
     * height and the bar margin. The local screenHeight shadows the field and comes from display
     * metrics.
     */
    public void onGlobalLayout() {

        if (keyboardContainer.getVisibility() == View.VISIBLE) {
            Rect r = new Rect();
            keyboardContainer.getWindowVisibleDisplayFrame(r);
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            int heightDifference = screenHeight - (r.bottom - r.top);
            if (heightDifference != curKeyboardMarH) {
                // if heightDifference is too small, return
                if (heightDifference > 100) {

                    // cache keyboard height
                    SharedPreferencesUtil.saveInt(mContext, PREFS_KEY, heightDifference);
                    curKeyboardMarH = heightDifference;

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) keyboardBottomView.getLayoutParams();
                    params.height = heightDifference;
                    // A negative margin, meaning the panel is parked off-screen, is replaced by
                    // the negated new height. A margin of zero or more is kept.
                    params.bottomMargin = params.bottomMargin < 0 ? -heightDifference : params.bottomMargin;
                    keyboardBottomView.requestLayout();

                    FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) tTextBottomBar.getLayoutParams();
                    params1.bottomMargin = heightDifference;
                    tTextBottomBar.requestLayout();
                }
            }
        }
    }

    /**
     * Each editor change rebuilds the selected label's text, layout box, cursor and handles. When
     * noChangeText is set, or nothing is selected, the change is skipped and the flag is cleared,
     * so one skip is consumed.
     */
    private TextWatcher mTxtWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (selectedWidget != null && selectedWidget.mFontInfoView != null && (!noChangeText)) {
                selectedWidget.mFontInfoView.setLabelTextStr(s.toString());
                selectedWidget.mFontInfoView.onTextCreate();
                setLabelViewPos(selectedWidget.mFontInfoView);
                updateCursorAndRotate();
            } else {
                noChangeText = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Each gesture method applies the change to the selected label, relays it out, stops the
     * cursor and closes the panel, so any move, scale or rotate ends text input.
     */
    public void setLabelScaleAndRotate(float angle, float scale) {
        if (selectedWidget != null) {
            selectedWidget.mFontInfoView.setImageRotate(angle);
            selectedWidget.mFontInfoView.setImageScale(scale);
            selectedWidget.mFontInfoView.updateLabelView();
            setLabelViewPos(selectedWidget.mFontInfoView);
        }

        stopCursorView();

        HideKeyBottomView();
        updateCursorAndRotate();
    }

    public void setLabelScale(float scale) {
        if (selectedWidget != null) {
            selectedWidget.mFontInfoView.setImageScale(scale);
            selectedWidget.mFontInfoView.updateLabelView();
            setLabelViewPos(selectedWidget.mFontInfoView);
        }

        stopCursorView();

        HideKeyBottomView();
        updateCursorAndRotate();
    }

    public void setLabelRotate(float angle) {
        if (selectedWidget != null) {
            selectedWidget.mFontInfoView.setImageRotate(angle);
            selectedWidget.mFontInfoView.updateLabelView();
            setLabelViewPos(selectedWidget.mFontInfoView);
        }

        stopCursorView();

        HideKeyBottomView();
        updateCursorAndRotate();
    }

    /**
     * disX and disY go unchanged to the label's setCPointD; only the layout box is refreshed here,
     * with no updateLabelView call.
     */
    public void setCPoint(int disX, int disY) {
        if (selectedWidget != null) {
            selectedWidget.mFontInfoView.setCPointD(disX, disY);
            setLabelViewPos(selectedWidget.mFontInfoView);
        }

        stopCursorView();

        HideKeyBottomView();
        updateCursorAndRotate();
    }

    /**
     * Converts the selected label's centre to screen coordinates by adding the container's screen
     * origin. It returns (0,0) when nothing is selected.
     */
    public PointF getCPoint() {
        PointF point;
        if (selectedWidget != null) {
            Rect containerRect = locateView(mImageContainer);
            point = new PointF(containerRect.left + selectedWidget.mFontInfoView.centerPt().x, containerRect.top
                    + selectedWidget.mFontInfoView.centerPt().y);
        } else {
            point = new PointF();
        }

        return point;
    }

    // 视图点击事件
    public void viewClicked(MotionEvent event) {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();

        if (mBtnDelete.getVisibility() == View.VISIBLE) {
            Rect rect = locateView(mBtnDelete);
            if (rect.contains(touchX, touchY)) {//删除文字
                onDeleteClicked();
                return;
            }
        }

        if (mBtnFlip.getVisibility() == View.VISIBLE) {
            Rect rect = locateView(mBtnFlip);
            if (rect.contains(touchX, touchY)) { //镜像
                onFlipClicked();
                return;
            }
        }

        if (selectedWidget != null) {
            boolean istouchlabel = isTOuchLabel(event);
            if (KeyBottomState) {

                if (!istouchlabel) { //hide keyboard if not touch the font
                    HideKeyBottomView();
                } else { //text is empty
                    // A tap on a label whose text is empty sets its text to "" and relays it out.
                    if (selectedWidget.mFontInfoView.getText().length() == 0) {
                        selectedWidget.mFontInfoView.setLabelTextStr("");
                        selectedWidget.mFontInfoView.onTextCreate();
                        setLabelViewPos(selectedWidget.mFontInfoView);
                        updateCursorAndRotate();

                    }

                }

            } else {
                if (istouchlabel) { //show keyboard for selected
                    // The state is set before the preparation and animation calls, because
                    // TranslateAnimation reports it to callBack when each slide ends.
                    KeyBottomState = true;
                    prepareLabelWhenInput();
                    showBottomAnimation(true);
                    callBack.playViewVisible(KeyBottomState);
                    tTextBottomBar.setKeyBoardBtnSelected();
                    showCursorView();
                }
            }

        } else {
            // With nothing selected, the hit test runs only for its side effect of selecting a
            // touched label; the panel is not opened.
            isTOuchLabel(event);
        }
    }

    public void storeLabelTransform() {
        if (selectedWidget != null) {
            selectedWidget.mFontInfoView.storeTransform();
        }
    }

    /**
     * Tests the rotate button's screen rect without checking whether the button is visible.
     */
    public boolean isTouchRotate(MotionEvent event) {
        Rect rect = locateView(mBtnRotate);
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    /**
     * Selects a touched label and shows its handles unless this view has the soft keyboard shown.
     */
    public boolean TouchPt(MotionEvent event) {
        boolean istouch = isTOuchLabel(event);
        if (istouch && (!KeyboardState)) {
            setLabelSideState(true);
        }
        return istouch;
    }

    public boolean isTouchFontText(MotionEvent event) {
        return false;
    }

    /**
     * Tests visible, undeleted labels in list order and stops at the first hit. The hit widget
     * moves to index 0 and is brought to front, so the most recently touched label is tested first
     * next time. The loop breaks right after the move, so the shifted indices are never read.
     */
    private boolean isTOuchLabel(MotionEvent event) {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        boolean isTOuchLabel = false;

        for (int i = 0; i < WidgetManager.getInstance().mFontList.size(); i++) {
            CustomWidget widget = WidgetManager.getInstance().mFontList.get(i);
            if (widget.mFontInfoView.getVisibility() == View.VISIBLE && !widget.isDelete) {
                Rect rect = locateView(widget.mFontInfoView);
                // Touch coordinates are made relative to the label's screen rect before its own
                // hit test.
                isTOuchLabel = widget.mFontInfoView.isTouchLabel(touchX - rect.left, touchY-rect.top);

                if (isTOuchLabel == true) {
                    if (selectedWidget != null) {
                        selectedWidget.isSelected = false;
                    }
                    widget.mFontInfoView.bringToFront();
                    widget.isSelected = true;
                    WidgetManager.getInstance().mFontList.remove(i);
                    WidgetManager.getInstance().mFontList.add(0, widget);

                    setLabelSelected(widget);

                    // Set just before setText so the watcher does not write the label's own text
                    // back into it; the cursor is then put at the end.
                    noChangeText = true;
                    if (selectedWidget != null) {
                         keyboardBottomView.setStyleFontAndTxt(selectedWidget.mFontInfoView.labelinfo(), selectedWidget.mFontInfoView.fontInfo());
                    }
                    _textEditor.setText(selectedWidget.mFontInfoView.getText());
                    _textEditor.setSelection(_textEditor.getText().length());

                    widgetViewListener.highlightSliderView(widget.widgetId + "");
                    break;
                }
            }
        }
        return isTOuchLabel;
    }

    /**
     * Shared by all labels made here; see addNewTextLabel.
     */
    private boolean isFirstRunning = true;

    /**
     * Bound to the looper of the thread that constructs this view; the blink runnable is posted
     * here.
     */
    Handler handler = new Handler();
    /**
     * The cursor blinks by toggling visibility every 1000 ms while isShowCursor is set.
     * stopCursorView removes the pending tick and hides the cursor.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mCursor.getVisibility() == View.INVISIBLE) {
                mCursor.setVisibility(View.VISIBLE);
            } else {
                mCursor.setVisibility(View.INVISIBLE);
            }

            if (isShowCursor) {
                handler.postDelayed(this, 1000);
            } else {
                mCursor.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Removing the pending tick stops the blink loop at once instead of waiting up to 1000 ms for
     * the flag check.
     */
    private void stopCursorView() { //hide CursorView
        isShowCursor = false;
        handler.removeCallbacks(runnable);
        mCursor.setVisibility(View.INVISIBLE);
    }

    /**
     * The guard keeps a second runnable from being posted, which would toggle twice per second.
     * From the initial GONE state, the first tick sets INVISIBLE, so the cursor first shows about
     * 2 s later.
     */
    private void showCursorView() { //show CursorView
        if (isShowCursor == false) {
            isShowCursor = true;
            updateCursorAndRotate();
            handler.postDelayed(runnable, 1000);
        }
    }

    /**
     * With nothing selected, picks the last list entry, which is the one least recently moved to
     * the front. An empty editor sets the label text to "" so the placeholder vanishes while
     * typing.
     */
    private void prepareLabelWhenInput() { // prepare the selected label before the bottom panel shows
        if (selectedWidget == null) { //select the last layer first
            if (WidgetManager.getInstance().mFontList.size() > 0) {
                setLabelSelected(WidgetManager.getInstance().mFontList.get(WidgetManager.getInstance().mFontList.size() - 1));
            }
        }

        if (selectedWidget != null) {
            mLineView.setVisibility(View.VISIBLE); // show line side
            if (_textEditor.getText().length() == 0){
                selectedWidget.mFontInfoView.setLabelTextStr("");
                selectedWidget.mFontInfoView.onTextCreate();
                setLabelViewPos(selectedWidget.mFontInfoView);
                updateCursorAndRotate();
            }

        }
    }

    /**
     * KEYBOARD opens the panel with the IME, or only raises the IME if the panel is already open.
     * The other tabs hide the IME. They animate their sub-view only when the panel was already
     * open, since otherwise the panel's own slide runs.
     */
    public void onItemSelected(TProEditTextBottomBar.COMBOTTOMBTN selected) {
        curSelFilterName = selected;

        switch (selected) {
            case KEYBOARD:
                if (!KeyBottomState) {
                    KeyBottomState = true;
                    prepareLabelWhenInput();
                    showBottomAnimation(true);

                    showCursorView();
                } else {
                    showSoftKeyboard(_textEditor);
                }
                keyboardBottomView.hiddenAll();
                break;

            case FONT:

                hideSoftKeyborad(_textEditor);
                // Declared in the FONT case and reassigned in STYLE and BUBBLE, which is legal
                // because a switch body is one scope.
                boolean animation = true;
                if (!KeyBottomState) {
                    animation = false;
                    KeyBottomState = true;
                    prepareLabelWhenInput();
                    showBottomAnimation(false);

                    showCursorView();
                }
                keyboardBottomView.showFontView(animation);
                break;

            case STYLE:
                hideSoftKeyborad(_textEditor);
                animation = true;
                if (!KeyBottomState) {
                    animation = false;
                    KeyBottomState= true;
                    prepareLabelWhenInput();
                    showBottomAnimation(false);

                    showCursorView();
                }
                keyboardBottomView.showStyleView(animation);
            
                if (selectedWidget != null) {
                     keyboardBottomView.setStyleFontAndTxt(selectedWidget.mFontInfoView.labelinfo(), selectedWidget.mFontInfoView.fontInfo());
                }

                break;

            case BUBBLE:

                hideSoftKeyborad(_textEditor);
                animation = true;
                if (!KeyBottomState) {
                    animation = false;
                    KeyBottomState = true;
                    prepareLabelWhenInput();
                    showBottomAnimation(false);

                    showCursorView();
                }
                keyboardBottomView.showBgView(animation);
                break;

            case DEFAULT:
                break;
        }
    }

    /**
     * Hides the handles, then slides the bar and the panel up together over 300 ms. Example with H
     * = 648 and 44 dp = 132: a bar at margin 0 moves up 516 and then gets margin 648. The panel
     * moves up 648 and its margin goes from -648 to 0, so it stays where the slide left it.
     */
    private void showBottomAnimation(final boolean needShowKeyboard) {
        setLabelSideState(false); // keep sideView hidden

        FrameLayout.LayoutParams params = (LayoutParams) tTextBottomBar.getLayoutParams();
        float bottomMar = params.bottomMargin;
        if (bottomMar == 0){
            TranslateAnimation(tTextBottomBar, -curKeyboardMarH + TCommUtil.dip2px(mContext, 44), curKeyboardMarH, -1);
        }
        else {
            params.bottomMargin = curKeyboardMarH;
            tTextBottomBar.requestLayout();
            makeTransYAnimation(tTextBottomBar, curKeyboardMarH, 0, 300, true);
        }
        
        TranslateAnimation(keyboardBottomView, -curKeyboardMarH, 0, curKeyboardMarH);

        // Runs after the 300 ms slide so the IME and the handle positions come after the panel has
        // settled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (needShowKeyboard) {
                    showSoftKeyboard(_textEditor);
                }

                updateCursorAndRotate();

            }
        }, 300);

    }

    /**
     * Shows the view when the animation starts and leaves it visible or invisible at the end.
     * Without fill-after, the view returns to its layout position at the end, which the invisible
     * state hides. Exceptions from starting the animation are swallowed.
     */
    private void makeTransYAnimation(final View view, int fromY, int toY, long animation, final boolean showWhenDone) {
        if (view != null) {
            try {
                Animation ani = new TranslateAnimation(0, 0, fromY, toY);
                ani.setDuration(animation);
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
                            view.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                view.startAnimation(ani);
            } catch (Exception e) {
            }
        }
    }

    public boolean isCurrentKeyBottomView() {
        return KeyBottomState;
    }

    /**
     * The cursor is stopped on every call; the placeholder restore, slide-out and action-bar
     * reveal happen only if the panel was open.
     */
    public void HideKeyBottomView() {

        stopCursorView();

        if (KeyBottomState) {
            KeyBottomState = false;
            storeLabelWhenHidden();
            hiddenBottomAnimation();
            XmlAnimation(proEditActionBarview, R.anim.anim_font_top_bar_show, 300, true);
        }

    }


    /**
     * Committed widgets stay in the list marked isDelete, which the hit test and the loop below
     * skip; uncommitted ones are removed. The view is then detached, and the first undeleted
     * widget, the most recently touched, is selected. An empty list returns early.
     */
    private void onDeleteClicked() {
        if (selectedWidget != null) {
            if (WidgetManager.getInstance().mFontList.size() == 0) {
                return;
            }


            if(selectedWidget.isCommit){
                selectedWidget.isDelete = true;
            }
            else {
                WidgetManager.getInstance().removeFont(selectedWidget);
            }

            widgetViewListener.deleteSliderView(selectedWidget.widgetId+"");
            mLabelContainer.removeView(selectedWidget.mFontInfoView);
            // setLabelSelected(null) still sees the deleted widget and may restore its placeholder
            // on the detached view before the selection is cleared.
            setLabelSelected(null);
            setLabelSideState(false);
            selectedWidget = null;
            for (int i = 0; i < WidgetManager.getInstance().mFontList.size(); i++) {
                CustomWidget widget = WidgetManager.getInstance().mFontList.get(i);
                if(widget.isDelete == false){
                    widgetViewListener.highlightSliderView(widget.widgetId + "");
                    widgetViewListener.notifySeekto();
                    selectWidget(widget);
                    break;
                }
            }
        }
    }

    private void onFlipClicked() {
        if (selectedWidget != null) {
            selectedWidget.mFontInfoView.startFlip();
            selectedWidget.mFontInfoView.onTextCreate();
        }
    }

    /**
     * The caller's textInfo is changed in place, with fontsize forced to 0, before it is applied;
     * any flip is reset. The event value is "style_" plus infoFlag.
     */
    public void getFontStyle(FontTextLabelInfo textInfo) {
        textInfo.fontsize = 0;
        if (selectedWidget != null) {
            selectedWidget.mFontInfoView.setFlip(false);
            selectedWidget.mFontInfoView.setFontLabelInfo1(textInfo);
            selectedWidget.mFontInfoView.onTextCreate();
        }

        TGlobalVar.postFontLabelEvent(TGlobalVar.LABEL_STYLE, "style_" + textInfo.infoFlag);
        updateCursorAndRotate();
    }

    /**
     * Stroke width changes the label's bounds, so it is relaid out. The tip shows, e.g., the
     * localized stroke label plus ":5" for strokeNum 5.
     */
    public void getFontStrokeNum(int strokeNum) {
        if (selectedWidget != null) {
            selectedWidget.mFontInfoView.setLabelStrokeSize(strokeNum);
            selectedWidget.mFontInfoView.onTextCreate();
            setLabelViewPos(selectedWidget.mFontInfoView);

        }
        adjustTipView.setVisibility(View.VISIBLE);
        adjustTipView.setText(getResources().getString(R.string.proedit_font_stroke) + ":" + String.valueOf(strokeNum));
        updateCursorAndRotate();
    }

    public void getFontStrokeColor(int strokeColor) {
        if (selectedWidget != null) {
            selectedWidget.mFontInfoView.setLabelStrokeColor(strokeColor);
            selectedWidget.mFontInfoView.onTextCreate();
        }
    }

    /**
     * Same pattern as stroke: relayout, then show the value in the tip until the slider's
     * stop-touch fades it out.
     */
    public void getFontShadowNum(int shadowNum) {
        if (selectedWidget != null) {
            selectedWidget.mFontInfoView.setShadowLabelVal(shadowNum);
            selectedWidget.mFontInfoView.onTextCreate();
            setLabelViewPos(selectedWidget.mFontInfoView);
        }

        adjustTipView.setVisibility(View.VISIBLE);
        adjustTipView.setText(getResources().getString(R.string.proedit_font_shadow) + ":" + String.valueOf(shadowNum));
        updateCursorAndRotate();
    }

    public void getFontShadowColor(int shadowColor) {
        if (selectedWidget != null) {
            selectedWidget.mFontInfoView.setShadowLabelColor(shadowColor);
            selectedWidget.mFontInfoView.onTextCreate();
        }
    }

    /**
     * Texture images report their image string. Colours report six hex digits with alpha masked
     * off, e.g. 0xFF336699 becomes "#336699".
     */
    public void getFontForgroundColor(FontTextLabelInfo textInfo) {
        if (selectedWidget != null) {
            selectedWidget.mFontInfoView.setLabelTextImage(textInfo);
            selectedWidget.mFontInfoView.onTextCreate();
        }

        if (textInfo.isImageTexture) {
            TGlobalVar.postFontLabelEvent(TGlobalVar.LABEL_IMAGE, textInfo.textureImageStr);
        } else {
            TGlobalVar.postFontLabelEvent(TGlobalVar.LABEL_COLOR, String.format("#%06X", 0xFFFFFF & textInfo.textColor));
        }
    }

    /**
     * Built-in fonts apply at once. Chinese or online fonts apply only if installed and their
     * typeface loads; a null typeface changes nothing and posts no event. If not installed, a
     * preview dialog opens, at most one at a time.
     */
    public void getFontNameSelector(FontInfo name) {
        textFont = name;

        if (textFont.isCHN || textFont.isOnlineFont) {
            if (TCustomFontManager.getInstance().isFontExsitByFontInfo(textFont)) {
                Typeface face = TCustomFontManager.getInstance().getFontTypefaceWithFont(textFont);
                if (face != null) {
                    if (selectedWidget != null) {
                        selectedWidget.mFontInfoView.setFontLabelFontInfo(textFont);
                        selectedWidget.mFontInfoView.onTextCreate();
                        setLabelViewPos(selectedWidget.mFontInfoView);
                        updateCursorAndRotate();
                    }
                    TGlobalVar.postFontLabelEvent(TGlobalVar.LABEL_FONT, textFont.fontFileName);
                }
            } else {
                if (preDialog == null) {
                    preDialog = FontPreViewDialog.newInstance();
                    preDialog.setCallback(callBack);
                    preDialog.setFontInfo(textFont);
                    preDialog.show(VideoProduceActivity.getInstance().getSupportFragmentManager(), "preview");
                }
            }

        } else {
            applySelectFont(textFont);
            TGlobalVar.postFontLabelEvent(TGlobalVar.LABEL_FONT, textFont.fontFileName);
        }
    }

    /**
     * preDialog must be non-null here. The listener replaces any earlier one on the shared helper.
     * On success it applies info to whichever label is selected at that moment, and the event
     * reports textFont's file name.
     */
    public void onBtnDownloadClicked(final FontInfo info) { //download a font that is not installed yet
        preDialog.setCallback(null);
        preDialog.dismissAllowingStateLoss();
        preDialog = null;

        TCustomFontZipDownloadHelpr.getInstance(mContext).setFontZipDownloadLisener(new TCustomFontZipDownloadHelpr.TCustonFontZipDownloadLisener() {

            @Override
            public void downloadFinifshedWithTypeFace(Typeface typeface) {
                if (selectedWidget != null) {
                    selectedWidget.mFontInfoView.setFontLabelFontInfo(info);
                    selectedWidget.mFontInfoView.onTextCreate();
                    setLabelViewPos(selectedWidget.mFontInfoView);
                    updateCursorAndRotate();
                }
                TGlobalVar.postFontLabelEvent(TGlobalVar.LABEL_FONT, textFont.fontFileName);
                keyboardBottomView.refreshFontList();
            }

            @Override
            public void downloadFailed() {
                Toast.makeText(InstaVideoApplication.context, InstaVideoApplication.context.getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
            }
        });
        TCustomFontZipDownloadHelpr.getInstance(mContext).donwloadFontWithInfo(info, true);

    }

    /**
     * Closes the dialog and clears the reference so getFontNameSelector can open another;
     * preDialog must be non-null.
     */
    public void onBtnCancelClicked(Boolean isNeedToTry) {
        preDialog.setCallback(null);
        preDialog.dismissAllowingStateLoss();
        preDialog = null;
    }
    



    public void applySelectFont(FontInfo fontInfo) {
        if (selectedWidget != null) {
            selectedWidget.mFontInfoView.setFontLabelFontInfo(fontInfo);
            selectedWidget.mFontInfoView.onTextCreate();
            setLabelViewPos(selectedWidget.mFontInfoView);
            updateCursorAndRotate();
        }
    }
    

    /**
     * Only forgets the dialog; it does not detach its callback.
     */
    public void onFontPreDialogDismiss() {
        preDialog = null;
    }

    public void getFontTranspareny(int transparenNum) {
        if (selectedWidget != null) {
            selectedWidget.mFontInfoView.setTextLabelAlpha(transparenNum);
            selectedWidget.mFontInfoView.onTextCreate();
        }
    }

    /**
     * The XML fade ends with the tip GONE; the stroke variant below does the same.
     */
    public void shadowSeekBarStopTouch() {
        XmlAnimation(adjustTipView, R.anim.fade_out, 300, false);
    }

    public void strokeSeekBarStopTouch() {
        XmlAnimation(adjustTipView, R.anim.fade_out, 300, false);
    }

    /**
     * The transform is stored before the scale changes. Adding a background scales by 1.6 and
     * removing one by 0.625, which is 1/1.6, so the two factors are reciprocal. When info has no
     * background, only the hasBg flag is cleared.
     */
    public void getFontBgInfo(final FontOnlineInfo info) {
        if (selectedWidget != null) {
            selectedWidget.mFontInfoView.storeTransform();

            if (selectedWidget.mFontInfoView.hasBg() == false && info.hasBg == true) {
                selectedWidget.mFontInfoView.setNewScale(1.6f); //size is adapt
            }

            if (selectedWidget.mFontInfoView.hasBg() == true && info.hasBg == false) {
                selectedWidget.mFontInfoView.setNewScale(0.625f); // adapt
            }

            if (info.hasBg) {
                selectedWidget.mFontInfoView.hasBg = true;
                selectedWidget.mFontInfoView.isLocalOnlineRes = info.isLocalOnlineRes;
                selectedWidget.mFontInfoView.imageStr = info.getBgImageStr();
                selectedWidget.mFontInfoView.viewFrame = info.getTextRect();
            } else {
                selectedWidget.mFontInfoView.hasBg = false;
            }

            selectedWidget.mFontInfoView.onTextCreate();
            setLabelViewPos(selectedWidget.mFontInfoView);
        }

        updateCursorAndRotate();
    }

    /**
     * Created once and inserted at index 0 of the activity's content root, then brought to front;
     * each call requests the online data again and slides the panel in.
     */
    public void onBgMoreClicked() {
        if (mOnlineBgView == null) {
            mOnlineBgView = new FontTOnlineBgView(mContext, null);
            mOnlineBgView.setListener(bglistener);
            mOnlineBgView.setImageWorker(getImageWorker());
            ViewGroup rootv = (ViewGroup) VideoProduceActivity.getInstance().findViewById(android.R.id.content);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rootv.addView(mOnlineBgView, 0, lp);
        }

        mOnlineBgView.setVisibility(View.VISIBLE);
        mOnlineBgView.bringToFront();
        mOnlineBgView.requestOnline();

        Animation animFadein = AnimationUtils.loadAnimation(mContext,
                R.anim.online_push_up_in);

        mOnlineBgView.startAnimation(animFadein);
    }

    /**
     * False both before the panel exists and after doCloseOnlinePanel has set it GONE.
     */
    public boolean isCurrentOnlineBgView() {
        if (mOnlineBgView != null && mOnlineBgView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Created lazily once, with a PNG disk cache and a memory cache of 5% of the configured size,
     * attached through the activity's fragment manager.
     */
    private FontImageWorker getImageWorker() {
        if (mImageWorker == null) {
            ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
                    mContext, ImageCache.DISKCACHEDIR);
            cacheParams.diskCacheEnabled = true;
            cacheParams.compressFormat = Bitmap.CompressFormat.PNG;
            cacheParams.setMemCacheSizePercent(0.05f); // Set memory cache size

            mImageWorker = new FontImageWorker(mContext, 140);
            mImageWorker.addImageCache(VideoProduceActivity.getInstance().getSupportFragmentManager(), cacheParams);
        }
        
        return mImageWorker;
    }


    /**
     * The outline is hidden and the slider unhighlighted only if something was selected. The later
     * setLabelSideState(false) hides the handles; its outline step does nothing because the
     * selection is already null.
     */
    public void unSelectAllWidget(){
        if(selectedWidget != null) {
            mLineView.setVisibility(View.INVISIBLE);
            widgetViewListener.unHighlightSliderView();
        }

        setLabelSelected(null);
        setLabelSideState(false);
    }


    /**
     * widget must be non-null, since its flag is set directly; every list flag is cleared first so
     * only it stays selected.
     */
    public void selectWidget(CustomWidget widget){
        for (int i = 0; i < WidgetManager.getInstance().mFontList.size(); i++) {
            CustomWidget cd = WidgetManager.getInstance().mFontList.get(i);
            cd.isSelected = false;
        }

        setLabelSelected(widget);
        selectedWidget = widget;
        widget.isSelected = true;
        setLabelSideState(true);
        mBtnDelete.setVisibility(View.VISIBLE);

    }



    public void isAllowTouch(boolean value){
        mTouchView.isAllowTouch(value);
    }


    public void hiddenPrompt(){
        adjustTipView.setVisibility(INVISIBLE);
    }


    // hide bottom view
    private void hiddenBottomAnimation() {
        FrameLayout.LayoutParams params = (LayoutParams) mImageContainer.getLayoutParams();
        final float tranY = params.bottomMargin - imgContOriBottomMargin;

        TranslateAnimation(mImageContainer, tranY, imgContOriBottomMargin, -1);

        TranslateAnimation(tTextBottomBar, curKeyboardMarH - TCommUtil.dip2px(mContext, 44), TCommUtil.dip2px(mContext, 40), -1);
        TranslateAnimation(keyboardBottomView, curKeyboardMarH, -curKeyboardMarH - 3, curKeyboardMarH);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                hideKeyBoardEvents();


                if (selectedWidget != null) {
                    updateCursorAndRotate();
                    setLabelSideState(true);
                }
            }
        }, 300);
    }

    /**
     * An emptied editor gets the placeholder back so the label is not left blank when the panel
     * closes.
     */
    private void storeLabelWhenHidden() {
        if (_textEditor.getText().length() == 0) {
            if (selectedWidget != null) {
                selectedWidget.mFontInfoView.setLabelTextStr(getResources().getString(R.string.taptoinput));
                selectedWidget.mFontInfoView.onTextCreate();
                setLabelViewPos(selectedWidget.mFontInfoView);
                updateCursorAndRotate();
            }
        }
    }

    // show soft Keyboard
    private void showSoftKeyboard(View view) {
        KeyboardState = true;
        view.setFocusableInTouchMode(true);
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 1);
        }
    }

    
    /**
     * Resets the tab selection and hides the IME; called after the panel's slide-out ends.
     */
    public void hideKeyBoardEvents(){
        curSelFilterName = TProEditTextBottomBar.COMBOTTOMBTN.DEFAULT;
        tTextBottomBar.setBottomUnselected();
        hideSoftKeyborad(_textEditor);
    }
    // hide soft Keyboard
    public void hideSoftKeyborad(View view) {
        if (view != null) {
            if (KeyboardState) {
                KeyboardState = false;
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 1);
            }
        }
    }

    /**
     * Slides the view by height pixels vertically (negative is up) over 300 ms, holding the end
     * frame. At the end it clears the animation, applies bottommargin, and sets trueH as the
     * height unless trueH is negative. Every end also reports KeyBottomState to callBack.
     */
    private void TranslateAnimation(final View view, final float height, final float bottommargin, final float trueH) {

        TranslateAnimation animation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, height);
        animation1.setDuration(300);
        animation1.setFillEnabled(true);// 动画执行完后是否停留在执行完的状态
        animation1.setFillAfter(true);
        animation1.setInterpolator(new DecelerateInterpolator());
        animation1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();

                FrameLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
                params.bottomMargin = (int) bottommargin;

                if (trueH >= 0) {
                    params.height = (int) trueH;
                }

                view.requestLayout();
                callBack.playViewVisible(KeyBottomState);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation1);

    }

    /**
     * The view is made visible first so the animation can be seen; it ends VISIBLE or GONE per
     * isShowView.
     */
    private void XmlAnimation(final View view, int anim, long animTime, final boolean isShowView) {
        view.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(mContext, anim);
        animation.setDuration(animTime);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();

                if (isShowView) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Closes the panel, then slides the bar and action bar down by 56 dp + 44 dp, e.g. 300 px at
     * density 3, ending invisible.
     */
    public void hideBottomView() {
        HideKeyBottomView();

        makeTransYAnimation(tTextBottomBar, 0,
                TCommUtil.dip2px(mContext, 56) + TCommUtil.dip2px(mContext, 44), 300, false);
        makeTransYAnimation(proEditActionBarview, 0,
                TCommUtil.dip2px(mContext, 56) + TCommUtil.dip2px(mContext, 44), 300, false);
    }

    /**
     * Reverses hideBottomView, sliding both bars up from 100 dp below and leaving them visible.
     */
    public void showBottomView() {
        makeTransYAnimation(tTextBottomBar,
                TCommUtil.dip2px(mContext, 56) + TCommUtil.dip2px(mContext, 44), 0, 300, true);

        makeTransYAnimation(proEditActionBarview,
                TCommUtil.dip2px(mContext, 56) + TCommUtil.dip2px(mContext, 44), 0, 300, true);
    }

    /**
     * Detaches the callback before dismissing and clears the reference; the other close paths use
     * dismissAllowingStateLoss instead of dismiss.
     */
    public void dimissDialog() {
        if (preDialog != null) {
            preDialog.setCallback(null);
            preDialog.dismiss();
            preDialog = null;
        }
    }



}
