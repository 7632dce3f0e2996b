/*
 * Carries a set of text properties as one mutable, Serializable record: each field is a private
 * String that a caller fills through its setter and reads back through the matching getter, with
 * no validation, trimming or conversion in between. Because the class implements Serializable,
 * instances can go through Java serialization, which works here because every field is a String; a
 * later field of a type that is not serializable would make that fail.
 */
package com.ralralor.secondhouse.ui.bean;

import java.io.Serializable;

public class NewHouseDetail implements Serializable{
	
	private String projectname; //项目名称
	private String prjid;       //项目id
	private String jj;          //简价
	private String slrx;		//销售热线
	private String tel400;		//咨询电话
	private String xmdz;		//项目地址
	private String zlhx;		//在售户型
	private String wylx;		//物业类型
	private String xmts;		//项目特色
	private String cqnx;		//产权年限
	private String zdmj;		//占地面积
	private String kfs;     	//开发商
	/**
	 * Kept as a String like every other field, so any numeric use needs parsing by the caller, and
	 * it stays null until setRow_number is called.
	 */
	private String row_number;
	
	public String getProjectname() {
		return projectname;
	}
	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}
	public String getPrjid() {
		return prjid;
	}
	public void setPrjid(String prjid) {
		this.prjid = prjid;
	}
	public String getJj() {
		return jj;
	}
	public void setJj(String jj) {
		this.jj = jj;
	}
	public String getSlrx() {
		return slrx;
	}
	public void setSlrx(String slrx) {
		this.slrx = slrx;
	}
	public String getTel400() {
		return tel400;
	}
	public void setTel400(String tel400) {
		this.tel400 = tel400;
	}
	public String getXmdz() {
		return xmdz;
	}
	public void setXmdz(String xmdz) {
		this.xmdz = xmdz;
	}
	public String getZlhx() {
		return zlhx;
	}
	public void setZlhx(String zlhx) {
		this.zlhx = zlhx;
	}
	public String getWylx() {
		return wylx;
	}
	public void setWylx(String wylx) {
		this.wylx = wylx;
	}
	public String getXmts() {
		return xmts;
	}
	public void setXmts(String xmts) {
		this.xmts = xmts;
	}
	public String getCqnx() {
		return cqnx;
	}
	public void setCqnx(String cqnx) {
		this.cqnx = cqnx;
	}
	public String getZdmj() {
		return zdmj;
	}
	public void setZdmj(String zdmj) {
		this.zdmj = zdmj;
	}
	public String getKfs() {
		return kfs;
	}
	public void setKfs(String kfs) {
		this.kfs = kfs;
	}
	public String getRow_number() {
		return row_number;
	}
	public void setRow_number(String row_number) {
		this.row_number = row_number;
	}
	
	
}
