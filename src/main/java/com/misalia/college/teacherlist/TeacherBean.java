/*
 * Holds the decoded reply of the catalog request: a login status flag, a tab value and one chapter
 * whose list of entries is what TeacherPresenter hands to the view. The nested static classes
 * follow the reply's nesting, from the chapter down to its entries. Each one only stores values
 * through plain getters and setters, with no logic or validation.
 */
package com.misalia.college.teacherlist;

import java.util.List;

/**
 * Property name should be same as json lable
 * loginFlag   0：登陆成功   1：登陆顶号  2:sessionId过期
 */
public class TeacherBean {

    /**
     * Read by the presenter only when loginFlag is 0, and only to take its noduleList for display.
     */
    private ChapterBean chapter;
    /**
     * The presenter does not read this. The tab sent with the request comes from the fragment's
     * arguments instead.
     */
    private String tab;
    /**
     * The presenter switches on this value. A value of 0 shows the list, and 1 or 2 shows a toast
     * and calls SystemUtils.navigateToSource. Any other value matches no case, so the view is left
     * unchanged.
     */
    private int loginFlag;

    public ChapterBean getChapter() {
        return chapter;
    }

    public void setChapter(ChapterBean chapter) {
        this.chapter = chapter;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public int getLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(int loginFlag) {
        this.loginFlag = loginFlag;
    }

    /**
     * Chapter-level data. Of its fields, only noduleList is read by the presenter.
     */
    public static class ChapterBean {

        private int chapterid;
        private String name;
        /**
         * Typed as Object, so whatever the decoder produces here is kept untyped, and a caller
         * must check or cast it before use.
         */
        private Object remarks;
        private int termid;
        private Object chapterNameShow;
        /**
         * seenCount and allCount are separate ints. Nothing here requires seenCount to be no
         * greater than allCount.
         */
        private int seenCount;
        private int allCount;
        /**
         * The presenter passes this list to TeacherView.showTeacherList as it is. Nothing here
         * replaces a null value with an empty list.
         */
        private List<NoduleListBean> noduleList;

        public int getChapterid() {
            return chapterid;
        }

        public void setChapterid(int chapterid) {
            this.chapterid = chapterid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getRemarks() {
            return remarks;
        }

        public void setRemarks(Object remarks) {
            this.remarks = remarks;
        }

        public int getTermid() {
            return termid;
        }

        public void setTermid(int termid) {
            this.termid = termid;
        }

        public Object getChapterNameShow() {
            return chapterNameShow;
        }

        public void setChapterNameShow(Object chapterNameShow) {
            this.chapterNameShow = chapterNameShow;
        }

        public int getSeenCount() {
            return seenCount;
        }

        public void setSeenCount(int seenCount) {
            this.seenCount = seenCount;
        }

        public int getAllCount() {
            return allCount;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }

        public List<NoduleListBean> getNoduleList() {
            return noduleList;
        }

        public void setNoduleList(List<NoduleListBean> noduleList) {
            this.noduleList = noduleList;
        }

        /**
         * One entry of the chapter's list. These objects become the rows of the fragment's
         * adapter.
         */
        public static class NoduleListBean {

            private int noduleid;
            private String name;
            private String remarks;
            /**
             * Stored apart from the enclosing ChapterBean's chapterid. Nothing here checks that
             * the two match.
             */
            private int chapterid;
            /**
             * Like ChapterBean.remarks, these three fields are typed as Object, and the shown code
             * never reads them.
             */
            private Object nodulesNameShow;
            private Object list;
            private Object videoList;
            private int seenCount;
            private int allCount;

            public int getNoduleid() {
                return noduleid;
            }

            public void setNoduleid(int noduleid) {
                this.noduleid = noduleid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public int getChapterid() {
                return chapterid;
            }

            public void setChapterid(int chapterid) {
                this.chapterid = chapterid;
            }

            public Object getNodulesNameShow() {
                return nodulesNameShow;
            }

            public void setNodulesNameShow(Object nodulesNameShow) {
                this.nodulesNameShow = nodulesNameShow;
            }

            public Object getList() {
                return list;
            }

            public void setList(Object list) {
                this.list = list;
            }

            public Object getVideoList() {
                return videoList;
            }

            public void setVideoList(Object videoList) {
                this.videoList = videoList;
            }

            public int getSeenCount() {
                return seenCount;
            }

            public void setSeenCount(int seenCount) {
                this.seenCount = seenCount;
            }

            public int getAllCount() {
                return allCount;
            }

            public void setAllCount(int allCount) {
                this.allCount = allCount;
            }
        }
    }
}
