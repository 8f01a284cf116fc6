/*
 * Lists the screen operations the offline presenter drives: disk-usage text, the in-progress and
 * completed lists with their sections, pause and continue controls, and an empty state used when
 * both lists are empty.
 */
package com.misalia.college.offline;

import com.misalia.college.base.BaseView;
import com.misalia.college.framework.download.Download;

import java.util.List;

public interface OffLineView extends BaseView {

    void showDiskInfo(String str);

    void showCompleList(List<Download> completeList);

    void showDownList(List<Download> downloadList);

    void showPause();

    void showContinue();

    void hidePause();

    void hideContinue();

    void showCompleLayout();

    void showDownLayout();

    void hideDownLayout();

    void hideCompleLayout();

    void showEmpty();

    void hideEmpty();
}
