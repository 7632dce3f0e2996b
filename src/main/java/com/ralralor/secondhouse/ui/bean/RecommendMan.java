/*
 * Read-only: realname and mobile have only getters, so only reflective parsing of the response
 * fills them.
 */
package com.ralralor.secondhouse.ui.bean;

/**
 * 推荐人 (Recommend/getRecommend "data")
 */
public class RecommendMan {

    private String realname;
    private String mobile;

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }
}
