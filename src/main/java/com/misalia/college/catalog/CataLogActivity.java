/*
 * Screen listing one chapter's sections. onCreate binds views, reads the course from the intent,
 * shows its name with an enlarged first character, sets up the list and then has CataLogPresenter
 * load the chapter by id. The presenter calls back through the CataLogView methods to toggle a
 * loading dialog and hand over the list.
 */
package com.misalia.college.catalog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misalia.college.R;
import com.misalia.college.base.ToolbarActivity;
import com.misalia.college.framework.utils.DialogUtils;
import com.misalia.college.framework.utils.Utils;
import com.misalia.college.main.course.CourseBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CataLogActivity extends ToolbarActivity implements CataLogView{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_coursename)
    TextView tv_coursename;


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;


    private CataLogPresenter cataLogPresenter;
    private CataLogAdapter cataLogAdapter;
    private Dialog loadDialog;

    CourseBean.ListBean course;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
        addActivity(this);

        Utils.setStatusBar(this, true, false);
        // Binding must come before initView and setupRecyclerView, which use the toolbar, name and
        // list views.
        ButterKnife.bind(this);

        initView();
        setupRecyclerView();
        initializePresenter();
        // Needs course, read in initView, and the presenter created on the line before.
        cataLogPresenter.initialize(course.getChapterid());

    }
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        // Tells RecyclerView its own size does not depend on the adapter contents, letting it skip
        // full relayouts on updates.
        mRecyclerView.setHasFixedSize(true);




        // Animations
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        cataLogAdapter = new CataLogAdapter(this);
        mRecyclerView.setAdapter(cataLogAdapter);

    }


    @Override
    public void initializePresenter() {
        // The activity serves both as the Activity for toasts and navigation and, through
        // attachView, as the view receiving callbacks.
        cataLogPresenter = new CataLogPresenter(this, CataLogProxySource.getInstance());
        cataLogPresenter.attachView(this);

    }

    private void initView() {
        // Expects the launching intent to carry a serializable CourseBean.ListBean under key
        // course.
        course = (CourseBean.ListBean) getIntent().getSerializableExtra("course");

        // Copies the toolbar's layout params and pushes it down by the status bar height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(toolbar.getLayoutParams());
        lp.setMargins(0, Utils.getStatusBarHeight(this), 0, 0);
        toolbar.setLayoutParams(lp);
        setupToolbar("资源列表");
        SpannableString spannableString = new SpannableString(course.getName());
        // For a name such as 后台设置, only 后 is resized; the rest keeps the TextView's default size.
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置首字大小 true表示单位是dip
        tv_coursename.setText(spannableString);


        loadDialog = DialogUtils.loadDialog(this,"数据正在加载，请稍候...");
    }

    @Override
    protected Toolbar getToolbarView() {
        return toolbar;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's resume and pause to MobclickAgent; the two calls must stay paired.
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
        cataLogPresenter.detachView();
        delActivity(this);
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
    public void setCataLogList(List<CataLogBean.ChapterBean.NoduleListBean> noduleList) {
        cataLogAdapter.setItems(noduleList);
    }
}
