/*
 * Sends a feedback form: after a network check it reads description, mail, QQ and phone from the
 * view and adds the device model, OS release and app version name. It then sends these with the
 * photo files and saved cookie through ProposeProxy. The result is handled on the main thread by
 * login flag, and an accepted submit deletes the local photo files and closes the screen.
 */
package com.misalia.college.propose;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.misalia.college.R;
import com.misalia.college.base.BasePresenter;
import com.misalia.college.framework.utils.NetWorkUtil;
import com.misalia.college.framework.utils.SPUtils;
import com.misalia.college.framework.utils.SystemUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProposePersenter extends BasePresenter<ProposeView> {
    private Activity mActivity;
    private ProposeProxy mProposeProxy;
    private String TAG = "ProposePersenter";

    public ProposePersenter(Activity activity, ProposeProxy proposeProxy) {
        mActivity = activity;
        mProposeProxy = proposeProxy;
    }

    public void subPropose(ArrayList<String> mPhotoList) {
        //校验网络
        if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, mActivity.getString(R.string.nonet_warning), Toast.LENGTH_LONG).show();
            return;
        }
        // The dialog is shown before the description check, so the empty-description branch has to
        // hide it again.
        view.showLoadDialog();

        //转换为file类型
        final List<File> imgFileList = new ArrayList<>();
        // Each saved path becomes a File; an empty photo list gives an empty file list.
        if (!mPhotoList.isEmpty()) {
            for (String localPath : mPhotoList) {
                imgFileList.add(new File(localPath));
            }
        }

        String describe = view.getDescribe();
        // Only the description is required; mail, QQ and phone may be empty strings.
        if (TextUtils.isEmpty(describe)) {
            view.hideLoadDialog();
            Toast.makeText(mActivity, "问题意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String mail = view.getMail();
        String qq = view.getQQ();
        String phoneNum = view.getPhoneNum();
        String phoneModel = Build.MODEL;
        String sysReleaseVersion = Build.VERSION.RELEASE;
        String appVersionName = SystemUtils.getVersionName(mActivity);

        String cookie = (String) SPUtils.get(mActivity, "userinfo", "cookie", "");

        addDisposable(mProposeProxy.subPropose(cookie, imgFileList, describe, mail, qq, phoneNum, phoneModel, sysReleaseVersion, appVersionName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProposeBean>() {
                    @Override
                    public void accept(@NonNull ProposeBean proposeBean) throws Exception {
                        view.hideLoadDialog();
                        switch (proposeBean.getLoginFlag()) {
                            case 0:
                                // Under flag 0 only a code of "1" counts as success; any other
                                // code leaves the dialog closed and the screen open, with no
                                // message.
                                if ("1".equals(proposeBean.getCode())) {
                                    Toast.makeText(mActivity, "数据提交成功", Toast.LENGTH_LONG).show();
                                    //删除
                                    for (File imgPath : imgFileList) {
                                        // Removes the local photo files once the server has
                                        // accepted the feedback.
                                        imgPath.delete();
                                        Log.e(TAG, "删除成功");
                                    }
                                    mActivity.finish();
                                }
                                break;
                            // Flags 1 and 2 show their message and send the user on through
                            // SystemUtils.navigateToSource.
                            case 1:
                                Toast.makeText(mActivity, R.string.clash_str, Toast.LENGTH_LONG).show();
                                SystemUtils.navigateToSource(mActivity);
                                break;
                            case 2:
                                Toast.makeText(mActivity, R.string.overtime_str, Toast.LENGTH_LONG).show();
                                SystemUtils.navigateToSource(mActivity);
                                break;
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.hideLoadDialog();
                        Toast.makeText(mActivity, "提交失败", Toast.LENGTH_SHORT).show();
                        // String.valueOf turns a null throwable message into the text "null" for
                        // the log.
                        Log.e(TAG, String.valueOf(throwable.getMessage()));
                    }
                }));
    }
}
