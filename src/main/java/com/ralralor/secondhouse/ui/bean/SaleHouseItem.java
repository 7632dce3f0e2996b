/*
 * Holds thirteen String properties as one mutable, Serializable record that callers fill through
 * setters and read through getters, with nothing checked, trimmed or converted along the way. It
 * carries the same fields as RecommentHouseItem, yet the two are unrelated types, so turning one
 * into the other means copying values across field by field.
 */
package com.ralralor.secondhouse.ui.bean;

import java.io.Serializable;

public class SaleHouseItem implements Serializable{
	
	private String prjid;       //记录id
	private String projectname; //项目名称
	private String district;    //区域
	private String xmdz;        //项目地址
	private String tel400;      //400电话
	private String jj; 			//简价
	private String otherprice;  //其它价格
	private String id;          //项目id
	/**
	 * Stored as text: sorted as strings, "10" lands ahead of "9", so parse it before any numeric
	 * ordering.
	 */
	private String px;          //排序
	/**
	 * A String rather than a boolean, so any test of its value is a string comparison, and null
	 * has to be handled as well.
	 */
	private String issale;      //是否在售
	private String row_number;
	private String build;       //开发商
	private String pro_housepic; //压缩后的图片地址
	
	
	public String getPrjid() {
		return prjid;
	}
	public void setPrjid(String prjid) {
		this.prjid = prjid;
	}
	public String getProjectname() {
		return projectname;
	}
	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getXmdz() {
		return xmdz;
	}
	public void setXmdz(String xmdz) {
		this.xmdz = xmdz;
	}
	public String getTel400() {
		return tel400;
	}
	public void setTel400(String tel400) {
		this.tel400 = tel400;
	}
	public String getJj() {
		return jj;
	}
	public void setJj(String jj) {
		this.jj = jj;
	}
	public String getOtherprice() {
		return otherprice;
	}
	public void setOtherprice(String otherprice) {
		this.otherprice = otherprice;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPx() {
		return px;
	}
	public void setPx(String px) {
		this.px = px;
	}
	public String getIssale() {
		return issale;
	}
	public void setIssale(String issale) {
		this.issale = issale;
	}
	public String getRow_number() {
		return row_number;
	}
	public void setRow_number(String row_number) {
		this.row_number = row_number;
	}
	public String getBuild() {
		return build;
	}
	public void setBuild(String build) {
		this.build = build;
	}
	public String getPro_housepic() {
		return pro_housepic;
	}
	public void setPro_housepic(String pro_housepic) {
		this.pro_housepic = pro_housepic;
	}


	
	
	
	

	
	

}
