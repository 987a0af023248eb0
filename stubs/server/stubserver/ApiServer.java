/*
 * Stand-in for the app's API server (https://api.service.example, ApiEndpoints), its web pages
 * (www.service.example, the 53kf chat page, the terms page) and the image store behind the Qiniu
 * upload stand-in (upload.service.example, files.service.example). State lives in memory, starting from
 * stubs/server/seed.json. It listens on 127.0.0.1:80 (HTTP) and 127.0.0.1:443 (HTTPS, same
 * answers, but api.service.example only over HTTPS); the host names reach it through stubs/hosts (-Djdk.net.hosts.file). The HTTPS key is
 * the PKCS12 keystore -Dstubserver.keystore (password -Dstubserver.keystorePassword), which the
 * build makes with keytool; the JVM trusts its certificate through -Djavax.net.ssl.trustStore.
 * Start it with ApiServer.start() or main().
 *
 * Envelope: form POST (UTF-8) in, {"code":1,"msg":..,"data":..} out, always HTTP 200 with
 * application/json; charset=UTF-8; failures are {"code":0,"msg":..}, a stale userId gets -99.
 * SMS captchas are printed to stdout ("[stub-api] SMS ..."). Passwords arrive RSA-encrypted and
 * cannot be read here, so any password of a registered mobile signs in.
 *
 * Upload contract (what the Qiniu stand-in does): PUT or POST http://upload.service.example/<key>
 * (files.service.example takes it too)
 * with the raw file bytes as the body and the header "Authorization: UpToken <uptoken>" (an
 * uptoken from /common/getToken). Reply: 200 with an X-Reqid header and {"key":..,"hash":..};
 * a bad token gets 401 {"error":..}. GET http://files.service.example/<key> (= domain + key)
 * serves the bytes back.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
	public static final String FILES = "http://files.service.example/";
	public static final String WWW = "http://www.service.example/";
	static final Set<String> COMMON = new HashSet<>(Arrays.asList("version", "platForm", "sysVersion", "deviceType", "userId", "sessionId"));
	static final String[] STATE_DESC = {"", "大咖已拒绝", "待大咖确认", "已取消", "待支付", "已取消并退款", "待见面", "", "", "待评价", "", "已完成"};
	static final String[] AUDIT_DESC = {"未提交", "审核中", "审核通过", "审核未通过"};

	private static ApiServer running;

	final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	final SecureRandom random = new SecureRandom();
	final JsonObject seed;
	HttpServer http;
	HttpsServer https;
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<Integer, Topic> topics = new LinkedHashMap<>();
	final Map<Integer, Appt> appts = new LinkedHashMap<>();
	final List<Comment> comments = new ArrayList<>();
	final List<Bill> bills = new ArrayList<>();
	final List<String> feedback = new ArrayList<>();
	final List<String> reports = new ArrayList<>();
	final Map<String, String> captchas = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	final Set<String> tokens = new HashSet<>();
	int nextUser = 20001, nextTopic = 1, nextAppt = 1, nextBill = 1;

	static class User {
		String userId, mobile = "", showName, facePhoto = "", pubPhoto = "", wxNick = "", thirdId = "";
		String payOpenId = "", payNick = "", payName = "";
		boolean hasPayPassword;
		int balance, income, auditState, expertType, wantSee;
		final Map<String, String> info = new HashMap<>();
		final Set<String> follows = new LinkedHashSet<>();
		String s(String k) { return info.getOrDefault(k, ""); }
	}

	static class Topic {
		int id, type, price, appointmentNum, auditState = 1;
		String expertUserId, title, content, auditTime = "", reason = "";
		boolean canAppointment = true;
	}

	static class Appt {
		int id, topicId, price, state, show = 1, payType, canCompensated;
		String userId, expertUserId, time, place, question, intro, trueName, createTime, qrCode;
		String cancelReason = "", scanTime = "", userEval = "", expertEval = "", compensateReason = "";
	}

	static class Comment {
		String userId, expertUserId, content, createTime;
		int topicId;
	}

	static class Bill {
		int id, amount, balance, serviceType, dealType;
		String userId, orderId, desc, createTime;
	}

	static class Fail extends RuntimeException {
		final int code;
		Fail(int code, String msg) { super(msg); this.code = code; }
		Fail(String msg) { this(0, msg); }
	}

	/** Starts the server once per JVM; later calls return the running one. */
	public static synchronized ApiServer start() {
		if (running == null) {
			try {
				running = new ApiServer(new File(System.getProperty("stubserver.seed", "stubs/server/seed.json")));
			} catch (IOException e) {
				throw new IllegalStateException("stand-in API server: " + e, e);
			}
		}
		return running;
	}

	/** Sets a user's wallet balance (by userId or mobile): the only way money gets in. */
	public static void setBalance(String userIdOrMobile, int yuan) {
		ApiServer s = start();
		synchronized (s) {
			User u = s.find(userIdOrMobile);
			if (yuan != u.balance) s.bill(u, yuan - u.balance, 5, "余额调整", "");
		}
	}

	/** The last SMS captcha sent to a mobile for a serviceType (the phone's inbox), or null. */
	public static String captcha(String mobile, int serviceType) {
		ApiServer s = start();
		synchronized (s) {
			return s.captchas.get(mobile + "/" + serviceType);
		}
	}

	/** The reviewer's desk: passes or refuses a user's expert application and pending topics. */
	public static void review(String userIdOrMobile, boolean pass, String reason) {
		ApiServer s = start();
		synchronized (s) {
			User u = s.find(userIdOrMobile);
			if (u.auditState == 1) {
				u.auditState = pass ? 2 : 3;
				u.info.put("auditRefusalReason", pass ? "" : reason);
			}
			for (Topic t : s.topics.values()) {
				if (t.expertUserId.equals(u.userId) && t.auditState == 1) {
					t.auditState = pass ? 2 : 3;
					t.reason = pass ? "" : reason;
					t.auditTime = now();
				}
			}
		}
	}

	public static void main(String[] args) {
		start();
		System.out.println("[stub-api] listening on 127.0.0.1:80 and :443 (TLS)");
	}

	ApiServer(File seedFile) throws IOException {
		seed = gson.fromJson(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8), JsonObject.class);
		loadSeed();
		// another JVM on this machine may hold the ports for a while: wait for it
		for (int tries = 0; ; tries++) {
			try {
				if (http == null) http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
				https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
				break;
			} catch (java.net.BindException e) {
				if (tries == 600) throw e;
				try { Thread.sleep(500); } catch (InterruptedException ie) { throw e; }
			}
		}
		https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		Executor pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-api");
			t.setDaemon(true);
			return t;
		});
		for (HttpServer server : new HttpServer[] {http, https}) {
			server.createContext("/", this::handle);
			server.setExecutor(pool);
			server.start();
		}
	}

	/** The TLS side: the key and certificate from the keystore the build makes (see pom.xml). */
	static SSLContext tls() throws IOException {
		char[] password = System.getProperty("stubserver.keystorePassword", "stubserver").toCharArray();
		try (InputStream in = new FileInputStream(System.getProperty("stubserver.keystore", "target/stubserver.keystore"))) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, password);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, password);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
			return tls;
		} catch (GeneralSecurityException e) {
			throw new IOException("stand-in TLS key: " + e, e);
		}
	}

	void loadSeed() {
		for (JsonElement e : seed.getAsJsonArray("students")) {
			JsonObject o = e.getAsJsonObject();
			User u = user(o.get("userId").getAsString(), o.get("mobile").getAsString());
			u.showName = o.get("showName").getAsString();
			u.facePhoto = FILES + "seed/face" + u.userId + ".png";
		}
		for (JsonElement e : seed.getAsJsonArray("experts")) {
			JsonObject o = e.getAsJsonObject();
			User u = user(o.get("userId").getAsString(), o.get("mobile").getAsString());
			u.showName = o.get("showName").getAsString();
			u.expertType = o.get("expertType").getAsInt();
			u.wantSee = o.get("wantSee").getAsInt();
			u.auditState = 2;
			u.facePhoto = FILES + "seed/face" + u.userId + ".png";
			u.pubPhoto = FILES + "seed/pub" + u.userId + ".png";
			for (Map.Entry<String, JsonElement> f : o.getAsJsonObject("info").entrySet()) {
				u.info.put(f.getKey(), f.getValue().getAsString());
			}
		}
		for (JsonElement e : seed.getAsJsonArray("topics")) {
			JsonObject o = e.getAsJsonObject();
			Topic t = new Topic();
			t.id = nextTopic++;
			t.expertUserId = o.get("expertUserId").getAsString();
			t.type = o.get("topicType").getAsInt();
			t.title = o.get("topicTitle").getAsString();
			t.content = o.get("topicContent").getAsString();
			t.price = o.get("price").getAsInt();
			t.appointmentNum = o.get("appointmentNum").getAsInt();
			t.auditState = 2;
			t.auditTime = now();
			topics.put(t.id, t);
		}
		for (JsonElement e : seed.getAsJsonArray("comments")) {
			JsonObject o = e.getAsJsonObject();
			Comment c = new Comment();
			c.userId = o.get("userId").getAsString();
			c.topicId = o.get("topic").getAsInt();
			c.expertUserId = topics.get(c.topicId).expertUserId;
			c.content = o.get("content").getAsString();
			c.createTime = o.get("createTime").getAsString();
			comments.add(c);
		}
	}

	// ---- HTTP ----

	void handle(HttpExchange ex) throws IOException {
		try {
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase(Locale.ROOT);
			String path = ex.getRequestURI().getPath();
			if (host.startsWith("files.") || host.startsWith("upload.")) {
				files(ex, path.substring(1));
				return;
			}
			if (host.startsWith("api.") && !(ex instanceof HttpsExchange)) {
				// like the real API, this one answers only over TLS
				send(ex, 403, "text/plain; charset=UTF-8", "HTTPS only".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String query = ex.getRequestURI().getRawQuery();
			Map<String, String> p = form(body + "&" + (query == null ? "" : query));
			String html = null;
			Object reply;
			synchronized (this) {
				html = page(path, p);
				reply = html != null ? null : call(path, p);
			}
			if (html != null) {
				send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 200, "application/json; charset=UTF-8", gson.toJson(m("code", 0, "msg", "服务器错误")).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	static Map<String, String> form(String s) {
		Map<String, String> p = new HashMap<>();
		for (String part : s.split("&")) {
			if (part.isEmpty()) {
				continue;
			}
			int eq = part.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
			p.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	Object call(String path, Map<String, String> p) {
		Map<String, String> shown = new TreeMap<>(p);
		shown.keySet().removeAll(Arrays.asList("password", "newPwd", "payPassword", "sessionId", "version", "platForm", "sysVersion", "deviceType"));
		System.out.println("[stub-api] " + path + " " + shown);
		try {
			Object data = api(path, new Req(p));
			Map<String, Object> r = m("code", 1, "msg", "成功");
			if (data != null) {
				r.put("data", data);
			}
			return r;
		} catch (Fail f) {
			System.out.println("[stub-api]   -> " + f.code + " " + f.getMessage());
			return m("code", f.code, "msg", f.getMessage());
		}
	}

	/** Request fields, and the user named by the common userId field. */
	class Req {
		final Map<String, String> p;
		Req(Map<String, String> p) { this.p = p; }
		String s(String k) { return p.getOrDefault(k, "").trim(); }
		String need(String k, String msg) {
			if (s(k).isEmpty()) throw new Fail(msg);
			return s(k);
		}
		int i(String k, int def) {
			try {
				return s(k).isEmpty() ? def : Integer.parseInt(s(k));
			} catch (NumberFormatException e) {
				throw new Fail("参数格式不正确：" + k);
			}
		}
		User user() {
			String id = s("userId");
			if (id.isEmpty()) throw new Fail("请先登录");
			User u = users.get(id);
			if (u == null) throw new Fail(-99, "登录已失效，请重新登录");
			return u;
		}
		User optUser() { return users.get(s("userId")); }
		Appt appt() {
			Appt a = appts.get(i("appointmentId", -1));
			User u = user();
			if (a == null || !(u.userId.equals(a.userId) || u.userId.equals(a.expertUserId))) throw new Fail("预约不存在");
			return a;
		}
		<T> List<T> page(List<T> all) {
			int size = p.containsKey("pageSize") ? i("pageSize", 15) : i("pagesize", 15);
			int from = Math.max(0, (i("pageIndex", 1) - 1) * size);
			return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
		}
	}

	// ---- API ----

	Object api(String path, Req r) {
		switch (path) {
		// accounts
		case "/common/sendSms":
			return sms(r.need("mobile", "请输入手机号"), r.i("serviceType", 0));
		case "/kuser/mpBindMobileSms":
			return sms(r.need("mobile", "请输入手机号"), 4);
		case "/kuser/regist": {
			String mobile = r.need("mobile", "请输入手机号");
			if (byMobile(mobile) != null) throw new Fail("该手机号已注册");
			r.need("password", "请输入密码");
			checkCaptcha(mobile, r.s("captcha"), 1);
			return loginInfo(user(null, mobile));
		}
		case "/kuser/login": {
			if (!r.s("thirdType").isEmpty()) {
				String thirdId = r.need("thirdId", "微信授权失败");
				User u = users.values().stream().filter(x -> thirdId.equals(x.thirdId)).findFirst().orElse(null);
				if (u == null) {
					u = user(null, "");
					u.thirdId = thirdId;
					u.wxNick = r.s("wxNick");
					u.showName = u.wxNick.isEmpty() ? "微信用户" : u.wxNick;
				}
				return loginInfo(u);
			}
			User u = byMobile(r.need("mobile", "请输入手机号"));
			if (u == null) throw new Fail("该手机号未注册");
			r.need("password", "请输入密码");
			return loginInfo(u);
		}
		case "/kuser/quickLogin": {
			String mobile = r.need("mobile", "请输入手机号");
			checkCaptcha(mobile, r.s("captcha"), 2);
			User u = byMobile(mobile);
			return loginInfo(u != null ? u : user(null, mobile));
		}
		case "/kuser/retrievePwd": {
			String mobile = r.need("mobile", "请输入手机号");
			if (byMobile(mobile) == null) throw new Fail("该手机号未注册");
			r.need("newPwd", "请输入新密码");
			checkCaptcha(mobile, r.s("captcha"), 3);
			return null;
		}
		case "/kuser/getMobileState":
			return m("hasMobile", !r.user().mobile.isEmpty());
		case "/kuser/changeMobile": {
			User u = r.user();
			String mobile = r.need("newMobile", "请输入新手机号");
			if (byMobile(mobile) != null) throw new Fail("该手机号已被使用");
			r.need("password", "请输入密码");
			checkCaptcha(mobile, r.s("captcha"), 5);
			u.mobile = mobile;
			return null;
		}
		case "/kuser/mpIsBindMobile": {
			User o = byMobile(r.need("mobile", "请输入手机号"));
			return m("auditState", o == null ? 0 : o.auditState, "isRegister", o != null, "isBindWx", o != null && !o.thirdId.isEmpty());
		}
		case "/kuser/wxBindMobile": {
			User u = r.user();
			String mobile = r.need("mobile", "请输入手机号");
			checkCaptcha(mobile, r.s("captcha"), 4);
			User o = byMobile(mobile);
			if (o == null) {
				u.mobile = mobile;
				return loginInfo(u);
			}
			if (o != u && !u.thirdId.isEmpty()) {
				if (!o.thirdId.isEmpty()) throw new Fail("该手机号已绑定其他微信");
				o.thirdId = u.thirdId;
				o.wxNick = u.wxNick;
				u.thirdId = "";
			}
			return loginInfo(o);
		}
		case "/kuser/bindThirdAcc": {
			User u = r.user();
			if ("1".equals(r.s("type"))) {
				String thirdId = r.need("thirdId", "微信授权失败");
				if (users.values().stream().anyMatch(x -> x != u && thirdId.equals(x.thirdId))) throw new Fail("该微信已绑定其他账号");
				u.thirdId = thirdId;
				u.wxNick = r.s("wxNick");
			} else {
				if (u.mobile.isEmpty()) throw new Fail("请先绑定手机号");
				u.thirdId = "";
				u.wxNick = "";
			}
			return null;
		}
		case "/kuser/updateFacePhoto":
			r.user().facePhoto = r.need("facePhoto", "请上传头像");
			return null;
		case "/common/loading": {
			User u = r.optUser();
			Map<String, Object> d = m("version", version());
			if (u != null) d.put("userInfo", loginInfo(u));
			return d;
		}
		case "/version/getNewVersion":
			return version();
		case "/common/addFeedback":
			feedback.add(r.s("userId") + ": " + r.need("content", "请输入反馈内容"));
			return null;
		case "/common/getToken": {
			r.user();
			// The upload token is 32 random hex characters. It never expires, can be used again
			// and again, and admits any key. A Qiniu upload token differs: it is a signed put
			// policy carrying a scope and a deadline, and the store checks both.
			String token = hex(16);
			tokens.add(token);
			return m("uptoken", token, "prefix", "img/" + r.s("key").replaceAll("[^A-Za-z0-9_]", "") + "/", "domain", FILES);
		}

		// experts and topics
		case "/hall/index": {
			List<Object> ads = new ArrayList<>();
			for (JsonElement e : seed.getAsJsonArray("ads")) ads.add(m("pic", str(e, "pic"), "link", str(e, "link")));
			List<Object> list = r.page(experts(x -> true)).stream().map(u -> {
				Topic t = firstTopic(u);
				return m("topicId", t == null ? 0 : t.id, "showName", u.showName, "pubPhoto", u.pubPhoto, "introduction", u.s("introduction"), "userId", u.userId,
						"title", u.s("title"), "unit", u.s("unit"), "topicTitle", t == null ? "" : t.title, "topicContent", t == null ? "" : t.content, "post", u.s("post"));
			}).collect(Collectors.toList());
			return m("adList", ads, "expertList", list);
		}
		case "/hall/getHallExpertList": {
			int type = r.i("expertType", -1);
			List<Object> types = new ArrayList<>();
			for (JsonElement e : seed.getAsJsonArray("expertTypes")) {
				int t = e.getAsJsonObject().get("expertType").getAsInt();
				types.add(m("isHot", e.getAsJsonObject().get("isHot").getAsInt(), "imgUrlActive", FILES + "seed/etype" + t + "a.png", "expertTypeDesc", str(e, "expertTypeDesc"),
						"imgUrl", FILES + "seed/etype" + t + ".png", "expertType", t));
			}
			return m("expertList", r.page(experts(u -> type < 0 || u.expertType == type)).stream().map(this::expertListInfo).collect(Collectors.toList()), "expertTypeList", types);
		}
		case "/hall/getHallTopicList": {
			int type = r.i("topicType", -1);
			List<Object> types = new ArrayList<>();
			for (JsonElement e : seed.getAsJsonArray("topicTypes")) {
				int t = e.getAsJsonObject().get("topicType").getAsInt();
				types.add(m("imgUrlActive", FILES + "seed/ttype" + t + "a.png", "isHot", e.getAsJsonObject().get("isHot").getAsInt(), "topicType", t,
						"imgUrl", FILES + "seed/ttype" + t + ".png", "topicTypeDesc", str(e, "topicTypeDesc")));
			}
			List<Object> list = r.page(live(t -> type < 0 || t.type == type)).stream().map(t -> {
				User e = users.get(t.expertUserId);
				return m("showName", e.showName, "topicContent", t.content, "unit", e.s("unit"), "topicTitle", t.title, "expertUserId", e.userId,
						"facePhoto", e.facePhoto, "price", t.price, "topicId", t.id);
			}).collect(Collectors.toList());
			return m("topicTypeList", types, "topicList", list);
		}
		case "/expert/expertDetailInfo": {
			User e = expert(r.s("expertUserId"));
			User me = r.optUser();
			Topic first = firstTopic(e);
			List<Object> items = live(t -> t.expertUserId.equals(e.userId)).stream().map(t -> m("price", t.price, "content", t.content, "expertUserId", e.userId,
					"topicTitle", t.title, "pjNum", (int) comments.stream().filter(c -> c.topicId == t.id).count(), "topicId", t.id,
					"appointmentNum", t.appointmentNum, "canAppointment", t.canAppointment)).collect(Collectors.toList());
			return m("pubPhoto", e.pubPhoto, "showName", e.showName, "unit", e.s("unit"), "post", e.s("post"), "userId", e.userId, "subject", e.s("subject"),
					"title", e.s("title"), "isCollect", me != null && me.follows.contains(e.userId), "introduction", e.s("introduction"),
					"experience", e.s("experience"), "cases", e.s("cases"), "achievement", e.s("achievement"), "wantSeeNumber", wantSee(e),
					"price", first == null ? 0 : first.price, "topicId", first == null ? 0 : first.id, "shareUrl", WWW + "share/expert?expertUserId=" + e.userId,
					"shareImg", e.facePhoto, "topicList", items);
		}
		case "/expert/expertCommentList": {
			String id = r.s("expertUserId");
			return r.page(commentsWhere(c -> c.expertUserId.equals(id))).stream().map(c -> {
				User u = users.get(c.userId);
				return m("userId", u.userId, "facePhoto", u.facePhoto, "showName", u.showName, "topicId", String.valueOf(c.topicId),
						"topicTitle", topics.containsKey(c.topicId) ? topics.get(c.topicId).title : "", "content", c.content, "createTime", c.createTime);
			}).collect(Collectors.toList());
		}
		case "/expert/topicCommentList": {
			int id = r.i("topicId", -1);
			return r.page(commentsWhere(c -> c.topicId == id)).stream().map(c -> {
				User u = users.get(c.userId);
				return m("userId", u.userId, "createTime", c.createTime, "content", c.content, "facePhoto", u.facePhoto, "showName", u.showName);
			}).collect(Collectors.toList());
		}
		case "/expert/topicDetail": {
			Topic t = topics.get(r.i("topicId", -1));
			User me = r.optUser();
			if (t == null || (t.auditState != 2 && (me == null || !me.userId.equals(t.expertUserId)))) throw new Fail("话题不存在");
			User e = users.get(t.expertUserId);
			return m("topicId", t.id, "title", e.s("title"), "topicTitle", t.title, "auditState", t.auditState, "content", t.content, "shareImg", e.facePhoto,
					"shareUrl", WWW + "share/topic?topicId=" + t.id, "expertUserId", e.userId, "facePhoto", e.facePhoto, "showName", e.showName,
					"appointmentNum", t.appointmentNum, "price", t.price, "unit", e.s("unit"), "canAppointment", t.canAppointment);
		}
		case "/expert/collectExpert": {
			User u = r.user();
			User e = expert(r.s("expertId"));
			if (e == u) throw new Fail("不能关注自己");
			if ("1".equals(r.s("type"))) u.follows.add(e.userId);
			else u.follows.remove(e.userId);
			return null;
		}
		case "/expert/getExpertCollectList": {
			User u = r.user();
			return r.page(new ArrayList<>(u.follows)).stream().map(id -> expertListInfo(users.get(id))).collect(Collectors.toList());
		}
		case "/common/searchWord":
			return m("word", String.join(",", gson.fromJson(seed.get("hotWords"), String[].class)));
		case "/common/search": {
			String k = r.need("keyword", "请输入关键词");
			return r.page(experts(u -> (u.showName + u.s("unit") + u.s("title") + u.s("post") + u.s("introduction") + u.s("subject")).contains(k))).stream()
					.map(u -> m("expertUserId", u.userId, "facePhoto", u.facePhoto, "title", u.s("title"), "introduction", u.s("introduction"), "showName", u.showName,
							"searchWord", k, "wantSeeNumber", wantSee(u), "unit", u.s("unit"))).collect(Collectors.toList());
		}
		case "/common/searchTopic": {
			String k = r.need("keyword", "请输入关键词");
			return r.page(live(t -> (t.title + t.content).contains(k))).stream().map(t -> {
				User e = users.get(t.expertUserId);
				return m("topicId", t.id, "expertUserId", e.userId, "topicTitle", t.title, "topicContent", t.content, "facePhoto", e.facePhoto, "showName", e.showName, "searchWord", k);
			}).collect(Collectors.toList());
		}
		case "/expert/reportTopic": {
			User u = r.user();
			if (!topics.containsKey(r.i("topicId", -1))) throw new Fail("话题不存在");
			int type = r.i("reportType", 0);
			if (type < 1 || type > 4) throw new Fail("请选择投诉类型");
			reports.add(u.userId + " topic " + r.s("topicId") + " type " + type + ": " + r.s("content"));
			return null;
		}
		case "/topic/getTopicList": {
			User u = r.user();
			List<Topic> mine = topics.values().stream().filter(t -> t.expertUserId.equals(u.userId)).collect(Collectors.toList());
			Collections.reverse(mine);
			return r.page(mine).stream().map(t -> m("topicId", t.id, "expertUserId", t.expertUserId, "topicTitle", t.title, "topicContent", t.content, "price", t.price,
					"canAppointment", t.canAppointment, "topicLevel", 0, "appointmentNum", String.valueOf(t.appointmentNum), "auditState", t.auditState,
					"auditStateDesc", AUDIT_DESC[t.auditState], "reason", t.reason, "auditTime", t.auditTime)).collect(Collectors.toList());
		}
		case "/topic/addTopic": {
			User u = r.user();
			if (u.auditState != 2) throw new Fail("成为大咖后才能发布话题");
			topic(new Topic(), u, r);
			return null;
		}
		case "/topic/updateTopic":
			topic(ownTopic(r), r.user(), r);
			return null;
		case "/topic/deleteTopic": {
			Topic t = ownTopic(r);
			if (appts.values().stream().anyMatch(a -> a.topicId == t.id && a.state != 1 && a.state != 3 && a.state != 5 && a.state != 11)) throw new Fail("该话题有进行中的预约，不能删除");
			topics.remove(t.id);
			return null;
		}

		// becoming an expert
		case "/expert/getExpertInfo": {
			User u = r.user();
			return m("auditState", u.auditState, "userInfo", masterInfo(u));
		}
		case "/expert/saveExpertFirstTemp":
		case "/expert/saveExpertSecondTemp":
		case "/expert/saveExpertFirst":
		case "/expert/saveExpertSecond":
		case "/expert/updateExpertInfo": {
			User u = r.user();
			if (path.endsWith("First")) {
				r.need("trueName", "请输入真实姓名");
				r.need("facePhoto", "请上传头像");
			}
			if (path.endsWith("Second")) r.need("unit", "请输入单位");
			if (path.endsWith("updateExpertInfo") && u.auditState < 2) throw new Fail("您还不是大咖");
			profile(u, r);
			if (path.endsWith("updateExpertInfo") && u.auditState == 3) {
				u.auditState = 1;
				u.info.put("auditRefusalReason", "");
			}
			return null;
		}
		case "/expert/saveExpertThird": {
			User u = r.user();
			if (u.s("trueName").isEmpty() || u.s("unit").isEmpty()) throw new Fail("请先完成前两步");
			if (u.auditState == 2) throw new Fail("您已经是大咖");
			profile(u, r);
			u.auditState = 1;
			u.info.put("auditRefusalReason", "");
			topic(new Topic(), u, r);
			return null;
		}

		// bookings
		case "/appointment/meetFirst": {
			User u = r.user();
			Topic t = bookable(r, u);
			User e = users.get(t.expertUserId);
			return m("topicId", t.id, "userId", u.userId, "appointmentTime", e.s("appointmentTimeDesc"), "title", t.title, "trueName", u.s("trueName"), "liveLocation", e.s("liveLocation"));
		}
		case "/appointment/addAppointment": {
			User u = r.user();
			Topic t = bookable(r, u);
			Appt a = new Appt();
			a.id = nextAppt++;
			a.topicId = t.id;
			a.price = t.price;
			a.userId = u.userId;
			a.expertUserId = t.expertUserId;
			a.time = r.need("appointmentTime", "请填写见面时间");
			a.place = r.need("appointmentPlace", "请填写见面地点");
			a.question = r.need("appointmentQuestion", "请填写您的问题");
			a.intro = r.s("appointmentIntroduction");
			a.trueName = r.s("trueName").isEmpty() ? u.s("trueName") : r.s("trueName");
			if (a.trueName.isEmpty()) throw new Fail("请填写真实姓名");
			u.info.put("trueName", a.trueName);
			a.createTime = now();
			a.qrCode = "oldmaster:appointment:" + a.id + ":" + hex(4);
			a.state = 2;
			appts.put(a.id, a);
			return m("appointmentId", a.id);
		}
		case "/appointment/getAppointmentInfo":
			return apptInfo(r.appt(), r.user());
		case "/appointment/agreeMeet": {
			Appt a = r.appt();
			expertSide(a, r, 2);
			a.state = a.price == 0 ? 6 : 4;
			a.show = a.price == 0 ? 3 : 2;
			return apptInfo(a, r.user());
		}
		case "/appointment/refuseMeet": {
			Appt a = r.appt();
			expertSide(a, r, 2);
			a.state = 1;
			a.cancelReason = r.s("reason");
			return apptInfo(a, r.user());
		}
		case "/appointment/cancelMeet": {
			Appt a = r.appt();
			if (a.state == 2 || a.state == 4) {
				a.state = 3;
			} else if (a.state == 6) {
				if (a.payType != 0) bill(users.get(a.userId), a.price, 2, "预约退款", "A" + a.id);
				a.state = 5;
			} else {
				throw new Fail("当前状态不能取消");
			}
			a.cancelReason = r.s("reason");
			return apptInfo(a, r.user());
		}
		case "/appointment/scanQrCode": {
			User u = r.user();
			String code = r.s("qrCode");
			Appt a = appts.values().stream().filter(x -> x.qrCode.equals(code)).findFirst().orElseThrow(() -> new Fail("无效的二维码"));
			if (!u.userId.equals(a.expertUserId) && !u.userId.equals(a.userId)) throw new Fail("不是您的预约");
			if (a.state != 6) throw new Fail("当前状态不能签到");
			a.state = 9;
			a.show = 4;
			a.scanTime = now();
			a.canCompensated = 1;
			if (a.price > 0) {
				User e = users.get(a.expertUserId);
				e.income += a.price;
				bill(e, a.price, 4, "见面收入", "A" + a.id);
			}
			return apptInfo(a, u);
		}
		case "/appointment/compensateApply": {
			Appt a = r.appt();
			if (!r.user().userId.equals(a.userId) || a.canCompensated != 1) throw new Fail("该预约不能申请赔偿");
			a.compensateReason = r.need("reason", "请填写赔偿原因");
			a.canCompensated = 0;
			return null;
		}
		case "/evaluation/addEvaluation": {
			Appt a = r.appt();
			User u = r.user();
			if (a.state != 9 && a.state != 11) throw new Fail("见面后才能评价");
			String content = r.need("content", "请填写评价内容");
			if (u.userId.equals(a.expertUserId)) {
				if (!a.expertEval.isEmpty()) throw new Fail("您已评价过");
				a.expertEval = content;
			} else {
				if (!a.userEval.isEmpty()) throw new Fail("您已评价过");
				a.userEval = content;
				Comment c = new Comment();
				c.userId = u.userId;
				c.expertUserId = a.expertUserId;
				c.topicId = a.topicId;
				c.content = content;
				c.createTime = now();
				comments.add(c);
				a.state = 11;
				a.show = 5;
			}
			return apptInfo(a, u);
		}
		case "/appointment/getAppointmentUserList":
		case "/appointment/getAppointmentExpertList": {
			User u = r.user();
			boolean asExpert = path.endsWith("UserList");
			int type = r.i("appointmentType", 0);
			List<Appt> list = appts.values().stream().filter(a -> (asExpert ? a.expertUserId : a.userId).equals(u.userId))
					.filter(a -> type == 1 ? (a.state == 2 || a.state == 4) : type == 2 ? a.state == 6 : type != 3 || !(a.state == 2 || a.state == 4 || a.state == 6))
					.collect(Collectors.toList());
			Collections.reverse(list);
			return r.page(list).stream().map(a -> {
				User o = users.get(asExpert ? a.userId : a.expertUserId);
				return m("appointmentId", a.id, "appointmentState", STATE_DESC[a.state], "topicTitle", topics.containsKey(a.topicId) ? topics.get(a.topicId).title : "",
						"appointmentPrice", a.price, "facePhoto", o.facePhoto, "createTime", a.createTime, "showName", o.showName, "userId", o.userId);
			}).collect(Collectors.toList());
		}
		case "/wxPay/getOrderParams": {
			Appt a = r.appt();
			if (!r.user().userId.equals(a.userId) || a.state != 4) throw new Fail("当前状态不能支付");
			JsonObject wx = seed.getAsJsonObject("wx");
			Map<String, Object> d = m("appId", str(wx, "appId"), "partnerId", str(wx, "partnerId"), "prepayId", "wx" + hex(14), "nonceStr", hex(16),
					"timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "wxPackage", "Sign=WXPay");
			// The sign is the uppercase hex MD5 of this map's toString form, with no merchant key,
			// and the prepayId is random. WeChat Pay expects a prepay id from its own order API
			// and a sign over the sorted key=value pairs plus the merchant key, so these
			// parameters cannot complete a WeChat payment.
			d.put("sign", md5(d.toString()));
			d.put("extData", String.valueOf(a.id));
			return d;
		}
		case "/pay/accountPay": {
			Appt a = r.appt();
			User u = r.user();
			if (!u.userId.equals(a.userId) || a.state != 4) throw new Fail("当前状态不能支付");
			if (!u.hasPayPassword) throw new Fail("请先设置支付密码");
			r.need("payPassword", "请输入支付密码");
			if (u.balance < a.price) throw new Fail("余额不足");
			bill(u, -a.price, 1, "预约支付", "A" + a.id);
			a.payType = 1;
			a.state = 6;
			a.show = 3;
			return apptInfo(a, u);
		}

		// wallet
		case "/acc/getAccountInfo": {
			User u = r.user();
			return m("hasPayPassword", u.hasPayPassword, "totalIncome", u.income, "accBalance", u.balance, "wxNick", u.payNick, "wxTrueName", u.payName, "hasBindWx", !u.payOpenId.isEmpty());
		}
		case "/acc/getAccLogList": {
			User u = r.user();
			int deal = r.i("dealType", 0);
			List<Bill> mine = bills.stream().filter(b -> b.userId.equals(u.userId) && (deal == 0 || b.dealType == deal)).collect(Collectors.toList());
			Collections.reverse(mine);
			List<Map<String, Object>> months = new ArrayList<>();
			for (Bill b : r.page(mine)) {
				String month = b.createTime.substring(0, 4) + "年" + b.createTime.substring(5, 7) + "月";
				if (months.isEmpty() || !month.equals(months.get(months.size() - 1).get("month"))) months.add(m("month", month, "data", new ArrayList<>()));
				((List<Object>) months.get(months.size() - 1).get("data")).add(m("createMonth", month, "createTime", b.createTime, "balance", b.balance,
						"amount", Math.abs(b.amount), "orderId", b.orderId, "serviceType", b.serviceType, "serviceTypeDesc", b.desc, "userId", b.userId,
						"dealType", b.dealType, "id", b.id));
			}
			return months;
		}
		case "/acc/cashApply": {
			User u = r.user();
			if (!u.hasPayPassword) throw new Fail("请先设置支付密码");
			if (u.payOpenId.isEmpty()) throw new Fail("请先绑定提现微信");
			r.need("payPassword", "请输入支付密码");
			int amount = r.i("amount", 0);
			if (amount <= 0) throw new Fail("请输入提现金额");
			if (amount > u.balance) throw new Fail("余额不足");
			bill(u, -amount, 3, "提现", "W" + nextBill);
			return null;
		}
		case "/acc/retrievePayPassword": {
			User u = r.user();
			if (u.mobile.isEmpty()) throw new Fail("请先绑定手机号");
			r.need("payPassword", "请输入支付密码");
			checkCaptcha(u.mobile, r.s("captcha"), 6);
			u.hasPayPassword = true;
			return null;
		}
		case "/acc/bindWx": {
			User u = r.user();
			u.payOpenId = r.need("wxOpenId", "微信授权失败");
			u.payNick = r.s("wxNick");
			u.payName = r.need("trueName", "请输入真实姓名");
			return null;
		}
		case "/acc/unBindWx": {
			User u = r.user();
			u.payOpenId = u.payNick = u.payName = "";
			return null;
		}
		default:
			throw new Fail("接口不存在：" + path);
		}
	}

	// ---- helpers of the API ----

	Object sms(String mobile, int type) {
		if (!mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
		if (type < 1 || type > 6) throw new Fail("短信类型不正确");
		if (type == 1 && byMobile(mobile) != null) throw new Fail("该手机号已注册");
		if (type == 3 && byMobile(mobile) == null) throw new Fail("该手机号未注册");
		if (type == 5 && byMobile(mobile) != null) throw new Fail("该手机号已被使用");
		String code = String.format("%06d", random.nextInt(1000000));
		captchas.put(mobile + "/" + type, code);
		System.out.println("[stub-api] SMS to " + mobile + " (serviceType " + type + "): 【示例平台】老师傅验证码：" + code);
		return null;
	}

	void checkCaptcha(String mobile, String code, int type) {
		if (code.isEmpty()) throw new Fail("请输入验证码");
		if (!code.equals(captchas.get(mobile + "/" + type))) throw new Fail("验证码错误");
		captchas.remove(mobile + "/" + type);
	}

	User user(String id, String mobile) {
		User u = new User();
		u.userId = id != null ? id : String.valueOf(nextUser++);
		u.mobile = mobile;
		u.showName = mobile.length() == 11 ? "用户" + mobile.substring(7) : "用户" + u.userId;
		users.put(u.userId, u);
		return u;
	}

	User byMobile(String mobile) {
		return mobile.isEmpty() ? null : users.values().stream().filter(u -> mobile.equals(u.mobile)).findFirst().orElse(null);
	}

	User find(String idOrMobile) {
		User u = users.containsKey(idOrMobile) ? users.get(idOrMobile) : byMobile(idOrMobile);
		if (u == null) throw new IllegalArgumentException("no such user: " + idOrMobile);
		return u;
	}

	User expert(String id) {
		User e = users.get(id);
		if (e == null || e.auditState != 2) throw new Fail("大咖不存在");
		return e;
	}

	Map<String, Object> loginInfo(User u) {
		return m("userId", u.userId, "isLogin", true, "pubPhoto", u.pubPhoto, "prov", u.s("province"), "city", u.s("city"), "area", u.s("area"),
				"mobile", u.mobile, "wxNick", u.wxNick, "showName", u.showName, "facePhoto", u.facePhoto, "userType", u.auditState == 2 ? 2 : 1,
				"isBindQq", false, "isBindWx", !u.thirdId.isEmpty(), "isBindWb", false, "hasPayPassword", u.hasPayPassword,
				"auditState", u.auditState, "auth", u.auditState == 2);
	}

	Map<String, Object> masterInfo(User u) {
		Map<String, Object> d = m("facePhoto", u.facePhoto, "pubPhoto", u.pubPhoto, "mobile", u.mobile, "userId", u.userId, "userType", u.auditState == 2 ? 2 : 1,
				"auth", u.auditState == 2);
		for (String k : new String[] {"trueName", "province", "city", "liveLocation", "email", "university", "unit", "post", "title", "cases", "experience",
				"subject", "achievement", "introduction", "appointmentTimeDesc", "auditRefusalReason", "area"}) {
			d.put(k, u.s(k));
		}
		for (String k : new String[] {"sex", "education", "freePicture"}) {
			try {
				d.put(k, u.s(k).isEmpty() ? 0 : Integer.parseInt(u.s(k)));
			} catch (NumberFormatException e) {
				d.put(k, 0);
			}
		}
		return d;
	}

	Map<String, Object> version() {
		JsonObject v = seed.getAsJsonObject("version");
		return m("versionCode", v.get("versionCode").getAsInt(), "versionName", str(v, "versionName"), "downloadUrl", str(v, "downloadUrl"),
				"updateContent", str(v, "updateContent"), "strongUp", v.get("strongUp").getAsInt());
	}

	void profile(User u, Req r) {
		for (Map.Entry<String, String> f : r.p.entrySet()) {
			if (COMMON.contains(f.getKey()) || f.getKey().startsWith("topic") || Arrays.asList("price", "appointmentNum", "canAppointment").contains(f.getKey())) continue;
			if (f.getKey().equals("facePhoto")) u.facePhoto = f.getValue();
			else if (f.getKey().equals("pubPhoto")) u.pubPhoto = f.getValue();
			else u.info.put(f.getKey(), f.getValue());
		}
		if (!u.s("trueName").isEmpty() && u.auditState != 2) u.showName = u.s("trueName");
	}

	void topic(Topic t, User u, Req r) {
		t.title = r.need("topicTitle", "请输入话题标题");
		t.content = r.need("topicContent", "请输入话题内容");
		t.price = r.i("price", -1);
		if (t.price < 0) throw new Fail("请输入正确的价格");
		t.appointmentNum = r.i("appointmentNum", 0);
		t.canAppointment = !"0".equals(r.s("canAppointment"));
		t.auditState = 1;
		t.reason = "";
		t.auditTime = "";
		if (t.id == 0) {
			t.id = nextTopic++;
			t.expertUserId = u.userId;
			t.type = u.expertType;
			topics.put(t.id, t);
		}
	}

	Topic ownTopic(Req r) {
		Topic t = topics.get(r.i("topicId", -1));
		if (t == null || !t.expertUserId.equals(r.user().userId)) throw new Fail("话题不存在");
		return t;
	}

	Topic bookable(Req r, User u) {
		Topic t = topics.get(r.i("topicId", -1));
		if (t == null || t.auditState != 2 || !t.expertUserId.equals(r.s("expertUserId"))) throw new Fail("话题不存在");
		if (t.expertUserId.equals(u.userId)) throw new Fail("不能预约自己的话题");
		if (!t.canAppointment) throw new Fail("该话题暂不接受预约");
		return t;
	}

	void expertSide(Appt a, Req r, int state) {
		if (!r.user().userId.equals(a.expertUserId)) throw new Fail("只有大咖可以操作");
		if (a.state != state) throw new Fail("当前状态不能操作");
	}

	Map<String, Object> apptInfo(Appt a, User me) {
		boolean isExpert = me.userId.equals(a.expertUserId);
		User o = users.get(isExpert ? a.userId : a.expertUserId);
		Topic t = topics.get(a.topicId);
		return m("id", a.id, "topicId", a.topicId, "expertUserId", a.expertUserId, "isExpert", isExpert, "appointmentCancelReason", a.cancelReason,
				"scanTime", a.scanTime, "qrCode", a.qrCode, "canCompensated", isExpert ? 0 : a.canCompensated, "appointmentState", a.state,
				"appointmentStateDesc", STATE_DESC[a.state], "appointmentFinalTime", a.time, "appointmentPlace", a.place, "appointmentShowState", a.show,
				"payType", a.payType, "mobile", a.state >= 6 && a.state != 5 ? o.mobile : "", "question", a.question, "createTime", a.createTime, "price", a.price,
				"evalutionUserContent", a.userEval, "evalutionExpertContent", a.expertEval, "title", t == null ? "" : t.title, "showName", o.showName,
				"facePhoto", o.facePhoto, "introduction", isExpert ? a.intro : o.s("introduction"));
	}

	void bill(User u, int amount, int serviceType, String desc, String orderId) {
		Bill b = new Bill();
		b.id = nextBill++;
		u.balance += amount;
		b.userId = u.userId;
		b.amount = amount;
		b.balance = u.balance;
		b.serviceType = serviceType;
		b.dealType = amount >= 0 ? 1 : 2;
		b.desc = desc;
		b.orderId = orderId;
		b.createTime = now();
		bills.add(b);
	}

	List<User> experts(Predicate<User> p) {
		return users.values().stream().filter(u -> u.auditState == 2).filter(p).collect(Collectors.toList());
	}

	List<Topic> live(Predicate<Topic> p) {
		return topics.values().stream().filter(t -> t.auditState == 2).filter(p).collect(Collectors.toList());
	}

	List<Comment> commentsWhere(Predicate<Comment> p) {
		List<Comment> list = comments.stream().filter(p).collect(Collectors.toList());
		Collections.reverse(list);
		return list;
	}

	Topic firstTopic(User e) {
		return topics.values().stream().filter(t -> t.auditState == 2 && t.expertUserId.equals(e.userId)).findFirst().orElse(null);
	}

	int wantSee(User e) {
		return e.wantSee + (int) users.values().stream().filter(u -> u.follows.contains(e.userId)).count();
	}

	Map<String, Object> expertListInfo(User u) {
		Topic t = firstTopic(u);
		return m("topicId", t == null ? 0 : t.id, "facePhoto", u.facePhoto, "introduction", u.s("introduction"), "wantSeeNumber", wantSee(u), "showName", u.showName,
				"expertUserId", u.userId, "topicTitle", t == null ? "" : t.title, "unit", u.s("unit"), "title", u.s("title"), "post", u.s("post"));
	}

	// ---- web pages and files ----

	String page(String path, Map<String, String> p) {
		switch (path) {
		case "/faq/index": {
			StringBuilder sb = new StringBuilder();
			for (JsonElement e : seed.getAsJsonArray("faq")) {
				JsonArray qa = e.getAsJsonArray();
				sb.append("<h3>").append(esc(qa.get(0).getAsString())).append("</h3><p>").append(esc(qa.get(1).getAsString())).append("</p>");
			}
			return html("常见问题", sb.toString());
		}
		case "/html/term.html":
			return html("用户协议", "<p>" + esc(seed.get("terms").getAsString()) + "</p>");
		case "/m.php":
			return html("在线客服", "<p>客服会话 " + esc(p.getOrDefault("cid", "")) + "：您好，请问有什么可以帮您？</p>");
		case "/share/expert": {
			User e = users.get(p.getOrDefault("expertUserId", ""));
			return e == null ? html("老师傅", "<p>大咖不存在</p>") : html(e.showName, "<p>" + esc(e.s("unit") + " " + e.s("title")) + "</p><p>" + esc(e.s("introduction")) + "</p>");
		}
		case "/share/topic": {
			Topic t = topics.get(new Req(p).i("topicId", 0));
			return t == null ? html("老师傅", "<p>话题不存在</p>") : html(t.title, "<p>" + esc(t.content) + "</p>");
		}
		default:
			return null;
		}
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	void files(HttpExchange ex, String key) throws IOException {
		String method = ex.getRequestMethod();
		if (method.equals("PUT") || method.equals("POST")) {
			byte[] body = ex.getRequestBody().readAllBytes();
			String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
			ex.getResponseHeaders().set("X-Reqid", hex(8));
			boolean ok;
			synchronized (this) {
				ok = auth.startsWith("UpToken ") && tokens.contains(auth.substring(8)) && !key.isEmpty();
				if (ok) files.put(key, body);
			}
			System.out.println("[stub-api] upload " + key + " (" + body.length + " bytes) " + (ok ? "stored" : "refused"));
			if (!ok) {
				send(ex, 401, "application/json; charset=UTF-8", "{\"error\":\"bad token or key\"}".getBytes(StandardCharsets.UTF_8));
				return;
			}
			// This hash is the uppercase hex MD5 of the body, after it is read as a Latin-1 string
			// and encoded again as UTF-8. Qiniu's hash is its etag, a URL-safe Base64 value built
			// from SHA-1 block digests, so the two never match for the same file.
			send(ex, 200, "application/json; charset=UTF-8", gson.toJson(m("key", key, "hash", md5(new String(body, StandardCharsets.ISO_8859_1)))).getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] bytes;
		synchronized (this) {
			bytes = files.get(key);
		}
		if (bytes == null && key.startsWith("seed/") && key.endsWith(".png")) {
			bytes = placeholder(key);
		}
		if (bytes == null) {
			send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		// Qiniu serves each file with the MIME type it recorded at upload. Here the type is
		// guessed from the stored bytes on every GET: bytes 1 and 2 being 'P' and 'N', as in a PNG
		// signature, give image/png, and anything else is labelled image/jpeg.
		send(ex, 200, bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' ? "image/png" : "image/jpeg", bytes);
	}

	/** Seed images: one solid colour per name, drawn on request. */
	static byte[] placeholder(String key) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor((key.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) img.setRGB(x, y, c.getRGB());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---- small things ----

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		return map;
	}

	static String str(JsonElement o, String k) {
		return o.getAsJsonObject().get(k).getAsString();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) sb.append(String.format("%02x", x));
		return sb.toString();
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02X", x));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
