/*
 * Screen for offline resources, with one list of unfinished downloads, one of completed ones, a
 * disk-info line and an empty-state panel. Taps on rows and on the pause-all, continue-all and
 * delete-all buttons go to OffLinePresenter, which calls back through the OffLineView methods
 * below to fill the two adapters and show or hide the sections. Sticky EventAction events are
 * passed on to the presenter once it exists. onCreate must bind the views and build both adapters
 * before initialize runs, because the presenter's callbacks touch those views and adapters.
 */
package com.misalia.college.offline;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misalia.college.R;
import com.misalia.college.base.ToolbarActivity;
import com.misalia.college.framework.EventAction;
import com.misalia.college.framework.download.Download;
import com.misalia.college.framework.download.HttpDownManager;
import com.misalia.college.framework.utils.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OffLineActivity extends ToolbarActivity implements OffLineView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_desk)
    TextView tv_desk;
    @BindView(R.id.ll_downLayout)
    LinearLayout ll_downLayout;
    @BindView(R.id.mDownList)
    RecyclerView mDownList;
    @BindView(R.id.ll_completeLayout)
    LinearLayout ll_completeLayout;
    @BindView(R.id.mCompleteList)
    RecyclerView mCompleteList;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.tv_continue)
    TextView tv_continue;
    @BindView(R.id.tv_pause)
    TextView tv_pause;
    private String TAG = "OffLineActivity";
    private OffLinePresenter offLinePresenter;
    private DownAdapter downAdapter;
    private CompleteAdapter completeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        // Registering delivers any pending sticky event right away on this thread, before the
        // presenter is created, which is why onDownEvent checks it for null.
        EventBus.getDefault().register(this);//注册eventbus
        addActivity(this);
        // setupToolbar and setupRecyclerView use the bound fields, so binding must come first.
        ButterKnife.bind(this);
        setupToolbar("离线资源");
        setupRecyclerView();
        this.initializePresenter();
        // Runs last so any view callback it triggers finds the adapters already in place.
        offLinePresenter.initialize();
    }
    /**
     * Kept in a field because the dialog's own button listeners dismiss it; each tap replaces it
     * with a new dialog.
     */
    private Dialog delAllDialog;
    /**
     * 完成页面-全部删除
     * @param view
     */
    @OnClick(R.id.tv_delComplete)
    public void delAllComplete(View view){
        delAllDialog = DialogUtils.confirmDialog(this, "是否全部删除？", "取消", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delAllDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delAllDialog.dismiss();

                // Only the confirm button deletes; cancel just closes the dialog.
                offLinePresenter.delAllComplete();
            }
        });
        delAllDialog.show();


    }

    /**
     * 下载页-全部暂停
     * @param view
     */
    @OnClick(R.id.tv_pause)
    public void allPause(View view){
        offLinePresenter.allPause();

    }

    /**
     * 下载页-全部开始
     * @param view
     */
    @OnClick(R.id.tv_continue)
    public void allContinue(View view){
        offLinePresenter.allContinue();
    }
    /**
     * eventbus获取当前下载的任务
     * @param action
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onDownEvent(EventAction action) {
        if(offLinePresenter !=null){
            offLinePresenter.eventDown(action);

        }
    }

    @Override
    protected Toolbar getToolbarView() {
        return toolbar;
    }

    /**
     * 设置下载列表和完成列表
     */
    public void setupRecyclerView() {
        // Each list gets its own LinearLayoutManager, because a layout manager can serve only one
        // RecyclerView.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mDownList.setLayoutManager(layoutManager);
        mDownList.setNestedScrollingEnabled(true);
        // Tells RecyclerView that the list's own size does not change when adapter content
        // changes, so updates skip a full relayout.
        mDownList.setHasFixedSize(true);
        mDownList.setItemAnimator(new DefaultItemAnimator());
        this.downAdapter = new DownAdapter(this);
        mDownList.setAdapter(downAdapter);


        downAdapter.setmOnItemClickDownListener(new OnItemClickDownListener() {
            @Override
            public void delItem(final Download download, int position) {
                // Kept in a field because its listeners dismiss it. Confirming also cancels the
                // running transfer.
                DelDownDiloag =DialogUtils.confirmDialog(OffLineActivity.this, "是否删除？", "取消", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DelDownDiloag.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DelDownDiloag.dismiss();

                        // Its running transfer is stopped by id first, so it writes the row no
                        // more, then the entry is removed through the presenter.
                        //暂停正在下载的任务
                        HttpDownManager.getInstance().delDisposable(download.getId());
                        offLinePresenter.delDownItem(download);
                    }
                });
                DelDownDiloag.show();
            }

            @Override
            public void pauseItem(Download download, int position) {

                // Pause and continue go straight to the presenter without a confirmation dialog.
                offLinePresenter.pauseItem(download);
            }

            @Override
            public void continueItem(Download download, int position) {
                offLinePresenter.continueItem(download);

            }
        });

        RecyclerView.LayoutManager layoutManagerCom = new LinearLayoutManager(this);
        mCompleteList.setLayoutManager(layoutManagerCom);
        mCompleteList.setNestedScrollingEnabled(true);
        mCompleteList.setHasFixedSize(true);
        mCompleteList.setItemAnimator(new DefaultItemAnimator());
        this.completeAdapter = new CompleteAdapter(this);
        mCompleteList.setAdapter(completeAdapter);
        // Tapping a completed row only offers to delete it, after confirmation.
        completeAdapter.setOnItemClickListener(new OnItemClickCompleteListener(){

            @Override
            public void itemClick(final Download download, int position) {
                DelCompleDiloag =DialogUtils.confirmDialog(OffLineActivity.this, "是否删除？", "取消", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DelCompleDiloag.dismiss();

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DelCompleDiloag.dismiss();

                        offLinePresenter.delCompleItem(download);
                    }
                });
                DelCompleDiloag.show();
            }
        });
    }
    /**
     * Dialog fields referenced from the anonymous listeners above; each confirmation replaces the
     * previous instance.
     */
    private Dialog DelDownDiloag;
    private Dialog DelCompleDiloag;

    @Override
    public void initializePresenter() {
        offLinePresenter = new OffLinePresenter(this);
        // The view is attached before initialize is called in onCreate, so the presenter can call
        // back at once.
        offLinePresenter.attachView(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking; onResume and onPause must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first stops sticky events from reaching the presenter after detachView.
        EventBus.getDefault().unregister(this);//解绑绑定
        offLinePresenter.detachView();
        // Pairs with addActivity in onCreate.
        delActivity(this);

    }

    /**
     * The show/hide pairs from here down only change visibility; the presenter chooses which
     * sections appear.
     */
    @Override
    public void showDownLayout() {
        ll_downLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideDownLayout() {
        ll_downLayout.setVisibility(View.GONE);

    }

    @Override
    public void showDownList(List<Download> list) {
        downAdapter.setItems(list);
    }



    @Override
    public void showCompleLayout() {
        ll_completeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCompleLayout() {
        ll_completeLayout.setVisibility(View.GONE);

    }

    @Override
    public void showCompleList(List<Download> list) {
        completeAdapter.setItems(list);
    }

    @Override
    public void showEmpty() {
        rl_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmpty() {
        rl_empty.setVisibility(View.GONE);

    }

    @Override
    public void showPause() {
        tv_pause.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePause() {
        tv_pause.setVisibility(View.GONE);
    }

    @Override
    public void showContinue() {
        tv_continue.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContinue() {
        tv_continue.setVisibility(View.GONE);
    }

    @Override
    public void showDiskInfo(String disk) {
        tv_desk.setText(disk);
    }
}
