/*
 * Profile tab for the logged-in user. It reads the user's name, phone and school from the login
 * data held by the application object and shows them, refreshing on every onResume and every
 * onHiddenChanged, because MainActivity switches tabs by show and hide, which does not resume the
 * fragment. The page toggles between a function list and a personal info panel. Each info row
 * opens PerfectItemActivity with a "field" extra naming the value to edit, and the other rows open
 * their own activities. Logging out goes through a confirm dialog to MePresenter, which is
 * attached in onCreateView and detached in onDestroy.
 */
package com.misalia.college.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misalia.college.CollegeApplication;
import com.misalia.college.R;
import com.misalia.college.about.AboutActivity;
import com.misalia.college.framework.utils.DialogUtils;
import com.misalia.college.framework.utils.Utils;
import com.misalia.college.login.LoginActivity;
import com.misalia.college.login.LoginBean;
import com.misalia.college.main.me.MePresenter;
import com.misalia.college.main.me.MeView;
import com.misalia.college.offline.OffLineActivity;
import com.misalia.college.perfect.PerfectItemActivity;
import com.misalia.college.propose.ProposeActivity;
import com.misalia.college.setting.SettingActivity;

/**
 * 描述: 个人中心fragment
 */
public class MeFragment extends Fragment implements MeView {


    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    @BindView(R.id.ll_fun)
    LinearLayout ll_fun;
    @BindView(R.id.ll_perinfo)
    LinearLayout ll_perinfo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_school)
    TextView tv_school;
    @BindView(R.id.ib_arrow)
    ImageButton ib_arrow;
    @BindView(R.id.fl_back)
    FrameLayout fl_back;

    /**
     * Set in onCreateView; the logout confirmation relies on it being present before the dialog
     * can be shown.
     */
    private MePresenter mePresenter;
    private Dialog outDialog;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this,view);
        initView();
        initializePresenter();
        //退出提示对话框
        outDialog = DialogUtils.confirmDialog(getContext(), "是否退出登录", "取消", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outDialog.dismiss();
                mePresenter.outLogin();
            }
        });
        return view;
    }

    private void initializePresenter(){
        mePresenter = new MePresenter(getActivity());
        mePresenter.attachView(this);
    }

    private void initView(){
        // Same approach as the home header: keeps rl_top's size and sets only a top margin equal
        // to the status bar height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(rl_top.getLayoutParams());
        lp.setMargins(0, Utils.getStatusBarHeight(getContext()),0,0);
        rl_top.setLayoutParams(lp);
    }

    @OnClick(R.id.rl_perinfo)
    public void showUpdatePage(View view){
        // Opens the info panel: the back icon and info panel become visible, and the function list
        // and right arrow are removed from layout with GONE. This calls the no-argument MeView
        // method, not itself.
        showBackIcon();
        showUpdatePage();
        hideFunPage();
        hideArrowRight();
    }

    @OnClick(R.id.fl_back)
    public void clickBack(View view){
        // The exact reverse of showUpdatePage(View), restoring the function list state.
        showFunPage();
        showArrowRight();
        hideBackIcon();
        hideUpdatePage();
    }

    @OnClick(R.id.rl_offline)
    public void toOffLine(View view){
        Intent intent = new Intent(getContext(),OffLineActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_propose)
    public void toPropose(View view){
        Intent intent = new Intent(getContext(), ProposeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_setting)
    public void toSetting(View view){
        Intent intent = new Intent(getContext(), SettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_about)
    public void toAbout(View view){
        Intent intent = new Intent(getContext(), AboutActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_perinfo_name)
    public void toUpdateName(View view){
        Intent intent = new Intent(getContext(), PerfectItemActivity.class);
        // The "field" extra tells PerfectItemActivity which value to edit; the three info rows
        // pass "name", "phone" and "school".
        intent.putExtra("field","name");
        startActivity(intent);
    }

    @OnClick(R.id.rl_perinfo_phone)
    public void toUpdatePhone(View view){
        Intent intent = new Intent(getContext(), PerfectItemActivity.class);
        intent.putExtra("field","phone");
        startActivity(intent);
    }

    @OnClick(R.id.rl_perinfo_school)
    public void toUpdateSchool(View view){
        Intent intent = new Intent(getContext(), PerfectItemActivity.class);
        intent.putExtra("field","school");
        startActivity(intent);
    }

    @OnClick(R.id.tv_outlogin)
    public void toOutLogin(View view){
        // The dialog was built in onCreateView, so this only shows it; logout happens only if the
        // user confirms.
        outDialog.show();
    }
    @Override
    public void showUpdatePage() {
        ll_perinfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUpdatePage() {
        ll_perinfo.setVisibility(View.GONE);
    }

    @Override
    public void showFunPage() {
        ll_fun.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFunPage() {
        ll_fun.setVisibility(View.GONE);
    }

    @Override
    public void showBackIcon() {
        fl_back.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBackIcon() {
        fl_back.setVisibility(View.GONE);
    }

    @Override
    public void showArrowRight() {
        ib_arrow.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideArrowRight() {
        ib_arrow.setVisibility(View.GONE);
    }

    @Override
    public void navigateToLogin() {
        // Opens the login screen on top; neither this fragment nor its activity is finished here.
        Intent intent = new Intent(getContext(),LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on return from the edit screens, so a value changed there shows at once.
        refreshPageUserInfo();
    }

    public void refreshPageUserInfo(){
        // Assumes the application's login bean and its user info are both present; a null at
        // either step would throw here. The teacher title is the first name followed by the suffix
        // 老师, while tv_name shows the first name alone.
        LoginBean.UserInfoBean userInfoBean = CollegeApplication.getmApp().getLoginBean().getUserInfo();
        tv_teacher_name.setText(userInfoBean.getFirst_name() + "老师");
        tv_name.setText(userInfoBean.getFirst_name());
        tv_phone.setText(userInfoBean.getPhone());
        tv_school.setText(userInfoBean.getSchool());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on both hide and show, so switching tabs refreshes the page, which onResume does
        // not cover.
        super.onHiddenChanged(hidden);
        refreshPageUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so it no longer reports to this fragment after destruction.
        mePresenter.detachView();
    }
}
