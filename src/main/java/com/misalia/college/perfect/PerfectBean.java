package com.misalia.college.perfect;

import com.misalia.college.login.LoginBean;

/**
 * Reply of updateUserInfo: updateFlag above 0 means the fields were saved, and userInfo holds the
 * user as stored after the update.
 * loginFlag   0：登陆成功   1：登陆顶号  2:sessionId过期
 */
public class PerfectBean {

    private int loginFlag;
    /**
     * A value of 0 or below means the fields were not saved.
     */
    private int updateFlag;
    /**
     * A PerfectBean.UserInfoBean can be passed wherever a LoginBean.UserInfoBean is expected, but
     * not the other way round.
     */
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
     * Same keys as the login reply's userInfo, so it is that bean under this reply's name.
     */
    public static class UserInfoBean extends LoginBean.UserInfoBean {
    }
}
