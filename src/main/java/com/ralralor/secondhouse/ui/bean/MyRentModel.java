/*
 * Carries one record decoded from JSON by Gson, whose SerializedName annotation it uses. Gson
 * writes each private field from the JSON key with the same name, and fills the nested SmetaBean
 * with a list of PhotoBean objects that each hold a url. Apart from the int issx and the SmetaBean
 * smeta, every field is a String, so numbers and dates arrive as text and callers parse them
 * themselves. The getters and setters only read and write the fields, with no checks or derived
 * values. All three classes implement Serializable, so a whole record, photos included, can be
 * written out through Java serialization.
 */
package com.ralralor.secondhouse.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No equals, hashCode or toString is overridden, so two instances decoded from identical JSON
 * still compare unequal and hash apart, and code that removes duplicates or looks a record up in a
 * collection has to compare the fields it cares about itself. No serialVersionUID is declared, so
 * the JVM computes one from the class shape. Adding, removing or retyping a field then makes
 * earlier serialized copies fail to load with InvalidClassException.
 */
public class MyRentModel implements Serializable {

    /**
     * Gson matches fields to JSON keys by exact, case-sensitive name and does not go through the
     * accessors. Renaming any of these fields without adding a SerializedName annotation makes
     * that value silently stay null rather than raising an error. A JSON key with no matching
     * field is ignored, and a field whose key is absent keeps its default of null.
     */
    private String aid;
    private String id;
    private String housebianhao;
    private String subject;
    private String valid;
    private String jumpurl;
    private String caid;
    private String chid;
    private String mdid;
    /**
     * The underscore is part of the JSON key com_id, so a camel-case rename such as comId would no
     * longer match and would stop receiving data. The same holds for dt_0, dt_1, from_mid,
     * import_flag and the user_ fields further down.
     */
    private String com_id;
    private String mid;
    private String mname;
    private String ucid;
    private String author;
    private String source;
    /**
     * abstract is a reserved word in Java and cannot be a field name, so the field carries another
     * name and this annotation tells Gson to read and write it under the JSON key abstract.
     * Without the annotation Gson would look for a key named abstractX, find none, and leave the
     * field null.
     */
    @SerializedName("abstract")
    private String abstractX;
    private String keywords;
    private String thumb;
    private String imgnum;
    private String letter;
    private String vieworder;
    /**
     * These fields through enddate are kept as the raw strings the JSON supplies. Nothing here
     * parses or checks them, so their format is whatever the source sends, and any comparison or
     * formatting happens in the calling code.
     */
    private String initdate;
    private String createdate;
    private String updatedate;
    private String refreshdate;
    private String enddate;
    private String checked;
    private String customurl;
    private String nowurl;
    /**
     * Gson's String handling also accepts a JSON number or boolean for a String field, so a value
     * sent as 12 arrives here as "12" and true arrives as "true". Code that does arithmetic must
     * parse the text. Integer.parseInt throws NumberFormatException on null, on an empty string
     * and on text such as "12.5", so those cases need handling before parsing.
     */
    private String clicks;
    private String downs;
    private String mclicks;
    private String wclicks;
    private String mdowns;
    private String wdowns;
    private String mplays;
    private String wplays;
    private String dpmid;
    private String plays;
    private String snmj;
    private String mj;
    private String dj;
    private String zj;
    private String dt;
    private String ggdt;
    /**
     * dt_0 and dt_1 bind to keys with exactly those spellings. They are separate fields from dt
     * above, and nothing in this class ties their values together.
     */
    private String dt_0;
    private String dt_1;
    private String ccid1;
    private String ccid2;
    private String ccid9;
    private String ccid9date;
    private String ccid12;
    private String shi;
    private String ting;
    private String chu;
    private String wei;
    private String yangtai;
    private String ccid14;
    private String ccid19;
    private String pid3;
    private String inorder3;
    private String incheck3;
    private String lpmc;
    private String color;
    private String relatedaid;
    private String tid;
    private String editorid;
    private String editor;
    private String from_mid;
    private String from_mname;
    private String needstatics;
    private String arctpls;
    private String yuyue;
    private String yuyuedate;
    private String subjectstr;
    private String mchid;
    private String xxly;
    private String hits;
    private String zlfs;
    private String fkfs;
    private String xqid;
    private String lpxz;
    /**
     * The only nested object among the fields. Gson builds a SmetaBean from a JSON object under
     * the key smeta, and leaves this null when the key is missing or set to JSON null. A value of
     * another JSON type, such as a string or an array, makes Gson throw a JsonSyntaxException
     * rather than skip the field, which fails the whole record.
     */
    private SmetaBean smeta;
    private String fyzt;
    /**
     * recommended and istop are Strings, not booleans. A JSON true arrives as "true" while a JSON
     * 1 arrives as "1", so a check on them must match whichever form the source sends, and both
     * are null when the key is absent.
     */
    private String recommended;
    private String istop;
    private String import_flag;
    private String sid;
    private String szlc;
    private String zlc;
    private String mph;
    private String zxcd;
    private String cx;
    private String fwpt;
    private String content;
    private String address;
    private String fl;
    private String lxdh;
    private String xingming;
    private String louxing;
    private String fwjg;
    private String fdname;
    private String fdtel;
    private String fdnote;
    private String catchtel;
    private String catchname;
    private String kfsj;
    private String zbpt;
    private String hxrm;
    private String fbnx;
    private String comefrom;
    private String jzjg;
    private String pid;
    private String lpid;
    private String fid;
    private String tuiflag;
    private String tuitime;
    private String pdate;
    private String lrmdid;
    private String lrname;
    private String lrid;
    private String user_type;
    private String user_status;
    private String mobile;
    private String user_star;
    private String user_login;
    private String uthumb;
    private String compname;
    private String gzflag;
    private String oaid;
    private String fclicks;
    private String clickdate;
    /**
     * The one primitive field. When the key is absent or JSON null, Gson does not set it, so it
     * stays 0, and an explicit 0 and a missing value look the same to callers. A quoted numeric
     * string such as "1" is still parsed into 1, while non-numeric text makes Gson fail the
     * decode.
     */
    private int issx;


    /**
     * Declared after the other fields, with its accessors placed ahead of the rest below. Field
     * order has no effect on how Gson matches keys, and like the other String fields it stays null
     * when its key is absent.
     */
    private String topendtime;

    /**
     * Accessors only return or replace the stored value. Gson does not call them when decoding, so
     * logic added to a getter or setter would run only for code that calls it directly, never for
     * values filled from JSON.
     */
    public String getTopendtime() {
        return topendtime;
    }

    public void setTopendtime(String topendtime) {
        this.topendtime = topendtime;
    }

    public String getAid() {
        return aid;
    }

    /**
     * Setters accept any value, null included, and do no trimming or validation. A value set here
     * is returned unchanged by the matching getter and written as-is if the object is later
     * serialized.
     */
    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHousebianhao() {
        return housebianhao;
    }

    public void setHousebianhao(String housebianhao) {
        this.housebianhao = housebianhao;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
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

    public String getUcid() {
        return ucid;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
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

    /**
     * Callers reach the JSON abstract value through this name, because the accessor follows the
     * Java field rather than the key.
     */
    public String getAbstractX() {
        return abstractX;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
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

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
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

    public String getClicks() {
        return clicks;
    }

    public void setClicks(String clicks) {
        this.clicks = clicks;
    }

    public String getDowns() {
        return downs;
    }

    public void setDowns(String downs) {
        this.downs = downs;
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

    public String getMdowns() {
        return mdowns;
    }

    public void setMdowns(String mdowns) {
        this.mdowns = mdowns;
    }

    public String getWdowns() {
        return wdowns;
    }

    public void setWdowns(String wdowns) {
        this.wdowns = wdowns;
    }

    public String getMplays() {
        return mplays;
    }

    public void setMplays(String mplays) {
        this.mplays = mplays;
    }

    public String getWplays() {
        return wplays;
    }

    public void setWplays(String wplays) {
        this.wplays = wplays;
    }

    public String getDpmid() {
        return dpmid;
    }

    public void setDpmid(String dpmid) {
        this.dpmid = dpmid;
    }

    public String getPlays() {
        return plays;
    }

    public void setPlays(String plays) {
        this.plays = plays;
    }

    public String getSnmj() {
        return snmj;
    }

    public void setSnmj(String snmj) {
        this.snmj = snmj;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getDj() {
        return dj;
    }

    public void setDj(String dj) {
        this.dj = dj;
    }

    public String getZj() {
        return zj;
    }

    public void setZj(String zj) {
        this.zj = zj;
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

    public String getChu() {
        return chu;
    }

    public void setChu(String chu) {
        this.chu = chu;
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

    public String getLpmc() {
        return lpmc;
    }

    public void setLpmc(String lpmc) {
        this.lpmc = lpmc;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getRelatedaid() {
        return relatedaid;
    }

    public void setRelatedaid(String relatedaid) {
        this.relatedaid = relatedaid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public String getMchid() {
        return mchid;
    }

    public void setMchid(String mchid) {
        this.mchid = mchid;
    }

    public String getXxly() {
        return xxly;
    }

    public void setXxly(String xxly) {
        this.xxly = xxly;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getZlfs() {
        return zlfs;
    }

    public void setZlfs(String zlfs) {
        this.zlfs = zlfs;
    }

    public String getFkfs() {
        return fkfs;
    }

    public void setFkfs(String fkfs) {
        this.fkfs = fkfs;
    }

    public String getXqid() {
        return xqid;
    }

    public void setXqid(String xqid) {
        this.xqid = xqid;
    }

    public String getLpxz() {
        return lpxz;
    }

    public void setLpxz(String lpxz) {
        this.lpxz = lpxz;
    }

    /**
     * May return null when the record carried no smeta object, so a caller walking to the photos
     * has to check this result and then the list from getPhoto before indexing. For example,
     * getSmeta().getPhoto().get(0) throws NullPointerException when either step is null and
     * IndexOutOfBoundsException when the list is empty.
     */
    public SmetaBean getSmeta() {
        return smeta;
    }

    public void setSmeta(SmetaBean smeta) {
        this.smeta = smeta;
    }

    public String getFyzt() {
        return fyzt;
    }

    public void setFyzt(String fyzt) {
        this.fyzt = fyzt;
    }

    public String getRecommended() {
        return recommended;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }


    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getImport_flag() {
        return import_flag;
    }

    public void setImport_flag(String import_flag) {
        this.import_flag = import_flag;
    }


    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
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

    public String getMph() {
        return mph;
    }

    public void setMph(String mph) {
        this.mph = mph;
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

    public String getFwpt() {
        return fwpt;
    }

    public void setFwpt(String fwpt) {
        this.fwpt = fwpt;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getCatchtel() {
        return catchtel;
    }

    public void setCatchtel(String catchtel) {
        this.catchtel = catchtel;
    }

    public String getCatchname() {
        return catchname;
    }

    public void setCatchname(String catchname) {
        this.catchname = catchname;
    }

    public String getKfsj() {
        return kfsj;
    }

    public void setKfsj(String kfsj) {
        this.kfsj = kfsj;
    }

    public String getZbpt() {
        return zbpt;
    }

    public void setZbpt(String zbpt) {
        this.zbpt = zbpt;
    }

    public String getHxrm() {
        return hxrm;
    }

    public void setHxrm(String hxrm) {
        this.hxrm = hxrm;
    }

    public String getFbnx() {
        return fbnx;
    }

    public void setFbnx(String fbnx) {
        this.fbnx = fbnx;
    }

    public String getComefrom() {
        return comefrom;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    public String getJzjg() {
        return jzjg;
    }

    public void setJzjg(String jzjg) {
        this.jzjg = jzjg;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getLpid() {
        return lpid;
    }

    public void setLpid(String lpid) {
        this.lpid = lpid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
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

    public String getPdate() {
        return pdate;
    }

    public void setPdate(String pdate) {
        this.pdate = pdate;
    }

    public String getLrmdid() {
        return lrmdid;
    }

    public void setLrmdid(String lrmdid) {
        this.lrmdid = lrmdid;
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

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUser_star() {
        return user_star;
    }

    public void setUser_star(String user_star) {
        this.user_star = user_star;
    }

    public String getUser_login() {
        return user_login;
    }

    public void setUser_login(String user_login) {
        this.user_login = user_login;
    }

    public String getUthumb() {
        return uthumb;
    }

    public void setUthumb(String uthumb) {
        this.uthumb = uthumb;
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

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getFclicks() {
        return fclicks;
    }

    public void setFclicks(String fclicks) {
        this.fclicks = fclicks;
    }

    public String getClickdate() {
        return clickdate;
    }

    public void setClickdate(String clickdate) {
        this.clickdate = clickdate;
    }

    /**
     * Returns a plain int, so unlike every String getter in this class no null check is needed
     * before comparing it with a flag value.
     */
    public int getIssx() {
        return issx;
    }

    public void setIssx(int issx) {
        this.issx = issx;
    }

    /**
     * Static so Gson can create it without an instance of MyRentModel, since Gson cannot construct
     * a non-static inner class on its own. It implements Serializable because Java serialization
     * of the outer object would throw NotSerializableException on a non-serializable value held in
     * smeta.
     */
    public static class SmetaBean implements Serializable {
        /**
         * Bound to a JSON array under the key photo, which Gson fills with PhotoBean objects in
         * array order, so index 0 is the first entry sent. An empty array gives an empty list and
         * a missing key gives null.
         */
        private List<PhotoBean> photo;

        /**
         * Returns the stored list itself, not a copy. Adding, removing or reordering through the
         * result changes this bean, and serializing the bean writes whatever the list holds at
         * that moment.
         */
        public List<PhotoBean> getPhoto() {
            return photo;
        }

        /**
         * The list is stored by reference, so the caller keeps sharing it with the bean. A list
         * passed here must itself be serializable for the outer object to serialize; the ArrayList
         * that Gson creates when decoding is.
         */
        public void setPhoto(List<PhotoBean> photo) {
            this.photo = photo;
        }

        /**
         * Each element of the photo array. Like SmetaBean it is static so Gson can construct it,
         * and Serializable so the list can be written out along with the outer object.
         */
        public static class PhotoBean implements Serializable {
            /**
             * Holds the value of the key url exactly as sent. Nothing here resolves a relative
             * path or checks the text, so code that loads it must handle null or empty values.
             */
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
