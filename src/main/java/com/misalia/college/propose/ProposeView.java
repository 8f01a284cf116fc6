/*
 * View contract for a feedback screen: loading-dialog control plus getters for the entered fields.
 */
package com.misalia.college.propose;

import com.misalia.college.base.BaseView;

public interface ProposeView extends BaseView {
    void showLoadDialog();

    void hideLoadDialog();

    String getDescribe();

    String getMail();

    String getPhoneNum();

    String getQQ();
}
