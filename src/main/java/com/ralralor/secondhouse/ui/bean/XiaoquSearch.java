/*
 * Holds nine String properties in a mutable holder whose names all reappear as fields of
 * XiaoQuBean, though nothing here links or converts between the two. Every field starts as null,
 * and the setters store whatever they are given; unlike XiaoQuBean, the class is not Serializable.
 */
package com.ralralor.secondhouse.ui.bean;

public class XiaoquSearch {
	
	private String id; 
	private String subject;
	private String ccid1;
	private String xqid;
	private String hxrm;
	private String zbpt;
	private String address;
	/**
	 * dt_0 and dt_1 are independent Strings; setting one never changes the other.
	 */
	private String dt_0;
	private String dt_1;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getCcid1() {
		return ccid1;
	}
	public void setCcid1(String ccid1) {
		this.ccid1 = ccid1;
	}
	public String getXqid() {
		return xqid;
	}
	public void setXqid(String xqid) {
		this.xqid = xqid;
	}
	public String getHxrm() {
		return hxrm;
	}
	public void setHxrm(String hxrm) {
		this.hxrm = hxrm;
	}
	public String getZbpt() {
		return zbpt;
	}
	public void setZbpt(String zbpt) {
		this.zbpt = zbpt;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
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

	
}
