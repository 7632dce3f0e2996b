/*
 * Holds one record of a JSON response as a plain Gson data object. Gson builds it through the
 * implicit no-argument constructor and fills each field by reflection from the JSON key with the
 * same name. The getters and setters only read and write those fields and do no checking or
 * conversion. Apart from the int issx and the nested smeta object, every value is kept as a
 * String, so numeric and date-like values stay raw text. SmetaBean holds a list of PhotoBean
 * entries, each a url and alt pair, mirroring the JSON nesting. No method depends on another or on
 * call order, and any key missing from the JSON leaves its field null, or 0 for issx.
 */
package com.ralralor.secondhouse.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Instances are mutable and unsynchronized: every field has a public setter and no equals or
 * hashCode is defined. Two instances with identical values are therefore unequal under
 * Object.equals, and an instance written from several threads needs outside coordination.
 */
public class MyEsf {

    private String topendtime;
    private String aid;
    private String id;
    private String tid;
    private String mid;
    private String oaid;
    private String editorid;
    private String editor;
    private String mname;
    /**
     * from_mid, com_id and the other underscored names must keep that spelling, because the field
     * name is itself the JSON key. Their accessors, such as getFrom_mid, carry the underscore too.
     */
    private String from_mid;
    private String from_mname;
    private String comefrom;
    private String fkfs;
    private String xxly;
    private String catchname;
    private String catchtel;
    private String ucid;
    private String caid;
    private String chid;
    private String mchid;
    private String mdid;
    private String com_id;
    private String istop;
    private String recommended;
    private String import_flag;
    private String relatedaid;
    private String checked;
    private String author;
    private String source;
    private String subject;
    private String content;
    private String fl;
    private String lxdh;
    private String xingming;
    private String louxing;
    private String fwjg;
    private String ggdt;
    private String fbbj;
    private String tag;
    private String fwpt;
    private String hxrm;
    private String zxms;
    private String qsdy;
    private String szlc;
    private String zlc;
    private String scjy;
    private String fbnx;
    private String zxcd;
    private String cx;
    private String wei;
    private String yangtai;
    private String chu;
    private String snmj;
    private String zj;
    private String xhqk;
    private String xhfz;
    private String sfwy;
    private String address;
    private String lpmc;
    private String shi;
    private String ting;
    private String mph;
    private String tuiflag;
    private String tuitime;
    private String dj;
    private String compname;
    private String gzflag;
    private String wdowns;
    private String wplays;
    private String mdowns;
    private String mplays;
    private String mobile;
    /**
     * hits, clicks, downs and similar values are held as text like every other field. Arithmetic
     * on them needs an explicit parse such as Integer.parseInt, which throws NumberFormatException
     * on null or on non-numeric text.
     */
    private String hits;
    private String mclicks;
    private String wclicks;
    private String kfnum;
    private String needstatics;
    private String arctpls;
    private String downs;
    private String plays;
    private String clicks;
    private String fclicks;
    private String xqlx;
    private String valid;
    private String keywords;
    private String cqss;
    private String jumpurl;
    private String thumb;
    private String dpmid;
    private String lpid;
    private String xqid;
    private String imgnum;
    private String letter;
    private String pid;
    private String vieworder;
    /**
     * initdate through clickdate are stored exactly as received; nothing here parses them, so
     * their format is whatever the JSON sender used. Comparing two of them with String.compareTo
     * orders them by characters, not by time.
     */
    private String initdate;
    private String createdate;
    private String updatedate;
    private String refreshdate;
    private String enddate;
    private String clickdate;
    private String customurl;
    private String nowurl;
    private String fdname;
    private String fdtel;
    private String fdnote;
    private String kftime;
    private String dt;
    private String mj;
    private String ztcx;
    /**
     * abstract is a reserved word in Java, so the field is named abstractX and this annotation
     * ties it to the JSON key "abstract". Without it Gson would look for a key named abstractX and
     * this value would stay null.
     */
    @SerializedName("abstract")
    private String abstractX;
    private String fwyt;
    /**
     * Holds the nested JSON object under smeta. It stays null when the key is missing or its value
     * is JSON null, so readers must check it before reaching the photo list.
     */
    private SmetaBean smeta;
    private String housebianhao;
    private String thbl;
    private String lpxz;
    private String yuyue;
    private String yuyuedate;
    private String subjectstr;
    private String user_login;
    private String user_status;
    private String user_type;
    private String user_star;
    private String uthumb;
    private String dt_0;
    private String dt_1;
    /**
     * ccid1 through ccid19 are separate fields whose digits are part of their JSON keys; they do
     * not index any array. A key such as ccid3 has no field here and Gson ignores it.
     */
    private String ccid1;
    private String ccid2;
    private String ccid9;
    private String ccid9date;
    private String ccid12;
    private String ccid14;
    private String ccid19;
    private String jyqs;
    private String sfdy;
    private String sfjx;
    private String zbpt;
    private String pbdt;
    private String kfsj;

    /**
     * Gson binds by field name, not by position, so splitting the fields into two blocks and their
     * declaration order have no effect on parsing.
     */
    private String sid;
    private String jzjg;
    private String fyzt;
    private String pid3;
    private String inorder3;
    private String incheck3;
    private String color;
    /**
     * The extra space before lrname, lrid, lrmdid and ptime changes nothing; they bind to keys of
     * those exact names like the other fields.
     */
    private String  lrname;
    private String  lrid;
    private String  lrmdid;
    private String  ptime;
    private String fid;
    /**
     * The only primitive among the record's values. A missing or null key leaves it at 0, and a
     * numeric string such as "1" still parses. A JSON string that is not a whole number makes Gson
     * throw JsonSyntaxException, failing the whole record.
     */
    private int issx;

    /**
     * Like every String getter here, returns the stored reference unchanged, or null when the key
     * was absent. Nothing supplies a default, trims or converts the value.
     */
    public String getTopendtime() {
        return topendtime;
    }

    /**
     * Gson writes fields directly and does not call setters while parsing, so checks added to a
     * setter would not run on parsed data.
     */
    public void setTopendtime(String topendtime) {
        this.topendtime = topendtime;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getEditorid() {
        return editorid;
    }

    public void setEditorid(String editorid) {
        this.editorid = editorid;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getFrom_mid() {
        return from_mid;
    }

    public void setFrom_mid(String from_mid) {
        this.from_mid = from_mid;
    }

    public String getFrom_mname() {
        return from_mname;
    }

    public void setFrom_mname(String from_mname) {
        this.from_mname = from_mname;
    }

    public String getComefrom() {
        return comefrom;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    public String getFkfs() {
        return fkfs;
    }

    public void setFkfs(String fkfs) {
        this.fkfs = fkfs;
    }

    public String getXxly() {
        return xxly;
    }

    public void setXxly(String xxly) {
        this.xxly = xxly;
    }

    public String getCatchname() {
        return catchname;
    }

    public void setCatchname(String catchname) {
        this.catchname = catchname;
    }

    public String getCatchtel() {
        return catchtel;
    }

    public void setCatchtel(String catchtel) {
        this.catchtel = catchtel;
    }

    public String getUcid() {
        return ucid;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

    public String getCaid() {
        return caid;
    }

    public void setCaid(String caid) {
        this.caid = caid;
    }

    public String getChid() {
        return chid;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    public String getMchid() {
        return mchid;
    }

    public void setMchid(String mchid) {
        this.mchid = mchid;
    }

    public String getMdid() {
        return mdid;
    }

    public void setMdid(String mdid) {
        this.mdid = mdid;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getRecommended() {
        return recommended;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public String getImport_flag() {
        return import_flag;
    }

    public void setImport_flag(String import_flag) {
        this.import_flag = import_flag;
    }

    public String getRelatedaid() {
        return relatedaid;
    }

    public void setRelatedaid(String relatedaid) {
        this.relatedaid = relatedaid;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * The text is returned as received; any markup inside it is neither escaped nor stripped by
     * this class.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFl() {
        return fl;
    }

    public void setFl(String fl) {
        this.fl = fl;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getXingming() {
        return xingming;
    }

    public void setXingming(String xingming) {
        this.xingming = xingming;
    }

    public String getLouxing() {
        return louxing;
    }

    public void setLouxing(String louxing) {
        this.louxing = louxing;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public String getGgdt() {
        return ggdt;
    }

    public void setGgdt(String ggdt) {
        this.ggdt = ggdt;
    }

    public String getFbbj() {
        return fbbj;
    }

    public void setFbbj(String fbbj) {
        this.fbbj = fbbj;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFwpt() {
        return fwpt;
    }

    public void setFwpt(String fwpt) {
        this.fwpt = fwpt;
    }

    public String getHxrm() {
        return hxrm;
    }

    public void setHxrm(String hxrm) {
        this.hxrm = hxrm;
    }

    public String getZxms() {
        return zxms;
    }

    public void setZxms(String zxms) {
        this.zxms = zxms;
    }

    public String getQsdy() {
        return qsdy;
    }

    public void setQsdy(String qsdy) {
        this.qsdy = qsdy;
    }

    public String getSzlc() {
        return szlc;
    }

    public void setSzlc(String szlc) {
        this.szlc = szlc;
    }

    public String getZlc() {
        return zlc;
    }

    public void setZlc(String zlc) {
        this.zlc = zlc;
    }

    public String getScjy() {
        return scjy;
    }

    public void setScjy(String scjy) {
        this.scjy = scjy;
    }

    public String getFbnx() {
        return fbnx;
    }

    public void setFbnx(String fbnx) {
        this.fbnx = fbnx;
    }

    public String getZxcd() {
        return zxcd;
    }

    public void setZxcd(String zxcd) {
        this.zxcd = zxcd;
    }

    public String getCx() {
        return cx;
    }

    public void setCx(String cx) {
        this.cx = cx;
    }

    public String getWei() {
        return wei;
    }

    public void setWei(String wei) {
        this.wei = wei;
    }

    public String getYangtai() {
        return yangtai;
    }

    public void setYangtai(String yangtai) {
        this.yangtai = yangtai;
    }

    public String getChu() {
        return chu;
    }

    public void setChu(String chu) {
        this.chu = chu;
    }

    public String getSnmj() {
        return snmj;
    }

    public void setSnmj(String snmj) {
        this.snmj = snmj;
    }

    public String getZj() {
        return zj;
    }

    public void setZj(String zj) {
        this.zj = zj;
    }

    public String getXhqk() {
        return xhqk;
    }

    public void setXhqk(String xhqk) {
        this.xhqk = xhqk;
    }

    public String getXhfz() {
        return xhfz;
    }

    public void setXhfz(String xhfz) {
        this.xhfz = xhfz;
    }

    public String getSfwy() {
        return sfwy;
    }

    public void setSfwy(String sfwy) {
        this.sfwy = sfwy;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLpmc() {
        return lpmc;
    }

    public void setLpmc(String lpmc) {
        this.lpmc = lpmc;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getTing() {
        return ting;
    }

    public void setTing(String ting) {
        this.ting = ting;
    }

    public String getMph() {
        return mph;
    }

    public void setMph(String mph) {
        this.mph = mph;
    }

    public String getTuiflag() {
        return tuiflag;
    }

    public void setTuiflag(String tuiflag) {
        this.tuiflag = tuiflag;
    }

    public String getTuitime() {
        return tuitime;
    }

    public void setTuitime(String tuitime) {
        this.tuitime = tuitime;
    }

    public String getDj() {
        return dj;
    }

    public void setDj(String dj) {
        this.dj = dj;
    }

    public String getCompname() {
        return compname;
    }

    public void setCompname(String compname) {
        this.compname = compname;
    }

    public String getGzflag() {
        return gzflag;
    }

    public void setGzflag(String gzflag) {
        this.gzflag = gzflag;
    }

    public String getWdowns() {
        return wdowns;
    }

    public void setWdowns(String wdowns) {
        this.wdowns = wdowns;
    }

    public String getWplays() {
        return wplays;
    }

    public void setWplays(String wplays) {
        this.wplays = wplays;
    }

    public String getMdowns() {
        return mdowns;
    }

    public void setMdowns(String mdowns) {
        this.mdowns = mdowns;
    }

    public String getMplays() {
        return mplays;
    }

    public void setMplays(String mplays) {
        this.mplays = mplays;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getMclicks() {
        return mclicks;
    }

    public void setMclicks(String mclicks) {
        this.mclicks = mclicks;
    }

    public String getWclicks() {
        return wclicks;
    }

    public void setWclicks(String wclicks) {
        this.wclicks = wclicks;
    }

    public String getKfnum() {
        return kfnum;
    }

    public void setKfnum(String kfnum) {
        this.kfnum = kfnum;
    }

    public String getNeedstatics() {
        return needstatics;
    }

    public void setNeedstatics(String needstatics) {
        this.needstatics = needstatics;
    }

    public String getArctpls() {
        return arctpls;
    }

    public void setArctpls(String arctpls) {
        this.arctpls = arctpls;
    }

    public String getDowns() {
        return downs;
    }

    public void setDowns(String downs) {
        this.downs = downs;
    }

    public String getPlays() {
        return plays;
    }

    public void setPlays(String plays) {
        this.plays = plays;
    }

    public String getClicks() {
        return clicks;
    }

    public void setClicks(String clicks) {
        this.clicks = clicks;
    }

    public String getFclicks() {
        return fclicks;
    }

    public void setFclicks(String fclicks) {
        this.fclicks = fclicks;
    }

    public String getXqlx() {
        return xqlx;
    }

    public void setXqlx(String xqlx) {
        this.xqlx = xqlx;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getCqss() {
        return cqss;
    }

    public void setCqss(String cqss) {
        this.cqss = cqss;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDpmid() {
        return dpmid;
    }

    public void setDpmid(String dpmid) {
        this.dpmid = dpmid;
    }

    public String getLpid() {
        return lpid;
    }

    public void setLpid(String lpid) {
        this.lpid = lpid;
    }

    public String getXqid() {
        return xqid;
    }

    public void setXqid(String xqid) {
        this.xqid = xqid;
    }

    public String getImgnum() {
        return imgnum;
    }

    public void setImgnum(String imgnum) {
        this.imgnum = imgnum;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getVieworder() {
        return vieworder;
    }

    public void setVieworder(String vieworder) {
        this.vieworder = vieworder;
    }

    public String getInitdate() {
        return initdate;
    }

    public void setInitdate(String initdate) {
        this.initdate = initdate;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    public String getRefreshdate() {
        return refreshdate;
    }

    public void setRefreshdate(String refreshdate) {
        this.refreshdate = refreshdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getClickdate() {
        return clickdate;
    }

    public void setClickdate(String clickdate) {
        this.clickdate = clickdate;
    }

    public String getCustomurl() {
        return customurl;
    }

    public void setCustomurl(String customurl) {
        this.customurl = customurl;
    }

    public String getNowurl() {
        return nowurl;
    }

    public void setNowurl(String nowurl) {
        this.nowurl = nowurl;
    }

    public String getFdname() {
        return fdname;
    }

    public void setFdname(String fdname) {
        this.fdname = fdname;
    }

    public String getFdtel() {
        return fdtel;
    }

    public void setFdtel(String fdtel) {
        this.fdtel = fdtel;
    }

    public String getFdnote() {
        return fdnote;
    }

    public void setFdnote(String fdnote) {
        this.fdnote = fdnote;
    }

    public String getKftime() {
        return kftime;
    }

    public void setKftime(String kftime) {
        this.kftime = kftime;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getZtcx() {
        return ztcx;
    }

    public void setZtcx(String ztcx) {
        this.ztcx = ztcx;
    }

    /**
     * Reads the value Gson stored from the JSON key "abstract"; the X suffix exists only on the
     * Java side.
     */
    public String getAbstractX() {
        return abstractX;
    }

    /**
     * The annotation also applies when Gson serializes, so a value set here is written back under
     * "abstract", not abstractX.
     */
    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    /**
     * Returns the stored SmetaBean itself, so changing its photo list through the result changes
     * this record.
     */
    public SmetaBean getSmeta() {
        return smeta;
    }

    /**
     * Passing null drops the whole photo list for this record. The given object is stored as is,
     * so later changes to it remain visible through getSmeta.
     */
    public void setSmeta(SmetaBean smeta) {
        this.smeta = smeta;
    }

    public String getHousebianhao() {
        return housebianhao;
    }

    public void setHousebianhao(String housebianhao) {
        this.housebianhao = housebianhao;
    }

    public String getThbl() {
        return thbl;
    }

    public void setThbl(String thbl) {
        this.thbl = thbl;
    }

    public String getLpxz() {
        return lpxz;
    }

    public void setLpxz(String lpxz) {
        this.lpxz = lpxz;
    }

    public String getYuyue() {
        return yuyue;
    }

    public void setYuyue(String yuyue) {
        this.yuyue = yuyue;
    }

    public String getYuyuedate() {
        return yuyuedate;
    }

    public void setYuyuedate(String yuyuedate) {
        this.yuyuedate = yuyuedate;
    }

    public String getSubjectstr() {
        return subjectstr;
    }

    public void setSubjectstr(String subjectstr) {
        this.subjectstr = subjectstr;
    }

    public String getUser_login() {
        return user_login;
    }

    public void setUser_login(String user_login) {
        this.user_login = user_login;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_star() {
        return user_star;
    }

    public void setUser_star(String user_star) {
        this.user_star = user_star;
    }

    public String getUthumb() {
        return uthumb;
    }

    public void setUthumb(String uthumb) {
        this.uthumb = uthumb;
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

    public String getCcid9() {
        return ccid9;
    }

    public void setCcid9(String ccid9) {
        this.ccid9 = ccid9;
    }

    public String getCcid9date() {
        return ccid9date;
    }

    public void setCcid9date(String ccid9date) {
        this.ccid9date = ccid9date;
    }

    public String getCcid12() {
        return ccid12;
    }

    public void setCcid12(String ccid12) {
        this.ccid12 = ccid12;
    }

    public String getCcid14() {
        return ccid14;
    }

    public void setCcid14(String ccid14) {
        this.ccid14 = ccid14;
    }

    public String getCcid19() {
        return ccid19;
    }

    public void setCcid19(String ccid19) {
        this.ccid19 = ccid19;
    }

    public String getJyqs() {
        return jyqs;
    }

    public void setJyqs(String jyqs) {
        this.jyqs = jyqs;
    }

    public String getSfdy() {
        return sfdy;
    }

    public void setSfdy(String sfdy) {
        this.sfdy = sfdy;
    }

    public String getSfjx() {
        return sfjx;
    }

    public void setSfjx(String sfjx) {
        this.sfjx = sfjx;
    }

    public String getZbpt() {
        return zbpt;
    }

    public void setZbpt(String zbpt) {
        this.zbpt = zbpt;
    }

    public String getPbdt() {
        return pbdt;
    }

    public void setPbdt(String pbdt) {
        this.pbdt = pbdt;
    }

    public String getKfsj() {
        return kfsj;
    }

    public void setKfsj(String kfsj) {
        this.kfsj = kfsj;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getJzjg() {
        return jzjg;
    }

    public void setJzjg(String jzjg) {
        this.jzjg = jzjg;
    }

    public String getFyzt() {
        return fyzt;
    }

    public void setFyzt(String fyzt) {
        this.fyzt = fyzt;
    }

    public String getPid3() {
        return pid3;
    }

    public void setPid3(String pid3) {
        this.pid3 = pid3;
    }

    public String getInorder3() {
        return inorder3;
    }

    public void setInorder3(String inorder3) {
        this.inorder3 = inorder3;
    }

    public String getIncheck3() {
        return incheck3;
    }

    public void setIncheck3(String incheck3) {
        this.incheck3 = incheck3;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLrname() {
        return lrname;
    }

    public void setLrname(String lrname) {
        this.lrname = lrname;
    }

    public String getLrid() {
        return lrid;
    }

    public void setLrid(String lrid) {
        this.lrid = lrid;
    }

    public String getLrmdid() {
        return lrmdid;
    }

    public void setLrmdid(String lrmdid) {
        this.lrmdid = lrmdid;
    }

    public String getPtime() {
        return ptime;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * Because a missing key also yields 0, callers cannot use this value to detect absence; only a
     * non-zero value shows the key was present.
     */
    public int getIssx() {
        return issx;
    }

    /**
     * When Gson serializes this object, issx is always written, even at 0, because a primitive is
     * never null. String fields left null are omitted unless the Gson instance enables
     * serializeNulls.
     */
    public void setIssx(int issx) {
        this.issx = issx;
    }

    /**
     * Maps the object under smeta and holds nothing but the photo list. An empty JSON object {}
     * therefore yields an instance whose getPhoto returns null. It is declared static so Gson can
     * build it without an enclosing MyEsf instance.
     */
    public static class SmetaBean {
        /**
         * Gson reads the element type from this field's generic declaration, which is how each
         * array element becomes a PhotoBean. A raw List would make each element a LinkedTreeMap
         * instead.
         */
        private List<PhotoBean> photo;


        /**
         * Returns the list Gson built, with elements in the JSON array's order, or null when photo
         * was absent. An empty JSON array gives an empty list, not null.
         */
        public List<PhotoBean> getPhoto() {
            return photo;
        }

        /**
         * Stores the caller's list reference itself, so later changes made through either
         * reference show up on both sides. Passing null makes getPhoto return null.
         */
        public void setPhoto(List<PhotoBean> photo) {
            this.photo = photo;
        }

        /**
         * Each element of the photo array becomes one instance. Like SmetaBean it is static, so
         * Gson needs no outer instance to create it.
         */
        public static class PhotoBean {

            /**
             * url and alt are filled independently from each array element, so an element with
             * only one of the keys leaves the other null.
             */
            private String url;
            private String alt;

            /**
             * Returns the text as received; this class does not resolve relative paths or check
             * that it is a well-formed URL.
             */
            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Returns null when the array element had no alt key or its value was JSON null.
             */
            public String getAlt() {
                return alt;
            }

            public void setAlt(String alt) {
                this.alt = alt;
            }
        }
    }
}
