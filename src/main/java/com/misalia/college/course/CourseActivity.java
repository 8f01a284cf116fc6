/*
 * Shows the units of one catalog in a list, with each row's watch progress and download state. The
 * catalog id comes from the launching intent. The presenter fetches that catalog from the server,
 * and this screen only renders what it receives through the CourseView callbacks. Download
 * progress and completion arrive as sticky EventBus events on the main thread and go either to the
 * adapter or back through the presenter. The loading dialog is shared by the presenter's show and
 * hide calls and by this screen's pause handling.
 */
package com.misalia.college.course;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misalia.college.R;
import com.misalia.college.base.ToolbarActivity;
import com.misalia.college.framework.EventAction;
import com.misalia.college.framework.download.Download;
import com.misalia.college.framework.utils.DialogUtils;
import com.misalia.college.framework.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseActivity extends ToolbarActivity implements CourseView {
    @BindView(R.id.tv_cataLogname)
    TextView tv_cataLogname;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private CourseAdapter courseAdapter;

    private int cataLogId;
    private CoursePresenter coursePresenter;

    private Dialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        EventBus.getDefault().register(this);
        addActivity(this);
        Utils.setStatusBar(this, true, false);
        //获取上一个页面传入的cataLogId参数
        cataLogId = getIntent().getIntExtra("cataLogId", -1);
        // Binding must come before initView and setupRecyclerView, because both use the bound
        // toolbar and list views.
        ButterKnife.bind(this);
        initView();
        setupRecyclerView();
        initializePresenter();
        // The dialog must exist before initialize runs, because initialize calls showLoadDialog
        // right away.
        loadDialog = DialogUtils.loadDialog(this, "数据正在加载...");
        // If the intent carried no id, -1 is sent to the presenter as the catalog id.
        coursePresenter.initialize(cataLogId);
    }

    private void setupRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        courseAdapter = new CourseAdapter(CourseActivity.this);
        mRecyclerView.setAdapter(courseAdapter);
    }

    /**
     * Because the subscription is sticky, an event posted before this screen registered is still
     * delivered to it on registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDownEvent(EventAction eventAction) {
        switch (eventAction.getType()) {
            case SEND_PERCENT:
                // The two integer payloads go to the adapter. It writes the percent into the .mp4
                // children of the row at that index and redraws the row.
                int unitId = (int) eventAction.getData();
                int percent = (int) eventAction.getData1();
                courseAdapter.setPrecent(unitId, percent);
                break;
            case DOWNCOMPLETE:
                Download download = (Download) eventAction.getData();
                // Completions for other catalogs are ignored, so a download finished in another
                // catalog leaves this list unchanged.
                if (download.getCataLogId() == cataLogId)
                    coursePresenter.downcomplete(download);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        // The dialog is dismissed rather than hidden, so a dialog left open by an unfinished
        // request is closed when the screen leaves the foreground.
        loadDialog.dismiss();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        // The toolbar's params are rebuilt as LinearLayout params so that a top margin can be set.
        // That margin equals the status-bar height and moves the toolbar below the status bar.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(toolbar.getLayoutParams());
        lp.setMargins(0, Utils.getStatusBarHeight(this), 0, 0);
        toolbar.setLayoutParams(lp);
        setupToolbar("资源列表");
    }

    @Override
    protected Toolbar getToolbarView() {
        return toolbar;
    }

    @Override
    public void initializePresenter() {
        // The presenter gets this activity both as its Activity and, through attachView, as its
        // CourseView.
        coursePresenter = new CoursePresenter(this, CourseProxySource.getInstance());
        coursePresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later download events from reaching a screen that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        coursePresenter.detachView();
        delActivity(this);
    }


    @Override
    public void showLoadDialog() {
        loadDialog.show();
    }

    @Override
    public void hideLoadDialog() {
        // hide keeps the dialog object so that showLoadDialog can show the same instance again.
        loadDialog.hide();
    }

    @Override
    public void showCataLogName(String cataLogName) {
        tv_cataLogname.setText(cataLogName);
    }

    @Override
    public void showCourseList(List<CourseBean.NoduleBean.ListBeanX> courseList) {
        courseAdapter.setItems(courseList);
    }
}
