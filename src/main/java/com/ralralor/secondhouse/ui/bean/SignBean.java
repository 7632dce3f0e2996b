/*
 * Read-only sign-in result: msg and score have only getters, so parsing is the only way they are
 * filled.
 */
package com.ralralor.secondhouse.ui.bean;

/**
 * 签到结果 (Integral/sign_in, 整个响应), score 为签到后的总积分
 */
public class SignBean {

    private String msg;
    private String score;

    public String getMsg() {
        return msg;
    }

    public String getScore() {
        return score;
    }
}
