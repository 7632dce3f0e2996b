/*
 * Groups four String properties in a mutable holder, each null until its setter runs; it does not
 * implement Serializable, so Java serialization of an instance would throw.
 */
package com.ralralor.secondhouse.ui.bean;

public class PreSaleLicence {
	
	private String permitno;
	private String permitid;
	private String buildid;
	private String areap;
	
	public String getPermitno() {
		return permitno;
	}
	public void setPermitno(String permitno) {
		this.permitno = permitno;
	}
	public String getPermitid() {
		return permitid;
	}
	public void setPermitid(String permitid) {
		this.permitid = permitid;
	}
	public String getBuildid() {
		return buildid;
	}
	public void setBuildid(String buildid) {
		this.buildid = buildid;
	}
	public String getAreap() {
		return areap;
	}
	public void setAreap(String areap) {
		this.areap = areap;
	}
	
	
	
}
