// Stand-in for the app's shop backend, which can't be had: a small in-memory server for tests and the start command.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Answers "/&lt;name&gt;.do" with {"code":0,"msg":"ok","data":...} (refusals: code 1 and a message),
 * GET /detailHtm.do?goodsId= with an HTML page, and any other path as object storage (PUT/POST stores,
 * GET reads). State lives in memory; the catalogue is seeded from catalogue.json beside this class.
 */
public class ShopServer {
	static final String BUCKET = "shop";
	private static final long DAY = 86_400_000L;
	private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
	/** The catalogue's videos: an MP4 file-type box alone, a body for the player to download. */
	private static final byte[] PLACEHOLDER_MP4 = Base64.getDecoder().decode("AAAAGGZ0eXBpc29tAAACAGlzb21tcDQx");

	private final HttpServer http;
	private final ExecutorService pool;
	private final String url;
	private final long started = System.currentTimeMillis();
	private final Random random = new Random();
	private int nextId = 1000;

	// catalogue
	private final JSONObject cat;
	private final Map<Integer, JSONObject> shops = new LinkedHashMap<>();
	private final Map<Integer, JSONObject> goods = new LinkedHashMap<>();
	private final Map<Integer, List<JSONObject>> reviews = new HashMap<>();
	private final Map<String, JSONObject> redMen = new LinkedHashMap<>();
	private final List<JSONObject> videos = new ArrayList<>();
	// state
	private final Map<String, JSONObject> users = new LinkedHashMap<>(); // by phone
	private final Map<String, String> tokens = new HashMap<>(); // c -> phone
	private final Map<String, String> sms = new HashMap<>(); // phone|type -> code
	private final Map<String, String> lastSms = new HashMap<>(); // phone -> code
	private final List<JSONObject> cart = new ArrayList<>();
	private final Map<Integer, JSONObject> orders = new LinkedHashMap<>();
	private final Map<Integer, JSONObject> returns = new LinkedHashMap<>();
	private final List<JSONObject> addresses = new ArrayList<>();
	private final List<JSONObject> collects = new ArrayList<>(); // {phone, type, dataId}
	private final List<JSONObject> feedbacks = new ArrayList<>();
	private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

	/** Refusal: answered as code 1 with this message. */
	static class Refuse extends RuntimeException {
		Refuse(String msg) {
			super(msg, null, false, false);
		}
	}

	/** One request: its params (query + form body) and headers. */
	static class Req {
		final Map<String, String> p;
		final Headers h;

		Req(Map<String, String> p, Headers h) {
			this.p = p;
			this.h = h;
		}

		String s(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		int i(String k) {
			return num(s(k), 0);
		}

		String c() {
			String c = s("c");
			if (c.isEmpty() && h.getFirst("c") != null) c = h.getFirst("c").trim();
			return c;
		}
	}

	private ShopServer(int port) throws IOException {
		try (InputStream in = ShopServer.class.getResourceAsStream("catalogue.json")) {
			if (in == null) throw new IOException("catalogue.json not on the classpath next to ShopServer");
			cat = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		seed();
		pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "shopserver");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		// started from a daemon thread so that its dispatcher thread is a daemon too: a forgotten stop() never keeps a JVM alive
		Thread starter = new Thread(http::start);
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static ShopServer start(int port) throws IOException {
		return new ShopServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return url;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The latest SMS code issued for that phone (any type), or null. */
	public synchronized String lastSmsCode(String phone) {
		return lastSms.get(phone);
	}

	/** The only way an order becomes paid: status 1 -> 3. */
	public synchronized void markPaid(String orderId) {
		JSONObject o = orders.get(num(orderId, -1));
		if (o == null || o.getIntValue("orderStatus") != 1) throw new IllegalStateException("order " + orderId + " is not awaiting payment");
		o.put("orderStatus", 3);
		event(o, "订单已付款，等待商家发货");
	}

	/** Test helper: the shop ships the order (status -> 4). */
	public synchronized void ship(String orderId) {
		JSONObject o = orders.get(num(orderId, -1));
		if (o == null) throw new IllegalStateException("no order " + orderId);
		JSONObject ex = cat.getJSONObject("express");
		o.put("orderStatus", 4);
		o.put("logistics", ex.getString("name"));
		o.put("logisticsNo", ex.getString("prefix") + (7_000_000_000L + o.getIntValue("orderId")));
		event(o, "商家已发货，" + ex.getString("name") + "运单号 " + o.getString("logisticsNo"));
		event(o, "快件已到达" + o.getString("cityName") + "转运中心");
	}

	/** Test helper: a copy of a catalogue goods (same shop, category, specials and specs, new sku ids) under a new name; returns its goodsId. */
	public synchronized int addGoods(int likeGoodsId, String goodsName) {
		JSONObject g = (JSONObject) JSON.parse(goods(likeGoodsId).toJSONString());
		int id = nextId++;
		for (Object sku : g.getJSONArray("skuList")) ((JSONObject) sku).put("skuId", nextId++);
		g.fluentPut("goodsId", id).fluentPut("goodsName", goodsName).put("createTime", System.currentTimeMillis());
		goods.put(id, g);
		reviews.put(id, new ArrayList<>());
		return id;
	}

	/** Test helper: a video's state ("1" is shown in the square and on the creator's page). */
	public synchronized void setVideoState(String videoId, String existState) {
		for (JSONObject v : videos) if (v.getString("videoId").equals(videoId)) v.put("existState", existState);
	}

	/** Test helper: the latest app version, and the upgrade type ("2" optional, "3" forced) answered to older apps. */
	public synchronized void setUpgrade(String versionCode, String type) {
		cat.getJSONObject("upgrade").fluentPut("versionCode", versionCode).put("typeWhenOlder", type);
	}

	public static void main(String[] a) throws Exception {
		ShopServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
		System.out.println("Shop stand-in server at " + s.url());
		Thread.currentThread().join();
	}

	// ------------------------------------------------------------------ seed

	private void seed() {
		for (Object o : cat.getJSONArray("shops")) {
			JSONObject s = (JSONObject) o;
			shops.put(s.getInteger("shopId"), s);
		}
		for (Object o : cat.getJSONArray("goods")) {
			JSONObject g = (JSONObject) o;
			g.put("createTime", started - g.getIntValue("daysAgo") * DAY);
			goods.put(g.getInteger("goodsId"), g);
			List<JSONObject> list = new ArrayList<>();
			for (Object e : g.getJSONArray("evaluates")) {
				JSONObject r = (JSONObject) e;
				r.put("createTime", started - r.getIntValue("daysAgo") * DAY);
				list.add(r);
			}
			reviews.put(g.getInteger("goodsId"), list);
		}
		for (Object o : cat.getJSONArray("redMen")) {
			JSONObject r = (JSONObject) o;
			redMen.put(r.getString("redManId"), r);
		}
		for (Object o : cat.getJSONArray("videos")) {
			JSONObject v = (JSONObject) o;
			v.put("createTime", started - v.getIntValue("daysAgo") * DAY);
			videos.add(v);
			nextId = Math.max(nextId, v.getIntValue("videoId") + 1);
		}
	}

	// ------------------------------------------------------------------ HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.endsWith(".do")) {
				String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 3);
				Req r = new Req(params(ex, body), ex.getRequestHeaders());
				if (name.equals("detailHtm")) {
					String html;
					synchronized (this) {
						html = detailHtml(r.i("goodsId"));
					}
					send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
					return;
				}
				if (name.equals("ossCallback")) {
					send(ex, 200, "application/json", "{\"Status\":\"OK\"}".getBytes(StandardCharsets.UTF_8));
					return;
				}
				JSONObject env = new JSONObject(true);
				try {
					Object data;
					synchronized (this) {
						data = call(name, r);
					}
					env.put("code", 0);
					env.put("msg", "ok");
					env.put("data", data == null ? "" : data);
				} catch (Refuse e) {
					env.put("code", 1);
					env.put("msg", e.getMessage());
					env.put("data", "");
				}
				send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(env).getBytes(StandardCharsets.UTF_8));
			} else {
				storage(ex, method, path, body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
		if (!head && bytes.length > 0) {
			try (OutputStream os = ex.getResponseBody()) {
				os.write(bytes);
			}
		}
		ex.close();
	}

	/** Object storage for the OSS SDK: /[bucket/]key. */
	private void storage(HttpExchange ex, String method, String path, byte[] body) throws Exception {
		// Only the path is read. Query parameters such as OSS's uploadId and partNumber are
		// ignored, so each part of a multipart upload is stored as if it were the whole object. No
		// Authorization header is checked either, where OSS verifies the request signature on
		// private buckets.
		String key = path.startsWith("/") ? path.substring(1) : path;
		// PUT and POST both keep the raw request body. OSS's POST upload is a multipart form whose
		// file field becomes the object, so a POST here stores the form framing along with the
		// file.
		if ("PUT".equals(method) || "POST".equals(method)) {
			objects.put(key, body);
			// One write stores two keys, e.g. shop/a.png and a.png, so a GET with or without the
			// bucket prefix returns the same bytes. A later write to a.png alone leaves shop/a.png
			// as it was, whereas in OSS one write makes one object.
			if (key.startsWith(BUCKET + "/")) objects.put(key.substring(BUCKET.length() + 1), body);
			StringBuilder etag = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(body)) etag.append(String.format("%02X", b));
			ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
			ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
			// Given an x-oss-callback header, OSS itself posts to the callback URL and relays that
			// server's answer. Here no callback is made; the fixed {"Status":"OK"} body is
			// returned, the same body that ossCallback.do gives.
			if (ex.getRequestHeaders().getFirst("x-oss-callback") != null)
				send(ex, 200, "application/json", "{\"Status\":\"OK\"}".getBytes(StandardCharsets.UTF_8));
			else
				send(ex, 200, "application/xml", new byte[0]);
			return;
		}
		// Every method other than PUT and POST, DELETE included, is answered as a read. DELETE
		// returns the object and leaves it stored, where OSS removes it and answers 204. A
		// catalogue page under the key also wins over a stored object on GET.
		String page = cat.getJSONObject("pages").getString(key);
		if (page != null && "GET".equals(method)) {
			send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] bytes = objects.get(key);
		if (bytes == null && key.startsWith(BUCKET + "/")) bytes = objects.get(key.substring(BUCKET.length() + 1));
		String lower = key.toLowerCase();
		// Missing keys ending in .png, .jpg or .jpeg get the PLACEHOLDER_PNG bytes, and missing
		// files/…mp4 keys get PLACEHOLDER_MP4, both with status 200. Other missing keys get 404
		// with a plain-text body. OSS answers every missing key with 404 and an XML NoSuchKey
		// error document.
		if (bytes == null && (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg"))) bytes = PLACEHOLDER_PNG;
		if (bytes == null && key.startsWith("files/") && lower.endsWith(".mp4")) bytes = PLACEHOLDER_MP4;
		if (bytes == null) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		// Content-Type comes from the key's extension alone; OSS returns the type recorded when
		// the object was uploaded.
		String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
				: lower.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
		// A Range header is ignored: the whole object comes back with 200, where OSS answers a
		// valid range with 206 and only that slice.
		send(ex, 200, type, bytes);
	}

	private static Map<String, String> params(HttpExchange ex, byte[] body) {
		Map<String, String> p = new HashMap<>();
		form(ex.getRequestURI().getRawQuery(), p);
		if (body.length > 0) {
			form(new String(body, StandardCharsets.UTF_8), p);
		}
		return p;
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	// ------------------------------------------------------------------ endpoints

	private Object call(String name, Req r) {
		switch (name) {
			// account
			case "getSmsCode": return getSmsCode(r);
			case "register": return register(r);
			case "login": return login(r);
			case "thirdBing": return thirdBing(r);
			case "resetPwd": return resetPwd(r);
			case "queryUserInfo": return userBean(me(r), r.c());
			case "updateUserInfo": return updateUserInfo(r);
			case "feedback": return feedback(r);
			case "upgrade": return upgrade(r);
			case "ossconfigure": return ossconfigure();
			case "dictionary": return cat.getJSONObject("dictionary").get(r.s("abbreviate"));
			// catalogue
			case "bannerList": return bannerList();
			case "randomList": return randomList(r);
			case "goods_list": return goodsList(r);
			case "category": return category();
			case "goods_detail": return goodsDetail(r);
			case "goodsSkuList": return goodsSkuList(r);
			case "evaluateList": return evaluateList(r);
			case "shopDetail": return shopOut(shop(r.i("shopId")));
			case "specialGoodsList": return specialGoodsList(r);
			case "search": return search(r);
			// favourites
			case "user_collect": return userCollect(r);
			case "addOrDelCollection": return addOrDelCollection(r);
			case "collection": return collection(r);
			// cart
			case "cart_num": return cartNum(r);
			case "cart_list": return cartList(r);
			case "addCart": return addCart(r);
			case "updateCart": return updateCart(r);
			case "delCart": return delCart(r);
			// orders
			case "createOrder": return createOrder(r);
			case "payOrder": return payOrder(r);
			case "orderList": return orderList(r);
			case "orderDetail": return orderDetail(r);
			case "order_cancel": return orderCancel(r);
			case "completeOrder": return completeOrder(r);
			case "delectOrder": return delectOrder(r);
			case "queryExpress": return queryExpress(r);
			case "evaluate": return evaluate(r);
			// after-sale
			case "returnAddress": return returnAddress(r);
			case "returnOrderList": return returnOrderList(r);
			case "returnOrderDetail": return returnOrderDetail(r);
			case "cancelReturn": return cancelReturn(r);
			// addresses
			case "addressList": return addressList(r);
			case "addOrUpdateAddress": return addOrUpdateAddress(r);
			case "delAddress": return delAddress(r);
			case "regionList": return cat.getJSONArray("regions");
			// videos and creators
			case "videoList": return videoList(r);
			case "red_details": return redDetails(r);
			case "red_List": return redList(r);
			case "red_search": return redSearch(r);
			case "red_video_list": return redVideoList(r);
			case "red_del_video": return redDelVideo(r);
			case "video_save": return videoSave(r);
			case "update": return updateRedMan(r);
			case "updateBackgroundImg": return updateBackgroundImg(r);
			default:
				throw new Refuse("接口不存在: " + name);
		}
	}

	// ---------------------------------------------------------------- account

	private JSONObject optMe(Req r) {
		String phone = tokens.get(r.c());
		return phone == null ? null : users.get(phone);
	}

	private JSONObject me(Req r) {
		JSONObject u = optMe(r);
		if (u == null) throw new Refuse("请先登录");
		return u;
	}

	private JSONObject userBean(JSONObject u, String c) {
		return copy(obj("c", c, "headImg", img(u.getString("headImg"))), u, "phone", "nickname", "accountHX", "passwordHX", "redManId", "synopsis");
	}

	private JSONObject loginAs(JSONObject u) {
		String c = UUID.randomUUID().toString().replace("-", "");
		tokens.put(c, u.getString("phone"));
		return userBean(u, c);
	}

	private JSONObject user(String phone) {
		JSONObject u = users.get(phone);
		if (u == null) throw new Refuse("用户不存在");
		return u;
	}

	private void checkCode(String phone, String type, String code) {
		if (code.isEmpty() || !code.equals(sms.get(phone + "|" + type))) throw new Refuse("验证码错误");
		sms.remove(phone + "|" + type);
	}

	private static void checkPhone(String phone) {
		if (!phone.matches("\\d{7,15}")) throw new Refuse("请输入正确的手机号");
	}

	private void bindOpenid(JSONObject u, String openid) {
		if (openid.isEmpty()) return;
		for (JSONObject other : users.values()) if (openid.equals(other.getString("openid"))) other.put("openid", "");
		u.put("openid", openid);
	}

	private Object getSmsCode(Req r) {
		String phone = r.s("phone"), type = r.s("type");
		checkPhone(phone);
		if ("1".equals(type) && users.containsKey(phone)) throw new Refuse("手机号已注册");
		if (("2".equals(type) || "4".equals(type)) && !users.containsKey(phone)) throw new Refuse("用户不存在");
		String code = String.format("%06d", random.nextInt(1_000_000));
		sms.put(phone + "|" + type, code);
		lastSms.put(phone, code);
		System.out.println("SMS code for " + phone + ": " + code);
		return "";
	}

	private Object register(Req r) {
		String phone = r.s("phone"), pwd = r.s("password");
		checkPhone(phone);
		if (users.containsKey(phone)) throw new Refuse("手机号已注册");
		if (pwd.isEmpty()) throw new Refuse("请输入密码");
		if (!pwd.equals(r.s("passwordTwo"))) throw new Refuse("两次密码不一致");
		checkCode(phone, "1", r.s("code"));
		JSONObject u = obj("phone", phone, "password", pwd, "nickname", r.s("nickname").isEmpty() ? "用户" + phone.substring(phone.length() - 4) : r.s("nickname"),
				"headImg", "", "synopsis", "", "redManId", "", "accountHX", "hx" + phone, "passwordHX", UUID.randomUUID().toString().substring(0, 8), "openid", "");
		users.put(phone, u);
		bindOpenid(u, r.s("authorize"));
		return "";
	}

	private Object login(Req r) {
		String type = r.s("type"), phone = r.s("phone");
		if ("2".equals(type)) {
			String openid = r.s("authorize");
			if (openid.isEmpty()) throw new Refuse("授权失败");
			for (JSONObject u : users.values()) if (openid.equals(u.getString("openid"))) return loginAs(u);
			return obj("c", "");
		}
		JSONObject u = user(phone);
		if ("4".equals(type)) checkCode(phone, "4", r.s("code"));
		else if (!u.getString("password").equals(r.s("password"))) throw new Refuse("密码错误");
		return loginAs(u);
	}

	private Object thirdBing(Req r) {
		JSONObject u = user(r.s("phone"));
		if (!u.getString("password").equals(r.s("password"))) throw new Refuse("密码错误");
		if (r.s("authorize").isEmpty()) throw new Refuse("授权失败");
		bindOpenid(u, r.s("authorize"));
		return loginAs(u);
	}

	private Object resetPwd(Req r) {
		String phone = r.s("phone"), pwd = r.s("password");
		JSONObject u = user(phone);
		if (pwd.isEmpty()) throw new Refuse("请输入密码");
		if (!pwd.equals(r.s("passwordTwo"))) throw new Refuse("两次密码不一致");
		checkCode(phone, "2", r.s("code"));
		u.put("password", pwd);
		return "";
	}

	private Object updateUserInfo(Req r) {
		JSONObject u = me(r);
		switch (r.s("type")) {
			case "1":
				if (!r.s("nickname").isEmpty()) u.put("nickname", r.s("nickname"));
				if (!r.s("headImg").isEmpty()) u.put("headImg", r.s("headImg"));
				if (!r.s("synopsis").isEmpty()) u.put("synopsis", r.s("synopsis"));
				break;
			case "3":
				if (!u.getString("password").equals(r.s("password"))) throw new Refuse("原密码错误");
				if (r.s("passwordNew").isEmpty()) throw new Refuse("请输入新密码");
				if (!r.s("passwordNew").equals(r.s("passwordNewTwo"))) throw new Refuse("两次密码不一致");
				u.put("password", r.s("passwordNew"));
				break;
			default:
				throw new Refuse("不支持的修改类型");
		}
		return "";
	}

	private Object feedback(Req r) {
		if (r.s("content").isEmpty()) throw new Refuse("请输入反馈内容");
		JSONObject u = optMe(r);
		feedbacks.add(obj("phone", u == null ? "" : u.getString("phone"), "content", r.s("content"), "createTime", System.currentTimeMillis()));
		return "";
	}

	private Object upgrade(Req r) {
		JSONObject up = cat.getJSONObject("upgrade");
		boolean older = !r.s("versionCode").isEmpty() && compareVersions(r.s("versionCode"), up.getString("versionCode")) < 0;
		return copy(obj("type", older ? up.getString("typeWhenOlder") : "1", "downloadUrl", img(up.getString("downloadUrl"))), up, "versionCode", "tips");
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\D+"), y = b.split("\\D+");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? num(x[i], 0) : 0, i < y.length ? num(y[i], 0) : 0);
			if (d != 0) return d;
		}
		return 0;
	}

	private Object ossconfigure() {
		return obj("accessKeyId", "local-access-key", "accessKeySecret", "local-access-secret", "bucketName", BUCKET,
				"endpoint", url.substring(0, url.length() - 1), "callback", url + "ossCallback.do");
	}

	// ---------------------------------------------------------------- catalogue

	private JSONObject goods(int id) {
		JSONObject g = goods.get(id);
		if (g == null) throw new Refuse("商品不存在");
		return g;
	}

	private JSONObject shop(int id) {
		JSONObject s = shops.get(id);
		if (s == null) throw new Refuse("店铺不存在");
		return s;
	}

	private JSONObject sku(JSONObject g, int skuId) {
		for (Object o : g.getJSONArray("skuList")) {
			JSONObject s = (JSONObject) o;
			if (s.getIntValue("skuId") == skuId) return s;
		}
		if (skuId == 0) return g.getJSONArray("skuList").getJSONObject(0);
		throw new Refuse("商品规格不存在");
	}

	private static String skuInfo(JSONObject sku) {
		StringBuilder sb = new StringBuilder();
		for (String k : new String[]{"baseItem1", "baseItem2", "baseItem3"}) {
			String v = sku.getString(k);
			if (v != null && !v.isEmpty()) sb.append(sb.length() > 0 ? " " : "").append(v);
		}
		return sb.toString();
	}

	/** A full URL for a picture/file: plain names and stored object keys live on this server. */
	private String img(String s) {
		if (s == null || s.isEmpty()) return "";
		if (s.startsWith("http://") || s.startsWith("https://")) return s;
		return url + (s.startsWith("/") ? s.substring(1) : s);
	}

	private JSONObject shopOut(JSONObject s) {
		return copy(obj("logo", img(s.getString("logo"))), s, "shopId", "shopName", "introduce", "provinceName", "cityName", "areaName", "address", "accountHX");
	}

	private JSONObject goodsItem(JSONObject g) {
		JSONObject s = shops.get(g.getInteger("shopId"));
		return copy(obj("cover", img(g.getString("cover")), "logo", img(s.getString("logo")), "shopName", s.getString("shopName"), "shop", shopBrief(s)),
				g, "goodsId", "goodsName", "goodsIntroduce", "price", "postageState", "returnState", "label", "createTime", "shopId");
	}

	private JSONObject shopBrief(JSONObject s) {
		return obj("shopId", s.get("shopId"), "shopName", s.getString("shopName"), "logo", img(s.getString("logo")));
	}

	private List<JSONObject> goodsWhere(Predicate<JSONObject> keep) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject g : goods.values()) if (keep.test(g)) list.add(g);
		list.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
		return list;
	}

	private JSONArray goodsItems(List<JSONObject> list, Req r) {
		JSONArray a = new JSONArray();
		for (JSONObject g : page(list, r)) a.add(goodsItem(g));
		return a;
	}

	private Object bannerList() {
		JSONArray a = new JSONArray();
		for (Object o : cat.getJSONArray("banners")) {
			JSONObject b = (JSONObject) ((JSONObject) o).clone();
			b.put("image", img(b.getString("image")));
			int area = b.getIntValue("linkArea");
			if (area == 5 || area == 6) b.put("params", img(b.getString("params")));
			a.add(b);
		}
		return a;
	}

	private Object randomList(Req r) {
		int seed = r.i("randomId"), n = r.i("n");
		if (seed == 0 || r.i("pageNo") <= 1) {
			seed = 1 + random.nextInt(Integer.MAX_VALUE - 1);
			n = 0;
		}
		List<JSONObject> all = new ArrayList<>(goods.values());
		Collections.shuffle(all, new Random(seed));
		int size = r.i("pageSize") > 0 ? r.i("pageSize") : 10;
		JSONArray results = new JSONArray();
		for (int i = n; i < Math.min(all.size(), n + size); i++) results.add(goodsItem(all.get(i)));
		return obj("params", obj("randomId", seed, "n", n + results.size()), "results", results);
	}

	private Object goodsList(Req r) {
		String shopId = r.s("shopId"), tid = r.s("categoryTid");
		return goodsItems(goodsWhere(g -> (shopId.isEmpty() || shopId.equals(g.getString("shopId")))
				&& (tid.isEmpty() || tid.equals(g.getString("categoryId")))), r);
	}

	private Object category() {
		JSONArray a = new JSONArray();
		for (Object o : cat.getJSONArray("categories")) {
			JSONObject c = (JSONObject) JSON.parse(((JSONObject) o).toJSONString());
			for (Object g : c.getJSONArray("goods")) ((JSONObject) g).put("categoryImg", img(((JSONObject) g).getString("categoryImg")));
			for (Object mid : c.getJSONArray("list"))
				for (Object leaf : ((JSONObject) mid).getJSONArray("list")) ((JSONObject) leaf).put("image", img(((JSONObject) leaf).getString("image")));
			a.add(c);
		}
		return a;
	}

	private Object goodsDetail(Req r) {
		JSONObject g = goods(r.i("goodsId"));
		JSONObject b = goodsItem(g);
		List<String> pics = new ArrayList<>();
		for (Object p : g.getJSONArray("carousel")) pics.add(img((String) p));
		b.put("carousel", String.join(",", pics));
		JSONObject first = sku(g, 0);
		b.put("skuDefault", obj("skuId", first.get("skuId"), "skuInfo", skuInfo(first)));
		b.put("shop", shopOut(shops.get(g.getInteger("shopId"))));
		return b;
	}

	private Object goodsSkuList(Req r) {
		JSONObject g = goods(r.i("goodsId"));
		JSONArray skus = new JSONArray();
		for (Object o : g.getJSONArray("skuList")) {
			JSONObject s = (JSONObject) ((JSONObject) o).clone();
			for (String k : new String[]{"baseItem1", "baseItem2", "baseItem3"}) if (s.getString(k) == null) s.put(k, "");
			s.put("skuImg", img(s.getString("skuImg")));
			skus.add(s);
		}
		return obj("attrList", g.getJSONArray("attrList"), "skuList", skus);
	}

	private Object evaluateList(Req r) {
		goods(r.i("goodsId"));
		List<JSONObject> all = new ArrayList<>(reviews.get(r.i("goodsId")));
		all.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
		JSONArray a = new JSONArray();
		for (JSONObject e : page(all, r)) a.add(copy(obj("headImg", img(e.getString("headImg"))), e, "nickname", "content", "createTime"));
		return a;
	}

	private Object specialGoodsList(Req r) {
		int special = r.i("specialId");
		return goodsItems(goodsWhere(g -> g.getJSONArray("specialIds").contains(special)), r);
	}

	private static boolean has(String text, String key) {
		return text != null && !key.isEmpty() && text.contains(key);
	}

	private Object search(Req r) {
		String key = r.s("keyword"), type = r.s("type");
		JSONArray goodsList = new JSONArray(), shopList = new JSONArray();
		if ("2".equals(type)) {
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject s : shops.values()) if (has(s.getString("shopName"), key) || has(s.getString("introduce"), key)) found.add(s);
			for (JSONObject s : page(found, r)) shopList.add(shopOut(s));
		} else if ("3".equals(type)) {
			goodsList = goodsItems(goodsWhere(g -> {
				JSONObject s = shops.get(g.getInteger("shopId"));
				return has(s.getString("provinceName") + s.getString("cityName") + s.getString("areaName"), key);
			}), r);
		} else {
			goodsList = goodsItems(goodsWhere(g -> has(g.getString("goodsName"), key) || has(g.getString("goodsIntroduce"), key)
					|| has(g.getString("label"), key)), r);
		}
		return obj("goodsList", goodsList, "shopList", shopList);
	}

	private String detailHtml(int goodsId) {
		JSONObject g = goods.get(goodsId);
		if (g == null) return "<html><body><p>商品不存在</p></body></html>";
		StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(g.getString("goodsName"))
				.append("</title></head><body><h3>").append(g.getString("goodsName")).append("</h3><p>")
				.append(g.getString("goodsIntroduce")).append("</p><p>¥ ").append(g.getString("price")).append("</p>");
		for (Object p : g.getJSONArray("carousel")) sb.append("<img style=\"width:100%\" src=\"").append(img((String) p)).append("\">");
		return sb.append("</body></html>").toString();
	}

	// ---------------------------------------------------------------- favourites

	private JSONObject findCollect(String phone, String type, String dataId) {
		for (JSONObject c : collects)
			if (c.getString("phone").equals(phone) && c.getString("type").equals(type) && c.getString("dataId").equals(dataId)) return c;
		return null;
	}

	private Object userCollect(Req r) {
		JSONObject u = optMe(r);
		String phone = u == null ? "" : u.getString("phone");
		return obj("goodsCollection", !r.s("goodsId").isEmpty() && findCollect(phone, "1", r.s("goodsId")) != null ? "1" : "0",
				"shopCollection", !r.s("shopId").isEmpty() && findCollect(phone, "2", r.s("shopId")) != null ? "1" : "0");
	}

	private Object addOrDelCollection(Req r) {
		JSONObject u = me(r);
		String type = r.s("type"), id = r.s("dataId");
		if ("1".equals(type)) goods(num(id, -1));
		else if ("2".equals(type)) shop(num(id, -1));
		else if ("3".equals(type)) redMan(id);
		else throw new Refuse("收藏类型错误");
		JSONObject existing = findCollect(u.getString("phone"), type, id);
		if ("1".equals(r.s("operation"))) {
			if (existing == null) collects.add(0, obj("phone", u.getString("phone"), "type", type, "dataId", id));
		} else if ("2".equals(r.s("operation"))) {
			if (existing != null) collects.remove(existing);
		} else throw new Refuse("操作类型错误");
		return "";
	}

	private Object collection(Req r) {
		JSONObject u = me(r);
		String type = r.s("type");
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject c : collects) if (c.getString("phone").equals(u.getString("phone")) && c.getString("type").equals(type)) mine.add(c);
		JSONArray a = new JSONArray();
		for (JSONObject c : page(mine, r)) {
			int id = num(c.getString("dataId"), 0);
			if ("1".equals(type)) {
				JSONObject g = goods.get(id), s = shops.get(g.getInteger("shopId"));
				a.add(obj("dataId", id, "image", img(g.getString("cover")), "name", g.getString("goodsName"), "price", g.get("price"),
						"shopId", s.get("shopId"), "shopName", s.getString("shopName")));
			} else if ("2".equals(type)) {
				JSONObject s = shops.get(id);
				a.add(obj("dataId", id, "image", img(s.getString("logo")), "name", s.getString("shopName")));
			} else {
				JSONObject m = redMen.get(c.getString("dataId"));
				a.add(obj("dataId", m.getString("redManId"), "image", img(m.getString("portrait")), "name", m.getString("nickName")));
			}
		}
		return a;
	}

	// ---------------------------------------------------------------- cart

	private List<JSONObject> myCart(JSONObject u) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject line : cart) if (line.getString("phone").equals(u.getString("phone"))) list.add(line);
		return list;
	}

	private Object cartNum(Req r) {
		int n = 0;
		for (JSONObject line : myCart(me(r))) n += line.getIntValue("amount");
		return n;
	}

	private Object cartList(Req r) {
		Map<Integer, JSONObject> groups = new LinkedHashMap<>();
		for (JSONObject line : page(myCart(me(r)), r)) {
			JSONObject g = goods.get(line.getInteger("goodsId")), s = shops.get(g.getInteger("shopId"));
			JSONObject group = groups.computeIfAbsent(s.getInteger("shopId"), k -> shopBrief(s).fluentPut("goodList", new JSONArray()));
			JSONObject sku = sku(g, line.getIntValue("skuId")), item = goodsItem(g);
			item.put("cartId", line.get("cartId"));
			item.put("amount", line.get("amount"));
			item.put("skuId", sku.getString("skuId"));
			item.put("price", sku.get("price"));
			item.put("propertiesName", skuInfo(sku));
			group.getJSONArray("goodList").add(item);
		}
		return new JSONArray(new ArrayList<>(groups.values()));
	}

	private Object addCart(Req r) {
		JSONObject u = me(r), g = goods(r.i("goodsId"));
		if (r.i("skuId") == 0) throw new Refuse("请选择规格");
		JSONObject sku = sku(g, r.i("skuId"));
		int amount = r.i("amount");
		if (amount < 1) throw new Refuse("数量错误");
		for (JSONObject line : myCart(u)) {
			if (line.getIntValue("skuId") == sku.getIntValue("skuId") && line.getIntValue("goodsId") == g.getIntValue("goodsId")) {
				line.put("amount", line.getIntValue("amount") + amount);
				return "";
			}
		}
		cart.add(obj("cartId", nextId++, "phone", u.getString("phone"), "goodsId", g.get("goodsId"), "skuId", sku.get("skuId"), "amount", amount));
		return "";
	}

	private JSONObject cartLine(JSONObject u, int cartId) {
		for (JSONObject line : myCart(u)) if (line.getIntValue("cartId") == cartId) return line;
		throw new Refuse("购物车商品不存在");
	}

	private Object updateCart(Req r) {
		JSONObject line = cartLine(me(r), r.i("cartId"));
		if (r.i("amount") < 1) throw new Refuse("数量错误");
		line.put("amount", r.i("amount"));
		return "";
	}

	private Object delCart(Req r) {
		JSONObject u = me(r);
		String ids = r.s("cartIds").replace("[", "").replace("]", "");
		if (ids.isEmpty()) throw new Refuse("请选择商品");
		for (String id : ids.split(",")) cart.remove(cartLine(u, num(id.trim(), -1)));
		return "";
	}

	// ---------------------------------------------------------------- orders

	private static String now(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	private static void event(JSONObject o, String text) {
		o.getJSONArray("events").add(obj("acceptStation", text, "acceptTime", now(System.currentTimeMillis())));
	}

	private JSONObject address(JSONObject u, int id) {
		for (JSONObject a : addresses) if (a.getIntValue("addressId") == id && a.getString("phone").equals(u.getString("phone"))) return a;
		throw new Refuse("收货地址不存在");
	}

	private Object createOrder(Req r) {
		JSONObject u = me(r);
		if (r.i("addressId") == 0) throw new Refuse("请添加收货地址");
		JSONObject addr = address(u, r.i("addressId"));
		JSONArray groups;
		try {
			groups = JSON.parseArray(r.s("goods"));
		} catch (Exception e) {
			throw new Refuse("商品信息错误");
		}
		if (groups == null || groups.isEmpty()) throw new Refuse("请选择商品");
		List<JSONObject> made = new ArrayList<>();
		for (Object go : groups) { // validate everything before storing anything
			JSONObject group = (JSONObject) go;
			JSONObject s = shop(num(group.getString("shopId"), -1));
			JSONArray lines = group.getJSONArray("goods");
			if (lines == null || lines.isEmpty()) throw new Refuse("请选择商品");
			JSONArray detailed = new JSONArray();
			double money = 0, freight = 0;
			int totalNum = 0;
			for (Object lo : lines) {
				JSONObject line = (JSONObject) lo;
				JSONObject g = goods(num(line.getString("goodsId"), -1));
				if (g.getIntValue("shopId") != s.getIntValue("shopId")) throw new Refuse("商品不属于该店铺");
				JSONObject sku = sku(g, num(line.getString("skuId"), 0));
				int amount = num(line.getString("goodsAmount"), 0);
				if (amount < 1) throw new Refuse("数量错误");
				detailed.add(obj("price", sku.getDoubleValue("price"), "goodsCamount", amount, "isEvaluate", 0, "returnGoodsState", "0", "returnGoodsId", 0,
						"goods", copy(obj("cover", img(g.getString("cover"))), g, "goodsId", "goodsName", "postageState", "returnState"),
						"goodsSku", obj("skuId", sku.getIntValue("skuId"), "propertiesName", skuInfo(sku))));
				money += sku.getDoubleValue("price") * amount;
				totalNum += amount;
				if (!"1".equals(g.getString("postageState"))) freight = Math.max(freight, g.getDoubleValue("freight"));
			}
			made.add(copy(obj("phone", u.getString("phone"), "orderStatus", 1, "totalNum", totalNum, "freight", freight,
					"totalMoney", Math.round((money + freight) * 100) / 100.0, "createTime", System.currentTimeMillis(),
					"userName", addr.getString("addressee"), "userPhone", addr.getString("telephone"),
					"remark", group.getString("remark") == null ? "" : group.getString("remark"), "logistics", "", "logisticsNo", "",
					"shop", shopBrief(s), "detailed", detailed, "events", new JSONArray()), addr, "provinceName", "cityName", "areaName", "address"));
		}
		JSONArray out = new JSONArray();
		for (JSONObject o : made) {
			int id = nextId++;
			o.put("orderId", id);
			o.put("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
			for (Object d : o.getJSONArray("detailed")) ((JSONObject) d).put("orderCid", nextId++);
			event(o, "订单已提交，等待付款");
			orders.put(id, o);
			for (Object d : o.getJSONArray("detailed")) {
				int skuId = ((JSONObject) d).getJSONObject("goodsSku").getIntValue("skuId");
				cart.removeIf(line -> line.getString("phone").equals(u.getString("phone")) && line.getIntValue("skuId") == skuId
						&& line.getIntValue("goodsId") == ((JSONObject) d).getJSONObject("goods").getIntValue("goodsId"));
			}
			out.add(obj("orderId", id));
		}
		return out;
	}

	private JSONObject order(JSONObject u, int id) {
		JSONObject o = orders.get(id);
		if (o == null || !o.getString("phone").equals(u.getString("phone"))) throw new Refuse("订单不存在");
		return o;
	}

	private Object payOrder(Req r) {
		JSONObject u = me(r);
		String channel = r.s("payChannel");
		if (!"1".equals(channel) && !"2".equals(channel)) throw new Refuse("请选择支付方式");
		if (r.s("orderIds").isEmpty()) throw new Refuse("订单不存在");
		double total = 0;
		for (String id : r.s("orderIds").split("_")) {
			JSONObject o = order(u, num(id, -1));
			if (o.getIntValue("orderStatus") != 1) throw new Refuse("订单状态已改变，无法支付");
			total += o.getDoubleValue("totalMoney");
		}
		String nonce = UUID.randomUUID().toString().replace("-", "");
		// an opaque order string; the order stays unpaid (only markPaid, a test's own call, pays it)
		return obj("sign", "local-stand-in&orderIds=" + r.s("orderIds") + "&total=" + total + "&nonce=" + nonce, "appid", "local-stand-in",
				"partnerid", "0000000000", "prepayid", "prepay" + nonce.substring(0, 16), "package", "Sign=WXPay", "noncestr", nonce,
				"timestamp", String.valueOf(System.currentTimeMillis() / 1000), "orderIds", r.s("orderIds"));
	}

	private Object orderList(Req r) {
		JSONObject u = me(r);
		String status = r.s("orderStatus");
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject o : orders.values())
			if (o.getString("phone").equals(u.getString("phone")) && (status.isEmpty() || status.equals(o.getString("orderStatus")))) mine.add(0, o);
		return new JSONArray(new ArrayList<>(page(mine, r)));
	}

	private static boolean activeReturn(JSONObject d) {
		int st = num(d.getString("returnGoodsState"), 0);
		return st >= 2 && st <= 5;
	}

	private Object orderDetail(Req r) {
		JSONObject o = (JSONObject) order(me(r), r.i("orderId")).clone();
		boolean allReturned = true;
		for (Object d : o.getJSONArray("detailed")) allReturned &= activeReturn((JSONObject) d);
		o.put("cancelAbility", o.getIntValue("orderStatus") == 2 || allReturned ? "1" : "0");
		return o;
	}

	private Object orderCancel(Req r) {
		JSONObject u = me(r), o = order(u, r.i("orderId"));
		int status = o.getIntValue("orderStatus");
		if (r.s("childIds").isEmpty()) {
			if (status != 1) throw new Refuse("订单无法取消");
			o.put("orderStatus", 2);
			event(o, "订单已取消");
			return "";
		}
		if (status < 3 || status > 5) throw new Refuse("该订单无法申请售后");
		List<JSONObject> chosen = new ArrayList<>();
		for (String cid : r.s("childIds").split(",")) {
			JSONObject found = null;
			for (Object d : o.getJSONArray("detailed"))
				if (((JSONObject) d).getIntValue("orderCid") == num(cid.trim(), -1)) found = (JSONObject) d;
			if (found == null) throw new Refuse("商品不存在");
			if (activeReturn(found)) throw new Refuse("该商品已申请售后");
			chosen.add(found);
		}
		JSONObject s = shops.get(o.getJSONObject("shop").getInteger("shopId"));
		int id = nextId++;
		JSONArray childs = new JSONArray();
		for (JSONObject d : chosen) {
			d.put("returnGoodsState", "2");
			d.put("returnGoodsId", id);
			childs.add(obj("cover", d.getJSONObject("goods").getString("cover"), "goodsName", d.getJSONObject("goods").getString("goodsName"),
					"skuInfo", d.getJSONObject("goodsSku").getString("propertiesName"), "price", d.getDoubleValue("price"), "amount", d.getIntValue("goodsCamount")));
		}
		JSONObject ret = obj("returnGoodsId", id, "phone", u.getString("phone"), "orderId", o.get("orderId"), "type", status, "state", 2,
				"createTime", System.currentTimeMillis(), "remark", r.s("remark"), "shopRemark", "", "expressName", r.s("expressName"),
				"expressNum", r.s("expressNum"), "shopLinkName", r.s("shopLinkName").isEmpty() ? s.getString("linkName") : r.s("shopLinkName"),
				"shopLinkPhone", r.s("shopLinkPhone").isEmpty() ? s.getString("linkPhone") : r.s("shopLinkPhone"),
				"shopName", o.getJSONObject("shop").getString("shopName"), "logo", o.getJSONObject("shop").getString("logo"), "orderNo", o.getString("orderNo"),
				"orderLinkName", o.getString("userName"), "orderLinkPhone", o.getString("userPhone"), "orderProvinceName", o.getString("provinceName"),
				"orderCityName", o.getString("cityName"), "orderAreaName", o.getString("areaName"), "orderAddress", o.getString("address"),
				"orderExpressName", o.getString("logistics"), "orderExpressNum", o.getString("logisticsNo"), "returnGoodsChilds", childs);
		for (String k : new String[]{"provinceName", "cityName", "areaName", "address"})
			ret.put("shop" + Character.toUpperCase(k.charAt(0)) + k.substring(1), r.s(k).isEmpty() ? s.getString(k) : r.s(k));
		returns.put(id, ret);
		return "";
	}

	private Object completeOrder(Req r) {
		JSONObject o = order(me(r), num(r.s("orderId"), -1));
		if (o.getIntValue("orderStatus") != 4) throw new Refuse("订单未发货，无法确认收货");
		o.put("orderStatus", 5);
		event(o, "已签收，感谢使用");
		return "";
	}

	private Object delectOrder(Req r) {
		JSONObject o = order(me(r), r.i("orderId"));
		int st = o.getIntValue("orderStatus");
		if (st != 2 && st != 5) throw new Refuse("该订单无法删除");
		orders.remove(o.getInteger("orderId"));
		return "";
	}

	private Object queryExpress(Req r) {
		JSONObject o = order(me(r), r.i("orderId"));
		JSONArray traces = new JSONArray();
		traces.addAll(o.getJSONArray("events")); // oldest first, as express services give them
		return obj("logistics", o.getString("logistics"), "logisticCode", o.getString("logisticsNo"), "traces", traces);
	}

	private Object evaluate(Req r) {
		JSONObject u = me(r);
		if (r.s("content").isEmpty()) throw new Refuse("请输入评价内容");
		for (JSONObject o : orders.values()) {
			if (!o.getString("phone").equals(u.getString("phone"))) continue;
			for (Object x : o.getJSONArray("detailed")) {
				JSONObject d = (JSONObject) x;
				if (d.getIntValue("orderCid") != r.i("orderChild")) continue;
				if (o.getIntValue("orderStatus") != 5) throw new Refuse("订单未完成，无法评价");
				if (d.getIntValue("isEvaluate") == 1) throw new Refuse("已评价");
				d.put("isEvaluate", 1);
				reviews.get(d.getJSONObject("goods").getInteger("goodsId")).add(obj("nickname", u.getString("nickname"), "headImg", u.getString("headImg"),
						"content", r.s("content"), "createTime", System.currentTimeMillis()));
				return "";
			}
		}
		throw new Refuse("订单商品不存在");
	}

	// ---------------------------------------------------------------- after-sale

	private Object returnAddress(Req r) {
		JSONObject o = order(me(r), r.i("orderId"));
		JSONObject s = shops.get(o.getJSONObject("shop").getInteger("shopId"));
		return copy(obj("name", s.getString("linkName"), "contact", s.getString("linkPhone")), s, "provinceName", "cityName", "areaName", "address");
	}

	private JSONObject myReturn(JSONObject u, int id) {
		JSONObject ret = returns.get(id);
		if (ret == null || !ret.getString("phone").equals(u.getString("phone"))) throw new Refuse("售后单不存在");
		return ret;
	}

	private Object returnOrderList(Req r) {
		JSONObject u = me(r);
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject ret : returns.values()) if (ret.getString("phone").equals(u.getString("phone"))) mine.add(0, ret);
		JSONArray a = new JSONArray();
		for (JSONObject ret : page(mine, r)) {
			JSONObject o = orders.get(ret.getInteger("orderId"));
			double money = 0;
			for (Object c : ret.getJSONArray("returnGoodsChilds")) money += ((JSONObject) c).getDoubleValue("price") * ((JSONObject) c).getIntValue("amount");
			a.add(copy(obj("orderStatus", o == null ? ret.getIntValue("type") : o.getIntValue("orderStatus"), "totalMoney", money,
					"goods", ret.getJSONArray("returnGoodsChilds")), ret, "returnGoodsId", "orderId", "shopName", "logo", "state"));
		}
		return a;
	}

	private Object returnOrderDetail(Req r) {
		JSONObject ret = myReturn(me(r), r.i("returnGoodsId"));
		JSONObject b = (JSONObject) ret.clone(), o = orders.get(ret.getInteger("orderId"));
		b.remove("phone");
		if (o != null) b.fluentPut("orderExpressName", o.getString("logistics")).put("orderExpressNum", o.getString("logisticsNo"));
		return b;
	}

	private Object cancelReturn(Req r) {
		JSONObject ret = myReturn(me(r), r.i("returnGoodsId"));
		int st = ret.getIntValue("state");
		if (st < 2 || st > 4) throw new Refuse("该售后单无法取消");
		ret.put("state", 6);
		JSONObject o = orders.get(ret.getInteger("orderId"));
		if (o != null)
			for (Object x : o.getJSONArray("detailed"))
				if (((JSONObject) x).getIntValue("returnGoodsId") == ret.getIntValue("returnGoodsId")) ((JSONObject) x).put("returnGoodsState", "6");
		return "";
	}

	// ---------------------------------------------------------------- addresses

	private List<JSONObject> myAddresses(JSONObject u) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject a : addresses) if (a.getString("phone").equals(u.getString("phone"))) list.add(a);
		return list;
	}

	private Object addressList(Req r) {
		JSONArray a = new JSONArray();
		a.addAll(myAddresses(me(r)));
		return a;
	}

	private Object addOrUpdateAddress(Req r) {
		JSONObject u = me(r);
		if (r.s("addressee").isEmpty()) throw new Refuse("请输入收货人");
		if (r.s("telephone").isEmpty()) throw new Refuse("请输入联系电话");
		if (r.s("address").isEmpty()) throw new Refuse("请输入详细地址");
		JSONObject a;
		if (r.i("addressId") == 0) {
			a = new JSONObject(true);
			a.put("addressId", nextId++);
			a.put("phone", u.getString("phone"));
			a.put("isDefault", myAddresses(u).isEmpty() ? 1 : 0); // a user's first address is the default
			addresses.add(a);
		} else a = address(u, r.i("addressId"));
		a.put("addressee", r.s("addressee"));
		a.put("telephone", r.s("telephone"));
		for (String k : new String[]{"provinceId", "provinceName", "cityId", "cityName", "areaId", "areaName", "address", "post"}) a.put(k, r.s(k));
		a.put("label", r.s("label").isEmpty() ? "1" : r.s("label"));
		a.put("sex", r.s("sex").isEmpty() ? "1" : r.s("sex"));
		if ("1".equals(r.s("isDefault"))) {
			for (JSONObject other : myAddresses(u)) other.put("isDefault", 0);
			a.put("isDefault", 1);
		} else if ("0".equals(r.s("isDefault")) && myAddresses(u).size() > 1) a.put("isDefault", 0);
		return "";
	}

	private Object delAddress(Req r) {
		JSONObject u = me(r), a = address(u, r.i("addressId"));
		addresses.remove(a);
		List<JSONObject> left = myAddresses(u);
		if (a.getIntValue("isDefault") == 1 && !left.isEmpty()) left.get(0).put("isDefault", 1);
		return "";
	}

	// ---------------------------------------------------------------- creators and videos

	private JSONObject redMan(String id) {
		JSONObject m = redMen.get(id);
		if (m == null) throw new Refuse("达人不存在");
		return m;
	}

	private JSONObject ensureRedMan(JSONObject u, Req r) {
		String id = u.getString("redManId");
		if (!id.isEmpty() && redMen.containsKey(id)) return redMen.get(id);
		id = String.valueOf(nextId++);
		JSONObject m = obj("redManId", id, "owner", u.getString("phone"), "nickName", u.getString("nickname"), "phone", u.getString("phone"),
				"portrait", u.getString("headImg"), "backgroundImg", "", "synopsis", "", "gender", 1, "birthday", "", "concernNum", 0, "fansNum", 0,
				"provinceName", r.s("provinceName"), "cityName", r.s("cityName"), "areaName", r.s("areaName"));
		redMen.put(id, m);
		u.put("redManId", id);
		return m;
	}

	private JSONObject redGoods(JSONObject m) {
		JSONObject g = goods.get(m.getInteger("goodsId") == null ? -1 : m.getInteger("goodsId"));
		if (g == null) return null;
		return copy(obj("cover", img(g.getString("cover"))), g, "goodsId", "goodsName");
	}

	private JSONObject redBrief(JSONObject m) {
		return copy(obj("portrait", img(m.getString("portrait")), "goods", redGoods(m)), m, "redManId", "nickName", "provinceName", "cityName", "areaName");
	}

	private JSONObject videoOut(JSONObject v) {
		return copy(obj("videoPath", img(v.getString("videoPath")), "lowSource", img(v.getString("lowSource")), "redMan", redBrief(redMen.get(v.getString("redManId")))),
				v, "videoId", "videoSynopsis", "productName", "title", "provinceName", "cityName", "areaName", "existState", "createTime");
	}

	private JSONArray videos(Predicate<JSONObject> keep, Req r) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject v : videos) if (keep.test(v)) list.add(v);
		list.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
		JSONArray a = new JSONArray();
		for (JSONObject v : page(list, r)) a.add(videoOut(v));
		return a;
	}

	private Object videoList(Req r) {
		JSONObject sq = cat.getJSONObject("videoSquare");
		return obj("params", obj("squareIntroduce", img(sq.getString("squareIntroduce")), "squareIntroducePic", img(sq.getString("squareIntroducePic"))),
				"results", videos(v -> "1".equals(v.getString("existState")), r));
	}

	private Object redDetails(Req r) {
		JSONObject m = redMan(r.s("redManId")), u = optMe(r);
		JSONObject b = copy(obj("portrait", img(m.getString("portrait")), "backgroundImg", img(m.getString("backgroundImg"))),
				m, "redManId", "nickName", "synopsis", "gender", "birthday", "provinceName", "cityName", "areaName", "phone");
		int fans = 0, follows = 0;
		for (JSONObject c : collects) {
			if (!"3".equals(c.getString("type"))) continue;
			if (c.getString("dataId").equals(m.getString("redManId"))) fans++;
			if (c.getString("phone").equals(m.getString("owner"))) follows++;
		}
		b.put("fansNum", m.getIntValue("fansNum") + fans);
		b.put("concernNum", m.getIntValue("concernNum") + follows);
		b.put("isCollection", u != null && findCollect(u.getString("phone"), "3", m.getString("redManId")) != null ? 1 : 0);
		b.put("goods", redGoods(m));
		return b;
	}

	private Object redList(Req r) {
		String id = redMan(r.s("redManId")).getString("redManId");
		return videos(v -> id.equals(v.getString("redManId")) && "1".equals(v.getString("existState")), r);
	}

	private Object redSearch(Req r) {
		String key = r.s("searchName"), type = r.s("type");
		if ("2".equals(type)) {
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject m : redMen.values()) if (has(m.getString("nickName"), key)) found.add(m);
			JSONArray a = new JSONArray();
			for (JSONObject m : page(found, r)) {
				JSONObject g = redGoods(m);
				a.add(obj("redManId", m.getString("redManId"), "nickName", m.getString("nickName"), "portrait", img(m.getString("portrait")),
						"phone", m.getString("phone") == null ? "" : m.getString("phone"), "goods", g));
			}
			return a;
		}
		return videos(v -> {
			if (!"1".equals(v.getString("existState"))) return false;
			JSONObject m = redMen.get(v.getString("redManId"));
			if ("3".equals(type))
				return has(v.getString("provinceName") + v.getString("cityName") + v.getString("areaName"), key)
						|| has(m.getString("provinceName") + m.getString("cityName") + m.getString("areaName"), key);
			JSONObject g = redGoods(m);
			return has(v.getString("productName"), key) || (g != null && has(g.getString("goodsName"), key));
		}, r);
	}

	private Object redVideoList(Req r) {
		JSONObject u = me(r);
		String id = u.getString("redManId"), state = r.s("existState");
		JSONArray results = new JSONArray();
		if (!id.isEmpty()) results = videos(v -> id.equals(v.getString("redManId")) && (state.isEmpty() || state.equals(v.getString("existState"))), r);
		return obj("results", results);
	}

	private Object redDelVideo(Req r) {
		String id = me(r).getString("redManId");
		for (String vid : r.s("videoIds").split(","))
			videos.removeIf(v -> v.getString("redManId").equals(id) && v.getString("videoId").equals(vid.trim()));
		return "";
	}

	private Object videoSave(Req r) {
		JSONObject u = me(r);
		if (r.s("videoPath").isEmpty()) throw new Refuse("请上传视频");
		if (r.s("lowSource").isEmpty()) throw new Refuse("请上传封面");
		JSONObject m = ensureRedMan(u, r);
		String product = r.s("ProductName");
		videos.add(obj("videoId", nextId++, "redManId", m.getString("redManId"), "videoPath", r.s("videoPath"), "lowSource", r.s("lowSource"),
				"videoSynopsis", r.s("videoSynopsis"), "productName", product, "title", r.s("title"), "provinceName", r.s("provinceName"),
				"cityName", r.s("cityName"), "areaName", r.s("areaName"), "phone", r.s("phone"), "existState", "1", "createTime", System.currentTimeMillis()));
		if (m.get("goodsId") == null && !product.isEmpty()) // the creator now speaks for the goods of that name, if the shop has it
			for (JSONObject g : goods.values()) if (has(g.getString("goodsName"), product) || has(product, g.getString("goodsName"))) m.put("goodsId", g.get("goodsId"));
		return "";
	}

	private Object updateRedMan(Req r) {
		JSONObject m = ensureRedMan(me(r), r);
		if (!r.s("nickName").isEmpty()) m.put("nickName", r.s("nickName"));
		if (r.i("gender") == 1 || r.i("gender") == 2) m.put("gender", r.i("gender"));
		if (!r.s("birthday").isEmpty()) m.put("birthday", r.s("birthday"));
		if (!r.s("headImg").isEmpty()) m.put("portrait", r.s("headImg"));
		m.put("synopsis", r.s("synopsis"));
		return "";
	}

	private Object updateBackgroundImg(Req r) {
		if (r.s("backgroundImg").isEmpty()) throw new Refuse("请上传图片");
		ensureRedMan(me(r), r).put("backgroundImg", r.s("backgroundImg"));
		return "";
	}

	// ---------------------------------------------------------------- helpers

	/** An ordered JSON object from key, value pairs. */
	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	/** Copies the named keys of from into to. */
	static JSONObject copy(JSONObject to, JSONObject from, String... keys) {
		for (String k : keys) to.put(k, from.get(k));
		return to;
	}

	static int num(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	/** pageNo (1-based) and pageSize (default 10). */
	private static <T> List<T> page(List<T> all, Req r) {
		int no = Math.max(1, r.i("pageNo")), size = r.i("pageSize") > 0 ? r.i("pageSize") : 10;
		long from = (long) (no - 1) * size;
		if (from >= all.size()) return new ArrayList<>();
		return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
	}
}
