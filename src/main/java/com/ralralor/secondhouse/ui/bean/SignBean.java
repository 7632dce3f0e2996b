package com.ralralor.secondhouse.ui.bean;

/**
 * 签到结果 (Integral/sign_in, 整个响应)
 */
public class SignBean {
}
