/*
 * Holds four String properties in a plain mutable holder; every value, newsdate included, is a
 * String, so any ordering compares text unless the caller parses it first, and the class is not
 * Serializable.
 */
package com.ralralor.secondhouse.ui.bean;

public class TrendBean {

	private String id; 
	private String newsdate;
	private String bcontent;
	private String row_number;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNewsdate() {
		return newsdate;
	}
	public void setNewsdate(String newsdate) {
		this.newsdate = newsdate;
	}
	public String getBcontent() {
		return bcontent;
	}
	public void setBcontent(String bcontent) {
		this.bcontent = bcontent;
	}
	public String getRow_number() {
		return row_number;
	}
	public void setRow_number(String row_number) {
		this.row_number = row_number;
	}
	
	
	
}
