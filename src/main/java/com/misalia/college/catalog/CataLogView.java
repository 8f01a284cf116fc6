/*
 * Callbacks CataLogPresenter uses to drive the loading dialog and deliver a chapter's sections.
 */
package com.misalia.college.catalog;

import com.misalia.college.base.BaseView;

import java.util.List;

public interface CataLogView extends BaseView {

    public void showLoadDialog();
    public void hideLoadDialog();
    void setCataLogList(List<CataLogBean.ChapterBean.NoduleListBean> noduleList);

}
