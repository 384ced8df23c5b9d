package backend;

/*
 * Stand-in for the app's backend, which can't be had: the state and the replies of every endpoint
 * ApiClient calls (task.demoapi.example, api.demoserver.example, m.demoapi.example). BackendServer
 * does the HTTP and the decoding; this class keeps everything in memory, per server instance.
 * Catalogue data (tasks, offers, news and tags, red-packet slots, levels, withdrawal amounts, app
 * config, current version, pages) comes from data.json beside this file; users, earnings, orders,
 * grabs, phones, profiles, feedback, posts and invites are made from what the app sends.
 *
 * Replies (result "1" = ok; otherwise result "0" with msg and code: "401" not signed in,
 * "423" empty list, "400" anything else; the apiv1.0 endpoints give result as a number):
 *  /qdi                  result, match_type ("1" for requiretype 1 = offers, else "2"), rid,
 *                        data[] (QdiData: id title icon content share_reveune browser_reward
 *                        exp_lv_percent task_status ad_status left_times ad_shared_times url
 *                        imapurl dtoption{isDispathTimeAd dispathTimeAdReword
 *                        dispathTimeAdhightastReword}), aliad[] (QdiAliad: id title icon appsize
 *                        adprofile clickbtnname reward adtype schemaURL downloadurl downloadednu
 *                        overtasknu curtasklevel callbacktype is_bd_sdk imapurl pbkey),
 *                        optional_resp{isNextPage is_register user_finished_tasks}, msglist[],
 *                        scollerimg[]{imgurl}, rev_data{normal_rev withdrawed_rev}.
 *                        requiretype 1 = offers, 2 = tasks, 3 and 4 = both. "423" only when page
 *                        1 is empty; a later empty page is result "1" with empty lists.
 *  /closttask/1          data[] of closed tasks (QdiData keys). /ad/Rlistt: data[] of offers.
 *  /aadshare/1           msg, rev. A share of task "ad" earns share_reveune (plus the level
 *                        bonus), held back until the first friend opens the task's url.
 *  /resultcallback/1     msg. pbkey (from the offer item) earns the offer's reward once.
 *  /cbnfopn/1            data[]{title content time} (needs unionid and token).
 *  /corder/1             msg, curcash. wit_type 1 alipay (alipay, username), 2 qq (qq),
 *                        3 phone (mobile); wit_money one of the amounts of /cartical/1.
 *  /cartical/1           data[]{id atype money title} for atype.
 *  /cuserwitlog/1        data[]{id wit_type wit_name wit_money account status time}; status "1"
 *                        once withdraw_pay_seconds have passed, "0" before.
 *  /cmycash/1            Cmycash: task_data[] iw_data[] art_data[] exp_data rev_data
 *                        current_day_task code msg.
 *  /Ccashlog/1           taskrevlist[]{time rev title}, current_day_task{share_total browse_total
 *                        normal_rev freeze_rev} (all strings), rev_data, exp_data{lv
 *                        exp_reward_percent exp next_lv_exp}.
 *  /cmyablemoney/1       curcash.  /cwasactive/1: wasactive.  /appsign/1: sign.
 *  /cuserinfo/1          Cuserinfo: unionid user_id nickname headimgurl phone myinvitecode and the
 *                        profile fields last sent to /causer/1 (gender age_section fds_total
 *                        wx_account interest nickname img mobile qq alipay invitecode).
 *  /cguwx/1              sign-in with code (same code, same user): token user_id unionid openid
 *                        nickname headimgurl sex unionidType isbind ("1" bound) phone.
 *  /cphonecode/1         sends a code for phone (printed on System.out). /cbunding/1 checks it.
 *  /Cuserlv/1            data[]{lv exp exp_reward_percent}.
 *  /Appinvitefriend/1    url invitecode.  /Appinviterecord/1: data[]{nickname headimgurl time
 *                        reward}.
 *  /appconfig/index      match_type ischeck.  /Enterpriseversion/1: ver updatecon dataurl
 *                        isforceupdate.
 *  /api2.0/redp/rlist    res.list[]{title time status money}; status "0" to come or open, "1"
 *                        grabbed (money = the grab), "3" over. /api2.0/redp/crpt grabs the open
 *                        slot: res.redpacket. /api2.0/redp/redlog (time = a slot's time):
 *                        res[]{title time redpack}.
 *  /api2.0/atask/donelevel  res{level[3] list[3]}: profile saved, a task done, a friend invited.
 *  /api2.0/ranking/profitrl res{curRl curProfit list[]{level profit nickname}}; rlType "1" today,
 *                        "2" the last 7 days, anything else all time.
 *  /apiv1.0/acti/tagslist res[].  /apiv1.0/acti/list: res{isNextPage list[]{id tag title intro
 *                        logo readNo url}} shareChannel[] errcode sg tmp.
 *  /apiv1.0/uk/get       res.uk (userid must be the user's).  /apiv1.0/posts/add, /apiv1.0/feedback/add: msg.
 *  /Cshorturl/index      url (m.demoapi.example/s/<code>, which redirects).
 * Pages on m.demoapi.example: /img/* (placeholder PNG, in BackendServer), /t/<task>.html and
 * /news/<id>.html (with ?uk=<uk> they pay that user's browse reward), /invite/<code>.html,
 * /imp?id= (impression count, JSON), /apk/*, and data.json's "pages".
 */

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

class Backend {
    static final String M = "http://m.demoapi.example";
    static final List<String> PROFILE = Arrays.asList("gender", "age_section", "fds_total", "wx_account",
            "interest", "nickname", "img", "mobile", "qq", "alipay", "invitecode");

    /** One earning (or, in User.orders, one withdrawal order). */
    static class Rev {
        final String kind, ref, title;
        final long time = System.currentTimeMillis();
        long cents, browseCents;
        int browses;
        boolean pending;
        String pct = "0";

        Rev(String kind, String ref, String title, long cents) {
            this.kind = kind;
            this.ref = ref;
            this.title = title;
            this.cents = cents;
        }

        long earned() {
            return (pending ? 0 : cents) + browseCents;
        }
    }

    static class User {
        String code, unionid, openid, token, userId, uk, nickname, headimgurl, phone = "", invitedBy;
        boolean bound;
        final JSONObject profile = new JSONObject();
        final boolean[] newbiePaid = new boolean[3];
        final List<Rev> revs = new ArrayList<Rev>(), orders = new ArrayList<Rev>();
    }

    final JSONObject data;
    final List<User> users = new ArrayList<User>();
    final Map<String, User> byCode = new HashMap<String, User>(), byUnionid = new HashMap<String, User>(),
            byInvite = new HashMap<String, User>(), byUk = new HashMap<String, User>();
    final Map<String, String> smsCodes = new HashMap<String, String>(), shortUrls = new HashMap<String, String>();
    final Map<String, String[]> pbkeys = new HashMap<String, String[]>();
    final Map<String, List<Rev>> grabs = new HashMap<String, List<Rev>>();
    final Map<String, Integer> counts = new HashMap<String, Integer>();
    final LinkedList<String> events = new LinkedList<String>();
    final List<JSONObject> feedback = new ArrayList<JSONObject>(), posts = new ArrayList<JSONObject>();
    final Random random = new Random();
    int ridSeq;

    Backend(JSONObject data) {
        this.data = data;
    }

    /** The JSON reply for path, or null when the path is not an endpoint. */
    JSONObject handle(String path, JSONObject p) {
        User u = byUnionid.get(p.getString("unionid"));
        long now = System.currentTimeMillis();
        switch (path) {
            case "/qdi":
                return qdi(p, u);
            case "/closttask/1": {
                List<Object> closed = new ArrayList<Object>();
                for (Object o : data.getJSONArray("tasks")) {
                    JSONObject t = taskItem((JSONObject) o, u);
                    if ("0".equals(((JSONObject) o).getString("status")) || "0".equals(t.getString("ad_status"))) {
                        closed.add(t);
                    }
                }
                return list("data", closed, p, 30);
            }
            case "/ad/Rlistt": {
                List<JSONObject> offers = new ArrayList<JSONObject>();
                for (Object o : data.getJSONArray("offers")) {
                    offers.add(offerItem((JSONObject) o, u));
                }
                Collections.sort(offers, new Comparator<JSONObject>() {
                    public int compare(JSONObject a, JSONObject b) {
                        return Long.compare(cents(b.getString("reward")), cents(a.getString("reward")));
                    }
                });
                return ok().fluentPut("data", offers.subList(0, Math.min(5, offers.size())));
            }
            case "/aadshare/1": {
                if (u == null) return needLogin();
                JSONObject t = item("tasks", p.getString("ad"));
                if (t == null) return fail("任务不存在");
                String id = t.getString("id");
                if (rev(u, "share", id) != null) return ok().fluentPut("msg", "已分享过");
                if ("0".equals(t.getString("status")) || t.getIntValue("total_times") <= count("share:" + id)) {
                    return fail("任务已抢完");
                }
                int pct = pct(u);
                Rev r = earn(u, "share", id, t.getString("title"), cents(t.getString("share_reveune")) * (100 + pct) / 100);
                r.pending = true;
                r.pct = pct == 0 ? "0" : pct + "%";
                bump("share:" + id);
                payNewbie(u);
                return ok().fluentPut("msg", "分享成功").fluentPut("rev", money(r.cents));
            }
            case "/resultcallback/1": {
                String[] key = pbkeys.get(p.getString("pbkey"));
                if (key == null) return fail("pbkey无效");
                User owner = byUnionid.get(key[0]);
                JSONObject a = item("offers", key[1]);
                if (rev(owner, "offer", key[1]) != null) return fail("任务已完成");
                earn(owner, "offer", key[1], a.getString("title"), cents(a.getString("reward")));
                bump("done:" + key[1]);
                event(owner.nickname + "完成了" + a.getString("title"));
                payNewbie(owner);
                return ok().fluentPut("msg", "奖励已发放");
            }
            case "/cbnfopn/1":
                if (u == null || !u.token.equals(p.getString("token"))) return needLogin();
                return ok().fluentPut("data", data.getJSONArray("notices"));
            case "/corder/1": {
                if (u == null) return needLogin();
                JSONObject w = data.getJSONObject("withdraw").getJSONObject(p.getString("wit_type"));
                if (w == null) return fail("提现方式不存在");
                long c = cents(p.getString("wit_money"));
                boolean known = false;
                for (Object amount : w.getJSONArray("amounts")) {
                    known |= cents((String) amount) == c;
                }
                if (!known) return fail("提现金额不正确");
                List<String> account = new ArrayList<String>();
                for (Object field : w.getJSONArray("account")) {
                    String v = p.getString((String) field);
                    if (v == null || v.isEmpty()) return fail("请填写" + w.getString("name") + "账号");
                    account.add(v);
                }
                if (c > balance(u)) return fail("余额不足");
                u.orders.add(new Rev("order", p.getString("wit_type"), join(account), c));
                event(u.nickname + "成功提现" + money(c) + "元");
                return ok().fluentPut("msg", "提现申请已提交").fluentPut("curcash", money(balance(u)));
            }
            case "/cartical/1": {
                JSONObject w = data.getJSONObject("withdraw").getJSONObject(p.getString("atype"));
                if (w == null) return fail("提现方式不存在");
                JSONArray a = new JSONArray();
                for (Object amount : w.getJSONArray("amounts")) {
                    a.add(new JSONObject().fluentPut("id", p.getString("atype") + "_" + amount)
                            .fluentPut("atype", p.getString("atype")).fluentPut("money", amount)
                            .fluentPut("title", amount + "元"));
                }
                return ok().fluentPut("data", a);
            }
            case "/cuserwitlog/1": {
                if (u == null) return needLogin();
                List<Object> all = new ArrayList<Object>();
                long paid = data.getLongValue("withdraw_pay_seconds") * 1000;
                for (int i = u.orders.size() - 1; i >= 0; i--) {
                    Rev o = u.orders.get(i);
                    all.add(new JSONObject().fluentPut("id", u.userId + "-" + (i + 1)).fluentPut("wit_type", o.ref)
                            .fluentPut("wit_name", data.getJSONObject("withdraw").getJSONObject(o.ref).getString("name"))
                            .fluentPut("wit_money", money(o.cents)).fluentPut("account", o.title)
                            .fluentPut("status", now - o.time >= paid ? "1" : "0").fluentPut("time", time(o.time)));
                }
                return list("data", all, p, 30);
            }
            case "/cmycash/1":
                return myCash(p, u);
            case "/Ccashlog/1": {
                if (u == null) return needLogin();
                List<Object> all = new ArrayList<Object>();
                for (int i = u.revs.size() - 1; i >= 0; i--) {
                    Rev r = u.revs.get(i);
                    all.add(new JSONObject().fluentPut("time", time(r.time)).fluentPut("rev", money(r.cents + r.browseCents))
                            .fluentPut("title", r.title));
                }
                int[] ps = ps(p, 30);
                if (ps[0] > 1 && slice(all, ps).isEmpty()) return empty();
                return ok().fluentPut("taskrevlist", slice(all, ps)).fluentPut("current_day_task", today(u))
                        .fluentPut("rev_data", revData(u)).fluentPut("exp_data", level(u));
            }
            case "/cmyablemoney/1":
                if (u == null) return needLogin();
                return ok().fluentPut("curcash", money(balance(u)));
            case "/cuserinfo/1": {
                if (u == null) return needLogin();
                JSONObject o = ok().fluentPut("unionid", u.unionid).fluentPut("user_id", u.userId)
                        .fluentPut("headimgurl", u.headimgurl).fluentPut("phone", u.phone)
                        .fluentPut("myinvitecode", u.userId);
                o.putAll(u.profile);
                return o.fluentPut("nickname", u.nickname);
            }
            case "/causer/1": {
                if (u == null) return needLogin();
                String error = invite(u, p.getString("invitecode"));
                if (error != null) return fail(error);
                for (String key : PROFILE) {
                    if (p.containsKey(key)) u.profile.put(key, p.getString(key));
                }
                if (p.getString("nickname") != null && !p.getString("nickname").isEmpty()) {
                    u.nickname = p.getString("nickname");
                }
                payNewbie(u);
                return ok().fluentPut("msg", "保存成功");
            }
            case "/cguwx/1":
                return signIn(p.getString("code"));
            case "/cwasactive/1":
                return ok().fluentPut("wasactive", u != null && !u.revs.isEmpty() ? "1" : "0");
            case "/Cuserlv/1":
                return ok().fluentPut("data", data.getJSONArray("levels"));
            case "/Enterpriseversion/1":
                return ok().fluentPut("bid", p.getString("bid")).fluentPutAll(data.getJSONObject("version"));
            case "/appsign/1":
                return ok().fluentPut("sign", sha1(p.getString("bid") + p.getString("mid")).substring(0, 32));
            case "/cphonecode/1": {
                String phone = p.getString("phone");
                if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号码不正确");
                String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("[backend] SMS code for " + phone + ": " + code);
                return ok().fluentPut("msg", "验证码已发送");
            }
            case "/cbunding/1": {
                if (u == null) return needLogin();
                String phone = p.getString("phone");
                if (phone == null || !smsCodes.containsKey(phone) || !smsCodes.get(phone).equals(p.getString("phonecode"))) {
                    return fail("验证码错误");
                }
                for (User other : users) {
                    if (other != u && phone.equals(other.phone)) return fail("该手机号已绑定其他账号");
                }
                String error = invite(u, p.getString("invitecode"));
                if (error != null) return fail(error);
                smsCodes.remove(phone);
                u.phone = phone;
                u.bound = true;
                return ok().fluentPut("msg", "绑定成功");
            }
            case "/Appinvitefriend/1":
                if (u == null) return needLogin();
                return ok().fluentPut("url", M + "/invite/" + u.userId + ".html").fluentPut("invitecode", u.userId);
            case "/Appinviterecord/1": {
                if (u == null) return needLogin();
                List<Object> friends = new ArrayList<Object>();
                for (Rev r : u.revs) {
                    if (!r.kind.equals("invite")) continue;
                    User f = byUnionid.get(r.ref);
                    friends.add(new JSONObject().fluentPut("nickname", f.nickname).fluentPut("headimgurl", f.headimgurl)
                            .fluentPut("time", time(r.time)).fluentPut("reward", money(r.cents)));
                }
                return list("data", friends, p, 30);
            }
            case "/appconfig/index":
                return ok().fluentPutAll(data.getJSONObject("config"));
            case "/api2.0/redp/rlist": {
                JSONArray list = new JSONArray();
                for (Object s : data.getJSONArray("redpackets")) {
                    list.add(packet((JSONObject) s, u, now));
                }
                return ok().fluentPut("res", new JSONObject().fluentPut("list", list));
            }
            case "/api2.0/redp/crpt":
                return grab(u, now);
            case "/api2.0/redp/redlog": {
                List<Rev> g = grabs.get(p.getString("time"));
                if (g == null || g.isEmpty()) return empty();
                JSONArray res = new JSONArray();
                for (Rev r : g) {
                    res.add(new JSONObject().fluentPut("title", r.title).fluentPut("time", time(r.time))
                            .fluentPut("redpack", money(r.cents)));
                }
                return ok().fluentPut("res", res);
            }
            case "/api2.0/atask/donelevel": {
                if (u == null) return needLogin();
                payNewbie(u);
                JSONArray level = new JSONArray();
                for (boolean done : newbie(u)) {
                    level.add(done ? "1" : "0");
                }
                return ok().fluentPut("res", new JSONObject().fluentPut("level", level).fluentPut("list", data.getJSONArray("newbie")));
            }
            case "/api2.0/ranking/profitrl":
                return ranking(p.getString("rlType"), u, now);
            case "/apiv1.0/acti/tagslist":
                return new JSONObject().fluentPut("result", 1).fluentPut("res", data.getJSONArray("tags"));
            case "/apiv1.0/acti/list":
                return news(p, u);
            case "/apiv1.0/uk/get":
                if (u == null || !u.userId.equals(p.getString("userid"))) return needLogin().fluentPut("result", 0);
                return new JSONObject().fluentPut("result", 1).fluentPut("res", new JSONObject().fluentPut("uk", u.uk));
            case "/apiv1.0/posts/add":
                for (String key : Arrays.asList("userName", "phone", "companyName", "money")) {
                    if (p.getString(key) == null || p.getString(key).isEmpty()) return fail("请填写完整信息").fluentPut("result", 0);
                }
                posts.add(p);
                return new JSONObject().fluentPut("result", 1).fluentPut("msg", "发布成功");
            case "/apiv1.0/feedback/add":
                if (p.getString("content") == null || p.getString("content").trim().isEmpty()) {
                    return fail("请填写反馈内容").fluentPut("result", 0);
                }
                feedback.add(p);
                return new JSONObject().fluentPut("result", 1).fluentPut("msg", "感谢您的反馈");
            case "/Cshorturl/index": {
                String url = p.getString("url");
                if (url == null || url.isEmpty()) return fail("链接为空");
                String code = null;
                for (Map.Entry<String, String> e : shortUrls.entrySet()) {
                    if (e.getValue().equals(url)) code = e.getKey();
                }
                if (code == null) {
                    code = Integer.toString(shortUrls.size() + 1, 36);
                    shortUrls.put(code, url);
                }
                return ok().fluentPut("url", M + "/s/" + code);
            }
            case "/imp":
                bump("imp:" + p.getString("id"));
                return ok();
            default:
                return null;
        }
    }

    /** A page on m.demoapi.example as {content type, body}, {null, redirect target}, or null. */
    String[] page(String path, JSONObject q) {
        String id = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        User u = byUk.get(q.getString("uk"));
        if (path.startsWith("/s/")) {
            return shortUrls.containsKey(id) ? new String[]{null, shortUrls.get(id)} : null;
        }
        if (path.startsWith("/t/") && item("tasks", id) != null) {
            JSONObject t = item("tasks", id);
            Rev r = u == null ? null : rev(u, "share", id);
            if (r != null) {
                r.browses++;
                r.browseCents += cents(t.getString("browser_reward"));
                r.pending = false;
            }
            bump("browse:" + id);
            return html(t.getString("title"), "<p>" + t.getString("content") + "</p>");
        }
        if (path.startsWith("/news/") && item("news", id) != null) {
            JSONObject n = item("news", id);
            bump("read:" + id);
            if (u != null) {
                Rev r = rev(u, "news", id);
                if (r == null) r = earn(u, "news", id, n.getString("title"), 0);
                r.browses++;
                r.browseCents += cents(n.getString("browse_rev"));
            }
            return html(n.getString("title"), n.getString("content"));
        }
        if (path.startsWith("/invite/") && byInvite.containsKey(id)) {
            return html("邀请码 " + id, "<p>" + byInvite.get(id).nickname + " 邀请你一起做任务赚零钱，邀请码：" + id + "</p>");
        }
        if (path.startsWith("/apk/")) {
            // In this stub every /apk/ path gets the same reply, the fixed text "placeholder"
            // under the Android package type, whatever file name is asked for; a server that hands
            // out the app's packages would send the requested package file itself.
            return new String[]{"application/vnd.android.package-archive", "placeholder"};
        }
        String page = data.getJSONObject("pages").getString(path);
        return page == null ? null : new String[]{"text/html; charset=utf-8", page};
    }

    JSONObject qdi(JSONObject p, User u) {
        String type = p.getString("requiretype");
        if (type == null) return fail("参数错误");
        List<Object> tasks = new ArrayList<Object>(), offers = new ArrayList<Object>();
        if (!type.equals("1")) {
            for (Object o : data.getJSONArray("tasks")) {
                if (!"0".equals(((JSONObject) o).getString("status"))) tasks.add(taskItem((JSONObject) o, u));
            }
        }
        if (!type.equals("2")) {
            for (Object o : data.getJSONArray("offers")) {
                offers.add(offerItem((JSONObject) o, u));
            }
            JSONObject body = p.getJSONObject("_body");
            if (body != null && "1".equals(body.getString("is_bd_sdk")) && body.getJSONArray("bd_sdk_para") != null) {
                for (Object o : body.getJSONArray("bd_sdk_para")) {
                    JSONObject b = (JSONObject) o;
                    offers.add(new JSONObject().fluentPut("id", "bd_" + b.getString("package_name"))
                            .fluentPut("title", b.getString("app_name")).fluentPut("icon", b.getString("app_icon"))
                            .fluentPut("adprofile", b.getString("app_desc")).fluentPut("appsize", b.getString("app_size"))
                            .fluentPut("schemaURL", b.getString("package_name")).fluentPut("reward", b.getString("reward_intergal"))
                            .fluentPut("clickbtnname", "立即安装").fluentPut("adtype", "1").fluentPut("is_bd_sdk", "1")
                            .fluentPut("curtasklevel", "0").fluentPut("callbacktype", "0")
                            .fluentPut("downloadednu", "0").fluentPut("overtasknu", "0"));
                }
            }
        }
        int[] ps = ps(p, 20);
        JSONArray dataPage = slice(tasks, ps), aliadPage = slice(offers, ps);
        if (dataPage.isEmpty() && aliadPage.isEmpty() && ps[0] == 1) return empty();
        int finished = 0;
        for (Rev r : u == null ? new ArrayList<Rev>() : u.revs) {
            if (r.kind.equals("share") || r.kind.equals("offer")) finished++;
        }
        JSONObject optional = new JSONObject()
                .fluentPut("isNextPage", ps[0] * ps[1] < Math.max(tasks.size(), offers.size()) ? 1 : 0)
                .fluentPut("is_register", u != null && u.revs.isEmpty() ? 1 : 0)
                .fluentPut("user_finished_tasks", String.valueOf(finished));
        return ok().fluentPut("match_type", type.equals("1") ? "1" : "2").fluentPut("rid", "r" + (++ridSeq))
                .fluentPut("data", dataPage).fluentPut("aliad", aliadPage).fluentPut("optional_resp", optional)
                .fluentPut("msglist", events.isEmpty() ? data.getJSONArray("msglist") : new ArrayList<String>(events))
                .fluentPut("scollerimg", data.getJSONArray("scollerimg")).fluentPut("rev_data", revData(u));
    }

    JSONObject taskItem(JSONObject t, User u) {
        JSONObject o = t.clone();
        String id = t.getString("id");
        int shared = count("share:" + id), left = t.getIntValue("total_times") - shared, pct = u == null ? 0 : pct(u);
        return o.fluentPut("share_reveune", money(cents(t.getString("share_reveune")) * (100 + pct) / 100))
                .fluentPut("exp_lv_percent", pct == 0 ? "0" : pct + "%")
                .fluentPut("task_status", u != null && rev(u, "share", id) != null ? "1" : "0")
                .fluentPut("ad_status", left > 0 ? "1" : "0").fluentPut("left_times", String.valueOf(Math.max(left, 0)))
                .fluentPut("ad_shared_times", String.valueOf(shared))
                .fluentPut("url", M + "/t/" + id + ".html" + (u == null ? "" : "?uk=" + u.uk))
                .fluentPut("imapurl", M + "/imp?id=t" + id);
    }

    JSONObject offerItem(JSONObject a, User u) {
        JSONObject o = a.clone();
        String id = a.getString("id");
        boolean done = u != null && rev(u, "offer", id) != null;
        int n = count("done:" + id);
        o.fluentPut("downloadednu", String.valueOf(a.getIntValue("downloads") + n)).fluentPut("overtasknu", String.valueOf(n))
                .fluentPut("curtasklevel", done ? "1" : "0").fluentPut("callbacktype", done ? "1" : "0")
                .fluentPut("is_bd_sdk", "0").fluentPut("imapurl", M + "/imp?id=o" + id);
        if (u != null) {
            String key = "pb" + id + "x" + u.userId;
            pbkeys.put(key, new String[]{u.unionid, id});
            o.put("pbkey", key);
        }
        return o;
    }

    JSONObject news(JSONObject p, User u) {
        List<Object> all = new ArrayList<Object>();
        for (Object o : data.getJSONArray("news")) {
            JSONObject n = (JSONObject) o;
            if (!n.getString("tag").equals(p.getString("tagIndex"))) continue;
            all.add(n.clone().fluentPut("readNo", n.getIntValue("readNo") + count("read:" + n.getString("id")))
                    .fluentPut("url", M + "/news/" + n.getString("id") + ".html"));
        }
        int[] ps = ps(p, 30);
        JSONArray list = slice(all, ps);
        if (list.isEmpty()) return new JSONObject().fluentPut("result", 0).fluentPut("errcode", "423").fluentPut("msg", "暂无数据");
        JSONObject res = new JSONObject().fluentPut("isNextPage", ps[0] * ps[1] < all.size() ? 1 : 0).fluentPut("list", list);
        return new JSONObject().fluentPut("result", 1).fluentPut("msg", "").fluentPut("errcode", "0").fluentPut("sg", "")
                .fluentPut("tmp", "").fluentPut("res", res).fluentPut("shareChannel", data.getJSONArray("shareChannel"));
    }

    JSONObject myCash(JSONObject p, User u) {
        if (u == null) return needLogin();
        List<Object> tasks = new ArrayList<Object>();
        JSONArray iw = new JSONArray(), art = new JSONArray();
        for (int i = u.revs.size() - 1; i >= 0; i--) {
            Rev r = u.revs.get(i);
            if (r.kind.equals("share")) {
                tasks.add(new JSONObject().fluentPut("task_name", r.title).fluentPut("share_rev", money(r.cents))
                        .fluentPut("browse_rev", money(r.browseCents)).fluentPut("rev_status", r.pending ? "0" : "1")
                        .fluentPut("time", time(r.time)).fluentPut("fris_browse_reward_times", String.valueOf(r.browses))
                        .fluentPut("exp_lv_percent", r.pct));
            } else if (r.kind.equals("offer")) {
                iw.add(new JSONObject().fluentPut("task_name", r.title).fluentPut("rev", money(r.cents)).fluentPut("time", time(r.time)));
            } else if (r.kind.equals("news")) {
                art.add(new JSONObject().fluentPut("art_title", r.title).fluentPut("browse_rev", money(r.browseCents))
                        .fluentPut("time", time(r.time)));
            }
        }
        return ok().fluentPut("code", "0").fluentPut("msg", "").fluentPut("task_data", slice(tasks, ps(p, 30)))
                .fluentPut("iw_data", iw).fluentPut("art_data", art).fluentPut("exp_data", level(u))
                .fluentPut("rev_data", revData(u)).fluentPut("current_day_task", today(u));
    }

    JSONObject signIn(String code) {
        if (code == null || code.isEmpty()) return fail("授权码无效");
        User u = byCode.get(code);
        if (u == null) {
            u = new User();
            String h = sha1(code);
            u.code = code;
            u.userId = String.valueOf(10001 + users.size());
            u.unionid = "un" + h.substring(0, 24);
            u.openid = "op" + h.substring(16, 40);
            u.uk = "uk" + h.substring(8, 24);
            u.token = sha1(code + random.nextLong());
            u.nickname = "用户" + u.userId;
            u.headimgurl = M + "/img/head" + u.userId + ".png";
            users.add(u);
            byCode.put(code, u);
            byUnionid.put(u.unionid, u);
            byInvite.put(u.userId, u);
            byUk.put(u.uk, u);
        }
        return ok().fluentPut("msg", "登录成功").fluentPut("token", u.token).fluentPut("user_id", u.userId)
                .fluentPut("unionid", u.unionid).fluentPut("openid", u.openid).fluentPut("nickname", u.nickname)
                .fluentPut("headimgurl", u.headimgurl).fluentPut("sex", "0").fluentPut("unionidType", "1")
                .fluentPut("isbind", u.bound ? "1" : "0").fluentPut("phone", u.phone);
    }

    /** Enters code as u's inviter and pays the inviter; an error message, or null. */
    String invite(User u, String code) {
        if (code == null || code.isEmpty() || code.equals(u.invitedBy)) return null;
        User inviter = byInvite.get(code);
        if (inviter == null || inviter == u) return "邀请码无效";
        if (u.invitedBy != null) return "您已填写过邀请码";
        u.invitedBy = code;
        earn(inviter, "invite", u.unionid, "邀请好友" + u.nickname, cents(data.getString("invite_reward")));
        payNewbie(inviter);
        return null;
    }

    JSONObject packet(JSONObject s, User u, long now) {
        String key = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now)) + " " + s.getString("time") + ":00";
        List<Rev> g = grabs(key);
        long end = parse(key) + s.getLongValue("minutes") * 60000;
        Rev mine = null;
        for (Rev r : g) {
            if (u != null && r.ref.equals(u.unionid)) mine = r;
        }
        String status = mine != null ? "1" : now >= end || g.size() >= s.getIntValue("count") ? "3" : "0";
        return new JSONObject().fluentPut("title", s.getString("title")).fluentPut("time", key).fluentPut("status", status)
                .fluentPut("money", mine == null ? "0" : money(mine.cents));
    }

    JSONObject grab(User u, long now) {
        if (u == null) return needLogin();
        String msg = "红包还没开始";
        for (Object o : data.getJSONArray("redpackets")) {
            JSONObject s = (JSONObject) o, packet = packet(s, u, now);
            String key = packet.getString("time");
            if (now < parse(key) || now >= parse(key) + s.getLongValue("minutes") * 60000) continue;
            if (!packet.getString("status").equals("0")) {
                msg = packet.getString("status").equals("1") ? "您已经抢过这个红包了" : "红包已抢完";
                continue;
            }
            long left = cents(s.getString("total"));
            for (Rev r : grabs(key)) {
                left -= r.cents;
            }
            int n = s.getIntValue("count") - grabs(key).size();
            long c = n == 1 ? left : Math.max(1, Math.min(left - (n - 1), (long) (random.nextDouble() * 2 * left / n)));
            grabs(key).add(new Rev("grab", u.unionid, u.nickname, c));
            earn(u, "redpacket", key, s.getString("title"), c);
            event(u.nickname + "抢到红包" + money(c) + "元");
            return ok().fluentPut("res", new JSONObject().fluentPut("redpacket", money(c)));
        }
        return fail(msg);
    }

    JSONObject ranking(String type, User u, long now) {
        long midnight = parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date(now)) + " 00:00:00");
        final long since = "1".equals(type) ? midnight : "2".equals(type) ? now - 7 * 86400000L : 0;
        List<User> sorted = new ArrayList<User>(users);
        Collections.sort(sorted, new Comparator<User>() {
            public int compare(User a, User b) {
                return Long.compare(profit(b, since), profit(a, since));
            }
        });
        JSONArray list = new JSONArray();
        for (int i = 0; i < Math.min(50, sorted.size()) && profit(sorted.get(i), since) > 0; i++) {
            list.add(new JSONObject().fluentPut("level", String.valueOf(i + 1))
                    .fluentPut("profit", money(profit(sorted.get(i), since))).fluentPut("nickname", sorted.get(i).nickname));
        }
        JSONObject res = new JSONObject().fluentPut("curRl", u == null ? "0" : String.valueOf(sorted.indexOf(u) + 1))
                .fluentPut("curProfit", money(u == null ? 0 : profit(u, since))).fluentPut("list", list);
        return ok().fluentPut("res", res);
    }

    long profit(User u, long since) {
        long sum = 0;
        for (Rev r : u.revs) {
            if (r.time >= since) sum += r.earned();
        }
        return sum;
    }

    JSONObject today(User u) {
        long since = parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00:00");
        int shares = 0, browses = 0;
        long normal = 0, freeze = 0;
        for (Rev r : u.revs) {
            if (r.time < since) continue;
            if (r.kind.equals("share")) {
                shares++;
                browses += r.browses;
            }
            normal += r.earned();
            freeze += r.pending ? r.cents : 0;
        }
        return new JSONObject().fluentPut("share_total", String.valueOf(shares)).fluentPut("browse_total", String.valueOf(browses))
                .fluentPut("normal_rev", money(normal)).fluentPut("freeze_rev", money(freeze));
    }

    JSONObject revData(User u) {
        long withdrawn = 0;
        for (Rev o : u == null ? new ArrayList<Rev>() : u.orders) {
            withdrawn += o.cents;
        }
        return new JSONObject().fluentPut("normal_rev", money(u == null ? 0 : balance(u))).fluentPut("withdrawed_rev", money(withdrawn));
    }

    long balance(User u) {
        long sum = 0;
        for (Rev r : u.revs) {
            sum += r.earned();
        }
        for (Rev o : u.orders) {
            sum -= o.cents;
        }
        return sum;
    }

    /** ExpData of u: the level reached by the experience its earnings give. */
    JSONObject level(User u) {
        int exp = 0;
        for (Rev r : u.revs) {
            exp += data.getJSONObject("exp").getIntValue(r.kind) + r.browses * data.getJSONObject("exp").getIntValue("browse");
        }
        JSONObject cur = null, next = null;
        for (Object o : data.getJSONArray("levels")) {
            JSONObject l = (JSONObject) o;
            if (l.getIntValue("exp") <= exp) {
                cur = l;
            } else if (next == null) {
                next = l;
            }
        }
        return new JSONObject().fluentPut("lv", cur == null ? "0" : cur.getString("lv"))
                .fluentPut("exp_reward_percent", cur == null ? "0" : cur.getString("exp_reward_percent"))
                .fluentPut("exp", String.valueOf(exp)).fluentPut("next_lv_exp", String.valueOf(next == null ? 0 : next.getIntValue("exp") - exp));
    }

    int pct(User u) {
        return Integer.parseInt(level(u).getString("exp_reward_percent").replace("%", ""));
    }

    boolean[] newbie(User u) {
        boolean task = false, invited = false;
        for (Rev r : u.revs) {
            task |= r.kind.equals("share") || r.kind.equals("offer");
            invited |= r.kind.equals("invite");
        }
        return new boolean[]{!u.profile.isEmpty(), task, invited};
    }

    void payNewbie(User u) {
        boolean[] done = newbie(u);
        for (int i = 0; i < done.length; i++) {
            if (done[i] && !u.newbiePaid[i]) {
                u.newbiePaid[i] = true;
                earn(u, "newbie", String.valueOf(i + 1), "新手任务" + (i + 1), cents(data.getJSONArray("newbie").getString(i)));
            }
        }
    }

    Rev earn(User u, String kind, String ref, String title, long cents) {
        Rev r = new Rev(kind, ref, title, cents);
        u.revs.add(r);
        return r;
    }

    Rev rev(User u, String kind, String ref) {
        for (Rev r : u.revs) {
            if (r.kind.equals(kind) && r.ref.equals(ref)) return r;
        }
        return null;
    }

    JSONObject item(String list, String id) {
        for (Object o : data.getJSONArray(list)) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    List<Rev> grabs(String key) {
        if (!grabs.containsKey(key)) grabs.put(key, new ArrayList<Rev>());
        return grabs.get(key);
    }

    int count(String key) {
        return counts.containsKey(key) ? counts.get(key) : 0;
    }

    void bump(String key) {
        counts.put(key, count(key) + 1);
    }

    void event(String text) {
        events.addFirst(text);
        if (events.size() > 20) events.removeLast();
    }

    /** {page, size} from the request, page 1 and the given size by default. */
    static int[] ps(JSONObject p, int size) {
        return new int[]{Math.max(1, num(p.getString("page"), 1)), Math.max(1, num(p.getString("size"), size))};
    }

    static int num(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return otherwise;
        }
    }

    static JSONArray slice(List<Object> all, int[] ps) {
        JSONArray a = new JSONArray();
        for (int i = (ps[0] - 1) * ps[1]; i < Math.min(all.size(), ps[0] * ps[1]); i++) {
            a.add(all.get(i));
        }
        return a;
    }

    static JSONObject list(String key, List<Object> all, JSONObject p, int size) {
        JSONArray a = slice(all, ps(p, size));
        return a.isEmpty() ? empty() : ok().fluentPut(key, a);
    }

    static JSONObject ok() {
        return new JSONObject().fluentPut("result", "1");
    }

    static JSONObject fail(String msg) {
        return new JSONObject().fluentPut("result", "0").fluentPut("code", "400").fluentPut("msg", msg);
    }

    static JSONObject needLogin() {
        return fail("请先登录").fluentPut("code", "401");
    }

    static JSONObject empty() {
        return fail("暂无数据").fluentPut("code", "423");
    }

    static String[] html(String title, String body) {
        return new String[]{"text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>"};
    }

    static long cents(String money) {
        try {
            return new BigDecimal(money.trim()).movePointRight(2).longValue();
        } catch (Exception e) {
            return -1;
        }
    }

    static String money(long cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            throw new IllegalArgumentException(time);
        }
    }

    static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String s : parts) {
            sb.append(sb.length() == 0 ? "" : " ").append(s);
        }
        return sb.toString();
    }

    static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
