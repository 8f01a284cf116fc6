package com.misalia.college.perfect;

/**
 * Reply of updateUserInfo: updateFlag above 0 means the fields were saved, and userInfo holds the
 * user as stored after the update.
 * loginFlag   0：登陆成功   1：登陆顶号  2:sessionId过期
 */
public class PerfectBean {

    private int loginFlag;
    private int updateFlag;
    private UserInfoBean userInfo;

    public int getLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(int loginFlag) {
        this.loginFlag = loginFlag;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Same keys as the login reply's userInfo; last_access_date is in milliseconds.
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

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getFirst_name() {
            return first_name;
        }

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

        public void setLast_access_date(long last_access_date) {
            this.last_access_date = last_access_date;
        }
    }
}
