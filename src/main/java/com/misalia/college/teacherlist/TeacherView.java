/*
 * The callback the presenter uses to hand the entries from a successful reply to the screen.
 */
package com.misalia.college.teacherlist;

import com.misalia.college.base.BaseView;

import java.util.List;

public interface TeacherView extends BaseView {

    void showTeacherList(List<TeacherBean.ChapterBean.NoduleListBean> teacherList);

}
