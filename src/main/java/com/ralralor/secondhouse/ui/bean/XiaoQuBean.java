/*
 * Holds one record of String properties plus three numeric ones in a mutable, Serializable holder,
 * filled through setters and read through getters with no validation. The String fields start as
 * null, while avgDj starts at 0.0 and ecount and ccount start at 0, so for those three an unset
 * value cannot be told apart from a real zero. Every field of XiaoquSearch appears here with the
 * same name and type, so copying one into this class needs only matching getter and setter calls.
 */
package com.ralralor.secondhouse.ui.bean;

import java.io.Serializable;

public class XiaoQuBean implements Serializable{
	
	private String id;
	private String valid;
	private String checked;
	private String subject;
	private String mid;
	private String mname;
	private String address;
	private String createdate;
	/**
	 * dt, ggdt, dt_0 and dt_1 are separate String fields with no link between them in this class;
	 * setting one leaves the others unchanged.
	 */
	private String dt;
	private String ggdt;
	private String dt_0;
	private String dt_1;
	private String hxrm;
	private String xqid;
	private String zbpt;
	
	private String ccid1;
	private String ccid2;
	private String ccid12;
	private String xszt;	//销售状态
	
	private String thumb;
	/**
	 * A double, so a sum such as 0.1 + 0.2 is held as 0.30000000000000004; round or format it
	 * before display or equality checks.
	 */
	private double avgDj; //均价
	/**
	 * A primitive int that can never be null, so Java serialization writes and restores it as a
	 * plain number alongside the String fields.
	 */
	private int ecount;//新房
	private int ccount;//二手房
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getMname() {
		return mname;
	}

	public void setMname(String mname) {
		this.mname = mname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getDt() {
		return dt;
	}

	public void setDt(String dt) {
		this.dt = dt;
	}

	public String getGgdt() {
		return ggdt;
	}

	public void setGgdt(String ggdt) {
		this.ggdt = ggdt;
	}

	public String getDt_0() {
		return dt_0;
	}

	public void setDt_0(String dt_0) {
		this.dt_0 = dt_0;
	}

	public String getDt_1() {
		return dt_1;
	}

	public void setDt_1(String dt_1) {
		this.dt_1 = dt_1;
	}

	public String getHxrm() {
		return hxrm;
	}

	public void setHxrm(String hxrm) {
		this.hxrm = hxrm;
	}

	public String getXqid() {
		return xqid;
	}

	public void setXqid(String xqid) {
		this.xqid = xqid;
	}

	public String getZbpt() {
		return zbpt;
	}

	public void setZbpt(String zbpt) {
		this.zbpt = zbpt;
	}

	public String getCcid1() {
		return ccid1;
	}

	public void setCcid1(String ccid1) {
		this.ccid1 = ccid1;
	}

	public String getCcid2() {
		return ccid2;
	}

	public void setCcid2(String ccid2) {
		this.ccid2 = ccid2;
	}

	public String getCcid12() {
		return ccid12;
	}

	public void setCcid12(String ccid12) {
		this.ccid12 = ccid12;
	}

	public String getXszt() {
		return xszt;
	}

	public void setXszt(String xszt) {
		this.xszt = xszt;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public double getAvgDj() {
		return avgDj;
	}

	public void setAvgDj(double avgDj) {
		this.avgDj = avgDj;
	}

	public int getEcount() {
		return ecount;
	}

	public void setEcount(int ecount) {
		this.ecount = ecount;
	}

	public int getCcount() {
		return ccount;
	}

	public void setCcount(int ccount) {
		this.ccount = ccount;
	}


	
	
}
