/*
 * Callbacks the course screen implements so that CoursePresenter can show the course list and
 * control the loading dialog.
 */
package com.misalia.college.main.course;

import com.misalia.college.base.BaseView;

import java.util.List;

public interface CourseView extends BaseView {
    void showCourseList(List<CourseBean.ListBean> courseList, int loginFlag);

    void showLoadDialog();

    void hideLoadDialog();
}
