package com.misalia.college.resources;

import com.misalia.college.framework.Constant;

import java.util.List;

/**
 * Reply of getUnitVideo: one catalog (nodule) with its units, each unit holding its videos and
 * documents.
 * loginFlag   0：登陆成功   1：登陆顶号  2:sessionId过期
 */
public class ResourcesBean {

    private int loginFlag;
    /**
     * One catalog per reply. Its units are in nodule's list.
     */
    private NoduleBean nodule;

    public int getLoginFlag() {
        return loginFlag;
    }

    public NoduleBean getNodule() {
        return nodule;
    }

    /**
     * allCount is the number of videos and seenCount their total length in seconds, which is how
     * the screen shows them.
     */
    public static class NoduleBean {

        private int chapterid;
        private int seenCount;
        private int allCount;
        private List<ListBeanX> list;

        public int getChapterid() {
            return chapterid;
        }

        public void setChapterid(int chapterid) {
            this.chapterid = chapterid;
        }

        public int getSeenCount() {
            return seenCount;
        }

        public int getAllCount() {
            return allCount;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        /**
         * One unit. flag 0: video and document, 1: video only, 2: document only.
         */
        public static class ListBeanX {

            private int noduleid;
            private String name;
            private int flag;
            /**
             * The unit's own items, each carrying a flag of its own.
             */
            private List<ListBean> list;
            /**
             * Not in the reply: which unit the screen has selected.
             */
            private boolean selected;

            public int getNoduleid() {
                return noduleid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getFlag() {
                return flag;
            }

            public List<ListBean> getList() {
                return list;
            }

            public boolean isSelected() {
                return selected;
            }

            /**
             * Set by the screen only, so a newly parsed reply starts with false.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            /**
             * A video (flag 0) or a document (flag 1); remarks is its address.
             */
            public static class ListBean {

                private int id;
                private int noduleid;
                private int unitid;
                /**
                 * Item flags run 0 or 1, unlike the unit's 0 to 2. The two scales mean different
                 * things.
                 */
                private int flag;
                private String videoname;
                private String remarks;
                /**
                 * A string: the adapter compares it with "0" to tell an unread document.
                 */
                private String percent;
                /**
                 * downState, localPath and the sizes are not in the reply: they are merged in from
                 * the download table. -1 until then, which shows the download button.
                 */
                private int downState = Constant.NOTDOWNED;
                /**
                 * Stays null until merged from the download table, and is set together with
                 * downState.
                 */
                private String localPath;
                private long currentFileSize;
                /**
                 * Stays 0 until merged, so a progress ratio must check for 0 before dividing.
                 */
                private long totalFileSize;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getNoduleid() {
                    return noduleid;
                }

                public int getUnitid() {
                    return unitid;
                }

                public int getFlag() {
                    return flag;
                }

                public String getVideoname() {
                    return videoname;
                }

                public String getRemarks() {
                    return remarks;
                }

                public String getPercent() {
                    return percent;
                }

                /**
                 * Changes this object only. A new reply brings back the server's value.
                 */
                public void setPercent(String percent) {
                    this.percent = percent;
                }

                public int getDownState() {
                    return downState;
                }

                /**
                 * Takes its states from Constant, starting from NOTDOWNED.
                 */
                public void setDownState(int downState) {
                    this.downState = downState;
                }

                public String getLocalPath() {
                    return localPath;
                }

                public void setLocalPath(String localPath) {
                    this.localPath = localPath;
                }

                public long getCurrentFileSize() {
                    return currentFileSize;
                }

                public void setCurrentFileSize(long currentFileSize) {
                    this.currentFileSize = currentFileSize;
                }

                public long getTotalFileSize() {
                    return totalFileSize;
                }

                public void setTotalFileSize(long totalFileSize) {
                    this.totalFileSize = totalFileSize;
                }
            }
        }
    }
}
