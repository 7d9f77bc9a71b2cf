/*
 * Runs a music search screen inside a Fragment. On view creation it fetches a default album list
 * through MusicFetchManager, caches it in defaultItems and shows it in a PinnedHeaderListView
 * through MusicListAdapter. Tapping the empty search box switches the list to the search history
 * loaded in onCreate, slides the search frame left and fades in a cancel button. Submitting from
 * the keyboard replaces the list with online results, while clearing the text or tapping cancel
 * brings back defaultItems. The host pushes playback and download events in through the notify
 * methods, which reach the adapter only after onCreateView has built it.
 */
package com.brinedor.instavideo.music;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.flurry.android.FlurryAgent;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.instavideo.musicAblum.TAbluminfoList;
import com.brinedor.instavideo.ui.PinnedHeaderListView;
import com.brinedor.instavideo.utils.ReadNetClient;
import com.brinedor.videoeditor.R;

import java.util.ArrayList;

public class FragmentSearchOnlineMusic extends Fragment {

    private static final String TAG = "FragmentSearchOnlineMusic_TAG";
    /**
     * Set in onAttach, which runs before onCreateView, so it is available when the adapter,
     * toasts, resources and InputMethodManager use it.
     */
    private Activity mActivity;

    private ProgressBar progressBar;
    private MusicListAdapter listAdapter;
    private MusicPlayManager musicPlayManager;

    private FrameLayout canelLayout;
    private ImageView ivDeleteText;
    private TextView eSearch;
    private LinearLayout title;
    private TextView titleText;
    private RelativeLayout top;
    private LinearLayout searchHintLinear;
    private RelativeLayout rlSearchFrame;
    private ImageView musicHint;

    private MusicPlayListener musicListener;
    private PinnedHeaderListView listView;

    /**
     * Stays null until the first online request completes; requestOnline treats null as "not
     * fetched yet", so a rebuilt view in the same instance reuses this list instead of fetching
     * again.
     */
    private ArrayList<TAbluminfoList> defaultItems;
    /**
     * Read once in onCreate and never reassigned in this class; it is what the history view shows
     * when the empty search box is tapped.
     */
    private ArrayList<BTMusicModel> allHistoryMusicInfo;


    /**
     * Animates translationX from start to end, both in dp converted to pixels by TCommUtil.dip2px,
     * over time milliseconds; for example (rlSearchFrame, 0, -30, 500) slides the frame 30 dp left
     * in half a second. It calls getActivity(), so the fragment must be attached.
     */
    public void playMove(View v, int start, int end, int time) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(v, "translationX",
                new float[]{TCommUtil.dip2px(getActivity(), start), TCommUtil.dip2px(getActivity(), end)});
        oa.setDuration(time);

        oa.start();

    }

    /**
     * Unlike playMove, start and end are raw alpha values from 0 (transparent) to 1 (opaque), with
     * no dp conversion.
     */
    public void playAlpha(View v, float start, float end, int time) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(v, "alpha",
                new float[]{start, end});
        oa.setDuration(time);
        oa.start();
    }

    /**
     * Packs a single key/value string pair into the fragment's arguments Bundle.
     */
    public static FragmentSearchOnlineMusic getInstance(String key, String val) {

        FragmentSearchOnlineMusic fragment = new FragmentSearchOnlineMusic();
        Bundle bundle = new Bundle();
        bundle.putString(key, val);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The listener is handed to the adapter only when onCreateView creates it, so this must be
     * called before the view is built; a later call does not reach an existing adapter.
     */
    public void setMusicListener(MusicPlayListener musicListener) {
        this.musicListener = musicListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        allHistoryMusicInfo = MusicDownloadManager.getInstance().getSearchHistory();
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Order matters: views are looked up and the adapter is built before the button handlers, and
     * requestOnline runs last because it uses progressBar and listAdapter.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup containView = (ViewGroup) inflater.inflate(R.layout.fragment_music_search, container, false);

        title = (LinearLayout) containView.findViewById(R.id.ly_title);
        titleText = (TextView) containView.findViewById(R.id.title_text);
        // This id comes from the R class of the cn.trinea.android.common library, not the app's
        // own R.
        top = (RelativeLayout) containView.findViewById(cn.trinea.android.common.R.id.top);
        searchHintLinear = (LinearLayout) containView.findViewById(R.id.search_hint_linear);
        rlSearchFrame = (RelativeLayout) containView.findViewById(R.id.rlSearchFrame);
        eSearch = (EditText) containView.findViewById(R.id.etSearch);
        musicHint = (ImageView) containView.findViewById(R.id.music_hint);



        listView = (PinnedHeaderListView) containView.findViewById(R.id.listview);
        progressBar = (ProgressBar) containView.findViewById(R.id.progressbar);


        listAdapter = new MusicListAdapter(mActivity);
        listAdapter.setCellLisener(musicListener);

        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(listAdapter);
        // The header is inflated with listView as parent but not attached, so its layout params
        // resolve without adding it to the list.
        listView.setPinnedHeaderView(LayoutInflater.from(mActivity).inflate(R.layout.view_ablumstyle_head, listView, false));

        canelLayout = (FrameLayout) containView.findViewById(R.id.canel_layout);
        // Starts transparent and GONE; its visibility also serves as the "search mode open" flag
        // that the click handlers check before running the open or close animation.
        canelLayout.setAlpha(0);
        canelLayout.setVisibility(View.GONE);
        canelLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Closing reverses the open animation: the frame slides from -30 dp back to 0 over
                // 1000 ms while the cancel button fades out over 500 ms.
                if (canelLayout.getVisibility() == View.VISIBLE) {

                    playMove(rlSearchFrame, -30, 0, 1000);
                    playAlpha(canelLayout, 1, 0, 500);
                    canelLayout.setVisibility(View.GONE);
                }
                String s = eSearch.getText().toString();
                // Only an empty box restores defaultItems and hides the title; if text remains,
                // the current results stay on screen.
                if (s != null && s.length() == 0) {
                    ivDeleteText.setVisibility(View.GONE);
                    title.setVisibility(View.GONE);
                    if (null != listAdapter) {
                        listAdapter.setItemInfos(defaultItems);
                        isSearchData(listAdapter.getCount());
                    }
                }

                closeKeyBoard();
                notifyPageHide();

            }
        });

        ivDeleteText = (ImageView) containView.findViewById(R.id.ivDeleteText);
        ivDeleteText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Setting empty text also fires afterTextChanged, which restores the default list;
                // this handler adds the search-mode close animation.
                eSearch.setText("");
                searchHintLinear.setVisibility(View.VISIBLE);
                notifyPageHide();
                if (canelLayout.getVisibility() == View.VISIBLE) {
                    playMove(rlSearchFrame, -30, 0, 1000);
                    playAlpha(canelLayout, 1, 0, 500);
                    canelLayout.setVisibility(View.GONE);
                }
            }
        });

        top.setVisibility(View.VISIBLE);

        initSeachEditTextAction();
        initMusicDownListener();
        requestOnline();

        return containView;
    }

    public void initMusicDownListener() {
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel http client
        ReadNetClient.getClient().cancelAllRequests(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void requestOnline() {


        // The progress bar is shown first, and every branch hides it again. When offline, only a
        // toast appears and the list keeps whatever it held, which is empty on the first load.
        progressBar.setVisibility(View.VISIBLE);
        boolean isNetWorkConnect = TCommUtil.checkNetWorkConnection(mActivity);
        if (!isNetWorkConnect) {
            Toast.makeText(mActivity, R.string.network_error, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);

        } else {

            // A cached list skips the network call and is shown at once.
            if (defaultItems == null) {

                MusicFetchManager.instance().requestOnlineData(new MusicFetchManager.requestOnlineDataCallback() {

                    @Override
                    public void requestCompleted(ArrayList<TAbluminfoList> items) {

                        // The result is cached before the adapter is filled, so later restores
                        // through defaultItems show the same data.
                        defaultItems = items;
                        listAdapter.setItemInfos(defaultItems);
                        progressBar.setVisibility(View.GONE);


                    }
                });
            } else {
                listAdapter.setItemInfos(defaultItems);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    private void initSeachEditTextAction() {

        // Makes the keyboard show a search key, whose action id the listener below matches.
        eSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        eSearch.setOnEditorActionListener(new OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    musicHint.setVisibility(View.GONE);
                    // Removes every space, not just the ends, so "daft punk" is searched as
                    // "daftpunk"; input made only of spaces becomes "" and restores the default
                    // list.
                    String search = eSearch.getText().toString().replaceAll(" ", "");
                    if (search.equalsIgnoreCase("")) {

                        if (null != listAdapter) {

                            title.setVisibility(View.GONE);
                            listAdapter.setItemInfos(defaultItems);
                            isSearchData(listAdapter.getCount());
                        }

                    } else {
                        searchOnlineMusic(search);
                    }


                }
                // Returning false leaves the event unconsumed, so the default IME handling still
                // runs.
                return false;
            }
        });
        eSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String s = eSearch.getText().toString();
                // Taps react only while the box is empty, switching the list to search history
                // under the history_record title.
                if (s != null && s.length() == 0) {
                    ivDeleteText.setVisibility(View.GONE);
                    title.setVisibility(View.VISIBLE);
                    titleText.setText(mActivity.getResources().getText(R.string.history_record).toString());

                    // Opening slides the frame from 0 to -30 dp over 500 ms and fades the cancel
                    // button in over 1000 ms; the visibility check keeps repeated taps from
                    // replaying it.
                    if (canelLayout.getVisibility() != View.VISIBLE) {
                        playMove(rlSearchFrame, 0, -30, 500);
                        playAlpha(canelLayout, 0, 1, 1000);
                        canelLayout.setVisibility(View.VISIBLE);
                    }
                    if (listAdapter != null) {
                        listAdapter.setHistoryAndSearchItemInfos(allHistoryMusicInfo);
                        isSearchData(listAdapter.getCount());
                    }
                    notifyPageHide();
                }
            }
        });
        eSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change that leaves the text empty, typed or from setText(""), resets to
                // defaultItems and hides the keyboard; any non-empty text hides the hint row and
                // shows the delete icon.
                if (s.length() == 0) {
                    ivDeleteText.setVisibility(View.GONE);
                    title.setVisibility(View.GONE);
                    searchHintLinear.setVisibility(View.VISIBLE);
                    if (listAdapter != null) {
                        listAdapter.setItemInfos(defaultItems);
                        hideSoftKeyborad(eSearch);
                        isSearchData(listAdapter.getCount());
                    }
                } else {
                    searchHintLinear.setVisibility(View.GONE);
                    ivDeleteText.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void searchOnlineMusic(String searchText) {

        // The same event name is logged to both Flurry and Answers for each search.
        FlurryAgent.logEvent("音乐界面-> 搜索按钮");
        Answers.getInstance().logCustom(new CustomEvent("音乐界面-> 搜索按钮"));

        progressBar.setVisibility(View.VISIBLE);
        hideSoftKeyborad(eSearch);
        // The callback switches the title to search_record and replaces the list with the results,
        // and isSearchData then shows the empty hint if none came back.
        MusicFetchManager.instance().searchMusic(searchText, new MusicFetchManager.requestOnlineSearchDataCallBack() {
            @Override
            public void requestCompleted(ArrayList<BTMusicModel> items) {

                if (null != listAdapter) {
                    title.setVisibility(View.VISIBLE);
                    titleText.setText(mActivity.getResources().getText(R.string.search_record).toString());

                    listAdapter.setHistoryAndSearchItemInfos(items);
                    isSearchData(listAdapter.getCount());
                }

                progressBar.setVisibility(View.GONE);
            }
        });

    }


    /**
     * A null view does nothing; otherwise the keyboard is hidden for the window that holds the
     * view.
     */
    public void hideSoftKeyborad(View view) {

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    public void closeKeyBoard() {
        if (eSearch != null) {
            hideSoftKeyborad(eSearch);
        }
    }


    /**
     * Each notify method checks for a null adapter because the host may call it before
     * onCreateView has created one.
     */
    public void notifyAdapterChanged() {

        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    public void notifyMusicPlayComplete() {

        if (listAdapter != null) {
            listAdapter.notifyMusicPlayComplete();
        }
    }

    public void notifyCropPlayComplete() {
        if (listAdapter != null) {
            listAdapter.notifyCropPlayComplete();
        }
    }

    public void notifyMusicPlayProgress(double progress) {
        if (listAdapter != null) {
            listAdapter.notifyMusicPlayProgress(progress);
        }
    }

    public void notifyFindMusicComplete() {
        if (listAdapter != null) {
            listAdapter.notifyFindMusicComplete();
        }
    }

    public void notifyPageHide() {

        if (listAdapter != null) {
            listAdapter.notifyPageHide();
        }
    }

    public void notifyStartDownload() {
        if (null != listAdapter) {
            listAdapter.notifyStartDownload();
        }
    }

    // Shows the "no contents" hint when the list is empty
    private void isSearchData(int demoCount) {

        if (demoCount == 0) {

            // The locale checks come from TCommUtil and choose the drawable for the empty-result
            // image.
            if (TCommUtil.WTIsSimpleChinese()) {
                musicHint.setImageResource(R.drawable.nocontents_friendslisten);

            } else if (TCommUtil.WTIsTraditionalChinese()) {
                musicHint.setImageResource(R.drawable.nocontents_friendslisten);
            } else {
                musicHint.setImageResource(R.drawable.nocontents_friendslisten);
            }
            musicHint.setVisibility(View.VISIBLE);

        } else {
            // Any non-zero count hides the hint, so a search with results clears a hint left over
            // from an earlier empty one.
            musicHint.setVisibility(View.GONE);
        }
    }

}
