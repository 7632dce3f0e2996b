package com.ralralor.secondhouse.utils;

/**
 * Desc: MD5 加密，与 MD5Util.md5Password 结果相同
 */
public class MD5Utils {

    public static String encryption(String plainText) {
        return MD5Util.md5Password(plainText);
    }
}
