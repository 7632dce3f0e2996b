package com.ralralor.secondhouse.ui.bean;

/**
 * 推荐人 (Recommend/getRecommend "data")
 */
public class RecommendMan {
}
