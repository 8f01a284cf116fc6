/*
 * Holds the parsed login reply, with result codes and credentials at the top and the user's
 * profile in the nested class. Only three profile fields can be changed after parsing.
 */
package com.misalia.college.login;

/**
 * The login answer. flag: 1 success, -1 no such user, -2 wrong password; userFlag: 0 profile
 * complete, 1 profile still to be completed.
 */
public class LoginBean {
    private int flag;
    private int userFlag;
    private String user_id;
    private String password;
    private UserInfoBean userInfo;

    public int getFlag() {
        return flag;
    }

    public int getUserFlag() {
        return userFlag;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getPassword() {
        return password;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * PerfectBean.UserInfoBean subclasses this class, so any field added here also appears in the
     * update reply.
     */
    public static class UserInfoBean {
        private String user_id;
        private String password;
        private String first_name;
        private String phone;
        private String school;
        private long last_access_date;

        public String getUser_id() {
            return user_id;
        }

        public String getPassword() {
            return password;
        }

        public String getFirst_name() {
            return first_name;
        }

        /**
         * Name, phone and school are the only fields with setters, and they match the three inputs
         * of the profile-completion form.
         */
        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public long getLast_access_date() {
            return last_access_date;
        }
    }
}
