/*
 * Lists the nodules of one course chapter. A CourseBean.ListBean is read from the "course" intent
 * extra, then the toolbar and RecyclerView are set up. A TeacherPresenter is then created and
 * asked for that chapter's items. The presenter answers through showTeacherList, which replaces
 * the adapter's contents.
 */
package com.misalia.college.teacherlist;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misalia.college.R;
import com.misalia.college.base.ToolbarActivity;
import com.misalia.college.framework.utils.Utils;
import com.misalia.college.main.course.CourseBean;

import java.util.List;

//专家列表
public class ExpertsActivity extends ToolbarActivity implements TeacherView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private TeacherPresenter teacherPresenter;
    private TeacherAdapter teacherAdapter;
    private CourseBean.ListBean course;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experts);
        addActivity(this);
        Utils.setStatusBar(this, true, false);
        ButterKnife.bind(this);
        initView();
        setupRecyclerView();
        initializePresenter();
        // This has to run last: course is read in initView and the adapter is made in
        // setupRecyclerView, and showTeacherList needs both. The -1 is passed through as is.
        teacherPresenter.initialize(course.getChapterid(),-1);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        teacherAdapter = new TeacherAdapter(this);
        mRecyclerView.setAdapter(teacherAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
    }

    private void initView() {

        // The launching intent must carry a serializable "course" extra, because its chapter id is
        // read at the end of onCreate.
        course = (CourseBean.ListBean) getIntent().getSerializableExtra("course");

        // The new params copy width and height from the toolbar's current params. Only the top
        // margin changes, to the status bar height.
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
        teacherPresenter = new TeacherPresenter(this, TeacherProxySource.getInstance());
        teacherPresenter.attachView(this);
    }

    @Override
    public void showTeacherList(List<TeacherBean.ChapterBean.NoduleListBean> teacherList) {
        // Each call replaces the whole list rather than appending to it.
        teacherAdapter.setItems(teacherList);
    }
}
