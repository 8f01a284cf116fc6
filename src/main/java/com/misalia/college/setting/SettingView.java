/*
 * The callback that SettingPresenter calls when the server reports a newer version.
 */
package com.misalia.college.setting;

import com.misalia.college.base.BaseView;

public interface SettingView extends BaseView {
    void showUpdateDialog();
}
