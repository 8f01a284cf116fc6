/*
 * Profile-completion screen acting as the view for PerfectPersenter. onCreate binds the views,
 * sizes a spacer to the status bar, builds the submit dialog, creates and attaches the presenter
 * and then calls initialize. The presenter works through this view: trimmed getters and prefilling
 * setters for name, phone and school, dialog show and hide, and navigation to the home screen,
 * which finishes this activity. Submit clicks go straight to the presenter.
 */
package com.misalia.college.perfect;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misalia.college.R;
import com.misalia.college.base.BaseActivity;
import com.misalia.college.framework.utils.DialogUtils;
import com.misalia.college.framework.utils.Utils;
import com.misalia.college.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 完善资料: the first login of a user whose name, phone or school is still missing.
 */
public class PerfectActivity extends BaseActivity implements PerfectView {
    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phoneNum)
    EditText et_phoneNum;
    @BindView(R.id.et_school)
    EditText et_school;

    private PerfectPersenter perfectPersenter;
    private Dialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect);
        addActivity(this);
        // Status bar in the main colour with light text, unlike the login screen's transparent bar
        // with dark text.
        Utils.setStatusBar(this, true, false);
        ButterKnife.bind(this);
        // view_top stands in for the status bar the content is laid under.
        view_top.getLayoutParams().height = Utils.getStatusBarHeight(this);
        loadDialog = DialogUtils.loadDialog(this, "数据正在提交,请稍候...");
        initializePresenter();
        // initialize comes after initializePresenter, so the presenter already has its view
        // attached when it starts.
        perfectPersenter.initialize();
    }

    @OnClick(R.id.tv_submit)
    public void toSubmit(View view) {
        perfectPersenter.submit();
    }

    @Override
    public void initializePresenter() {
        perfectPersenter = new PerfectPersenter(this, PerfectProxySource.getInstance());
        perfectPersenter.attachView(this);
    }

    @Override
    public String getName() {
        // Trimmed, so surrounding spaces are never submitted. An untouched field gives "".
        return et_name.getText().toString().trim();
    }

    @Override
    public String getPhoneNum() {
        return et_phoneNum.getText().toString().trim();
    }

    @Override
    public String getSchool() {
        return et_school.getText().toString().trim();
    }

    /**
     * These setters let the presenter prefill the form. Whatever ends up in the field is what the
     * getters return.
     */
    @Override
    public void setName(String name) {
        et_name.setText(name);
    }

    @Override
    public void setPhoneNum(String phoneNumber) {
        et_phoneNum.setText(phoneNumber);
    }

    @Override
    public void setSchool(String school) {
        et_school.setText(school);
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
    public void navigateToHome() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing drops the form from the back stack, so Back from home does not reopen it.
        finish();
    }

    /**
     * The whole form is submitted here, so there is no single field.
     */
    @Override
    public String getField() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics hooks must stay paired: onResume here, onPause below.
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
        // detachView pairs with attachView in initializePresenter, and delActivity pairs with
        // addActivity in onCreate.
        perfectPersenter.detachView();
        delActivity(this);
    }
}
