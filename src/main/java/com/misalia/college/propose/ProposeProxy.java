/*
 * Feedback data source: sends cookie, photo files, form fields and device details, and emits the
 * parsed ProposeBean.
 */
package com.misalia.college.propose;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public interface ProposeProxy {
    Observable<ProposeBean> subPropose(String cookie, List<File> imgFileList, String describe, String mail, String qq, String phoneNum, String phoneModel, String release, String versionName);
}
