/*
 * Builds the home tab: a banner, a two-column grid of courses filled by CoursePresenter, and two
 * header actions. onCreateView binds the views, offsets the header by the status bar height, sets
 * up the banner and grid, creates the presenter and the loading dialog, and only then calls
 * initialize. That order means the presenter's calls back into showCourseList, showLoadDialog and
 * hideLoadDialog find the adapter and dialog already in place. The record action is handed to the
 * presenter, while the help action opens CataLogActivity directly.
 */
package com.misalia.college.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misalia.college.R;
import com.misalia.college.catalog.CataLogActivity;
import com.misalia.college.framework.utils.DialogUtils;
import com.misalia.college.framework.utils.Utils;
import com.misalia.college.main.course.CourseAdpater;
import com.misalia.college.main.course.CourseBean;
import com.misalia.college.main.course.CoursePresenter;
import com.misalia.college.main.course.CourseProxySource;
import com.misalia.college.main.course.CourseView;
import com.misalia.college.widgets.view.BannerView;
import com.misalia.college.widgets.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements CourseView{

    @BindView(R.id.mBannerView)
    BannerView mBannerView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_top)
    FrameLayout rl_top;

    /**
     * Drawable resource ids fed to the banner; initView adds a single image.
     */
    private List<Integer> mIds;//轮播图资源

    private CourseAdpater courseAdpater;
    private CoursePresenter coursePresenter;

    private Dialog loadDialog;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding has to run before anything touches rl_top, mBannerView or mRecyclerView, which
        // stay null until then.
        ButterKnife.bind(this,view);
        // Copies rl_top's current width and height into new params, then sets the top margin to
        // the status bar height with the other three margins at zero, so the header starts below
        // the status bar.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(rl_top.getLayoutParams());
        lp.setMargins(0, Utils.getStatusBarHeight(getContext()),0,0);
        rl_top.setLayoutParams(lp);
        initView();
        setupRecyclerView();
        initializePresenter();
        // The dialog is built here, before initialize, because the presenter may call
        // showLoadDialog or hideLoadDialog while loading, and both dereference loadDialog.
        loadDialog = DialogUtils.loadDialog(getContext(),"数据正在加载...");
        coursePresenter.initialize();
        return view;
    }


    @OnClick(R.id.tv_record)
    public void toRecord(View view){
        coursePresenter.findVideoRecard();
    }

    @OnClick(R.id.tv_tohelp)
    public void toHelp(View view){
        Intent intent = new Intent(getContext(), CataLogActivity.class);
        // Builds a minimal course entry holding only a fixed chapter id and a title, and passes it
        // to CataLogActivity under the "course" extra key.
        CourseBean.ListBean courseBean = new CourseBean.ListBean();
        courseBean.setChapterid(9007);
        courseBean.setName("培训帮助");
        intent.putExtra("course",courseBean);
        getActivity().startActivity(intent);
    }

    private void initializePresenter(){
        // The presenter gets the hosting activity and the shared CourseProxySource instance;
        // attachView registers this fragment as the CourseView it reports to.
        coursePresenter = new CoursePresenter(getActivity(), CourseProxySource.getInstance());
        coursePresenter.attachView(this);
    }



    private void setupRecyclerView() {
        //gridlayout
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The decoration is given the same span count, 2, as the grid layout manager, with an 8dp
        // spacing between cells.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dimen_8dp), true));

        // Tells RecyclerView that changes to the adapter's content do not change its own size, so
        // item updates need not relayout the list itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(true);
        // The adapter is created here, before initialize runs, because showCourseList writes into
        // it.
        courseAdpater = new CourseAdpater(getActivity());
        mRecyclerView.setAdapter(courseAdpater);
    }

    private void initView(){
        mIds = new ArrayList<>();
        mIds.add(R.drawable.banner1);
        // Chained calls: set the image list, set the scroll interval to 1500, then start automatic
        // scrolling.
        mBannerView.setBannerData(mIds).setSmoothInterval(1500).startSmoothAuto();
    }

    @Override
    public void showCourseList(List<CourseBean.ListBean> courseList,int loginFlag) {
        // loginFlag is passed to the adapter along with the list, which records it.
        courseAdpater.setItems(courseList,loginFlag);
    }

    @Override
    public void showLoadDialog() {
        loadDialog.show();
    }

    @Override
    public void hideLoadDialog() {
        loadDialog.dismiss();
    }
}
