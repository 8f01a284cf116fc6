/*
 * Login screen acting as the view of LoginPresenter. It binds the two input fields, builds the
 * loading dialog and creates the presenter in onCreate. The login button then hands control to the
 * presenter. The getters give the presenter the trimmed input, and the dialog and navigation
 * methods let it show progress and choose between the home screen and the profile-completion
 * screen. Both navigation methods finish this activity.
 */
package com.misalia.college.login;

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
import com.misalia.college.perfect.PerfectActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements LoginView {
    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_password)
    EditText et_password;

    private LoginPresenter loginPresenter;
    private Dialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registration here is undone by delActivity in onDestroy, so the two calls must stay
        // paired.
        addActivity(this);
        // Transparent status bar with dark status text, with the content laid underneath.
        Utils.setStatusBar(this, false, true);
        // Binding must come before anything that reads et_username or et_password.
        ButterKnife.bind(this);
        loadDialog = DialogUtils.loadDialog(this, "正在登录,请稍候...");
        initializePresenter();
    }

    @OnClick(R.id.tv_login)
    public void toLogin(View view) {
        loginPresenter.login();
    }

    @Override
    public void initializePresenter() {
        // Built on the shared LoginProxySource instance. It is attached at once so that the
        // presenter has its view before any click reaches login().
        loginPresenter = new LoginPresenter(this, LoginProxySource.getInstance());
        loginPresenter.attachView(this);
    }

    @Override
    public String getUserName() {
        return et_username.getText().toString().trim();
    }

    @Override
    public String getPassWord() {
        return et_password.getText().toString().trim();
    }

    @Override
    public void navigateToHome() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen from the back stack, so Back from home does not
        // return here.
        finish();
    }

    @Override
    public void navigateToPerfect() {
        startActivity(new Intent(this, PerfectActivity.class));
        finish();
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
    public void onResume() {
        super.onResume();
        // Analytics session hooks come in pairs: onResume here, onPause below.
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
        // detachView pairs with attachView in initializePresenter.
        loginPresenter.detachView();
        delActivity(this);
    }
}
