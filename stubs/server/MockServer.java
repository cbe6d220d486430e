/*
 * Replacement for the app's backend (stand-in, loopback only). The real server can't be had; this
 * one answers every path of the app's request classes from an in-memory state seeded from
 * data.json beside it, with the status/msg/errcode/data envelope that BaseRequest parses. It also
 * serves the placeholder images and plain pages that its answers name.
 * Run alone: javac -d target/server stubs/server/*.java && java -cp target/server server.MockServer 8089
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class MockServer {

	private static final List<MockServer> RUNNING = new CopyOnWriteArrayList<MockServer>();

	private final HttpServer http;
	private final Backend backend;

	private MockServer(HttpServer http, Backend backend) {
		this.http = http;
		this.backend = backend;
	}

	public static void main(String[] args) throws IOException {
		MockServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("[server] listening on " + server.baseUrl());
	}

	/** Starts a server on loopback; port 0 takes a free port. */
	@SuppressWarnings("unchecked")
	public static MockServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		MockServer server = new MockServer(http, new Backend((Map<String, Object>) Json.read(readData())));
		http.createContext("/", server::handle);
		http.start();
		RUNNING.add(server);
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The value for BaseRequest's base URL (system property leying.baseUrl). */
	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		RUNNING.remove(this);
		http.stop(0);
	}

	/** Test hook: the last SMS code "sent" to this phone (also printed on the console). */
	public static String lastCode(String phone) {
		for (MockServer server : RUNNING) {
			synchronized (server.backend) {
				String code = server.backend.codes.get(phone);
				if (code != null) {
					return code;
				}
			}
		}
		return null;
	}

	/**
	 * Test hook, never called by the app: the outside payment channel (Alipay, WeChat, UnionPay,
	 * bank) reports an unpaid ticket or recharge order as paid.
	 */
	public static boolean markPaid(String orderNum) {
		for (MockServer server : RUNNING) {
			synchronized (server.backend) {
				Backend.Order order = server.backend.orders.get(orderNum);
				if (order != null && order.status.equals("3")) {
					server.backend.paid(order);
					return true;
				}
			}
		}
		return false;
	}

	/** Test hook: a newer app version is published, forced or not; the next app init offers it. */
	public static void release(String version, String desc, boolean forced) {
		for (MockServer server : RUNNING) {
			synchronized (server.backend) {
				server.backend.release = new String[] { version, desc, forced ? "1" : "0" };
			}
		}
	}

	/** Test hook: the server adds a promotion; the next promotions list names it. */
	public static void addPromotion(String name) {
		for (MockServer server : RUNNING) {
			synchronized (server.backend) {
				server.backend.addPromotion(name);
			}
		}
	}

	private static String readData() throws IOException {
		try (InputStream in = MockServer.class.getResourceAsStream("data.json")) {
			if (in != null) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		return new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.startsWith("/img/")) {
				send(ex, "image/png", image(path.substring(5).replace(".png", "")));
			} else if (path.startsWith("/apk/")) {
				// Every APK path gets the same 64 KB of zero bytes, which is not a valid Android
				// package and cannot be installed, whereas an app-update download would carry the
				// published app file.
				send(ex, "application/vnd.android.package-archive", new byte[64 * 1024]);
			} else if (path.startsWith("/page/") || path.startsWith("/pay/")) {
				String actions;
				synchronized (backend) {
					Map<String, String> q = new HashMap<String, String>();
					form(ex.getRequestURI().getRawQuery(), q);
					actions = path.startsWith("/page/promo") ? backend.promoActions(path.substring(11))
							: path.startsWith("/page/seat") ? backend.seatActions(path.substring(10), q.getOrDefault("session_id", "")) : "";
				}
				send(ex, "text/html; charset=utf-8", page(path, actions).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, "application/json; charset=utf-8", api(ex, path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private String api(HttpExchange ex, String path) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		form(ex.getRequestURI().getRawQuery(), p);
		Map<String, String> body = new HashMap<String, String>();
		if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
			form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), body);
		}
		// These values come URL-encoded by the app before the whole query is encoded.
		for (String key : new String[] { "user_comment", "reply_content", "orders" }) {
			twice(p, key);
		}
		if (path.equals("/user/add-suggestion")) {
			twice(p, "content");
			twice(p, "deviceinfo");
		}
		String host = ex.getRequestHeaders().getFirst("Host");
		Backend.Call c = new Backend.Call(p, "http://" + (host == null ? "127.0.0.1:" + port() : host));
		Map<String, Object> out = Backend.obj("status", "1", "msg", "", "errcode", "", "data", null);
		synchronized (backend) {
			c.user = backend.user(c.p("session_id"));
			try {
				out.put("data", route(c, path, body));
				out.put("msg", c.msg);
			} catch (Backend.Fail f) {
				out = Backend.obj("status", "0", "msg", f.getMessage(), "errcode", f.code, "data", null);
			}
		}
		System.out.println("[server] " + path + " -> " + out.get("status") + " " + out.get("msg"));
		return Json.write(out);
	}

	private Object route(Backend.Call c, String path, Map<String, String> body) {
		Backend b = backend;
		switch (path) {
		case "/app/init": return b.appInit(c);
		case "/app/update": return b.checkUpdate(c);
		case "/app/get-cid": return b.cid(c);
		case "/city/list": return b.cityList(c);
		case "/advert/list": return b.adverts(c);
		case "/promo/promo-list": return b.promotions(c);
		case "/movie/online": return b.movieList(c, true);
		case "/movie/coming": return b.movieList(c, false);
		case "/movie/movie-info": return b.movieInfo(c);
		case "/movie/asynchronous-load-data": return b.movieAsync(c);
		case "/movie/movie-poster-imgs": return b.posters(c);
		case "/movie/movie-want-see": return b.wantSee(c);
		case "/movie/reminder": return b.reminder(c);
		case "/movie/score": return b.score(c);
		case "/movie/content-score": return b.addComment(c);
		case "/movie/get-movie-comments": return b.comments(c);
		case "/movie/my-comment": return b.myComments(c);
		case "/movie/get-movie-comments-and-reply": return b.commentWithReplies(c);
		case "/movie/reply-content": return b.reply(c);
		case "/movie/delete-one-comment": return b.deleteComment(c);
		case "/movie/cai": return b.vote(c);
		case "/cinema/list": return b.cinemaList(c);
		case "/cinema/cinema-info": return b.cinemaInfo(c);
		case "/cinema/play-info": return b.cinemaShows(c);
		case "/play/seat": return b.seatMap(c);
		case "/play/cinema": return b.quickBuy(c);
		case "/cinema/cinema-goods": return b.goods(c);
		case "/user/login": return b.login(c, body.get("user_info"));
		case "/user/t3d-login": return b.t3dLogin(c, body.get("user_info"));
		case "/user/send-message": return b.sendCode(c);
		case "/user/reg": return b.register(c);
		case "/user/forget-pd": return b.forgetPassword(c);
		case "/user/change-pd": return b.changePassword(c);
		case "/user/logout": return b.logout(c);
		case "/user/user-info": return b.userInfo(c);
		case "/user/update-user-info": return b.updateUserInfo(c, body.get("head_img"));
		case "/user/set-phone": return b.setPhone(c);
		case "/user/get-suggestion-list": return b.suggestions(c);
		case "/user/add-suggestion": return b.addSuggestion(c);
		case "/user/set-default-card": return b.setDefaultCard(c);
		case "/coupon/list": return b.couponList(c);
		case "/card/get-user-cinema-card": return b.myCardList(c);
		case "/card/user-bind-card": return b.bindCard(c);
		case "/card/getMemMobileRegCode": return b.cardCode(c);
		case "/card/unbind-user-cinema-card": return b.unbindCard(c);
		case "/card/verify": return b.verifyCard(c);
		case "/order/book-history": return b.cardBookList(c);
		case "/order/card-order-detail": return b.cardOrders(c);
		case "/deposit/card": return b.recharge(c, true);
		case "/deposit/wallet": return b.recharge(c, false);
		case "/order/create": return b.createOrder(c);
		case "/order/unfinished-order": return b.unfinishedOrder(c);
		case "/discount/list": return b.discount(c);
		case "/ticket/buy": return b.pay(c);
		case "/order/get-my-order-result": return b.orderResult(c);
		case "/order/get-single-order-detail": return b.orderDetail(c);
		case "/order/movie-ticket-orders": return b.orderList(c);
		case "/order/batch-cancel-my-order": return b.batchCancel(c);
		default: throw new Backend.Fail("未知接口 " + path, "404");
		}
	}

	/** A small solid PNG, its colour taken from the name; an uploaded head image as it came. */
	private byte[] image(String name) throws IOException {
		synchronized (backend) {
			for (Map.Entry<String, byte[]> avatar : backend.avatars.entrySet()) {
				if (name.startsWith("avatar" + avatar.getKey() + "_")) {
					return avatar.getValue();
				}
			}
		}
		int rgb = (name.hashCode() & 0x7f7f7f) | 0x606060;
		byte[] row = new byte[1 + 32 * 3];
		for (int x = 0; x < 32; x++) {
			row[1 + 3 * x] = (byte) (rgb >> 16);
			row[2 + 3 * x] = (byte) (rgb >> 8);
			row[3 + 3 * x] = (byte) rgb;
		}
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
			for (int y = 0; y < 32; y++) {
				z.write(row);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(32).putInt(32).put((byte) 8).put((byte) 2).array());
		chunk(out, "IDAT", pixels.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(type.getBytes(StandardCharsets.US_ASCII));
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	/**
	 * Pages named in answers: promotions (with their buttons for the app's page bridge), shares, and
	 * the outside payment channels, which can't pay here.
	 */
	private static String page(String path, String actions) {
		String text = path.startsWith("/pay/") ? "此支付渠道在本机不可用，订单仍未支付。" : "乐影 " + path.substring(6);
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>乐影</title></head><body><p>" + text
				+ "</p>" + actions + "</body></html>";
	}

	private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void form(String raw, Map<String, String> into) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			into.put(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	private static void twice(Map<String, String> p, String key) {
		if (p.containsKey(key)) {
			p.put(key, decode(p.get(key)));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
			return s;
		}
	}
}
