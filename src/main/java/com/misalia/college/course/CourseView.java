/*
 * Callbacks the presenter uses to drive the loading dialog, the catalog title and the course list.
 */
package com.misalia.college.course;

import com.misalia.college.base.BaseView;

import java.util.List;

public interface CourseView extends BaseView{
    void showLoadDialog();
    void hideLoadDialog();
    void showCataLogName(String cataLogName);
    void showCourseList(List<CourseBean.NoduleBean.ListBeanX> courseList);
}
