/*
 * Holds six String properties in a mutable holder that is filled field by field through setters
 * and read back through getters with no checks. Every field starts as null, and the class does not
 * implement Serializable, unlike several other classes in this package.
 */
package com.ralralor.secondhouse.ui.bean;

public class ProAndComInfo {
	
	private String projectname; //项目名称
	/**
	 * pro_info and pro_com_info are separate fields, so setting one leaves the other unchanged.
	 */
	private String pro_info;    //项目简介广告
	private String projectdetail;    //项目简介
	private String compname;    //公司名称
	private String pro_com_info; //公司简介广告
	private String brief;		 //公司介绍
	
	public String getProjectname() {
		return projectname;
	}
	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}
	public String getPro_info() {
		return pro_info;
	}
	public void setPro_info(String pro_info) {
		this.pro_info = pro_info;
	}
	public String getProjectdetail() {
		return projectdetail;
	}
	public void setProjectdetail(String projectdetail) {
		this.projectdetail = projectdetail;
	}
	public String getCompname() {
		return compname;
	}
	public void setCompname(String compname) {
		this.compname = compname;
	}
	public String getPro_com_info() {
		return pro_com_info;
	}
	public void setPro_com_info(String pro_com_info) {
		this.pro_com_info = pro_com_info;
	}
	public String getBrief() {
		return brief;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	
	
	
	
}
