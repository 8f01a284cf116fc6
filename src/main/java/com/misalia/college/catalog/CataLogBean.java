/*
 * Response model for the catalog request: a loginFlag telling the presenter whether the session is
 * valid and, when it is, a chapter holding counts and the list of its sections. Field names match
 * the keys of the sample payloads in the comments, and plain getters and setters expose them. Only
 * the innermost section type is Serializable, so a section can travel in an intent or bundle while
 * the outer types cannot.
 */
package com.misalia.college.catalog;

import java.io.Serializable;
import java.util.List;

public class CataLogBean {


    /**
     * chapter : {"chapterid":330,"name":"后台设置","remarks":null,"termid":2,"chapterNameShow":null,"seenCount":0,"allCount":14,"noduleList":[]}
     * loginFlag : 0
     */

    private ChapterBean chapter;
    /**
     * Session status read by CataLogPresenter: 0 valid, 1 login conflict, 2 timed out; any other
     * value matches no case there, so only the dialog is hidden.
     */
    private int loginFlag;

    public ChapterBean getChapter() {
        return chapter;
    }

    public void setChapter(ChapterBean chapter) {
        this.chapter = chapter;
    }

    public int getLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(int loginFlag) {
        this.loginFlag = loginFlag;
    }

    /**
     * Chapter part of the response; the sample shows an empty noduleList, so the section list can
     * come back empty.
     */
    public static class ChapterBean {
        /**
         * chapterid : 330
         * name : 后台设置
         * remarks : null
         * termid : 2
         * chapterNameShow : null
         * seenCount : 0
         * allCount : 14
         * noduleList : []
         */

        private int chapterid;
        private String name;
        /**
         * Typed Object; the sample payload only shows null for this and chapterNameShow, so
         * callers must cast or check before use.
         */
        private Object remarks;
        private int termid;
        private Object chapterNameShow;
        /**
         * Counts for the whole chapter; the sample gives seenCount 0 and allCount 14.
         */
        private int seenCount;
        private int allCount;
        /**
         * Handed unchanged by CataLogPresenter to the view and then to CataLogAdapter.setItems.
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
         * One section row; Serializable so it can be passed between screens.
         */
        public static class NoduleListBean implements Serializable{
            /**
             * noduleid : 1571
             * name : 集团OA
             * remarks : java、前端全套
             * chapterid : 305
             * nodulesNameShow : null
             * list : null
             * videoList : null
             * seenCount : 0
             * allCount : 0
             */

            private int noduleid;
            private String name;
            private String remarks;
            private int chapterid;
            /**
             * This, list and videoList are Object-typed and null in the sample payload.
             */
            private Object nodulesNameShow;
            private Object list;
            private Object videoList;
            private int seenCount;
            /**
             * Formatted into each row's course_num text; the sample value 0 gives "0".
             */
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
