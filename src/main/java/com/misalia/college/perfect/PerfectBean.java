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

    public int getUpdateFlag() {
        return updateFlag;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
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

        public String getPassword() {
            return password;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getSchool() {
            return school;
        }

        public long getLast_access_date() {
            return last_access_date;
        }
    }
}
