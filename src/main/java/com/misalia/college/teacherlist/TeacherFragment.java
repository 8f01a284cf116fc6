/*
 * Shows one tab's entries in a RecyclerView and fetches them once through TeacherPresenter.
 * onCreateView reads chapterId and tab from the arguments, builds the list and the presenter, then
 * tries lazyLoad. lazyLoad sends the request only when the view has been created and isUIVisible
 * from LazyFragment is true, so a hidden tab waits for a later lazyLoad call. The presenter then
 * calls showTeacherList, which replaces the adapter's items.
 */
package com.misalia.college.teacherlist;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misalia.college.R;
import com.misalia.college.base.LazyFragment;
import com.misalia.college.framework.utils.DialogUtils;

import java.util.List;

public class TeacherFragment extends LazyFragment implements TeacherView {

    private static String TAG = "TeacherFragment";

    private TeacherPresenter teacherPresenter;
    private TeacherAdapter teacherAdapter;
    private Dialog loadDialog;
    private int chapterId;
    private int tab;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Set true once the views and the presenter exist, and cleared after the first request. As a
     * result, lazyLoad requests data at most once for each created view.
     */
    private boolean isCreate = false;

    public static TeacherFragment newInstance() {
        return new TeacherFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher, container, false);
        ButterKnife.bind(this, view);

        // newInstance sets no arguments, so a caller must call setArguments with chapterId and tab
        // before the view is created, as TeacherListActivity does.
        chapterId = getArguments().getInt("chapterId");
        tab = getArguments().getInt("tab");

        setupRecyclerView();
        initializePresenter();
        loadDialog = DialogUtils.loadDialog(getContext(), "正在加载，请稍后...");
        isCreate = true;
        // Covers the case where the tab is already visible when its view is built.
        lazyLoad();

        return view;
    }

    @Override
    protected void lazyLoad() {
        // Both flags are needed. Without isCreate, the presenter could be null or the request
        // could be repeated.
        if (isCreate && isUIVisible) {
            Log.e(TAG, "TaskFragment：加载数据...");
            //加载网络数据
            teacherPresenter.initialize(chapterId, tab);
            isCreate = false;
        }

    }


    private void initializePresenter() {
        // The presenter gets the activity, not this fragment, for preferences, toasts and
        // navigation.
        teacherPresenter = new TeacherPresenter(getActivity(), TeacherProxySource.getInstance());
        teacherPresenter.attachView(this);
    }

    public void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        teacherAdapter = new TeacherAdapter(getContext());
        mRecyclerView.setAdapter(teacherAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in initializePresenter.
        teacherPresenter.detachView();
    }

    @Override
    public void showTeacherList(List<TeacherBean.ChapterBean.NoduleListBean> teacherList) {
        teacherAdapter.setItems(teacherList);
    }
}
