/*
 * Holds two lists, lplist of LplistBean and sqlist of SqlistBean, and each element is a flat
 * record with getter and setter pairs and no logic. Both nested classes are static, so their
 * instances can be created and used without an enclosing MapSearchBean.
 */
package com.ralralor.secondhouse.ui.bean;

import java.util.List;

public class MapSearchBean {

    /**
     * Both lists stay null until set, since neither is created here, so callers must handle a
     * missing list.
     */
    private List<LplistBean> lplist;
    private List<SqlistBean> sqlist;

    public List<LplistBean> getLplist() {
        return lplist;
    }

    public void setLplist(List<LplistBean> lplist) {
        this.lplist = lplist;
    }

    public List<SqlistBean> getSqlist() {
        return sqlist;
    }

    public void setSqlist(List<SqlistBean> sqlist) {
        this.sqlist = sqlist;
    }

    public static class SqlistBean {

        /**
         * All three fields are Strings, and id and pid are not checked against entries of either
         * list.
         */
        private String id;
        private String pid;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    /**
     * Unlike SqlistBean, mixes types: xqid is an int while id and ccid1 are Strings.
     */
    public static class LplistBean {

        private String id;
        private String subject;
        private String ccid1;
        /**
         * As an int it defaults to 0 when never set, so a stored 0 cannot be told apart from a
         * missing value.
         */
        private int xqid;
        private String hxrm;
        private String zbpt;
        private String address;
        /**
         * dt_0 and dt_1 are kept as text, with no parsing or range check here.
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

        public int getXqid() {
            return xqid;
        }

        public void setXqid(int xqid) {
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
}
