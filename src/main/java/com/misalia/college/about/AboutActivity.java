/*
 * Shows the About screen: a toolbar titled 关于 that sits below the status bar, and the app's
 * version name. It registers itself with addActivity when created and removes itself with
 * delActivity when destroyed. It reports resume and pause to Umeng analytics in the matching
 * lifecycle callbacks.
 */
package com.misalia.college.about;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misalia.college.R;
import com.misalia.college.base.ToolbarActivity;
import com.misalia.college.framework.utils.SystemUtils;
import com.misalia.college.framework.utils.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于: the app's name and version.
 */
public class AboutActivity extends ToolbarActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        addActivity(this);
        Utils.setStatusBar(this, true, false);
        // Must come after setContentView, because the binding looks the views up in the inflated
        // layout, and the next line already uses toolbar.
        ButterKnife.bind(this);
        // Copies the toolbar's size into new LinearLayout params and sets their top margin to the
        // status bar height, which moves the toolbar below the status bar.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(toolbar.getLayoutParams());
        lp.setMargins(0, Utils.getStatusBarHeight(this), 0, 0);
        toolbar.setLayoutParams(lp);
        setupToolbar("关于");
        tv_version.setText("版本 " + SystemUtils.getVersionName(this));
    }

    @Override
    protected Toolbar getToolbarView() {
        return toolbar;
    }

    @Override
    public void initializePresenter() {
    }

    @Override
    public void onResume() {
        super.onResume();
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
        delActivity(this);
    }
}
