/*
 * Edits one profile field of the logged-in user, chosen by the "field" extra ("name", "phone" or
 * "school"), in a single text box prefilled from the stored user info. Submitting passes the
 * field's display label and key to PerfectPersenter, which reads the typed value back through
 * getField and uses showLoadDialog and hideLoadDialog around the request. The presenter is
 * attached in onCreate and detached in onDestroy. MobclickAgent is told of each resume and pause.
 */
package com.misalia.college.perfect;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misalia.college.CollegeApplication;
import com.misalia.college.R;
import com.misalia.college.base.ToolbarActivity;
import com.misalia.college.framework.utils.DialogUtils;
import com.misalia.college.framework.utils.Utils;
import com.misalia.college.login.LoginBean;
import com.umeng.analytics.MobclickAgent;

public class PerfectItemActivity extends ToolbarActivity implements PerfectView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_field)
    EditText et_field;
    @BindView(R.id.tv_rule)
    TextView tv_rule;

    private PerfectPersenter perfectPersenter;
    private String field;
    private String fieldName;
    private Dialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_item);

        addActivity(this);

        Utils.setStatusBar(this, true, false);
        ButterKnife.bind(this);
        // The toolbar gets a top margin equal to the status bar height so that it sits below the
        // status bar.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(toolbar.getLayoutParams());
        lp.setMargins(0, Utils.getStatusBarHeight(this), 0, 0);//通过自定义坐标来放置你的控件
        toolbar.setLayoutParams(lp);

        field = getIntent().getStringExtra("field");

        LoginBean.UserInfoBean userInfo = CollegeApplication.getmApp().getLoginBean().getUserInfo();

        // Maps the key to an index and then the index to a label and a prefill value. An unknown
        // key becomes -1, matches no case, and leaves fieldName null and the box empty.
        int checkField;
        switch (field) {
            case "name":
                checkField = 0;
                break;
            case "phone":
                checkField = 1;
                break;
            case "school":
                checkField = 2;
                break;
            default:
                checkField = -1;
                break;
        }
        switch (checkField) {
            case 0:
                fieldName = "姓名";
                et_field.setText(userInfo.getFirst_name());
                break;
            case 1:
                fieldName = "电话";
                et_field.setText(userInfo.getPhone());
                break;
            case 2:
                fieldName = "学校";
                et_field.setText(userInfo.getSchool());
                break;
        }

        // Moves the cursor to the end of the prefilled text; for example, a five-character name
        // puts it at 5.
        et_field.setSelection(et_field.getText().toString().length());

        setupToolbar(fieldName);

        // Created once here and only shown or dismissed afterwards, from the presenter through
        // showLoadDialog and hideLoadDialog.
        loadDialog = DialogUtils.loadDialog(this, "数据正在提交,请稍候...");

        initializePresenter();
    }

    @OnClick(R.id.tv_submit)
    public void toSubmit(View view) {
        // Sends the label and the raw key; the new value itself comes from getField.
        perfectPersenter.submitItem(fieldName, field);
    }

    @OnClick(R.id.ib_perinfo_clear)
    public void toClear(View view) {
        et_field.setText("");
    }

    @Override
    protected Toolbar getToolbarView() {
        return toolbar;
    }

    @Override
    public void initializePresenter() {
        perfectPersenter = new PerfectPersenter(this, PerfectProxySource.getInstance());
        perfectPersenter.attachView(this);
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
        // Detaching here pairs with attachView in initializePresenter, so presenter callbacks do
        // not reach the view after it is destroyed.
        perfectPersenter.detachView();
        delActivity(this);
    }

    /**
     * This screen supplies its value only through getField. getName, getPhoneNum and getSchool
     * return null here, and the setters and navigateToHome do nothing.
     */
    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getPhoneNum() {
        return null;
    }

    @Override
    public String getSchool() {
        return null;
    }

    @Override
    public String getField() {
        // Returns the text with surrounding whitespace trimmed; a box holding only spaces gives an
        // empty string.
        return et_field.getText().toString().trim();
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
    public void setName(String name) {

    }

    @Override
    public void setPhoneNum(String phonenum) {

    }

    @Override
    public void setSchool(String school) {

    }

    @Override
    public void navigateToHome() {

    }
}
