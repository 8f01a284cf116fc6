package com.misalia.college.propose;

/**
 * Reply of sendMail: code "1" means the feedback was received.
 * loginFlag   0：登陆成功   1：登陆顶号  2:sessionId过期
 */
public class ProposeBean {

    private int loginFlag;
    /**
     * A string in the reply, compared with "1".
     */
    private String code;

    public int getLoginFlag() {
        return loginFlag;
    }

    /**
     * Compare as "1".equals(getCode()), so a missing code reads as not received.
     */
    public String getCode() {
        return code;
    }
}
