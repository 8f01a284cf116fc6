/*
 * Screen that plays a unit's videos, lists its chapters and videos, and shows a PDF page by page,
 * with a presenter that calls back through the ResourcesView methods. onCreate reads the catalog,
 * unit and video ids from the Intent and passes them to the presenter, which fills the lists and
 * asks for a video or a PDF. PDF pages are added in batches: showPdf restarts the paging, and the
 * scroll listener asks for the next batch each time the scroll view reaches its bottom. The
 * position of the loaded video (mPreItem) is saved through the presenter when another video is
 * chosen and in onPause. Download-complete events for the same catalog go from EventBus to the
 * presenter.
 */
package com.misalia.college.resources;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misalia.college.R;
import com.misalia.college.base.ToolbarActivity;
import com.misalia.college.framework.Constant;
import com.misalia.college.framework.EventAction;
import com.misalia.college.framework.download.Download;
import com.misalia.college.framework.pdf.FileManager;
import com.misalia.college.framework.pdf.OnFileListener;
import com.misalia.college.framework.pdf.api.PDFManager;
import com.misalia.college.framework.utils.DialogUtils;
import com.misalia.college.framework.utils.NetWorkUtil;
import com.misalia.college.framework.utils.SPUtils;
import com.misalia.player.utils.VideoPlayUtils;
import com.misalia.player.video.ManualPlayer;
import com.misalia.player.widget.VideoPlayerView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResourcesActivity extends ToolbarActivity implements ResourcesView {
    @BindView(R.id.exo_play_context_id)
    VideoPlayerView mPalyerView;
    @BindView(R.id.mNumListLayout)
    LinearLayout mNumListLayout;
    @BindView(R.id.mNumRecyclerView)
    RecyclerView mNumRecyclerView;
    @BindView(R.id.mVideoListLayout)
    LinearLayout mVideoListLayout;
    @BindView(R.id.tv_videoNum)
    TextView tv_videoNum;
    @BindView(R.id.tv_videoDuration)
    TextView tv_videoDuration;
    @BindView(R.id.mVideoRecyclerView)
    RecyclerView mVideoRecyclerView;
    @BindView(R.id.mCourselayout)
    LinearLayout mCourselayout;
    @BindView(R.id.iv_nopdf)
    ImageView iv_nopdf;
    @BindView(R.id.mNoVideoLayout)
    LinearLayout mNoVideoLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mPdfList)
    RecyclerView mPdfList;
    @BindView(R.id.mNsv)
    NestedScrollView mNsv;
    private Dialog loadDialog;
    private ResourcesPresenter resourcesPresenter;
    private int cataLogId;
    private int unitId;
    private int videoId;
    private Context mContext;
    private ResourceNumAdapter resourceNumAdapter;
    private ResourceVideoAdapter resourceVideoAdapter;
    private ManualPlayer exoPlayerManager;
    private Dialog confirmDialog;
    /**
     * Item loaded in the player, whose position is saved when another video is chosen or the
     * screen pauses; null until showVideo first runs.
     */
    private ResourcesBean.NoduleBean.ListBeanX.ListBean mPreItem;
    private PDFManager mPDFManager;
    private String TAG = "ResourcesActivity";
    private PdfAdapter pdfAdapter;
    /**
     * Size of the next PDF batch: 3 normally, smaller only for a document under three pages or for
     * the last partial batch.
     */
    private int limitNum = 3;
    /**
     * First page index of the most recently requested PDF batch.
     */
    private int startIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources);
        // The subscription is sticky, so the last posted EventAction is delivered on the main
        // thread as soon as this registers.
        EventBus.getDefault().register(this);
        mContext = this;
        // Fills the @BindView fields, which setupRecyclerView uses next, so this must come before
        // it.
        ButterKnife.bind(this);
        setupRecyclerView();
        initializePresenter();
        // A missing extra gives -1 for each of the three ids.
        cataLogId = getIntent().getIntExtra("cataLogId", -1);
        unitId = getIntent().getIntExtra("unitId", -1);
        videoId = getIntent().getIntExtra("videoId", -1);
        // Created before the presenter is initialized, so showLoadDialog and hideLoadDialog have a
        // dialog to act on if the presenter calls them.
        loadDialog = DialogUtils.loadDialog(this, "数据正在加载...");
        resourcesPresenter.initialize(cataLogId, unitId, videoId);
        // Player bound to the player view by its id; showVideo replaces it with a new instance for
        // each video.
        exoPlayerManager = new ManualPlayer(this, R.id.exo_play_context_id);
    }

    /**
     * Only DOWNCOMPLETE is handled; any other event type falls through the switch and is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDownEvent(EventAction eventAction) {
        switch (eventAction.getType()) {
            case DOWNCOMPLETE:
                Download download = (Download) eventAction.getData();
                // Downloads that belong to another catalog are ignored.
                if (download.getCataLogId() == cataLogId){
                    resourcesPresenter.downcomplete(download);
                }
                break;
        }
    }

    private void setupRecyclerView() {
        //章节
        LinearLayoutManager numLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        //视频列表
        LinearLayoutManager courseLayoutManager = new LinearLayoutManager(this);
        mNumRecyclerView.setLayoutManager(numLayoutManager);
        mNumRecyclerView.setNestedScrollingEnabled(false);
        resourceNumAdapter = new ResourceNumAdapter(this);
        mNumRecyclerView.setAdapter(resourceNumAdapter);
        mNumRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mNumRecyclerView.setHasFixedSize(true);
        // A tap in the chapter list and a tap in the video list both go to presenter.changeState
        // with the tapped item and its position.
        resourceNumAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void itemClick(ResourcesBean.NoduleBean.ListBeanX course, int position) {
                resourcesPresenter.changeState(course, position);
            }
        });
        mVideoRecyclerView.setLayoutManager(courseLayoutManager);
        mVideoRecyclerView.setNestedScrollingEnabled(false);
        resourceVideoAdapter = new ResourceVideoAdapter(this);
        mVideoRecyclerView.setAdapter(resourceVideoAdapter);
        mVideoRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mVideoRecyclerView.setHasFixedSize(true);
        resourceVideoAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void itemClick(ResourcesBean.NoduleBean.ListBeanX course, int position) {
                resourcesPresenter.changeState(course, position);
            }
        });

        LinearLayoutManager pdfLayoutManager = new LinearLayoutManager(this);
        mPdfList.setLayoutManager(pdfLayoutManager);
        mPdfList.setNestedScrollingEnabled(false);
        pdfAdapter = new PdfAdapter(this);
        mPdfList.setItemAnimator(new DefaultItemAnimator());
        mPdfList.setHasFixedSize(true);
        mPdfList.setAdapter(pdfAdapter);
        if (mNsv != null) {
            mNsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Fires only at the exact bottom: with content 3000 px tall and a 1200 px
                    // viewport, that is scrollY 1800.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        Log.e(TAG, "BOTTOM SCROLL");
                        // Adding 1 turns the last visible index into a count of pages shown up to
                        // it.
                        int lastVisibleItemPosition = pdfLayoutManager.findLastVisibleItemPosition() + 1;
                        int pageCount = mPDFManager != null ? mPDFManager.pageCount() : 0;
                        Log.e(TAG, lastVisibleItemPosition + "..." + pageCount);
                        if (lastVisibleItemPosition < pageCount) {
                            if (mPDFManager != null && pdfAdapter.getItemCount() < mPDFManager.pageCount()) {
                                int num = mPDFManager.pageCount() - pdfAdapter.getItemCount();
                                // Worked case for 10 pages: after batch start 0 the adapter holds
                                // 3, so num 7 asks for start 3; at 6 held num 4 asks for start 6;
                                // at 9 held num 1 moves start to 9 with limit 1, loading page 9;
                                // at 10 held nothing more is asked.
                                if (num > 3 || num == 3) {
                                    startIndex = startIndex + limitNum;
                                    resourcesPresenter.showPDFList(mPDFManager, startIndex, limitNum);
                                } else if (num < 3 && num > 0) {
                                    // limitNum is shrunk to the remainder after startIndex has
                                    // moved past the last batch; showPdf sets it back to 3.
                                    startIndex = startIndex + limitNum;
                                    limitNum = num;
                                    resourcesPresenter.showPDFList(mPDFManager, startIndex, limitNum);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected Toolbar getToolbarView() {
        return toolbar;
    }

    @Override
    public void initializePresenter() {
        // The presenter gets this activity as context and the shared ResourcesProxySource instance
        // as its data source.
        resourcesPresenter = new ResourcesPresenter(this, ResourcesProxySource.getInstance());
        resourcesPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery and detaches the view from the presenter as the screen is
        // destroyed.
        EventBus.getDefault().unregister(this);
        resourcesPresenter.detachView();
    }

    @Override
    public void showLoadDialog() {
        loadDialog.show();
    }

    @Override
    public void hideLoadDialog() {
        loadDialog.dismiss();
    }

    @Override
    public void showNumList(List<ResourcesBean.NoduleBean.ListBeanX> courseList) {
        resourceNumAdapter.setItems(courseList);
    }

    @Override
    public void showVideoList(List<ResourcesBean.NoduleBean.ListBeanX> courseList) {
        resourceVideoAdapter.setItems(courseList);
    }

    @Override
    public void showPDFList(String pdfUrl, int position) {
        // Each call brings one page, added to the adapter at its page index after scrolling to
        // that index.
        mPdfList.scrollToPosition(position);
        pdfAdapter.addItem(pdfUrl, position);
    }

    @Override
    public void showPdf(String fileUrl, final String fileName) {
        // Opening a new PDF clears the old pages and restarts paging from page 0, three at a time.
        pdfAdapter.clearList();
        startIndex = 0;
        limitNum = 3;
        // The PDFManager is built only once the file is handed back through setFile, so paging
        // starts only after that.
        FileManager.fileFromLocalStorage(this, fileUrl, fileName, new OnFileListener() {
            @Override
            public void setFile(File file) {
                mPDFManager = new PDFManager.Builder(mContext)
                        //pdf名称
                        .setPdfName(fileName)
                        //打开本地文件
                        .pdfFromFile(file)
                        .setOnOpenErrorListener(new PDFManager.OnOpenErrorListener() {
                            @Override
                            public void onError(Throwable t) {
                                // A PDF that fails to open shows the no-PDF image in place of the
                                // page list.
                                showNoPdfLayout();
                            }
                        })
                        .setOnOpenSuccessListener(new PDFManager.OnOpenSuccessListener() {
                            @Override
                            public void onSuccess() {
                            }
                        })
                        .build();
                // Short documents load every page in the first batch.
                if (mPDFManager.pageCount() < 3) {
                    // For example, a 2-page document sets the limit to 2, so the first batch asks
                    // for pages 0 and 1.
                    limitNum = mPDFManager.pageCount();
                }
                // First batch starts at page 0 with the limit chosen above.
                resourcesPresenter.showPDFList(mPDFManager, startIndex, limitNum);
            }
        });
    }

    @Override
    public void showVideo(final ResourcesBean.NoduleBean.ListBeanX.ListBean item) {
        // The previous item's position is saved in whole seconds, and only when it is at least one
        // second.
        if (mPreItem != null) {
            long currentPosition = exoPlayerManager.getCurrentPosition();
            // For example, 65432 ms saves 65; 800 ms gives 0 and saves nothing.
            if (currentPosition/1000 != 0){
                resourcesPresenter.insertReRecard(mPreItem.getId(), mPreItem.getVideoname(), mPreItem.getNoduleid(), mPreItem.getUnitid(), currentPosition / 1000);
            }

        }
        // The old player is reset and a new one is created for the chosen item.
        exoPlayerManager.reset(true);
        mPreItem = null;
        exoPlayerManager = new ManualPlayer(this, R.id.exo_play_context_id);
        // Downloaded items play from their local path; all others play from the address in
        // remarks.
        if (item.getDownState() == Constant.DOWNCOMPLETE) {
            exoPlayerManager.setPlayUri(item.getLocalPath());
        } else {
            exoPlayerManager.setPlayUri(item.getRemarks());
        }
        mPreItem = item;
        // Pressing play runs the same checks again before starting.
        exoPlayerManager.setOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVerify(item);
            }
        });
        playVerify(item);
    }

    /**
     * Reads the SWTCH preference (default true); when it is on, the device is not on Wi-Fi and the
     * item has no local path, a dialog asks first, where cancel pauses and continue starts
     * playback; every other case starts at once.
     */
    private void playVerify(final ResourcesBean.NoduleBean.ListBeanX.ListBean item) {
        boolean swtch = (boolean) SPUtils.get(mContext, "userinfo", Constant.SWTCH, true);
        if (swtch) {
            if (!NetWorkUtil.isWifi(mContext)) {
                if (TextUtils.isEmpty(item.getLocalPath())) {
                    confirmDialog = DialogUtils.confirmDialog(mContext, "当前无WIFI，继续会消耗流量", "取消", "继续", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            exoPlayerManager.setStartOrPause(false);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            toPlayer();
                        }
                    });

                    confirmDialog.show();
                } else {
                    toPlayer();
                }
            } else {
                toPlayer();
            }
        } else {
            toPlayer();
        }
    }

    public void toPlayer() {
        exoPlayerManager.startPlayer();
    }


    @Override
    public void showVideoNum(int num) {
        tv_videoNum.setText("视频（" + num + "个）");
    }

    @Override
    public void showDuration(int duration) {
        // Seconds become whole minutes by integer division: 150 shows 2.
        tv_videoDuration.setText("总时长：" + duration / 60 + "分钟");
    }

    @Override
    public void hideNumListLayout() {
        mNumListLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideVideoListLayout() {
        mVideoListLayout.setVisibility(View.GONE);
    }

    @Override
    public void showPdfLayout() {
        mPdfList.setVisibility(View.VISIBLE);
        iv_nopdf.setVisibility(View.GONE);
    }

    @Override
    public void showNoPdfLayout() {
        iv_nopdf.setVisibility(View.VISIBLE);
        mPdfList.setVisibility(View.GONE);
    }

    @Override
    public void showVideoLayout() {
        mPalyerView.setVisibility(View.VISIBLE);
        mNoVideoLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNoVideoLayout() {
        // The toolbar title is set here only when there is no video to show.
        setupToolbar("资源列表");
        mNoVideoLayout.setVisibility(View.VISIBLE);
        mPalyerView.setVisibility(View.GONE);
    }

    @Override
    public void resetPlayerManager() {
        exoPlayerManager.reset(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        exoPlayerManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same save as in showVideo, taken before the player is paused.
        if (mPreItem != null) {
            long currentPosition = exoPlayerManager.getCurrentPosition();
            if (currentPosition/1000 != 0){
                Log.e(TAG,currentPosition+"");
                resourcesPresenter.insertReRecard(mPreItem.getId(), mPreItem.getVideoname(), mPreItem.getNoduleid(), mPreItem.getUnitid(), currentPosition / 1000);
            }
        }
        exoPlayerManager.onPause();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In landscape Back returns to portrait and does not leave the screen.
            if (VideoPlayUtils.getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // The portrait orientation is passed straight to the player view.
                mPalyerView.doOnConfigurationChanged(Configuration.ORIENTATION_PORTRAIT);
                return false;
            } else {
                // In portrait, onBackPressed runs here; the key is consumed so the super call
                // does not track it and run onBackPressed again when it is released.
                onBackPressed();
                return true;
            }
        }
        // Keys other than Back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
