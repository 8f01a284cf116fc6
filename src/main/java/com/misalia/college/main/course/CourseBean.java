package com.misalia.college.main.course;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getCourse: the chapters shown as cards on the home page.
 * loginFlag   0：登陆成功   1：登陆顶号  2:sessionId过期
 */
public class CourseBean {

    /**
     * Read against the values listed above. Only 0 means the session is valid.
     */
    private int loginFlag;
    private List<ListBean> list;

    public int getLoginFlag() {
        return loginFlag;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One chapter card. Serializable because it is handed to the next screen as the "course"
     * extra; the chapter id picks that screen.
     */
    public static class ListBean implements Serializable {

        /**
         * Any field added here must be Serializable too, since the whole card travels in the
         * intent.
         */
        private int chapterid;
        private String name;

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
    }
}
