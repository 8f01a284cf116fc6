/*
 * Screen contract for the profile presenter: read and prefill three fields, toggle the loading
 * dialog, go home, and give the single edited value.
 */
package com.misalia.college.perfect;

import com.misalia.college.base.BaseView;

public interface PerfectView extends BaseView {
    String getName();

    String getPhoneNum();

    String getSchool();

    void setName(String name);

    void setPhoneNum(String phoneNumber);

    void setSchool(String school);
    void showLoadDialog();

    void hideLoadDialog();

    void navigateToHome();

    String getField();
}
