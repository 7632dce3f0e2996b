package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Part of the backend stand-in (see BackendServer): the endpoints that the app's code calls,
 * answering from BackendServer.db. Success is code "1" with the payload under the key each caller
 * reads (data, info or result); failure is code "0" with msg.
 * Lists take a 0-based page and offset = page size. The md5 "code" parameter is not checked.
 */
final class Api {

    private static final Map<String, Function<Req, JsonObject>> ROUTES = new HashMap<>();

    /** Price (jg), area (mj) and new-house area (a1..a7) codes: lower bound excluded, upper included. */
    private static final Map<String, double[]> RANGES = new HashMap<>();
    /** New-house district (d1..d9; d10 is "any other") and usage codes. */
    private static final Map<String, String> DISTRICTS = new HashMap<>(), USAGES = new HashMap<>();
    private static final Map<String, BiPredicate<JsonObject, String>> LISTING_FILTERS = new LinkedHashMap<>();
    private static final Map<String, BiPredicate<JsonObject, String>> PROJECT_FILTERS = new LinkedHashMap<>();
    /** Listing fields that publish and edit take from the request as they are. */
    private static final String[] FIELDS = {"lxdh", "xingming", "content", "address", "zxcd", "zlc", "szlc", "subject",
            "shi", "ting", "wei", "zj", "mj", "snmj", "dj", "ccid1", "lpmc", "mdid", "fdnote"};
    private static final int SIGN_POINTS = 5;
    private static final AtomicLong UPLOAD_SEQ = new AtomicLong(System.currentTimeMillis());

    /** Public lists: topped first, then the most recently published or refreshed. */
    private static final Comparator<JsonObject> BY_DATE = Comparator.<JsonObject>comparingLong(l -> lng(l, "createdate"))
            .thenComparingLong(l -> lng(l, "id")).reversed();
    private static final Comparator<JsonObject> TOP_FIRST = Comparator.<JsonObject, Boolean>comparing(
            l -> "1".equals(s(l, "istop"))).reversed().thenComparing(BY_DATE);

    private Api() {
    }

    static JsonObject answer(Req r) {
        Function<Req, JsonObject> f = ROUTES.get(r.route);
        return f == null ? null : f.apply(r);
    }

    private static void on(String path, Function<Req, JsonObject> f) {
        ROUTES.put(BackendServer.route(path), f);
    }

    static {
        double max = Double.MAX_VALUE;
        Object[][] ranges = {{"25", 0, 30}, {"26", 30, 60}, {"113", 60, 90}, {"114", 90, max},
                {"105", 0, 500}, {"175", 500, 1000}, {"176", 1000, 1500}, {"177", 1500, 2000}, {"178", 2000, 3000},
                {"179", 3000, 4500}, {"180", 4500, max},
                {"27", 0, 50}, {"28", 50, 80}, {"95", 80, 120}, {"96", 120, 150}, {"97", 150, 180}, {"98", 180, max},
                {"a1", 0, 50}, {"a2", 50, 80}, {"a3", 80, 110}, {"a4", 110, 140}, {"a5", 140, 170}, {"a6", 170, 200},
                {"a7", 200, max}};
        for (Object[] r : ranges) {
            RANGES.put((String) r[0], new double[]{((Number) r[1]).doubleValue(), ((Number) r[2]).doubleValue()});
        }
        String[] d = {"清江浦区", "经济开发区", "生态新城", "淮阴区", "淮安区", "洪泽区", "金湖县", "盱眙县", "涟水县"};
        for (int i = 0; i < d.length; i++) {
            DISTRICTS.put("d" + (i + 1), d[i]);
        }
        String[] u = {"住宅", "别墅", "写字楼", "商业", "公寓"};
        for (int i = 0; i < u.length; i++) {
            USAGES.put("u" + (i + 1), u[i]);
        }

        LISTING_FILTERS.put("wz", (l, v) -> s(l, "ccid1").equals(v));
        LISTING_FILTERS.put("jg", (l, v) -> in(RANGES.get(v), dbl(l, "zj")));
        LISTING_FILTERS.put("mj", (l, v) -> in(RANGES.get(v), dbl(l, "mj")));
        LISTING_FILTERS.put("area", (l, v) -> in(minMax(v), dbl(l, "mj")));
        LISTING_FILTERS.put("shi", (l, v) -> "5".equals(v) ? dbl(l, "shi") >= 5 : s(l, "shi").equals(v));
        LISTING_FILTERS.put("type", (l, v) -> "1".equals(v) == isAgent(l));
        LISTING_FILTERS.put("zx", (l, v) -> "0".equals(v) || s(l, "zxcd").equals(v));
        LISTING_FILTERS.put("search", (l, v) -> contains(l, v, "subject", "lpmc", "address", "lpxz"));

        PROJECT_FILTERS.put("district", (p, v) -> "d10".equals(v)
                ? !DISTRICTS.containsValue(s(p, "district")) : s(p, "district").equals(DISTRICTS.get(v)));
        PROJECT_FILTERS.put("area", (p, v) -> in(RANGES.get(v), dbl(p, "mj")));
        PROJECT_FILTERS.put("usage", (p, v) -> s(p, "usage").equals(USAGES.get(v)));
        PROJECT_FILTERS.put("projectname", (p, v) -> contains(p, v, "projectname"));

        accountRoutes();
        listingRoutes();
        estateRoutes();
        newHouseRoutes();
        homeAndNewsRoutes();
        pointRoutes();
    }

    // ---------------------------------------------------------------- account

    private static void accountRoutes() {
        on("AppData/smscode", r -> r.get("mobile", null) == null ? fail("请输入手机号") : ok("验证码已发送"));
        on("AppData/register", r -> {
            String name = r.get("username", null), pwd = r.get("password", null), mobile = r.get("mobile", "");
            if (name == null || pwd == null) {
                return fail("用户名和密码不能为空");
            }
            if (find("users", "user_login", name) != null) {
                return fail("用户名已存在");
            }
            if (!mobile.isEmpty() && find("users", "mobile", mobile) != null) {
                return fail("该手机号已注册");
            }
            JsonObject u = new JsonObject();
            u.addProperty("id", nextId("users", "id"));
            u.addProperty("user_login", name);
            u.addProperty("password", pwd);
            u.addProperty("mobile", mobile);
            u.addProperty("user_nicename", r.get("user_nicename", name));
            u.addProperty("user_type", r.get("user_type", "2"));
            u.addProperty("compname", r.get("compname", ""));
            u.addProperty("mdid", "");
            u.addProperty("compid", "");
            u.addProperty("thumb", "");
            u.addProperty("uuid", UUID.randomUUID().toString());
            u.addProperty("score", "0");
            u.addProperty("signdate", "");
            u.addProperty("remobile", r.get("remobile", ""));
            arr("users").add(u);
            return ok("注册成功");
        });
        on("AppData/login", r -> {
            String name = r.get("username", "");
            JsonObject u = items("users").stream()
                    .filter(x -> name.equals(s(x, "user_login")) || name.equals(s(x, "mobile"))).findFirst().orElse(null);
            if (u == null || !s(u, "password").equals(r.get("password", ""))) {
                return fail("用户名或密码错误");
            }
            return ok("登录成功", "info", userView(u));
        });
        on("AppData/forget", r -> {
            JsonObject u = find("users", "mobile", r.get("mobile", ""));
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (r.get("password", null) == null) {
                return fail("请输入新密码");
            }
            u.addProperty("password", r.get("password"));
            return ok("密码修改成功");
        });
        on("Center/peopleEdit", r -> withUser(r, u -> {
            for (String k : new String[]{"user_nicename", "compname", "password", "thumb", "mobile"}) {
                if (r.get(k, null) != null) {
                    u.addProperty(k, r.get(k));
                }
            }
            return ok("修改成功");
        }));
        on("AppData/getUuid", r -> withUser(r, u -> ok("成功", "data", u.get("uuid"))));
    }

    // ---------------------------------------------------------------- listings (esf and czf)

    private static void listingRoutes() {
        for (String t : new String[]{"esf", "czf"}) {
            on("AppData/get" + t + "List", r -> {
                List<JsonObject> l = filter(publicListings(t), r, LISTING_FILTERS);
                l.sort(TOP_FIRST);
                List<JsonObject> page = page(l, r, "esf".equals(t) ? 20 : 40);
                return page.isEmpty() ? fail("数据为空") : ok("成功", "data", array(page, Api::listView));
            });
            on("AppData/get" + t + "yDetail", r -> {
                JsonObject l = listing(t, r.get("id"));
                return l == null ? fail("房源不存在") : ok("成功", "data", listView(l));
            });
            on("Push/fb_" + t + "_post", r -> withUser(r, u -> {
                JsonObject l = new JsonObject();
                l.addProperty("id", nextId("listings", "id"));
                l.addProperty("aid", nextId("listings", "aid"));
                l.addProperty("type", t);
                for (String k : FIELDS) {
                    l.addProperty(k, r.get(k, ""));
                }
                if (s(l, "xingming").isEmpty()) {
                    l.addProperty("xingming", s(u, "user_login"));
                }
                if (s(l, "lxdh").isEmpty()) {
                    l.addProperty("lxdh", s(u, "mobile"));
                }
                l.addProperty("com_id", r.get("compid", ""));
                l.addProperty("mid", s(u, "id"));
                l.addProperty("companyname", s(u, "compname").isEmpty() ? "个人" : s(u, "compname"));
                l.addProperty("createdate", now());
                l.addProperty("refreshdate", now());
                l.addProperty("checked", "1");
                l.addProperty("istop", "0");
                l.addProperty("hits", "0");
                l.add("smeta", photos(r));
                arr("listings").add(l);
                JsonObject ids = pick(l, "id", "aid");
                return ok("发布成功", "data", ids);
            }));
            on("Push/edit_" + t + "_post", mine(t, (r, l) -> {
                for (String k : FIELDS) {
                    String v = r.get(k);
                    if (v != null && !("ccid1".equals(k) && v.isEmpty())) {
                        l.addProperty(k, v);
                    }
                }
                if (r.get("compid") != null) {
                    l.addProperty("com_id", r.get("compid"));
                }
                l.add("smeta", photos(r));
                l.addProperty("updatedate", now());
                return "修改成功";
            }));
            on("Push/delete_" + t, mine(t, (r, l) -> {
                arr("listings").remove(l);
                items("collects").stream().filter(c -> s(c, "id").equals(s(l, "id"))).collect(Collectors.toList())
                        .forEach(c -> arr("collects").remove(c));
                return "删除成功";
            }));
            on("Push/shangjia_" + t, mine(t, (r, l) -> set(l, "checked", "1", "上架成功")));
            on("Push/xiajia_" + t, mine(t, (r, l) -> set(l, "checked", "5", "下架成功")));
            on("Push/" + t + "top", mine(t, (r, l) -> set(l, "istop", "1", "置顶成功")));
            on("Push/" + t + "untop", mine(t, (r, l) -> set(l, "istop", "0", "取消置顶成功")));
            on("esf".equals(t) ? "Push/refreshFy" : "Push/refreshFyczf", mine(t, (r, l) -> {
                l.addProperty("refreshdate", now());
                return set(l, "createdate", now(), "刷新成功");
            }));
            on("Center/sc_" + t + "list", r -> withUser(r, u -> {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : items("collects")) {
                    JsonObject x = listing(s(c, "type"), s(c, "id"));
                    if (x != null && t.equals(s(c, "type")) && s(u, "id").equals(s(c, "mid"))) {
                        l.add(x);
                    }
                }
                Collections.reverse(l); // latest collected first
                return ok("成功", "data", array(page(l, r, 10), Api::collectView));
            }));
        }
        on("Center/fyList", r -> withUser(r, u -> {
            List<JsonObject> l = items("listings").stream()
                    .filter(x -> s(x, "type").equals(r.get("type", "esf")) && s(x, "mid").equals(s(u, "id")))
                    .sorted(BY_DATE).collect(Collectors.toList());
            return ok("成功", "data", array(page(l, r, 10), x -> myView(x, u)));
        }));
        on("AppData/setCollect", r -> withUser(r, u -> {
            String type = r.get("type", "esf");
            JsonObject l = listing(type, r.get("id"));
            if (l == null) {
                return fail("房源不存在");
            }
            JsonObject c = collect(u, type, s(l, "id"));
            if (c != null) {
                arr("collects").remove(c);
                return ok("已取消收藏", "result", new JsonPrimitive("0"));
            }
            c = new JsonObject();
            c.addProperty("mid", s(u, "id"));
            c.addProperty("type", type);
            c.addProperty("id", s(l, "id"));
            arr("collects").add(c);
            return ok("收藏成功", "result", new JsonPrimitive("1"));
        }));
        on("AppData/getCollect", r -> withUser(r, u -> ok("成功", "result",
                new JsonPrimitive(collect(u, r.get("type", "esf"), r.get("id", "")) == null ? "0" : "1"))));
        Function<Req, JsonObject> upload = r -> {
            JsonArray urls = new JsonArray();
            for (Req.Upload f : r.uploads) {
                String ext = f.filename.matches(".*\\.[A-Za-z0-9]{1,5}$") ? f.filename.replaceFirst(".*(\\.[^.]+)$", "$1") : ".jpg";
                String name = "up" + UPLOAD_SEQ.incrementAndGet() + ext.toLowerCase();
                BackendServer.uploads.put(name, f.bytes);
                urls.add("http://" + r.host + "/data/upload/" + name);
            }
            if (urls.size() == 0) {
                return fail("没有上传文件");
            }
            return r.route.endsWith("get_file") ? ok("上传成功", "data", urls.get(0)) : ok("上传成功", "data", urls);
        };
        on("Center/get_multi_file", upload);
        on("Center/get_file", upload);
    }

    // ---------------------------------------------------------------- estates and map

    private static void estateRoutes() {
        on("Push/getAjaxLpmc", r -> ok("成功", "result", array(estates(r.get("keywords", "")), Api::estateSearchView)));
        on("AppData/getAjaxLpmcAndSq", r -> {
            String k = r.get("keywords", "");
            JsonObject data = new JsonObject();
            data.add("lplist", array(estates(k), Api::estateSearchView));
            data.add("sqlist", array(items("areas").stream().filter(a -> s(a, "title").contains(k)).collect(Collectors.toList()),
                    a -> {
                        JsonObject o = pick(a, "pid", "title");
                        o.addProperty("id", s(a, "ccid2"));
                        return o;
                    }));
            return ok("成功", "data", data);
        });
        on("AppData/getLpList", r -> {
            Map<String, BiPredicate<JsonObject, String>> f = new LinkedHashMap<>();
            f.put("search", (e, v) -> contains(e, v, "subject", "address"));
            f.put("wz", (e, v) -> s(e, "ccid1").equals(v));
            return ok("成功", "data", array(page(filter(items("estates"), r, f), r, 10), e -> {
                JsonObject o = copy(e, "prices");
                String name = s(e, "subject");
                o.addProperty("ecount", publicListings("esf").stream().filter(l -> s(l, "lpmc").equals(name)).count());
                o.addProperty("ccount", publicListings("czf").stream().filter(l -> s(l, "lpmc").equals(name)).count());
                double avg = avgUnitPrice(l -> s(l, "lpmc").equals(name));
                o.addProperty("avgDj", Double.isNaN(avg) ? 0 : Math.round(avg * 10000));
                return o;
            }));
        });
        on("AppData/getLpInfo", r -> {
            JsonObject e = find("estates", "subject", r.get("lpmc", ""));
            if (e == null) {
                return fail("暂无该小区数据");
            }
            double avg = avgUnitPrice(l -> s(l, "lpmc").equals(s(e, "subject")));
            JsonObject o = ok("成功", "data", e.get("prices").deepCopy());
            o.addProperty("averageprice", Double.isNaN(avg) ? "暂无" : String.valueOf(Math.round(avg * 10000)));
            return o;
        });
        on("AppData/getLpfylist", r -> {
            List<JsonObject> l = publicListings("esf").stream()
                    .filter(x -> s(x, "lpmc").equals(r.get("lpmc", "")) && !s(x, "aid").equals(r.get("aid", "")))
                    .sorted(TOP_FIRST).limit(r.num("offset", 5)).collect(Collectors.toList());
            return l.isEmpty() ? fail("暂无其他房源") : ok("成功", "data", array(l, Api::listView));
        });
        on("map/getQyTj", r -> ok("成功", "data", array(items("districts"), d -> {
            JsonObject o = pick(d, "ccid1", "title", "lat", "lng");
            o.addProperty("avag", avag(l -> s(l, "ccid1").equals(s(d, "ccid1"))));
            return o;
        })));
        on("map/getSqTj", r -> ok("成功", "data", array(items("areas").stream()
                .filter(a -> s(a, "pid").equals(r.get("qy", ""))).collect(Collectors.toList()), a -> {
            JsonObject o = pick(a, "ccid2", "title", "lat", "lng");
            o.addProperty("avag", avag(l -> {
                JsonObject e = find("estates", "subject", s(l, "lpmc"));
                return e != null && s(e, "ccid2").equals(s(a, "ccid2"));
            }));
            return o;
        })));
        on("map/getXqTj", r -> ok("成功", "data", array(items("estates").stream()
                .filter(e -> s(e, "ccid2").equals(r.get("sq", ""))).collect(Collectors.toList()), e -> {
            JsonObject o = pick(e, "id", "ccid2", "lat", "lng");
            o.addProperty("lpmc", s(e, "subject"));
            o.addProperty("avag", avag(l -> s(l, "lpmc").equals(s(e, "subject"))));
            return o;
        })));
    }

    // ---------------------------------------------------------------- new houses

    private static void newHouseRoutes() {
        on("AppData/xmlist", r -> ok("成功", "data", array(page(numbered(filter(projects().stream()
                .filter(p -> "1".equals(s(p, "issale"))).collect(Collectors.toList()), r, PROJECT_FILTERS)), r, 10), Api::projectView)));
        on("AppData/tjxmlist", r -> ok("成功", "data", array(page(numbered(filter(projects().stream()
                .filter(p -> "1".equals(s(p, "tj"))).collect(Collectors.toList()), r, PROJECT_FILTERS)), r, 10), Api::projectView)));
        on("AppData/new_project", project(p -> ok("成功", "info", projectView(p))));
        on("AppData/new_jiaodiantu", project(p -> ok("成功", "info", images(p.get("banners")))));
        on("AppData/new_tp", r -> project(p -> ok("成功", "info",
                images(p.getAsJsonObject("albums").get(r.get("catename", ""))))).apply(r));
        on("AppData/new_lpmx", project(p -> ok("成功", "info", p.get("buildings").deepCopy())));
        on("AppData/new_ysxkz", project(p -> ok("成功", "info", p.get("permits").deepCopy())));
        on("AppData/new_dt", project(p -> ok("成功", "info", array(numbered(items(p.getAsJsonArray("trends"))), Api::copy))));
        on("AppData/new_map_other", project(p -> ok("成功", "info", pick(p, "pro_jt", "pro_pt", "pointx", "pointy"))));
        on("AppData/new_company_project", project(p -> ok("成功", "info",
                pick(p, "projectname", "projectdetail", "compname", "brief", "pro_info", "pro_com_info"))));
    }

    // ---------------------------------------------------------------- home, splash, version, news

    private static void homeAndNewsRoutes() {
        on("AppData/syhdp", r -> ok("成功", "info", arr("banners").deepCopy()));
        on("AppData/sytjlp", r -> ok("成功", "info", array(numbered(projects().stream()
                .filter(p -> "1".equals(s(p, "tj"))).collect(Collectors.toList())), p -> {
            JsonObject o = projectView(p);
            o.addProperty("imgurl", s(p, "pro_housepic").isEmpty() ? s(p, "build") : s(p, "pro_housepic"));
            return o;
        })));
        on("AppData/getIndexData", r -> {
            List<JsonObject> l = publicListings("esf");
            l.sort(TOP_FIRST);
            return ok("成功", "data", array(page(l, r, 10), Api::listView));
        });
        on("AppData/getPowerImage", r -> ok("成功", "data", array(splash(), u -> {
            JsonObject o = new JsonObject();
            o.addProperty("slide_pic", u);
            return o;
        })));
        on("AppData/getNewPowerImage", r -> ok("成功", "data", array(splash(), u -> {
            JsonObject pic = new JsonObject(), o = new JsonObject();
            pic.addProperty("img2", u);
            o.add("slide_pic", pic);
            return o;
        })));
        on("AppData/getVersion", r -> ok("成功", "data", BackendServer.db.get("version").deepCopy()));

        Comparator<JsonObject> latest = Comparator.<JsonObject, String>comparing(n -> s(n, "infotime")).reversed();
        on("AppData/newslist", r -> {
            Map<String, BiPredicate<JsonObject, String>> f = new LinkedHashMap<>();
            f.put("newstype", (n, v) -> "0".equals(v) || s(n, "newstype").equals(v));
            f.put("keywords", (n, v) -> contains(n, v, "title"));
            List<JsonObject> l = filter(items("news"), r, f);
            l.sort(latest);
            return ok("成功", "info", array(page(l, r, 10), n -> copy(n, "content")));
        });
        on("AppData/synews", r -> ok("成功", "info", array(numbered(items("news").stream().sorted(latest).limit(5)
                .collect(Collectors.toList())), n -> copy(n, "content"))));
        on("AppData/phbnews", r -> ok("成功", "info", array(items("news").stream()
                .sorted(Comparator.<JsonObject>comparingLong(n -> lng(n, "hits")).reversed()).limit(5)
                .collect(Collectors.toList()), n -> copy(n, "content"))));
        on("AppData/newscontent", r -> {
            JsonObject n = find("news", "id", r.get("newsid", ""));
            if (n == null) {
                return fail("资讯不存在");
            }
            n.addProperty("hits", String.valueOf(lng(n, "hits") + 1));
            return ok("成功", "info", copy(n));
        });
    }

    // ---------------------------------------------------------------- points and referral

    private static void pointRoutes() {
        on("Integral/sign_in", r -> withUser(r, u -> {
            String today = LocalDate.now().toString();
            if (today.equals(s(u, "signdate"))) {
                return fail("今天已经签到过了");
            }
            u.addProperty("signdate", today);
            u.addProperty("score", String.valueOf(lng(u, "score") + SIGN_POINTS));
            JsonObject o = ok("签到成功", "score", u.get("score"));
            o.addProperty("integral", String.valueOf(SIGN_POINTS));
            return o;
        }));
        on("Integral/getScore", r -> withUser(r, u -> ok("成功", "score", u.get("score"))));
        on("Recommend/index", r -> withUser(r, u -> {
            if (r.get("mobile", null) == null) {
                return fail("请填写推荐人手机号");
            }
            JsonObject man = new JsonObject();
            man.addProperty("realname", r.get("code", ""));
            man.addProperty("mobile", r.get("mobile"));
            u.add("recommender", man);
            return ok("提交成功");
        }));
        on("Recommend/getRecommend", r -> withUser(r, u -> u.has("recommender")
                ? ok("成功", "data", u.get("recommender").deepCopy()) : fail("暂无推荐人")));
    }

    // ---------------------------------------------------------------- answers

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject ok(String msg, String key, JsonElement value) {
        JsonObject o = ok(msg);
        o.add(key, value);
        return o;
    }

    // ---------------------------------------------------------------- data helpers

    private static JsonArray arr(String collection) {
        return BackendServer.db.getAsJsonArray(collection);
    }

    private static List<JsonObject> items(String collection) {
        return items(arr(collection));
    }

    private static List<JsonObject> items(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private static JsonObject find(String collection, String key, String value) {
        return items(collection).stream().filter(o -> s(o, key).equals(value)).findFirst().orElse(null);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static long lng(JsonObject o, String key) {
        double d = dbl(o, key);
        return Double.isNaN(d) ? 0 : (long) d;
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String nextId(String collection, String key) {
        return String.valueOf(items(collection).stream().mapToLong(o -> lng(o, key)).max().orElse(0) + 1);
    }

    private static String set(JsonObject o, String key, String value, String msg) {
        o.addProperty(key, value);
        return msg;
    }

    private static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        for (String k : drop) {
            c.remove(k);
        }
        return c;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) {
            c.addProperty(k, s(o, k));
        }
        return c;
    }

    private static <T> JsonArray array(List<T> l, Function<T, JsonElement> view) {
        JsonArray a = new JsonArray();
        l.forEach(x -> a.add(view.apply(x)));
        return a;
    }

    /** Keeps the items that match every filter whose parameter was sent with a value. */
    private static List<JsonObject> filter(List<JsonObject> l, Req r, Map<String, BiPredicate<JsonObject, String>> filters) {
        Stream<JsonObject> s = l.stream();
        for (Map.Entry<String, BiPredicate<JsonObject, String>> f : filters.entrySet()) {
            String v = r.get(f.getKey(), "").trim();
            if (!v.isEmpty()) {
                s = s.filter(o -> f.getValue().test(o, v));
            }
        }
        return s.collect(Collectors.toList());
    }

    /** page is 0-based and offset is the page size. */
    private static <T> List<T> page(List<T> l, Req r, int defaultSize) {
        int size = r.num("offset", defaultSize);
        size = size > 0 ? size : defaultSize;
        int from = Math.max(0, r.num("page", 0)) * size;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    /** Copies with row_number 1..n in list order. */
    private static List<JsonObject> numbered(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < l.size(); i++) {
            JsonObject c = l.get(i).deepCopy();
            c.addProperty("row_number", String.valueOf(i + 1));
            out.add(c);
        }
        return out;
    }

    private static boolean in(double[] range, double v) {
        return range != null && v > range[0] && v <= range[1];
    }

    /** Free area input "60_90": 60 to 90 inclusive. */
    private static double[] minMax(String v) {
        String[] p = v.split("_");
        try {
            return new double[]{Math.nextDown(Double.parseDouble(p[0])), Double.parseDouble(p[1])};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean contains(JsonObject o, String text, String... keys) {
        for (String k : keys) {
            if (s(o, k).contains(text)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- users

    private static JsonObject user(Req r) {
        String mid = r.get("mid", "");
        return items("users").stream().filter(u -> mid.equals(s(u, "id")) || mid.equals(s(u, "uuid")))
                .findFirst().orElse(null);
    }

    private static JsonObject withUser(Req r, Function<JsonObject, JsonObject> f) {
        JsonObject u = user(r);
        return u == null ? fail("请先登录") : f.apply(u);
    }

    private static JsonObject userView(JsonObject u) {
        return copy(u, "password", "signdate", "recommender");
    }

    // ---------------------------------------------------------------- listings

    private static JsonObject listing(String type, String id) {
        return items("listings").stream().filter(l -> s(l, "type").equals(type) && s(l, "id").equals(id))
                .findFirst().orElse(null);
    }

    /** On-shelf listings of a type; checked "5" means off shelf. */
    private static List<JsonObject> publicListings(String type) {
        return items("listings").stream().filter(l -> s(l, "type").equals(type) && !"5".equals(s(l, "checked")))
                .collect(Collectors.toList());
    }

    private static boolean isAgent(JsonObject l) {
        String c = s(l, "companyname");
        return !c.isEmpty() && !"个人".equals(c);
    }

    /** An action on the caller's own listing; change returns the success message. */
    private static Function<Req, JsonObject> mine(String type, BiFunction<Req, JsonObject, String> change) {
        return r -> {
            JsonObject l = listing(type, r.get("id"));
            if (l == null) {
                return fail("房源不存在");
            }
            JsonObject u = user(r);
            if (u == null || !s(u, "id").equals(s(l, "mid"))) {
                return fail("无权操作该房源");
            }
            return ok(change.apply(r, l));
        };
    }

    private static JsonObject photos(Req r) {
        JsonArray photo = new JsonArray();
        List<String> urls = r.all("photos_url[]"), alts = r.all("photos_alt[]");
        for (int i = 0; i < urls.size(); i++) {
            JsonObject p = new JsonObject();
            p.addProperty("url", urls.get(i));
            p.addProperty("alt", i < alts.size() ? alts.get(i) : "");
            photo.add(p);
        }
        JsonObject smeta = new JsonObject();
        smeta.add("photo", photo);
        return smeta;
    }

    /** HomeHouseBean / EsfDetail: the listing without the owner's private note. */
    private static JsonObject listView(JsonObject l) {
        return copy(l, "fdnote");
    }

    /** MySaleModel / MyRentModel / MyEsf: ccid1 is the district name, plus the owner's data. */
    private static JsonObject myView(JsonObject l, JsonObject owner) {
        JsonObject o = copy(l);
        JsonObject d = find("districts", "ccid1", s(l, "ccid1"));
        if (d != null) {
            o.addProperty("ccid1", s(d, "title"));
        }
        o.addProperty("compname", s(l, "companyname"));
        o.addProperty("mobile", s(owner, "mobile"));
        o.addProperty("user_login", s(owner, "user_login"));
        return o;
    }

    /** CollectSaleModel / CollectRentModel: smeta is a JSON string whose thumb is a name under /data/upload/. */
    private static JsonObject collectView(JsonObject l) {
        JsonObject o = pick(l, "id", "aid", "type", "subject", "lpmc", "address", "shi", "ting", "wei", "mj", "zj", "createdate");
        JsonArray photo = l.getAsJsonObject("smeta").getAsJsonArray("photo");
        String url = photo.size() > 0 ? s(photo.get(0).getAsJsonObject(), "url") : "";
        int i = url.indexOf("/data/upload/");
        JsonObject thumb = new JsonObject();
        thumb.addProperty("thumb", i < 0 ? "" : url.substring(i + "/data/upload/".length()));
        o.addProperty("smeta", thumb.toString());
        return o;
    }

    private static JsonObject collect(JsonObject u, String type, String id) {
        return items("collects").stream().filter(c -> s(c, "mid").equals(s(u, "id")) && s(c, "type").equals(type)
                && s(c, "id").equals(id)).findFirst().orElse(null);
    }

    /** Mean unit price in 万/m² of the on-shelf esf listings that match; NaN when none. */
    private static double avgUnitPrice(Predicate<JsonObject> which) {
        return publicListings("esf").stream().filter(which).filter(l -> dbl(l, "mj") > 0)
                .mapToDouble(l -> dbl(l, "zj") / dbl(l, "mj")).average().orElse(Double.NaN);
    }

    private static String avag(Predicate<JsonObject> which) {
        double avg = avgUnitPrice(which);
        return Double.isNaN(avg) ? "0" : String.format("%.2f", avg);
    }

    // ---------------------------------------------------------------- estates, projects, pictures

    private static List<JsonObject> estates(String keywords) {
        return items("estates").stream().filter(e -> s(e, "subject").contains(keywords)).collect(Collectors.toList());
    }

    private static JsonObject estateSearchView(JsonObject e) {
        return pick(e, "id", "subject", "ccid1", "xqid", "hxrm", "zbpt", "address", "dt_0", "dt_1");
    }

    private static List<JsonObject> projects() {
        List<JsonObject> l = items("projects");
        l.sort(Comparator.comparingLong(p -> lng(p, "px")));
        return l;
    }

    private static Function<Req, JsonObject> project(Function<JsonObject, JsonObject> f) {
        return r -> {
            JsonObject p = find("projects", "prjid", r.get("prjid", ""));
            return p == null ? fail("楼盘不存在") : f.apply(p);
        };
    }

    private static JsonObject projectView(JsonObject p) {
        return copy(p, "banners", "albums", "trends", "permits", "buildings");
    }

    /** A list of image urls as [{imgurl}]; none gives []. */
    private static JsonArray images(JsonElement urls) {
        JsonArray a = new JsonArray();
        if (urls != null && urls.isJsonArray()) {
            for (JsonElement u : urls.getAsJsonArray()) {
                JsonObject o = new JsonObject();
                o.addProperty("imgurl", u.getAsString());
                a.add(o);
            }
        }
        return a;
    }

    private static List<String> splash() {
        List<String> l = new ArrayList<>();
        arr("splash").forEach(e -> l.add(e.getAsString()));
        return l;
    }
}
