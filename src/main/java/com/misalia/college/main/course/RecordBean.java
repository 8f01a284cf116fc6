/*
 * Response body for the video-record request, holding a login flag and a nested record that may be
 * null. CoursePresenter checks loginFlag first, and only when it is 0 and the record is present
 * does it read noduleid, unitid and videoid to open ResourcesActivity. Every other field is
 * carried along but not read by the code shown.
 */
package com.misalia.college.main.course;

public class RecordBean {

    private RecardBean recard;
    /**
     * CoursePresenter treats 0 as success and 1 or 2 as a reason to leave the screen, and ignores
     * any other value. An int that is never set stays 0, which counts as success.
     */
    private int loginFlag;

    public RecardBean getRecard() {
        return recard;
    }

    public void setRecard(RecardBean recard) {
        this.recard = recard;
    }

    public int getLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(int loginFlag) {
        this.loginFlag = loginFlag;
    }

    /**
     * Fields typed Object have no fixed type here, so a caller must cast them before use.
     */
    public static class RecardBean {

        private int id;
        private Object userid;
        private Object username;
        private int gradeid;
        private int chapterid;
        /**
         * Sent to ResourcesActivity under the extra key cataLogId, so a change here changes the
         * catalog that screen opens.
         */
        private int noduleid;
        /**
         * This int shares its name with the outer field, so getRecard returns the nested bean on
         * RecordBean and this int on RecardBean.
         */
        private int recard;
        private Object date;
        private Object videoname;
        private int vid;
        /**
         * Sent as the extra videoId. The separate vid field is not read by CoursePresenter.
         */
        private int videoid;
        /**
         * Sent as the extra unitId.
         */
        private int unitid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getUserid() {
            return userid;
        }

        public void setUserid(Object userid) {
            this.userid = userid;
        }

        public Object getUsername() {
            return username;
        }

        public void setUsername(Object username) {
            this.username = username;
        }

        public int getGradeid() {
            return gradeid;
        }

        public void setGradeid(int gradeid) {
            this.gradeid = gradeid;
        }

        public int getChapterid() {
            return chapterid;
        }

        public void setChapterid(int chapterid) {
            this.chapterid = chapterid;
        }

        public int getNoduleid() {
            return noduleid;
        }

        public void setNoduleid(int noduleid) {
            this.noduleid = noduleid;
        }

        public int getRecard() {
            return recard;
        }

        public void setRecard(int recard) {
            this.recard = recard;
        }

        public Object getDate() {
            return date;
        }

        public void setDate(Object date) {
            this.date = date;
        }

        public Object getVideoname() {
            return videoname;
        }

        public void setVideoname(Object videoname) {
            this.videoname = videoname;
        }

        public int getVid() {
            return vid;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }

        public int getVideoid() {
            return videoid;
        }

        public void setVideoid(int videoid) {
            this.videoid = videoid;
        }

        public int getUnitid() {
            return unitid;
        }

        public void setUnitid(int unitid) {
            this.unitid = unitid;
        }
    }
}
