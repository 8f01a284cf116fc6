/*
 * Operations a presenter calls on this screen: show/hide pairs for several page elements, plus
 * navigation to the login screen.
 */
package com.misalia.college.main.me;

import com.misalia.college.base.BaseView;

public interface MeView extends BaseView {
    void showUpdatePage();
    void hideUpdatePage();
    void showFunPage();
    void hideFunPage();

    void navigateToLogin();

    void showArrowRight();
    void hideArrowRight();

    void showBackIcon();

    void hideBackIcon();
}
