/*
 * Stands in for the app's backend (the *.do service under /jiaxiao/ on the app's hosts), which can't be had.
 * Its state lives in memory, seeded from seed.json; every answer is computed from that state and the request.
 * BackendServer carries the HTTP side; this class holds the state and the endpoints.
 */
package jiaxiao.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the whole backend in memory: the constructor indexes the seed's schools, coaches and users
 * by id, keeps orders and comments oldest first, and starts new user and order ids one past the
 * largest seeded one. answer sends each endpoint name to its handler while holding the object
 * lock, the same lock paid and page take, so no two requests change the maps and lists at once. A
 * handler that throws Refusal becomes a reply with returnFlag 0 and the refusal's message, and an
 * unknown endpoint gives null. Orders move through numbered types: an enrolment is 0, a booking is
 * 1, cancelOrder turns 1 into 4, evaluate turns 2 into 3, and deleteOrder refuses 1 and 2. Booking
 * a coach needs the user's drivingSchoolId, which only paid sets, after a paid enrolment.
 */
final class Backend {
    static final String HOST = "http://www.server.example/jiaxiao";
    /** Rows of subjectSchedule: row i is hour FIRST_HOUR + i. */
    static final int FIRST_HOUR = 6, HOURS = 15;
    static final List<String> DAYS = Arrays.asList("today", "tomorrow", "after");
    private static final String[] DAY_NAMES = {"今天", "明天", "后天"};
    private static final String ID_CARD = "\\d{14}[0-9a-zA-Z]|\\d{17}[0-9a-zA-Z]";
    private static final String PHONE = "1\\d{10}";

    /** A refused request: its message goes out as returnMsg with returnFlag 0. */
    static final class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    final JSONObject seed;
    final JSONObject version;
    final Map<String, JSONObject> schools = new LinkedHashMap<>();
    final Map<String, JSONObject> coaches = new LinkedHashMap<>();
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final List<JSONObject> orders = new ArrayList<>();      // oldest first
    final List<JSONObject> comments = new ArrayList<>();    // oldest first
    final List<JSONObject> suggestions = new ArrayList<>();
    final Map<String, String> outbox = new LinkedHashMap<>(); // "phone|tag" -> last SMS code sent
    final Map<String, byte[]> uploads = new HashMap<>();      // path -> uploaded file
    private final SecureRandom random = new SecureRandom();
    private int nextUserId, nextOrderId, uploadCount;

    Backend(String seedText) throws JSONException {
        seed = new JSONObject(seedText);
        version = seed.getJSONObject("version");
        for (JSONObject s : list(seed.getJSONArray("schools"))) schools.put(s.getString("id"), s);
        for (JSONObject c : list(seed.getJSONArray("coaches"))) coaches.put(c.getString("id"), c);
        for (JSONObject u : list(seed.getJSONArray("users"))) {
            users.put(u.getString("userId"), u);
            nextUserId = Math.max(nextUserId, Integer.parseInt(u.getString("userId")) + 1);
        }
        for (JSONObject o : list(seed.getJSONArray("orders"))) {
            if (o.has("day")) o.put("time", slotText(DAYS.indexOf(o.getString("day")), o.getInt("hour")));
            orders.add(o);
            nextOrderId = Math.max(nextOrderId, Integer.parseInt(o.getString("orderId")) + 1);
        }
        comments.addAll(list(seed.getJSONArray("comments")));
    }

    /** Answers endpoint X of X.do; null when there is no such endpoint. */
    synchronized JSONObject answer(String endpoint, JSONObject p, Map<String, byte[]> files) throws JSONException {
        try {
            switch (endpoint) {
                case "sendSms": return sendSms(p);
                case "register": return register(p);
                case "ulogin": return login(p);
                case "forgetPassword": return forgetPassword(p);
                case "changePassword": return changePassword(p);
                case "changePhone": return changePhone(p);
                case "changeNickName": return changeNickName(p);
                case "changeCardNO": return changeCardNo(p);
                case "changeAvatar": return changeAvatar(p, files);
                case "banners": return banners(p);
                case "cityList": return cityList();
                case "locateCity": return locateCity();
                case "schoolList": return schoolList(p);
                case "schoolInfo": return schoolInfo(p);
                case "orderCoach": return orderCoach(p);
                case "subjectSchedule": return subjectSchedule(p);
                case "queryCoach": return queryCoach(p);
                case "coachInfo": return coachInfo(p);
                case "collectCoach": return collectCoach(p);
                case "commentList": return commentList(p);
                case "myCollection": return myCollection(p);
                case "queryOrder": return queryOrder(p);
                case "cancelOrder": return cancelOrder(p);
                case "deleteOrder": return deleteOrder(p);
                case "evaluate": return evaluate(p, files);
                case "showComment": return showComment(p);
                case "suggestion": return suggestion(p);
                case "baoMingOrder": return baoMingOrder(p);
                case "yuYueOrder": return yuYueOrder(p);
                default: return null;
            }
        } catch (Refusal r) {
            return reply(0, r.getMessage());
        }
    }

    // ---- accounts

    private JSONObject sendSms(JSONObject p) throws Refusal, JSONException {
        String tag = p.optString("tag"), phone = p.optString("phone").trim();
        if (!phone.matches(PHONE)) throw new Refusal("手机号格式不正确");
        if (!Arrays.asList("register", "password", "phone").contains(tag)) throw new Refusal("未知的短信类型");
        boolean taken = userByPhone(phone) != null;
        if ("register".equals(tag) && taken) throw new Refusal("该手机号已注册");
        if ("password".equals(tag) && !taken) throw new Refusal("该手机号未注册");
        if ("phone".equals(tag) && taken) throw new Refusal("该手机号已被使用");
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        outbox.put(phone + "|" + tag, code);
        // The code is only printed to standard output and never sent to the phone, so whoever
        // tests the app reads it from the console. The verifying endpoints check it through
        // useCode.
        System.out.println("[SMS to " + phone + ", " + tag + "] 您的验证码是 " + code);
        return reply(1, "验证码已发送");
    }

    /** Checks the code last sent to phone for tag and uses it up. */
    private void useCode(String phone, String tag, String code) throws Refusal {
        String sent = outbox.get(phone + "|" + tag);
        if (sent == null || !sent.equals(code.trim())) throw new Refusal("验证码错误");
        outbox.remove(phone + "|" + tag);
    }

    private JSONObject register(JSONObject p) throws Refusal, JSONException {
        String phone = p.optString("phone").trim(), idCard = p.optString("idCard").trim();
        String password = p.optString("password"), name = p.optString("nickName").trim();
        if (!phone.matches(PHONE)) throw new Refusal("手机号格式不正确");
        if (userByPhone(phone) != null) throw new Refusal("该手机号已注册");
        if (!idCard.matches(ID_CARD)) throw new Refusal("身份证号格式不正确");
        if (name.isEmpty()) throw new Refusal("请输入姓名");
        if (password.isEmpty()) throw new Refusal("请输入密码");
        useCode(phone, "register", p.optString("verifycode"));
        JSONObject u = new JSONObject().put("userId", String.valueOf(nextUserId++)).put("phone", phone)
                .put("password", password).put("name", name).put("idCard", idCard).put("image", "")
                .put("drivingSchoolId", "").put("introducePhone", p.optString("introducePhone"))
                .put("collection", new JSONArray());
        users.put(u.getString("userId"), u);
        return reply(1, "注册成功").put("userInfo", userInfo(u));
    }

    private JSONObject login(JSONObject p) throws Refusal, JSONException {
        JSONObject u = userByPhone(p.optString("phone").trim());
        if (u == null) throw new Refusal("该手机号未注册");
        if (!u.getString("password").equals(p.optString("password"))) throw new Refusal("密码错误");
        return reply(1, "登录成功").put("userInfo", userInfo(u));
    }

    private static JSONObject userInfo(JSONObject u) throws JSONException {
        return new JSONObject().put("userId", u.getString("userId")).put("name", u.getString("name"))
                .put("idCard", u.getString("idCard")).put("image", u.getString("image"))
                .put("drivingSchoolId", u.getString("drivingSchoolId"));
    }

    private JSONObject forgetPassword(JSONObject p) throws Refusal, JSONException {
        String phone = p.optString("phone").trim();
        JSONObject u = userByPhone(phone);
        if (u == null) throw new Refusal("该手机号未注册");
        if (!u.getString("idCard").equalsIgnoreCase(p.optString("idCard").trim())) throw new Refusal("身份证号与手机号不符");
        if (p.optString("password").isEmpty()) throw new Refusal("请输入新密码");
        useCode(phone, "password", p.optString("code"));
        u.put("password", p.optString("password"));
        return reply(1, "密码已重置");
    }

    private JSONObject changePassword(JSONObject p) throws Refusal, JSONException {
        String phone = p.optString("phone").trim();
        JSONObject u = userByPhone(phone);
        if (u == null) throw new Refusal("该手机号未注册");
        if (!u.getString("password").equals(p.optString("oldPassword"))) throw new Refusal("原密码错误");
        if (p.optString("password").isEmpty()) throw new Refusal("请输入新密码");
        useCode(phone, "password", p.optString("code"));
        u.put("password", p.optString("password"));
        return reply(1, "密码修改成功");
    }

    private JSONObject changePhone(JSONObject p) throws Refusal, JSONException {
        JSONObject u = user(p);
        String phone = p.optString("phone").trim();
        if (!u.getString("idCard").equalsIgnoreCase(p.optString("idCard").trim())) throw new Refusal("身份证号不正确");
        if (!phone.matches(PHONE)) throw new Refusal("手机号格式不正确");
        if (userByPhone(phone) != null) throw new Refusal("该手机号已被使用");
        useCode(phone, "phone", p.optString("code"));
        u.put("phone", phone);
        return reply(1, "手机号修改成功");
    }

    private JSONObject changeNickName(JSONObject p) throws Refusal, JSONException {
        JSONObject u = user(p);
        String name = p.optString("name").trim();
        if (name.isEmpty()) throw new Refusal("请输入姓名");
        u.put("name", name);
        return reply(1, "姓名修改成功");
    }

    private JSONObject changeCardNo(JSONObject p) throws Refusal, JSONException {
        JSONObject u = user(p);
        String idCard = p.optString("idCard").trim();
        if (!idCard.matches(ID_CARD)) throw new Refusal("身份证号格式不正确");
        u.put("idCard", idCard);
        return reply(1, "身份证号修改成功");
    }

    private JSONObject changeAvatar(JSONObject p, Map<String, byte[]> files) throws Refusal, JSONException {
        JSONObject u = user(p);
        byte[] image = files.get("image");
        if (image == null || image.length == 0) throw new Refusal("请选择头像图片");
        String path = store("avatar" + u.getString("userId"), image);
        u.put("image", path);
        return reply(1, "头像已更新").put("image", path);
    }

    // ---- home, cities, schools

    private JSONObject banners(JSONObject p) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject b : list(seed.getJSONArray("banners"))) {
            data.put(new JSONObject().put("image", b.getString("image"))
                    .put("url", HOST + "/banner/" + b.getString("id") + ".html").put("title", b.getString("title")));
        }
        boolean older = versionOf(p.optString("version")) < version.getInt("code");
        String msg = older ? "发现新版本 " + version.getString("name") + "：" + version.getString("notes") : "获取成功";
        return reply(1, msg).put("data", data).put("versionFlag", older ? 2 : 1)
                .put("version", version.getString("name")).put("appPath", version.getString("appPath"));
    }

    private static double versionOf(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JSONObject cityList() throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject c : list(seed.getJSONArray("cities"))) data.put(city(c));
        return reply(1, "获取成功").put("data", data);
    }

    private JSONObject locateCity() throws JSONException {
        for (JSONObject c : list(seed.getJSONArray("cities"))) {
            if (c.getString("code").equals(seed.getString("serverCity"))) return reply(1, "定位成功").put("city", city(c));
        }
        return reply(0, "定位失败");
    }

    private static JSONObject city(JSONObject c) throws JSONException {
        return new JSONObject().put("code", c.getString("code")).put("simpleName", c.getString("simpleName"));
    }

    private JSONObject schoolList(JSONObject p) throws JSONException {
        String cityId = p.optString("cityId").trim(), name = p.optString("searchname").trim();
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject s : schools.values()) {
            if (!cityId.isEmpty() && !cityId.equals(s.getString("city"))) continue;
            if (!s.getString("name").contains(name)) continue;
            items.add(new JSONObject().put("image", s.getString("image")).put("name", s.getString("name"))
                    .put("feeC1", s.getString("feeC1")).put("feeC2", s.getString("feeC2"))
                    .put("classFee", s.getString("classFee")).put("address", s.getString("address"))
                    .put("drivingSchoolId", s.getString("id")));
        }
        return reply(1, "获取成功").put("data", page(items, p));
    }

    private JSONObject schoolInfo(JSONObject p) throws Refusal, JSONException {
        JSONObject s = school(p.optString("drivingSchoolId"));
        JSONObject data = new JSONObject().put("name", s.getString("name")).put("address", s.getString("address"))
                .put("phone", s.getString("phone")).put("degreeOfSatisfaction", s.getString("satisfaction"))
                .put("drivingSchoolIntroUrl", HOST + "/school/" + s.getString("id") + ".html")
                .put("pics", pics(s.getJSONArray("pics")));
        return reply(1, "获取成功").put("data", data);
    }

    // ---- coaches and booking

    private JSONObject orderCoach(JSONObject p) throws Refusal, JSONException {
        JSONObject u = user(p);
        JSONArray recently = new JSONArray(), collection = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject o : newestFirst(orders)) {
            int type = o.getInt("type");
            if (o.has("coach") && type >= 1 && type <= 3 && mine(u, o) && !seen.contains(o.getString("coach"))) {
                seen.add(o.getString("coach"));
                recently.put(coachName(coaches.get(o.getString("coach"))));
            }
        }
        for (JSONObject c : collected(u)) collection.put(coachName(c));
        return reply(1, "获取成功").put("recently", recently).put("collection", collection);
    }

    private static JSONObject coachName(JSONObject c) throws JSONException {
        return new JSONObject().put("coachName", c.getString("name")).put("coachId", c.getString("id"));
    }

    private JSONObject subjectSchedule(JSONObject p) throws Refusal, JSONException {
        JSONObject u = user(p);
        List<JSONObject> candidates = teaching(u, subject(p.optInt("type")), p.optString("coachId").trim());
        JSONObject answer = reply(1, "获取成功");
        for (int d = 0; d < DAYS.size(); d++) {
            JSONArray row = new JSONArray();
            for (int h = FIRST_HOUR; h < FIRST_HOUR + HOURS; h++) {
                int n = 0;
                for (JSONObject c : candidates) if (free(c, d, h)) n++;
                row.put(bookedBy(u, d, h) ? -1 : n);
            }
            answer.put(DAYS.get(d), row);
        }
        return answer;
    }

    private JSONObject queryCoach(JSONObject p) throws Refusal, JSONException {
        JSONObject u = user(p);
        int day = day(p.optString("day")), hour = hour(p.optInt("time", -1));
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject c : teaching(u, subject(p.optInt("subject")), p.optString("coachId").trim())) {
            if (free(c, day, hour)) items.add(coachItem(c).put("price", c.getString("price")).put("star", star(c)));
        }
        return reply(1, "获取成功").put("time", slotText(day, hour)).put("data", page(items, p));
    }

    private JSONObject coachInfo(JSONObject p) throws Refusal, JSONException {
        JSONObject c = coach(p.optString("coachId"));
        JSONObject u = users.get(p.optString("userId"));
        List<JSONObject> cms = commentItems(c);
        JSONObject data = new JSONObject().put("name", c.getString("name")).put("phone", c.getString("phone"))
                .put("schoolName", schools.get(c.getString("school")).getString("name"))
                .put("image", c.getString("image")).put("classType", c.getString("classType"))
                .put("classLevel", c.getString("classLevel")).put("coachIntro", c.getString("intro"))
                .put("coachDeclaration", c.getString("declaration")).put("degreeOfSatisfaction", satisfaction(c))
                .put("bookingNumber", bookings(c)).put("commentNumber", cms.size()).put("star", star(c))
                .put("collection", u != null && collected(u).contains(c) ? 1 : 0)
                .put("coachInfoURL", HOST + "/coach/" + c.getString("id") + ".html")
                .put("pics", pics(c.getJSONArray("pics"))).put("commentList", page(cms, new JSONObject()));
        return reply(1, "获取成功").put("data", data);
    }

    private JSONObject collectCoach(JSONObject p) throws Refusal, JSONException {
        JSONObject u = user(p);
        JSONObject c = coach(p.optString("coachId"));
        JSONArray ids = u.getJSONArray("collection");
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getString(i).equals(c.getString("id"))) {
                ids.remove(i);
                return reply(1, "已取消收藏").put("collection", 0);
            }
        }
        ids.put(c.getString("id"));
        return reply(1, "收藏成功").put("collection", 1);
    }

    private JSONObject commentList(JSONObject p) throws Refusal, JSONException {
        return reply(1, "获取成功").put("data", page(commentItems(coach(p.optString("coachId"))), p));
    }

    private JSONObject myCollection(JSONObject p) throws Refusal, JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject c : newestFirst(collected(user(p)))) items.add(coachItem(c));
        return reply(1, "获取成功").put("data", page(items, p));
    }

    private JSONObject coachItem(JSONObject c) throws JSONException {
        return new JSONObject().put("image", c.getString("image")).put("name", c.getString("name"))
                .put("intro", c.getString("intro")).put("bookingNumber", bookings(c))
                .put("classType", c.getString("classType")).put("classLevel", c.getString("classLevel"))
                .put("coachId", c.getString("id"));
    }

    /** Coaches of the user's school teaching the subject; only coachId's when one is given. */
    private List<JSONObject> teaching(JSONObject u, int subject, String coachId) throws Refusal, JSONException {
        String school = u.getString("drivingSchoolId");
        if (school.isEmpty()) throw new Refusal("请先报名驾校");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : coaches.values()) {
            if (c.getString("school").equals(school) && contains(c.getJSONArray("subjects"), subject)
                    && (coachId.isEmpty() || coachId.equals(c.getString("id")))) found.add(c);
        }
        return found;
    }

    /** The coach works that hour and nobody has booked it that day. */
    private boolean free(JSONObject c, int day, int hour) throws JSONException {
        if (!contains(c.getJSONArray("hours"), hour)) return false;
        for (JSONObject o : orders) {
            if (o.getInt("type") == 1 && c.getString("id").equals(o.optString("coach")) && at(o, day, hour)) return false;
        }
        return true;
    }

    private boolean bookedBy(JSONObject u, int day, int hour) throws JSONException {
        for (JSONObject o : orders) if (o.getInt("type") == 1 && mine(u, o) && at(o, day, hour)) return true;
        return false;
    }

    private static boolean at(JSONObject o, int day, int hour) {
        return DAYS.get(day).equals(o.optString("day")) && o.optInt("hour", -1) == hour;
    }

    private int bookings(JSONObject c) throws JSONException {
        int n = c.optInt("pastBookings");
        for (JSONObject o : orders) {
            int type = o.getInt("type");
            if (c.getString("id").equals(o.optString("coach")) && type >= 1 && type <= 3) n++;
        }
        return n;
    }

    private double star(JSONObject c) throws JSONException {
        List<JSONObject> cms = commentsOf(c);
        if (cms.isEmpty()) return 0;
        double sum = 0;
        for (JSONObject cm : cms) sum += cm.getInt("star");
        return Math.round(sum * 10 / cms.size()) / 10.0;
    }

    private String satisfaction(JSONObject c) throws JSONException {
        List<JSONObject> cms = commentsOf(c);
        if (cms.isEmpty()) return "暂无评价";
        int good = 0;
        for (JSONObject cm : cms) if (cm.getInt("star") >= 4) good++;
        return good * 100 / cms.size() + "%";
    }

    private List<JSONObject> collected(JSONObject u) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray ids = u.getJSONArray("collection");
        for (int i = 0; i < ids.length(); i++) if (coaches.containsKey(ids.getString(i))) found.add(coaches.get(ids.getString(i)));
        return found;
    }

    // ---- comments

    private List<JSONObject> commentsOf(JSONObject c) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject cm : newestFirst(comments)) if (cm.getString("coach").equals(c.getString("id"))) found.add(cm);
        return found;
    }

    private List<JSONObject> commentItems(JSONObject c) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject cm : commentsOf(c)) {
            JSONObject author = users.get(cm.getString("userId"));
            items.add(comment(cm).put("personAvatar", author.getString("image")).put("name", author.getString("name")));
        }
        return items;
    }

    private static JSONObject comment(JSONObject cm) throws JSONException {
        return new JSONObject().put("commentTime", cm.getString("time")).put("commentContent", cm.getString("content"))
                .put("commentStar", cm.getInt("star")).put("commentPics", pics(cm.getJSONArray("pics")));
    }

    private JSONObject evaluate(JSONObject p, Map<String, byte[]> files) throws Refusal, JSONException {
        JSONObject u = user(p);
        JSONObject o = order(u, p.optString("orderId"));
        int star = p.optInt("starLevel");
        String content = p.optString("content").trim();
        if (o.getInt("type") != 2) throw new Refusal("该订单不能评价");
        if (star < 1 || star > 5) throw new Refusal("请评星打分");
        if (content.isEmpty()) throw new Refusal("请填写评价内容");
        JSONArray pics = new JSONArray();
        for (String key : new TreeMap<>(files).keySet()) {
            if (files.get(key).length > 0) pics.put(store("comment" + o.getString("orderId") + "_" + key, files.get(key)));
        }
        comments.add(new JSONObject().put("orderId", o.getString("orderId")).put("userId", u.getString("userId"))
                .put("coach", o.getString("coach")).put("time", now()).put("star", star).put("content", content)
                .put("pics", pics));
        o.put("type", 3);
        return reply(1, "评价成功");
    }

    private JSONObject showComment(JSONObject p) throws Refusal, JSONException {
        JSONObject o = order(user(p), p.optString("orderId"));
        for (JSONObject cm : comments) {
            if (cm.getString("orderId").equals(o.getString("orderId"))) return reply(1, "获取成功").put("comment", comment(cm));
        }
        throw new Refusal("该订单还没有评价");
    }

    private JSONObject suggestion(JSONObject p) throws Refusal, JSONException {
        JSONObject u = user(p);
        String content = p.optString("content").trim();
        if (content.isEmpty()) throw new Refusal("请填写内容");
        suggestions.add(new JSONObject().put("userId", u.getString("userId")).put("content", content).put("time", now()));
        return reply(1, "提交成功，感谢您的反馈");
    }

    // ---- orders and payment

    private JSONObject queryOrder(JSONObject p) throws Refusal, JSONException {
        JSONObject u = user(p);
        int type = p.optInt("type", -1);
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject o : newestFirst(orders)) {
            if (!mine(u, o) || o.getInt("type") != type) continue;
            JSONObject item = o.has("school") ? schools.get(o.getString("school")) : coaches.get(o.getString("coach"));
            String name = item.getString("name") + (o.has("school") ? " " + o.getString("classType") + "班" : "");
            items.add(new JSONObject().put("orderId", o.getString("orderId")).put("itemId", item.getString("id"))
                    .put("name", name).put("image", item.getString("image")).put("time", o.getString("time"))
                    .put("phone", item.getString("phone")).put("type", type).put("price", o.getDouble("price")));
        }
        return reply(1, "获取成功").put("data", page(items, p));
    }

    private JSONObject cancelOrder(JSONObject p) throws Refusal, JSONException {
        JSONObject o = order(user(p), p.optString("orderId"));
        if (o.getInt("type") != 1) throw new Refusal("只有已预约的课程可以取消");
        o.put("type", 4);
        return reply(1, "预约已取消");
    }

    private JSONObject deleteOrder(JSONObject p) throws Refusal, JSONException {
        JSONObject o = order(user(p), p.optString("orderId"));
        if (o.getInt("type") == 1 || o.getInt("type") == 2) throw new Refusal("进行中的订单不能删除");
        orders.remove(o);
        return reply(1, "订单已删除");
    }

    private JSONObject baoMingOrder(JSONObject p) throws Refusal, JSONException {
        JSONObject u = user(p);
        JSONObject s = school(p.optString("drivingSchoolId"));
        String classType = p.optString("classType").trim().toUpperCase(Locale.US);
        if (!classType.equals("C1") && !classType.equals("C2")) throw new Refusal("请选择班型");
        JSONObject o = newOrder(u, 0, payType(p)).put("school", s.getString("id")).put("classType", classType)
                .put("price", Double.parseDouble(s.getString("fee" + classType))).put("time", now());
        return payment(o, s.getString("name") + classType + "班报名");
    }

    private JSONObject yuYueOrder(JSONObject p) throws Refusal, JSONException {
        JSONObject u = user(p);
        JSONObject c = coach(p.optString("coachId"));
        int day = day(p.optString("day")), hour = hour(p.optInt("time", -1)), subject = subject(p.optInt("subject"));
        int payType = payType(p);
        if (!teaching(u, subject, "").contains(c)) throw new Refusal("该教练不带本驾校的这个科目");
        if (bookedBy(u, day, hour)) throw new Refusal("您在这个时段已有预约");
        if (!free(c, day, hour)) throw new Refusal("该教练这个时段没有空");
        JSONObject o = newOrder(u, 1, payType).put("coach", c.getString("id")).put("subject", subject)
                .put("day", DAYS.get(day)).put("hour", hour).put("price", Double.parseDouble(c.getString("price")))
                .put("time", slotText(day, hour));
        return payment(o, c.getString("name") + "科目" + (subject == 2 ? "二" : "三") + "预约");
    }

    private JSONObject newOrder(JSONObject u, int type, int payType) throws JSONException {
        return new JSONObject().put("orderId", String.valueOf(nextOrderId++)).put("userId", u.getString("userId"))
                .put("type", type).put("payType", payType).put("paid", false);
    }

    /** Stores the order and answers what the pay SDK takes: Alipay's orderInfo, or WeChat's signed fields. */
    private JSONObject payment(JSONObject o, String subject) throws JSONException {
        orders.add(o);
        JSONObject pay = seed.getJSONObject("pay");
        String key = pay.getString("key"), id = o.getString("orderId");
        JSONObject answer = reply(1, "下单成功").put("orderId", id);
        if (o.getInt("payType") == 0) {
            String info = "partner=\"" + pay.getString("alipayPartner") + "\"&seller_id=\"" + pay.getString("alipaySeller")
                    + "\"&out_trade_no=\"" + id + "\"&subject=\"" + subject + "\"&body=\"" + subject
                    + "\"&total_fee=\"" + String.format(Locale.US, "%.2f", o.getDouble("price"))
                    + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
            return answer.put("orderInfo", info + "&sign=\"" + md5(info + key) + "\"&sign_type=\"MD5\"");
        }
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", pay.getString("wxAppId"));
        fields.put("partnerid", pay.getString("wxPartnerId"));
        // With WeChat Pay the prepayid comes back from WeChat's unified-order API. Here it is
        // built locally from an MD5 of the order id and the key, so WeChat is never called, and
        // the same order always gets the same prepayid.
        fields.put("prepayid", "wx" + md5(id + key).substring(0, 26));
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", md5(id + random.nextLong()));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            signed.append(f.getKey()).append('=').append(f.getValue()).append('&');
            answer.put(f.getKey(), f.getValue());
        }
        return answer.put("sign", md5(signed + "key=" + key).toUpperCase(Locale.US));
    }

    /** The payment gateway's notice that an order is paid: a paid enrolment makes the school the user's. */
    synchronized boolean paid(String orderId) throws JSONException {
        for (JSONObject o : orders) {
            if (o.getString("orderId").equals(orderId)) {
                o.put("paid", true);
                if (o.getInt("type") == 0) users.get(o.getString("userId")).put("drivingSchoolId", o.getString("school"));
                return true;
            }
        }
        return false;
    }

    // ---- pages and files

    /** The small HTML pages the answers link to (school and coach intros, banners, app download). */
    synchronized String page(String path) throws JSONException {
        String title = null, text = null;
        Matcher m = Pattern.compile("/(school|coach|banner)/(\\w+)\\.html").matcher(path);
        if (path.equals("/download.html")) {
            title = "最新版本 " + version.getString("name");
            text = version.getString("notes");
        } else if (m.matches() && m.group(1).equals("school") && schools.containsKey(m.group(2))) {
            JSONObject s = schools.get(m.group(2));
            title = s.getString("name");
            text = s.getString("intro") + " 地址：" + s.getString("address") + "，电话：" + s.getString("phone");
        } else if (m.matches() && m.group(1).equals("coach") && coaches.containsKey(m.group(2))) {
            JSONObject c = coaches.get(m.group(2));
            title = c.getString("name") + "（" + c.getString("classType") + c.getString("classLevel") + "教练）";
            text = c.getString("intro") + " " + c.getString("declaration");
        } else if (m.matches() && m.group(1).equals("banner")) {
            for (JSONObject b : list(seed.getJSONArray("banners"))) {
                if (b.getString("id").equals(m.group(2))) {
                    title = b.getString("title");
                    text = b.getString("text");
                }
            }
        }
        if (title == null) return null;
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>";
    }

    private String store(String name, byte[] data) {
        boolean jpeg = data.length > 1 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
        String path = "/upload/" + name + "_" + (++uploadCount) + (jpeg ? ".jpg" : ".png");
        uploads.put(path, data);
        return path;
    }

    // ---- helpers

    static JSONObject reply(int flag, String msg) throws JSONException {
        return new JSONObject().put("returnFlag", flag).put("returnMsg", msg);
    }

    private JSONObject user(JSONObject p) throws Refusal {
        JSONObject u = users.get(p.optString("userId"));
        if (u == null) throw new Refusal("用户不存在，请重新登录");
        return u;
    }

    private JSONObject userByPhone(String phone) {
        for (JSONObject u : users.values()) if (u.optString("phone").equals(phone)) return u;
        return null;
    }

    private JSONObject school(String id) throws Refusal {
        if (!schools.containsKey(id)) throw new Refusal("驾校不存在");
        return schools.get(id);
    }

    private JSONObject coach(String id) throws Refusal {
        if (!coaches.containsKey(id)) throw new Refusal("教练不存在");
        return coaches.get(id);
    }

    private JSONObject order(JSONObject u, String orderId) throws Refusal {
        for (JSONObject o : orders) if (o.optString("orderId").equals(orderId) && mine(u, o)) return o;
        throw new Refusal("订单不存在");
    }

    private static boolean mine(JSONObject u, JSONObject o) {
        return u.optString("userId").equals(o.optString("userId"));
    }

    private static int subject(int subject) throws Refusal {
        if (subject != 2 && subject != 3) throw new Refusal("请选择科目二或科目三");
        return subject;
    }

    private static int day(String day) throws Refusal {
        if (!DAYS.contains(day)) throw new Refusal("请选择日期");
        return DAYS.indexOf(day);
    }

    private static int hour(int hour) throws Refusal {
        if (hour < FIRST_HOUR || hour >= FIRST_HOUR + HOURS) throw new Refusal("请选择时段");
        return hour;
    }

    private static int payType(JSONObject p) throws Refusal {
        int payType = p.optInt("payType", -1);
        if (payType != 0 && payType != 1) throw new Refusal("请选择支付方式");
        return payType;
    }

    private static String slotText(int day, int hour) {
        return String.format(Locale.US, "%s %02d:00-%02d:00", DAY_NAMES[day], hour, hour + 1);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private static JSONObject page(List<JSONObject> all, JSONObject p) throws JSONException {
        int size = p.optInt("pageSize", 10), no = Math.max(1, p.optInt("pageNo", 1));
        if (size < 1) size = 10;
        JSONArray items = new JSONArray();
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) items.put(all.get(i));
        return new JSONObject().put("pageNo", no).put("pageSize", size).put("totalPage", (all.size() + size - 1) / size)
                .put("totalCount", all.size()).put("items", items);
    }

    private static JSONArray pics(JSONArray paths) throws JSONException {
        JSONArray pics = new JSONArray();
        for (int i = 0; i < paths.length(); i++) pics.put(new JSONObject().put("pic", paths.getString(i)));
        return pics;
    }

    private static boolean contains(JSONArray numbers, int n) {
        for (int i = 0; i < numbers.length(); i++) if (numbers.optInt(i) == n) return true;
        return false;
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        List<JSONObject> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
