package com.misalia.college.course;

import com.misalia.college.framework.Constant;

import java.util.List;

/**
 * Reply of getUnit: one catalog (nodule) with its units, each unit holding its videos and
 * documents.
 * loginFlag   0：登陆成功   1：登陆顶号  2:sessionId过期
 */
public class CourseBean {

    private int loginFlag;
    /**
     * Gson leaves this null when the reply has no nodule, as it does for each list below; check
     * before use.
     */
    private NoduleBean nodule;

    public int getLoginFlag() {
        return loginFlag;
    }

    public NoduleBean getNodule() {
        return nodule;
    }

    /**
     * The catalog; its name is the screen's heading.
     */
    public static class NoduleBean {

        private String name;
        /**
         * The units in reply order, one row each; null if the reply has none.
         */
        private List<ListBeanX> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        /**
         * One unit, shown as one row; noduleid is the catalog it belongs to.
         */
        public static class ListBeanX {

            /**
             * Matches the catalog that holds this unit in the same reply.
             */
            private int noduleid;
            private String name;
            /**
             * This unit's videos and documents; null when the reply leaves the field out.
             */
            private List<ListBean> list;

            public int getNoduleid() {
                return noduleid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * A video (flag 0, videoname ends with ".mp4") or a document (flag 1); remarks is its
             * address, duration is in seconds and percent is how much of it this user has seen.
             */
            public static class ListBean {

                /**
                 * No constructor is declared, so Gson uses the implicit no-arg one and downState's
                 * initializer runs. Adding a constructor with arguments would remove it, and Gson
                 * would then leave downState at 0.
                 */
                private int id;
                private int unitid;
                private int flag;
                private String videoname;
                private String remarks;
                private int duration;
                private int percent;
                /**
                 * downState, localPath and the sizes are not in the reply: they are merged in from
                 * the download table. -1 until then, which shows the download button.
                 */
                private int downState = Constant.NOTDOWNED;
                /**
                 * Stays null, and the sizes stay 0, until a download record is merged in.
                 */
                private String localPath;
                /**
                 * Bytes written so far, as in Download.
                 */
                private long currentFileSize;
                /**
                 * Full file size in bytes, as in Download.
                 */
                private long totalFileSize;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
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

                public int getDuration() {
                    return duration;
                }

                public int getPercent() {
                    return percent;
                }

                public void setPercent(int percent) {
                    this.percent = percent;
                }

                public int getDownState() {
                    return downState;
                }

                /**
                 * Takes the Constant download states; the reply never sets it.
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
