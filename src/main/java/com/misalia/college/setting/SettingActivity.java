/*
 * Shows the settings screen: the installed version name, a row that checks for updates, and an
 * on/off switch kept in the "userinfo" preferences under Constant.SWTCH. Tapping the check row
 * asks SettingPresenter to compare the server's version code with the installed one. When the
 * server's code is newer, the presenter calls showUpdateDialog, which shows a confirm dialog that
 * was built once in initView. Confirming asks for write-storage permission and, if it is granted,
 * starts DownloadApkService. The presenter is attached at the end of onCreate and detached in
 * onDestroy.
 */
package com.misalia.college.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misalia.college.R;
import com.misalia.college.base.ToolbarActivity;
import com.misalia.college.framework.Constant;
import com.misalia.college.framework.download.DownloadApkService;
import com.misalia.college.framework.utils.DialogUtils;
import com.misalia.college.framework.utils.SPUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

//系统设置
public class SettingActivity extends ToolbarActivity implements SettingView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_checknew)
    RelativeLayout rl_checknew;
    @BindView(R.id.tv_versionName)
    TextView tv_versionName;
    @BindView(R.id.ib_swtch)
    ImageButton ib_swtch;


    private SettingPresenter settingPresenter;

    /**
     * Built once in initView and reused for every check, so showUpdateDialog needs initView to
     * have run first. Both buttons dismiss it before doing anything else.
     */
    private Dialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        addActivity(this);
        // Binding must come before initView, which writes to the bound views, and before the
        // presenter exists to receive clicks.
        ButterKnife.bind(this);
        initView();
        initializePresenter();
    }

    private void initView() {
        setupToolbar("设置");
        tv_versionName.setText(getVersionName(this));

        updateDialog = DialogUtils.confirmDialog(this, "发现新版本，是否更新？", "取消", "立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
                // The consumer gets true only when the permission is granted. On denial nothing
                // else happens and no download starts.
                RxPermissions.getInstance(SettingActivity.this).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // All requested permissions are granted
                            startService(new Intent(SettingActivity.this, DownloadApkService.class));// 启动服务
                        }
                    }
                });
            }
        });
        // The default is true when the key has never been written, so a fresh install shows the
        // switch as on.
        boolean swtch = (boolean) SPUtils.get(this, "userinfo", Constant.SWTCH, true);
        if (swtch) {
            ib_swtch.setBackgroundResource(R.drawable.swtch_on);
        } else {
            ib_swtch.setBackgroundResource(R.drawable.swtch_off);
        }
    }

    //检查新版本
    @OnClick(R.id.rl_checknew)
    public void toChecknew(View view) {
        settingPresenter.checknew();
    }

    //切换开关状态
    @OnClick(R.id.ib_swtch)
    public void toSwtch(View view) {
        // The stored value, not the drawable, decides the new state. Stored true sets the off
        // drawable and writes false, and stored false does the reverse, so view and preference
        // flip together.
        boolean swtch = (boolean) SPUtils.get(this, "userinfo", Constant.SWTCH, true);
        if (swtch) {
            ib_swtch.setBackgroundResource(R.drawable.swtch_off);
            SPUtils.put(this, "userinfo", Constant.SWTCH, false);
        } else {
            ib_swtch.setBackgroundResource(R.drawable.swtch_on);
            SPUtils.put(this, "userinfo", Constant.SWTCH, true);
        }
    }

    @Override
    public void initializePresenter() {
        settingPresenter = new SettingPresenter(this, SettingProxySource.getInstance());
        settingPresenter.attachView(this);
    }

    @Override
    protected Toolbar getToolbarView() {
        return toolbar;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initializePresenter.
        settingPresenter.detachView();
        delActivity(this);
    }
    //友盟统计
    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking must be paired: start in onResume, end in onPause.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    //弹出更新窗口
    @Override
    public void showUpdateDialog() {
        // Called by the presenter only when the server's version code is greater than the local
        // one.
        updateDialog.show();
    }
    //获取当前本地版本名
    public String getVersionName(Context context) {
        // This fallback is returned when the package lookup throws. The lookup uses a fixed
        // package name rather than context.getPackageName().
        String versionName = "1.0";
        try {
            //获取包信息对象
            PackageInfo packInfo = context.getPackageManager().getPackageInfo("com.misalia.college", 0);
            //返回版本名
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
