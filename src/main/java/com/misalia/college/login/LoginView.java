/*
 * Operations LoginPresenter needs from the login screen: input, navigation and loading-dialog
 * control.
 */
package com.misalia.college.login;

import com.misalia.college.base.BaseView;

public interface LoginView extends BaseView {
    String getUserName();
    String getPassWord();
    void navigateToHome();
    void navigateToPerfect();
    void showLoadDialog();
    void hideLoadDialog();
}
