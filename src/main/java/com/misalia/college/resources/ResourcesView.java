/*
 * Screen contract the presenter drives: it toggles the video and PDF panes, passes the shared
 * course list to the number and video lists, shows items and rendered PDF pages, reports counts,
 * and opens or closes the loading dialog around requests.
 */
package com.misalia.college.resources;

import com.misalia.college.base.BaseView;

import java.util.List;

public interface ResourcesView extends BaseView {
    void showVideoLayout();

    void showNoVideoLayout();

    void showPdfLayout();

    void showNoPdfLayout();

    void showNumList(List<ResourcesBean.NoduleBean.ListBeanX> courseList);

    void resetPlayerManager();

    void showDuration(int seenCount);

    void showVideo(ResourcesBean.NoduleBean.ListBeanX.ListBean listBean);

    void showPdf(String remarks, String videoId);

    void showVideoNum(int allCount);

    /**
     * Receives the rendered page image for page position; called once per page within the
     * requested window.
     */
    void showPDFList(String pdfUrl, int position);

    void hideNumListLayout();

    void hideVideoListLayout();

    /**
     * The presenter calls this again after a download completes, passing the same list object with
     * updated item states.
     */
    void showVideoList(List<ResourcesBean.NoduleBean.ListBeanX> courseList);

    void showLoadDialog();

    void hideLoadDialog();
}
