/*
 * Replacement for the app's backend (stand-in, loopback only): the state, seeded from data.json,
 * and one method per path that the app's request classes call (utils/request/*).
 */
package server;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Backend {

	/** An answer with status "0". */
	static final class Fail extends RuntimeException {
		final String code;

		Fail(String msg, String code) {
			super(msg);
			this.code = code;
		}
	}

	/** One call: its parameters, the loopback address it came to, and the session's user. */
	static final class Call {
		final Map<String, String> p;
		final String host;
		User user;
		String msg = "";

		Call(Map<String, String> p, String host) {
			this.p = p;
			this.host = host;
		}

		String p(String key) {
			String v = p.get(key);
			return v == null ? "" : v.trim();
		}
	}

	static final class User {
		String id, mobile, password, nickname, gender, birthday, headImg = "", t3d = "", defaultCard = "";
		double balance;
		final Set<String> wants = new LinkedHashSet<String>();
		final Map<String, Integer> scores = new HashMap<String, Integer>();
	}

	static final class Comment {
		int id;
		String movie, user, content, time;
		int score, zan, cai;
		final Map<String, String> actions = new HashMap<String, String>();
		final List<Map<String, Object>> replies = new ArrayList<Map<String, Object>>();
	}

	static final class Order {
		String num, kind, user, card = "", quans = "", promo = "", payCode = "", cardNum = "";
		String status = "3", created, serial1 = "", serial2 = "", phone = "", seatInfo = "";
		Map<String, Object> show;
		List<String> seats = new ArrayList<String>();
		List<Object[]> goods = new ArrayList<Object[]>();
		double totalPrice, totalFee, due, fromCard; // totalFee: the handling fee that totalPrice includes; fromCard: the card's part
	}

	private static final String[] CHANNELS = { "cmbchina", "unionPay", "alipayWap", "alipaySecure", "weiXin" };
	private static final int PAGE = 10;
	/** The key the app encrypts card passwords with (LeyingTicketApp.aesKey). */
	private static final String AES_KEY = "YOUR_AES_KEY";

	private final Map<String, Object> data;
	private final Map<String, Map<String, Object>> movies = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> cinemas = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> shows = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> coupons = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> cards = new LinkedHashMap<String, Map<String, Object>>();
	private final List<Map<String, Object>> cardOrders = new ArrayList<Map<String, Object>>();
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	final Map<String, String> codes = new HashMap<String, String>();
	private final Map<Integer, Comment> comments = new LinkedHashMap<Integer, Comment>();
	private final Set<String> reminders = new LinkedHashSet<String>();
	private final Map<String, List<Map<String, Object>>> suggestions = new HashMap<String, List<Map<String, Object>>>();
	final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
	private final Random random = new Random();
	private int nextId = 1000;

	Backend(Map<String, Object> data) {
		this.data = data;
		for (Map<String, Object> m : list(data, "movies")) {
			movies.put(s(m, "id"), m);
		}
		for (Map<String, Object> c : list(data, "cinemas")) {
			cinemas.put(s(c, "id"), c);
		}
		LocalDate today = LocalDate.now();
		int showId = 5000;
		for (Map<String, Object> plan : list(data, "shows")) {
			for (String day : s(plan, "days").split(",")) {
				for (String time : s(plan, "times").split(",")) {
					Map<String, Object> show = new LinkedHashMap<String, Object>(plan);
					String id = String.valueOf(++showId);
					show.put("id", id);
					show.put("date", today.plusDays(Integer.parseInt(day.trim())).toString());
					show.put("start", time);
					int end = minutes(time) + Integer.parseInt(s(plan, "length"));
					show.put("end", String.format("%02d:%02d", end / 60 % 24, end % 60));
					shows.put(id, show);
				}
			}
		}
		for (Map<String, Object> u : list(data, "users")) {
			User user = newUser(s(u, "mobile"), s(u, "password_md5"));
			user.nickname = s(u, "nickname");
			user.balance = d(s(u, "balance"));
			user.gender = s(u, "gender");
			user.birthday = s(u, "birthday");
		}
		for (Map<String, Object> q : list(data, "coupons")) {
			q.put("status", "0");
			coupons.put(s(q, "code"), q);
		}
		for (Map<String, Object> c : list(data, "cards")) {
			User owner = byMobile(s(c, "owner"));
			c.put("owner", owner == null ? "" : owner.id);
			cards.put(s(c, "card_num"), c);
		}
		for (Map<String, Object> c : list(data, "comments")) {
			Comment comment = new Comment();
			comment.id = ++nextId;
			comment.movie = s(c, "movie");
			comment.user = byMobile(s(c, "user")).id;
			comment.content = s(c, "content");
			comment.score = Integer.parseInt(s(c, "score"));
			comment.zan = Integer.parseInt(s(c, "zan"));
			comment.cai = Integer.parseInt(s(c, "cai"));
			comment.time = now("yyyy-MM-dd HH:mm:ss");
			comments.put(comment.id, comment);
		}
	}

	// ---------------------------------------------------------------- app, city, promotions

	Object appInit(Call c) {
		Object user = "[]";
		if (c.user != null) {
			user = obj("user_id", c.user.id, "mobile", c.user.mobile, "sum", money(c.user.balance), "nickname",
					c.user.nickname, "head_img", c.user.headImg, "session_id", c.p("session_id"));
		}
		List<Object> pay = new ArrayList<Object>();
		for (Map<String, Object> ch : list(data, "pay_channels")) {
			pay.add(obj("pay_code", s(ch, "code"), "pay_name", s(ch, "name"), "pay_desc", s(ch, "desc")));
		}
		List<Object> cache = Arrays.asList(obj("cache_refresh_time", "300", "cache_valid_time", "3600"),
				obj("cache_refresh_time", "600", "cache_valid_time", "10800"),
				obj("cache_refresh_time", "1800", "cache_valid_time", "86400"));
		return obj("user_data", user, "update_data", update(c), "pay_data", pay, "cache_data", cache, "splash_img_url",
				img(c, "splash"), "service_phone", s(data, "service_phone"), "city_update_time", "20261201",
				"promotion_timestamp", "20261201", "feedback_timestamp", "20261201");
	}

	/** A newer version published through MockServer.release: {version, desc, forced}; none by default. */
	String[] release;

	/** The app is the newest version (no download URL) until a newer one is released. */
	Object update(Call c) {
		if (newer(c)) {
			return obj("current_version_status", release[2].equals("1") ? "0" : "1", "version", release[0], "desc",
					release[1], "url", c.host + "/apk/leying-" + release[0] + ".apk");
		}
		return obj("current_version_status", "1", "version", c.p("ver"), "desc", "", "url", "");
	}

	/** Whether the published release is newer than the version the app sends, part by part ("2.10" after "2.9"). */
	boolean newer(Call c) {
		String[] have = c.p("ver").split("\\."), offer = release == null ? have : release[0].split("\\.");
		for (int i = 0; i < Math.max(have.length, offer.length); i++) {
			int diff = num(i < offer.length ? offer[i] : "0") - num(i < have.length ? have[i] : "0");
			if (diff != 0) {
				return diff > 0;
			}
		}
		return false;
	}

	Object checkUpdate(Call c) {
		if (newer(c)) {
			return obj("current_version_status", "1", "version", release[0], "desc", release[1], "url",
					c.host + "/apk/leying-" + release[0] + ".apk");
		}
		return obj("current_version_status", "0", "version", c.p("ver"), "desc", "已是最新版本", "url", "");
	}

	Object cid(Call c) {
		return obj("clientid", "cid" + (++nextId));
	}

	Object cityList(Call c) {
		List<Object> all = new ArrayList<Object>(), hot = new ArrayList<Object>();
		for (Map<String, Object> city : list(data, "cities")) {
			double lat = d(s(city, "lat")), lng = d(s(city, "lng"));
			Map<String, Object> item = obj("id", s(city, "id"), "name", s(city, "name"), "lat", s(city, "lat"), "lng",
					s(city, "lng"), "upperlat", money(lat + 0.5), "upperlng", money(lng + 0.5), "lowerlat",
					money(lat - 0.5), "lowerlng", money(lng - 0.5), "pinyin", s(city, "pinyin"));
			all.add(item);
			if ("1".equals(s(city, "hot"))) {
				hot.add(item);
			}
		}
		return obj("all_city", all, "hot_city", hot);
	}

	Object adverts(Call c) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> p : list(data, "promotions")) {
			if (s(p, "type").equals(c.p("promotion_type"))) {
				Map<String, Object> movie = movies.get(s(p, "movie_id")), cinema = cinemas.get(s(p, "cinema_id"));
				out.add(obj("id", s(p, "id"), "promotion_name", s(p, "name"), "promotion_url", page(c, "promo" + s(p, "id")),
						"forward_style", s(p, "forward_style"), "play_id", "", "movie_id", s(p, "movie_id"), "movie_name",
						movie == null ? "" : s(movie, "name"), "cinema_id", s(p, "cinema_id"), "cinema_name",
						cinema == null ? "" : s(cinema, "name"), "group_id", "0", "promotion_img_url",
						img(c, "promo" + s(p, "id"))));
			}
		}
		return out;
	}

	/** The buttons of a promotion's page, calling the app's page bridge "promo": buy and log in. */
	String promoActions(String id) {
		for (Map<String, Object> p : list(data, "promotions")) {
			if (s(p, "id").equals(id)) {
				Map<String, Object> movie = movies.get(s(p, "movie_id")), cinema = cinemas.get(s(p, "cinema_id"));
				String target = Json.write(obj("movie_id", s(p, "movie_id"), "movie_name", movie == null ? "" : s(movie, "name"),
						"cinema_id", s(p, "cinema_id"), "cinema_name", cinema == null ? "" : s(cinema, "name"), "play_id", "",
						"group_id", ""));
				return "<button onclick='promo.action(" + Json.write(target) + ")'>立即购票</button>"
						+ "<button onclick=\"promo.login('')\">登录</button>";
			}
		}
		return "";
	}

	/** Test hook's part: a new promotion like the first, under the next id and the given name. */
	void addPromotion(String name) {
		Map<String, Object> p = new HashMap<String, Object>(list(data, "promotions").get(0));
		p.put("id", String.valueOf(list(data, "promotions").size() + 1));
		p.put("name", name);
		list(data, "promotions").add(p);
	}

	Object promotions(Call c) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> p : list(data, "promotions")) {
			out.add(obj("promotion_id", s(p, "id"), "start_date", s(p, "start_date"), "end_date", s(p, "end_date"),
					"promotion_name", s(p, "name"), "promotion_url", page(c, "promo" + s(p, "id")), "forward_style",
					s(p, "forward_style"), "play_id", "", "movie_id", s(p, "movie_id"), "cinema_id", s(p, "cinema_id"),
					"group_code", "0", "promotion_img_url", img(c, "promo" + s(p, "id")), "promotion_status", "1",
					"mobile_img", img(c, "promo" + s(p, "id") + "m")));
		}
		return obj("promotion_data", out);
	}

	// ---------------------------------------------------------------- movies and comments

	Object movieList(Call c, boolean online) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> m : movies.values()) {
			if (online != "1".equals(s(m, "online"))) {
				continue;
			}
			List<Map<String, Object>> own = showsOf(s(m, "id"), null, c.p("city_id"));
			if (online && own.isEmpty()) {
				continue;
			}
			out.add(obj("movie_name", s(m, "name"), "movie_id", s(m, "id"), "movie_director", s(m, "director"), "movie_cast",
					s(m, "cast"), "movie_show_date", s(m, "show_date"), "movie_want_see_num", s(m, "want_see_num"),
					"movie_format", s(m, "format"), "movie_img_url", img(c, "movie" + s(m, "id")), "movie_presale",
					online ? "0" : (own.isEmpty() ? "0" : "1"), "movie_desc", s(m, "short_desc"), "cinema_num",
					String.valueOf(cinemaCount(own)), "show_num", String.valueOf(own.size()), "movie_score", score(s(m, "id")),
					"promotion_type", promoFor(s(m, "id"), null), "is_new", s(m, "is_new")));
		}
		return obj("movie_data", out);
	}

	Object movieInfo(Call c) {
		Map<String, Object> m = movie(c);
		List<Map<String, Object>> own = showsOf(s(m, "id"), null, c.p("city_id"));
		double min = 0, max = 0;
		for (Map<String, Object> show : own) {
			double price = d(s(show, "price"));
			min = min == 0 || price < min ? price : min;
			max = Math.max(max, price);
		}
		List<Object> posters = new ArrayList<Object>();
		for (int i = 1; i <= 4; i++) {
			posters.add(obj("small_poster_url", img(c, "poster" + s(m, "id") + "_" + i + "s"), "original_poster_url",
					img(c, "poster" + s(m, "id") + "_" + i)));
		}
		Comment mine = myComment(c.user, s(m, "id"));
		Map<String, Object> info = obj("movie_name", s(m, "name"), "cinema_num", String.valueOf(cinemaCount(own)),
				"is_online", s(m, "online"), "movie_presale", "1".equals(s(m, "online")) || own.isEmpty() ? "0" : "1",
				"max_price", money(max), "min_price", money(min), "movie_cast", s(m, "cast"), "movie_country",
				s(m, "country"), "movie_desc", s(m, "desc"), "movie_director", s(m, "director"), "movie_format",
				s(m, "format"), "movie_img_url", img(c, "movie" + s(m, "id")), "movie_length", s(m, "length"),
				"movie_score", score(s(m, "id")), "movie_short_desc", s(m, "short_desc"), "movie_show_date",
				s(m, "show_date"), "movie_trailer_url", "1".equals(s(m, "online")) ? c.host + "/trailer/" + s(m, "id") + ".mp4" : "",
				"movie_type", s(m, "type"), "movie_want_see_num",
				s(m, "want_see_num"), "poster_num", "4", "promotion_type", promoFor(s(m, "id"), null), "show_num",
				String.valueOf(own.size()), "link_url", page(c, "movie" + s(m, "id")), "poster_data", posters);
		return obj("comment_id", mine == null ? "" : String.valueOf(mine.id), "movie_data", info, "user_data",
				userData(c, s(m, "id"), c.p("client_id")));
	}

	Object movieAsync(Call c) {
		Map<String, Object> m = movie(c);
		return obj("movie_data", obj("movie_score", score(s(m, "id")), "movie_want_see_num", s(m, "want_see_num")),
				"user_data", userData(c, s(m, "id"), c.p("cid")));
	}

	/** The user's marks; without a login, movie-info gets "[]" and the async load the device's reminder alone. */
	private Object userData(Call c, String movie, String cid) {
		String remind = reminders.contains(cid + "|" + movie) ? "1" : "2";
		if (c.user == null) {
			return c.p.containsKey("cid") ? obj("remind_it", remind) : "[]";
		}
		Integer score = c.user.scores.get(movie);
		return obj("remind_it", remind, "have_comment",
				myComment(c.user, movie) == null ? "0" : "1", "score", score == null ? "0" : String.valueOf(score),
				"want_it", c.user.wants.contains(movie) ? "1" : "2");
	}

	Object posters(Call c) {
		Map<String, Object> m = movie(c);
		List<Object> small = new ArrayList<Object>(), big = new ArrayList<Object>();
		for (int i = 1; i <= 4; i++) {
			small.add(img(c, "poster" + s(m, "id") + "_" + i + "s"));
			big.add(img(c, "poster" + s(m, "id") + "_" + i));
		}
		return obj("poster_data", obj("small_poster_url", small, "original_poster_url", big));
	}

	Object wantSee(Call c) {
		User u = need(c);
		Map<String, Object> m = movie(c);
		boolean want = "1".equals(c.p("want_see_type"));
		want(u, m, want);
		if (!want) {
			u.scores.remove(s(m, "id"));
		}
		return obj("movie_want_see_num", s(m, "want_see_num"));
	}

	/** The app keeps a score and "want to see" together: no longer wanting drops the score, a score marks it wanted. */
	private void want(User u, Map<String, Object> m, boolean want) {
		if (want ? u.wants.add(s(m, "id")) : u.wants.remove(s(m, "id"))) {
			m.put("want_see_num", String.valueOf(Integer.parseInt(s(m, "want_see_num")) + (want ? 1 : -1)));
		}
	}

	Object reminder(Call c) {
		Map<String, Object> m = movie(c);
		String key = c.p("cid") + "|" + s(m, "id");
		if ("1".equals(c.p("type"))) {
			reminders.add(key);
		} else {
			reminders.remove(key);
		}
		return obj("remind_it", reminders.contains(key) ? "1" : "2");
	}

	Object score(Call c) {
		User u = need(c);
		Map<String, Object> m = movie(c);
		// a score of 0 takes the user's score back, as the app sends when the stars are cleared
		if ("0".equals(c.p("my_score"))) {
			u.scores.remove(s(m, "id"));
		} else {
			u.scores.put(s(m, "id"), scoreParam(c));
		}
		want(u, m, u.scores.containsKey(s(m, "id")));
		return obj("current_score", score(s(m, "id")));
	}

	Object addComment(Call c) {
		User u = need(c);
		Map<String, Object> m = movie(c);
		String text = c.p("user_comment");
		if (text.isEmpty()) {
			throw new Fail("评论内容不能为空", "3001");
		}
		Comment comment = comments.get(num(c.p("comment_id")));
		if (comment == null || !comment.user.equals(u.id)) {
			comment = myComment(u, s(m, "id"));
		}
		if (comment == null) {
			comment = new Comment();
			comment.id = ++nextId;
			comment.movie = s(m, "id");
			comment.user = u.id;
			comments.put(comment.id, comment);
		}
		comment.content = text;
		comment.score = scoreParam(c);
		comment.time = now("yyyy-MM-dd HH:mm:ss");
		u.scores.put(s(m, "id"), comment.score);
		return obj("current_score", score(s(m, "id")), "comment_id", String.valueOf(comment.id));
	}

	Object comments(Call c) {
		String movie = s(movie(c), "id");
		int start = num(c.p("start_id"));
		List<Comment> all = new ArrayList<Comment>(), hot = new ArrayList<Comment>();
		for (Comment comment : comments.values()) {
			if (comment.movie.equals(movie)) {
				all.add(0, comment);
				if (comment.zan >= 5) {
					hot.add(comment);
				}
			}
		}
		hot.sort((a, b) -> b.zan - a.zan);
		List<Object> page = new ArrayList<Object>(), hotOut = new ArrayList<Object>();
		for (Comment comment : hot.subList(0, Math.min(2, hot.size()))) {
			hotOut.add(comment(c, comment, true));
		}
		String last = "0";
		int left = 0;
		for (Comment comment : all) {
			if (start > 0 && comment.id >= start) {
				continue;
			}
			if (page.size() < PAGE) {
				page.add(comment(c, comment, true));
				last = String.valueOf(comment.id);
			} else {
				left++;
			}
		}
		// the app reads have_more "2" as the last page
		return obj("hot_comments", hotOut, "comments", page, "last_id", last, "have_more", left > 0 ? "1" : "2");
	}

	Object myComments(Call c) {
		User u = need(c);
		List<Object> out = new ArrayList<Object>();
		for (Comment comment : comments.values()) {
			if (comment.user.equals(u.id) && comment.movie.equals(c.p("movie_id"))) {
				out.add(comment(c, comment, false));
			}
		}
		return obj("my_comments", out);
	}

	Object commentWithReplies(Call c) {
		Comment comment = comment(c);
		Map<String, Object> out = comment(c, comment, true);
		out.remove("comment_id");
		List<Object> replies = new ArrayList<Object>();
		for (Map<String, Object> r : comment.replies) {
			User author = users.get(s(r, "user"));
			replies.add(obj("id", s(r, "id"), "content", s(r, "content"), "time", s(r, "time"), "user_id", author.id,
					"user_xingzuo", zodiac(author), "user_img_url", head(c, author), "user_name", author.nickname));
		}
		out.put("reply_data", replies);
		return out;
	}

	Object reply(Call c) {
		User u = need(c);
		Comment comment = comment(c);
		if (c.p("reply_content").isEmpty()) {
			throw new Fail("回复内容不能为空", "3001");
		}
		String id = String.valueOf(++nextId);
		comment.replies.add(obj("id", id, "content", c.p("reply_content"), "time", now("yyyy-MM-dd HH:mm:ss"), "user", u.id));
		return obj("id", id);
	}

	Object deleteComment(Call c) {
		User u = need(c);
		Comment comment = comment(c);
		if (!c.p("reply_id").isEmpty() && !c.p("reply_id").equals("0")) {
			for (Map<String, Object> r : comment.replies) {
				if (s(r, "id").equals(c.p("reply_id"))) {
					if (!s(r, "user").equals(u.id)) {
						throw new Fail("只能删除自己的回复", "3003");
					}
					comment.replies.remove(r);
					return obj();
				}
			}
			throw new Fail("回复不存在", "3002");
		}
		if (!comment.user.equals(u.id)) {
			throw new Fail("只能删除自己的评论", "3003");
		}
		comments.remove(comment.id);
		return obj();
	}

	/** Like ("1") or dislike ("2"); a second vote of the same kind changes nothing. */
	Object vote(Call c) {
		User u = need(c);
		Comment comment = comment(c);
		String type = c.p("type"), old = comment.actions.getOrDefault(u.id, "0");
		if (!type.equals("1") && !type.equals("2")) {
			throw new Fail("参数错误", "1002");
		}
		if (!old.equals(type)) {
			if (old.equals("1")) {
				comment.zan--;
			} else if (old.equals("2")) {
				comment.cai--;
			}
			if (type.equals("1")) {
				comment.zan++;
			} else {
				comment.cai++;
			}
			comment.actions.put(u.id, type);
		}
		return obj("zan_num", String.valueOf(comment.zan), "cai_num", String.valueOf(comment.cai));
	}

	private Map<String, Object> comment(Call c, Comment comment, boolean zodiac) {
		User author = users.get(comment.user);
		Map<String, Object> out = obj("comment_id", String.valueOf(comment.id), "cai_num", String.valueOf(comment.cai),
				"content", comment.content, "my_action", c.user == null ? "0" : comment.actions.getOrDefault(c.user.id, "0"),
				"reply_num", String.valueOf(comment.replies.size()), "score", String.valueOf(comment.score), "time",
				comment.time, "user_id", author.id, "user_img_url", head(c, author), "user_name", author.nickname,
				"zan_num", String.valueOf(comment.zan));
		if (zodiac) {
			out.put("user_xingzuo", zodiac(author));
		}
		return out;
	}

	// ---------------------------------------------------------------- cinemas, shows, seats

	Object cinemaList(Call c) {
		boolean cardOnly = "1".equals(c.p("is_add_card"));
		List<Object> out = new ArrayList<Object>(), districts = new ArrayList<Object>();
		Set<String> brands = new LinkedHashSet<String>();
		for (Map<String, Object> cinema : cinemas.values()) {
			if (!s(cinema, "city_id").equals(c.p("city_id")) || cardOnly && !"1".equals(s(cinema, "card"))) {
				continue;
			}
			List<Map<String, Object>> own = showsOf(c.p("movie_id").isEmpty() ? null : c.p("movie_id"), s(cinema, "id"), null);
			if (!c.p("movie_id").isEmpty() && own.isEmpty()) {
				continue;
			}
			brands.add(s(cinema, "brand"));
			double[] range = priceRange(own);
			int remain = 0;
			for (Map<String, Object> show : own) {
				remain += free(show) > 0 && onSaleToday(show) ? 1 : 0;
			}
			out.add(obj("id", s(cinema, "id"), "name", s(cinema, "name"), "address", s(cinema, "address"), "feature_code",
					s(cinema, "features"), "brand_code", s(cinema, "brand"), "district_code", s(cinema, "district"),
					"show_num", String.valueOf(own.size()), "remain_num", String.valueOf(remain), "min_price",
					money(range[0]), "max_price", money(range[1]), "coordinate", s(cinema, "coordinate"), "promotion_type",
					promoFor(null, s(cinema, "id")), "cinema_card", s(cinema, "card"), "card_num_hint", "请输入会员卡号",
					"is_mobile_verification_needed", s(cinema, "mobile_check")));
		}
		for (Map<String, Object> d : list(data, "districts")) {
			if (s(d, "city_id").equals(c.p("city_id"))) {
				districts.add(obj("code", s(d, "code"), "name", s(d, "name")));
			}
		}
		List<Object> brandOut = new ArrayList<Object>(), specials = new ArrayList<Object>();
		for (Map<String, Object> b : list(data, "brands")) {
			if (brands.contains(s(b, "code"))) {
				brandOut.add(obj("code", s(b, "code"), "name", s(b, "name"), "img", img(c, "brand" + s(b, "code"))));
			}
		}
		for (Map<String, Object> sp : list(data, "specials")) {
			specials.add(obj("code", s(sp, "code"), "name", s(sp, "name")));
		}
		return obj("cinema_data", out, "district_data", districts, "brand_data", brandOut, "special_data", specials);
	}

	Object cinemaInfo(Call c) {
		Map<String, Object> cinema = cinema(c.p("cinema_id"));
		double[] range = priceRange(showsOf(null, s(cinema, "id"), null));
		String[] latLng = s(cinema, "coordinate").split(",");
		// the app's slots in order: ticket machine, seats, special seats, equipment, surroundings, child seats, parking
		List<Object> features = new ArrayList<Object>();
		features.add(obj("feature_desc", s(cinema, "machine")));
		String[] parts = s(cinema, "features_info").split("\\|", -1);
		for (int i = 0; i < 6; i++) {
			features.add(obj("feature_desc", i < parts.length ? parts[i] : ""));
		}
		return obj("cinema_data", obj("name", s(cinema, "name"), "address", s(cinema, "address"), "phone",
				s(cinema, "phone"), "promotion_type", promoFor(null, s(cinema, "id")), "notice", s(cinema, "notice"),
				"feature_code", s(cinema, "features"), "brand_code", s(cinema, "brand"), "bus_line", s(cinema, "bus_line"),
				"district_code", s(cinema, "district"), "share_wap_url", page(c, "cinema" + s(cinema, "id")),
				"share_logo_url", img(c, "cinema" + s(cinema, "id")), "min_price", money(range[0]), "max_price",
				money(range[1]), "coordinate", latLng[1] + "," + latLng[0], "feature_info", features));
	}

	Object cinemaShows(Call c) {
		Map<String, Object> cinema = cinema(c.p("cinema_id"));
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> m : movies.values()) {
			List<Map<String, Object>> own = showsOf(s(m, "id"), s(cinema, "id"), null);
			if (own.isEmpty()) {
				continue;
			}
			List<Object> days = new ArrayList<Object>();
			Map<String, Object> byDay = new LinkedHashMap<String, Object>();
			for (Map<String, Object> show : own) {
				String day = s(show, "date");
				if (!byDay.containsKey(day)) {
					days.add(day);
					byDay.put(day, new ArrayList<Object>());
				}
				int free = free(show);
				@SuppressWarnings("unchecked")
				List<Object> list = (List<Object>) byDay.get(day);
				list.add(obj("show_id", s(show, "id"), "service_price", s(show, "service"), "start_time", s(show, "start"),
						"end_time", s(show, "end"), "language", s(show, "language"), "media", s(show, "media"),
						"hall_name", s(hall(show), "name"), "price", s(show, "price"), "origi_price",
						s(show, "origi_price"), "remain_seat_type", free * 2 > seats(show).size() ? "1" : "2",
						"promotion_type", promoFor(s(m, "id"), s(cinema, "id")), "is_lianchang", "0", "is_sale", "1",
						"is_all_sold", free == 0 ? "1" : "0", "is_member_only", "0"));
			}
			out.add(obj("movie_id", s(m, "id"), "movie_name", s(m, "name"), "movie_desc", s(m, "short_desc"),
					"movie_score", score(s(m, "id")), "movie_img_url", img(c, "movie" + s(m, "id")), "movie_format",
					s(m, "format"), "is_new", s(m, "is_new"), "is_online", s(m, "online"), "days", days, "shows", byDay));
		}
		return obj("today", LocalDate.now().toString(), "cinema_data", obj("id", s(cinema, "id"), "name", s(cinema, "name"),
				"address", s(cinema, "address"), "can_sell_minutes", s(cinema, "can_sell_minutes")), "movie_data", out);
	}

	Object seatMap(Call c) {
		Map<String, Object> show = show(c.p("show_id"));
		Map<String, Object> cinema = cinemas.get(s(show, "cinema")), m = movies.get(s(show, "movie"));
		List<String> rows = layout(show);
		Set<String> taken = taken(show);
		List<Object> seatData = new ArrayList<Object>();
		for (String id : seats(show)) {
			String[] rc = id.split("_");
			String row = rows.get(Integer.parseInt(rc[0]) - 1), pair = pairOf(row, Integer.parseInt(rc[1]));
			seatData.add(Arrays.asList(id, pair.isEmpty() ? "1" : "3", taken.contains(id) ? "1" : "0", rc[0], rc[1],
					seatName(rows, id), pair.isEmpty() ? "" : rc[0] + "_" + pair));
		}
		return obj("play_data", obj("play_type", "1", "movie_name", s(m, "name"), "play_date", s(show, "date"), "start_time",
				s(show, "start"), "end_time", s(show, "end"), "language", s(show, "language"), "media", s(show, "media"),
				"cinema_name", s(cinema, "name"), "hall_name", s(hall(show), "name"), "price", s(show, "price"),
				"handle_fee", s(show, "service"), "have_goods", goodsOf(s(cinema, "id")).isEmpty() ? "0" : "1",
				"is_member_only", "0", "movie_img_url", img(c, "movie" + s(m, "id")), "wanda_seat_url",
				"1".equals(s(cinema, "seat_page")) ? page(c, "seat" + s(show, "id")) + "?session_id=" + c.p("session_id") : "",
				"lianchang_movie", new ArrayList<Object>(), "total_seat", seatData.size(), "max_x", rows.size(), "max_y",
				rows.get(0).length(), "seat_data", seatData));
	}

	/**
	 * The cinema's own seat page (cinemas with "seat_page"): a button per free seat that locks it
	 * and hands the new order to the app through its bridge, promo.action(answer).
	 */
	String seatActions(String showId, String session) {
		Map<String, Object> show = shows.get(showId);
		if (show == null) {
			return "";
		}
		List<String> rows = layout(show);
		Set<String> taken = taken(show);
		StringBuilder out = new StringBuilder();
		for (String id : seats(show)) {
			if (!taken.contains(id)) {
				String name = seatName(rows, id);
				String url = "/order/create?session_id=" + session + "&show_id=" + showId + "&seat_ids=" + id + "&seat_info="
						+ java.net.URLEncoder.encode(name, StandardCharsets.UTF_8);
				out.append("<button onclick=\"fetch('").append(url)
						.append("').then(function(r){return r.text()}).then(function(t){promo.action(t)})\">").append(name)
						.append("</button>");
			}
		}
		return out.toString();
	}

	/** Quick buy: the cinemas nearest to lat/lng with their next five shows on sale today, soonest first. */
	Object quickBuy(Call c) {
		double lat = d(c.p("lat")), lng = d(c.p("lng"));
		List<Map<String, Object>> near = new ArrayList<Map<String, Object>>(cinemas.values());
		near.sort((a, b) -> Double.compare(dist(a, lat, lng), dist(b, lat, lng)));
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> cinema : near.subList(0, Math.min(3, near.size()))) {
			List<Object> plays = new ArrayList<Object>();
			List<Map<String, Object>> own = showsOf(null, s(cinema, "id"), null);
			own.sort((a, b) -> s(a, "start").compareTo(s(b, "start")));
			for (Map<String, Object> show : own) {
				if (plays.size() < 5 && onSaleToday(show)) {
					Map<String, Object> m = movies.get(s(show, "movie"));
					plays.add(obj("show_id", s(show, "id"), "movie_name", s(m, "name"), "start_time", s(show, "start"),
							"end_time", s(show, "end"), "language", s(show, "language"), "media", s(show, "media"),
							"price", s(show, "price"), "desc", s(m, "short_desc"), "play_date", s(show, "date"),
							"img_src", img(c, "movie" + s(m, "id"))));
				}
			}
			out.add(obj("id", s(cinema, "id"), "name", s(cinema, "name"), "addr", s(cinema, "address"), "play", plays));
		}
		return obj("cinema", out);
	}

	Object goods(Call c) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> g : goodsOf(c.p("cinema_id"))) {
			out.add(obj("goods_id", s(g, "id"), "goods_name", s(g, "name"), "goods_content", s(g, "content"), "goods_price",
					s(g, "price"), "img_url", img(c, "goods" + s(g, "id"))));
		}
		return obj("goods_data", out);
	}

	// ---------------------------------------------------------------- account

	Object login(Call c, String userInfo) {
		User u = byMobile(c.p("user_name"));
		if (u == null || !u.password.equals(c.p("user_password"))) {
			throw new Fail("用户名或密码错误", "2001");
		}
		mergeUserInfo(u, userInfo);
		return obj("user_id", u.id, "session_id", newSession(u));
	}

	Object t3dLogin(Call c, String userInfo) {
		if (c.p("user_code").isEmpty() || c.p("user_token").isEmpty()) {
			throw new Fail("第三方登录失败", "2002");
		}
		String key = c.p("t3d_id") + ":" + c.p("user_code");
		User u = null;
		for (User each : users.values()) {
			u = key.equals(each.t3d) ? each : u;
		}
		if (u == null) {
			u = newUser("", "");
			u.t3d = key;
		}
		mergeUserInfo(u, userInfo);
		return obj("user_id", u.id, "session_id", newSession(u));
	}

	/** Offline scores and "want" flags, "id|12-score|8-want_it|1:id|15-...". */
	private void mergeUserInfo(User u, String userInfo) {
		if (userInfo == null) {
			return;
		}
		for (String movie : userInfo.split(":")) {
			Map<String, String> f = new HashMap<String, String>();
			for (String pair : movie.split("-")) {
				String[] kv = pair.split("\\|", 2);
				f.put(kv[0], kv.length > 1 ? kv[1] : "");
			}
			if (movies.containsKey(f.get("id"))) {
				if (num(f.get("score")) > 0) {
					u.scores.put(f.get("id"), num(f.get("score")));
				}
				if ("1".equals(f.get("want_it"))) {
					u.wants.add(f.get("id"));
				}
			}
		}
	}

	Object sendCode(Call c) {
		String mobile = c.p("mobile"), type = c.p("type");
		if (!mobile.matches("1\\d{10}")) {
			throw new Fail("手机号码格式不正确", "2003");
		}
		if (type.equals("1") && byMobile(mobile) != null) {
			throw new Fail("该手机号已注册", "509000");
		}
		if (type.equals("2") && byMobile(mobile) == null) {
			throw new Fail("该手机号未注册", "2005");
		}
		sendSms(mobile);
		return obj();
	}

	private void sendSms(String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		// This stub only prints the new code to the server's console and keeps it in codes. A live
		// verification service would text it to the phone instead. A test must therefore read the
		// code from the output or from codes before it calls register, forgetPassword, setPhone or
		// bindCard.
		System.out.println("[server] SMS to " + mobile + ": 验证码 " + code);
	}

	private void checkCode(String mobile, String code) {
		if (code.isEmpty() || !code.equals(codes.get(mobile))) {
			throw new Fail("验证码错误", "2006");
		}
		codes.remove(mobile);
	}

	Object register(Call c) {
		String mobile = c.p("mobile");
		if (byMobile(mobile) != null) {
			throw new Fail("该手机号已注册", "509000");
		}
		if (c.p("password").isEmpty()) {
			throw new Fail("密码不能为空", "2007");
		}
		checkCode(mobile, c.p("code"));
		User u = newUser(mobile, c.p("password"));
		return obj("user_id", u.id, "session_id", newSession(u));
	}

	Object forgetPassword(Call c) {
		User u = byMobile(c.p("mobile"));
		if (u == null) {
			throw new Fail("该手机号未注册", "2005");
		}
		if (c.p("password").isEmpty()) {
			throw new Fail("密码不能为空", "2007");
		}
		checkCode(u.mobile, c.p("code"));
		u.password = c.p("password");
		return obj();
	}

	Object changePassword(Call c) {
		User u = need(c);
		if (!u.password.equals(c.p("old_pswd"))) {
			throw new Fail("原密码错误", "2008");
		}
		if (c.p("new_pswd").isEmpty()) {
			throw new Fail("密码不能为空", "2007");
		}
		u.password = c.p("new_pswd");
		sessions.values().removeIf(u.id::equals);
		return obj("session_id", newSession(u));
	}

	Object logout(Call c) {
		sessions.remove(c.p("session_id"));
		return obj();
	}

	Object userInfo(Call c) {
		User u = need(c);
		int unpaid = 0, uncommented = 0, couponCount = 0, cardCount = 0;
		for (Order o : orders.values()) {
			if (o.user.equals(u.id) && o.kind.equals("ticket")) {
				unpaid += o.status.equals("3") ? 1 : 0;
				uncommented += o.status.equals("1") && myComment(u, s(o.show, "movie")) == null ? 1 : 0;
			}
		}
		for (Map<String, Object> q : myCoupons(u)) {
			couponCount += "0".equals(s(q, "status")) ? 1 : 0;
		}
		cardCount = myCards(u, null).size();
		return obj("user_data", obj("balance", money(u.balance), "no_pay_order", String.valueOf(unpaid), "no_comment_order",
				String.valueOf(uncommented), "coupon_num", String.valueOf(couponCount), "card_num", String.valueOf(cardCount),
				"nickname", u.nickname, "head_img", head(c, u), "gender", u.gender, "birthday", u.birthday, "user_type",
				u.t3d.isEmpty() ? "0" : "1", "mobile", u.mobile));
	}

	/** type 1 head image (content: a preset index, body head_img: a Base64 PNG), 2 nickname, 3 gender, 4 birthday. */
	Object updateUserInfo(Call c, String headImg) {
		User u = need(c);
		String type = c.p("type"), content = c.p("content");
		if (type.equals("1")) {
			if (headImg != null && !headImg.isEmpty()) {
				avatars.put(u.id, Base64.getMimeDecoder().decode(headImg));
				u.headImg = "avatar" + u.id + "_" + (++nextId);
			} else {
				u.headImg = "head" + content;
			}
		} else if (content.isEmpty()) {
			throw new Fail("内容不能为空", "2009");
		} else if (type.equals("2")) {
			u.nickname = content;
		} else if (type.equals("3")) {
			u.gender = content;
		} else if (type.equals("4")) {
			u.birthday = content;
		} else {
			throw new Fail("参数错误", "1002");
		}
		return obj();
	}

	/** type "1" binds mobile as the new phone; any other type checks the phone now bound. */
	Object setPhone(Call c) {
		User u = need(c);
		String mobile = c.p("mobile");
		// "1" binds a phone, "3" binds the new one after "2" checked the old one.
		if (c.p("type").equals("1") || c.p("type").equals("3")) {
			User other = byMobile(mobile);
			if (other != null && other != u) {
				throw new Fail("该手机号已被绑定", "2010");
			}
			checkCode(mobile, c.p("code"));
			u.mobile = mobile;
		} else {
			if (!mobile.equals(u.mobile)) {
				throw new Fail("手机号与绑定的不一致", "2011");
			}
			checkCode(mobile, c.p("code"));
		}
		return obj();
	}

	Object suggestions(Call c) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> s : list(data, "suggestions")) {
			out.add(obj("content", s(s, "content"), "time", "2026-12-01 09:00:00", "form", s(s, "form")));
		}
		out.addAll(suggestions.getOrDefault(suggestionKey(c), new ArrayList<Map<String, Object>>()));
		return obj("suggestion_data", out);
	}

	Object addSuggestion(Call c) {
		if (c.p("content").isEmpty()) {
			throw new Fail("内容不能为空", "2009");
		}
		suggestions.computeIfAbsent(suggestionKey(c), k -> new ArrayList<Map<String, Object>>())
				.add(obj("content", c.p("content"), "time", now("yyyy-MM-dd HH:mm:ss"), "form", "1"));
		return obj();
	}

	private String suggestionKey(Call c) {
		return c.user != null ? "u" + c.user.id : "c" + c.p("client_id");
	}

	Object couponList(Call c) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> q : myCoupons(need(c))) {
			// The list's tabs: "1" unused, "2" used, "3" expired.
			String status = !"0".equals(s(q, "status")) ? "2" : expired(q) ? "3" : "1";
			out.add(obj("quan_name", s(q, "name"), "quan_code", s(q, "code"), "valid_time", s(q, "valid_time"), "quan_status",
					status));
		}
		return obj("quan_data", out);
	}

	// ---------------------------------------------------------------- member cards, recharge

	Object myCardList(Call c) {
		User u = need(c);
		Map<String, Object> show = c.p("show_id").isEmpty() ? null : show(c.p("show_id"));
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> card : myCards(u, null)) {
			out.add(obj("card_num", s(card, "card_num"), "level", s(card, "level"), "integral", s(card, "integral"),
					"cinema_id", s(card, "cinema"), "cinema_name", s(cinemas.get(s(card, "cinema")), "name"), "valid_time",
					s(card, "valid_time"), "balance", s(card, "balance"), "card_recharge", "1", "show_can_use",
					show == null || canUse(card, show), "can_check_card_consumed", "1",
					"lowest_recharge", s(card, "lowest_recharge"), "default_card",
					s(card, "card_num").equals(u.defaultCard) ? "1" : "0"));
		}
		return obj("card_data", out);
	}

	Object cardCode(Call c) {
		Map<String, Object> card = card(c.p("cardNo"), c.p("cinemaId"));
		String mobile = s(card, "mobile");
		sendSms(mobile);
		c.msg = "验证码已发送至手机" + mobile.substring(0, 3) + "****" + mobile.substring(7);
		return obj();
	}

	Object bindCard(Call c) {
		User u = need(c);
		Map<String, Object> card = card(c.p("card_num"), c.p("cinema_id"));
		if (!s(card, "owner").isEmpty()) {
			throw new Fail(s(card, "owner").equals(u.id) ? "该卡已绑定" : "该卡已被其他用户绑定", "4002");
		}
		checkCardPass(c, card);
		if ("1".equals(s(cinemas.get(s(card, "cinema")), "mobile_check"))) {
			checkCode(s(card, "mobile"), c.p("authCode"));
		}
		card.put("owner", u.id);
		return obj();
	}

	/** The app sends the card password AES/CBC-encrypted with its key (LeyingTicketApp.aesKey), in Base64. */
	private void checkCardPass(Call c, Map<String, Object> card) {
		String pass;
		try {
			byte[] key = Arrays.copyOf(AES_KEY.getBytes(StandardCharsets.UTF_8), 16);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
			pass = new String(cipher.doFinal(Base64.getDecoder().decode(c.p("card_pass"))), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			pass = null;
		}
		if (!s(card, "pass").equals(pass)) {
			throw new Fail("会员卡密码错误", "4003");
		}
	}

	Object unbindCard(Call c) {
		User u = need(c);
		Map<String, Object> card = ownCard(u, c.p("card_num"));
		card.put("owner", "");
		if (u.defaultCard.equals(s(card, "card_num"))) {
			u.defaultCard = "";
		}
		return obj();
	}

	Object setDefaultCard(Call c) {
		User u = need(c);
		u.defaultCard = s(ownCard(u, c.p("card_num")), "card_num");
		return obj();
	}

	Object verifyCard(Call c) {
		User u = need(c);
		checkCardPass(c, ownCard(u, c.p("card_num")));
		return obj();
	}

	Object cardBookList(Call c) {
		User u = need(c);
		List<Object> out = new ArrayList<Object>();
		for (Order o : orders.values()) {
			if (o.user.equals(u.id) && o.kind.equals("ticket") && !o.cardNum.isEmpty()) {
				out.add(0, obj("movie_name", s(movies.get(s(o.show, "movie")), "name"), "cinema_name",
						s(cinemas.get(s(o.show, "cinema")), "name"), "hall_name", s(hall(o.show), "name"), "show_date",
						s(o.show, "date"), "show_time", s(o.show, "start"), "seat_info", o.seatInfo, "img",
						img(c, "movie" + s(o.show, "movie")), "status", o.status));
			}
		}
		return obj("order_data", out);
	}

	Object cardOrders(Call c) {
		User u = need(c);
		ownCard(u, c.p("card_num"));
		List<Object> all = new ArrayList<Object>();
		for (Map<String, Object> o : cardOrders) {
			if (s(o, "card_num").equals(c.p("card_num"))) {
				Map<String, Object> item = new LinkedHashMap<String, Object>(o);
				item.remove("card_num");
				all.add(0, item);
			}
		}
		int from = num(c.p("start_page")) * PAGE;
		List<Object> page = from < all.size() ? all.subList(from, Math.min(all.size(), from + PAGE)) : new ArrayList<Object>();
		return obj("order_data", new ArrayList<Object>(page), "have_more", from + PAGE < all.size() ? "1" : "0");
	}

	Object recharge(Call c, boolean toCard) {
		User u = need(c);
		double value = d(c.p("recharge_value"));
		if (value <= 0) {
			throw new Fail("充值金额有误", "5001");
		}
		Order o = newOrder(u, toCard ? "card" : "wallet");
		o.totalPrice = o.totalFee = o.due = value;
		if (toCard) {
			Map<String, Object> card = ownCard(u, c.p("card_num"));
			if (value < d(s(card, "lowest_recharge"))) {
				throw new Fail("最低充值" + s(card, "lowest_recharge") + "元", "5002");
			}
			o.cardNum = s(card, "card_num");
		}
		o.payCode = c.p("pay_code");
		Map<String, Object> out = obj("order_no", o.num);
		if (o.payCode.equals("leyingWallet") && toCard) {
			if (u.balance < value) {
				throw new Fail("余额不足", "5003");
			}
			u.balance -= value;
			paid(o);
		} else if (!Arrays.asList(CHANNELS).contains(o.payCode)) {
			throw new Fail("不支持的支付方式", "6009");
		}
		orders.put(o.num, o);
		putChannels(c, o, out);
		return out;
	}

	// ---------------------------------------------------------------- orders and payment

	Object createOrder(Call c) {
		User u = need(c);
		Map<String, Object> show = show(c.p("show_id"));
		List<String> seatIds = new ArrayList<String>(Arrays.asList(c.p("seat_ids").split(",")));
		seatIds.removeIf(String::isEmpty);
		if (seatIds.isEmpty() || seatIds.size() > 4) {
			throw new Fail("请选择1到4个座位", "6001");
		}
		Set<String> taken = taken(show);
		for (String id : seatIds) {
			if (!seats(show).contains(id)) {
				throw new Fail("座位不存在", "6002");
			}
			if (taken.contains(id) || seatIds.indexOf(id) != seatIds.lastIndexOf(id)) {
				throw new Fail("座位已被占用，请重新选择", "6003");
			}
		}
		Order o = newOrder(u, "ticket");
		o.show = show;
		o.seats = seatIds;
		o.seatInfo = c.p("seat_info");
		o.phone = c.p("phone");
		double goodsMoney = 0;
		for (String g : c.p("goods_info").split(",")) {
			String[] idCount = g.split("-");
			Map<String, Object> goods = null;
			for (Map<String, Object> each : goodsOf(s(show, "cinema"))) {
				goods = s(each, "id").equals(idCount[0]) ? each : goods;
			}
			if (goods != null && idCount.length == 2 && num(idCount[1]) > 0) {
				o.goods.add(new Object[] { goods, num(idCount[1]) });
				goodsMoney += d(s(goods, "price")) * num(idCount[1]);
			}
		}
		o.totalPrice = d(s(show, "price")) * seatIds.size() + goodsMoney;
		o.totalFee = d(s(show, "service")) * seatIds.size();
		o.due = o.totalPrice;
		orders.put(o.num, o);
		return orderInfo(c, o);
	}

	Object unfinishedOrder(Call c) {
		Order o = ownOrder(need(c), c.p("order_num"));
		if (!o.status.equals("3")) {
			throw new Fail("订单已完成或已取消", "6004");
		}
		return orderInfo(c, o);
	}

	private Object orderInfo(Call c, Order o) {
		User u = users.get(o.user);
		String cinemaId = s(o.show, "cinema");
		List<Object> bindCards = new ArrayList<Object>(), quans = new ArrayList<Object>(), promos = new ArrayList<Object>();
		for (Map<String, Object> card : myCards(u, cinemaId)) {
			bindCards.add(obj("card_num", s(card, "card_num"), "cinema_name", s(cinemas.get(cinemaId), "name"), "card_level",
					s(card, "level"), "balance", s(card, "balance"), "integral", s(card, "integral")));
		}
		for (Map<String, Object> q : myCoupons(u)) {
			if ("0".equals(s(q, "status")) && !expired(q)) {
				quans.add(obj("quan_name", s(q, "name"), "valid_time", s(q, "valid_time"), "quan_code", s(q, "code")));
			}
		}
		for (Map<String, Object> p : list(data, "promotions")) {
			boolean fits = applies(p, o);
			promos.add(obj("promotion_name", s(p, "name"), "promotion_desc", s(p, "desc"), "promotion_id", s(p, "id"),
					"can_use", fits ? "1" : "0", "reason", fits ? "" : "本场次不参加该活动", "bind_pay_type", s(p, "pay_type")));
		}
		return obj("service_price", s(o.show, "service"), "order_num", o.num, "lock_time", "15", "total_price",
				money(o.totalPrice), "total_fee", money(o.totalFee), "balance", money(u.balance), "allow_member",
				s(cinemas.get(cinemaId), "card"), "is_member_only", "0", "server_time", now("yyyy-MM-dd HH:mm:ss"),
				"order_create_time", o.created, "card_num_hint", "请输入会员卡号", "seat", o.seatInfo, "bind_cards", bindCards, "bind_quans", quans,
				"promotion_list", promos);
	}

	/** What the order costs with a promotion, coupons or a member card; {due, card price}. */
	private double[] price(Order o, String promoId, String cardNum, String quanCodes, User u, boolean check) {
		double due = o.totalPrice, cardPrice = 0;
		if (!promoId.isEmpty()) {
			Map<String, Object> promo = promotion(promoId);
			if (promo == null || !applies(promo, o)) {
				throw new Fail("该活动不可用", "6005");
			}
			due -= d(s(promo, "discount"));
		}
		for (String code : quanCodes.split(",")) {
			if (!code.isEmpty()) {
				Map<String, Object> q = coupons.get(code);
				if (q == null || s(q, "owner").isEmpty() || !s(q, "owner").equals(u.mobile) || expired(q)
						|| check && !"0".equals(s(q, "status"))) {
					throw new Fail("优惠券不可用", "6006");
				}
				due -= d(s(q, "value"));
			}
		}
		if (!cardNum.isEmpty()) {
			Map<String, Object> card = ownCard(u, cardNum);
			if (!canUse(card, o.show)) {
				throw new Fail("该会员卡不能用于本场次", "6007");
			}
			double rate = d(s(card, "discount"));
			cardPrice = Math.max(0, due - d(s(o.show, "price")) * o.seats.size() * (1 - rate));
			due = cardPrice;
		}
		return new double[] { Math.max(0, Math.round(due * 100) / 100.0), cardPrice };
	}

	Object discount(Call c) {
		User u = need(c);
		Order o = ownOrder(u, c.p("order_num"));
		for (String code : c.p("quan_code").split(",")) {
			Map<String, Object> q = coupons.get(code);
			// a code that nobody holds yet is added to the user who types it
			if (q != null && s(q, "owner").isEmpty() && !u.mobile.isEmpty() && !expired(q)) {
				q.put("owner", u.mobile);
			}
		}
		String cardNum = c.p("card_num");
		boolean canUse = cardNum.isEmpty() || canUse(ownCard(u, cardNum), o.show);
		double[] p = price(o, c.p("promotion_id"), canUse ? cardNum : "", c.p("quan_code"), u, true);
		double off = o.totalPrice - p[0];
		Map<String, Object> out = obj("discount_money", money(p[0]), "discount_detail", off > 0 ? "优惠" + money(off) + "元" : "",
				"totFee", money(o.totalFee));
		if (!cardNum.isEmpty()) {
			double balance = d(s(cards.get(cardNum), "balance"));
			out.put("only_card_pay", cardPaysAlone(cards.get(cardNum), p[0]) ? "1" : "0");
			out.put("card_balance", money(balance));
			out.put("show_can_use", canUse ? "1" : "0");
			out.put("recharge_money", money(Math.max(0, p[0] - balance)));
		}
		if (!c.p("quan_code").isEmpty()) {
			Map<String, Object> q = coupons.get(c.p("quan_code").split(",")[0]);
			out.put("quan_name", s(q, "name"));
			out.put("valid_time", s(q, "valid_time"));
		}
		return out;
	}

	/**
	 * Pays with the member card or the wallet at once. An outside channel (Alipay, WeChat,
	 * UnionPay, bank) gets its hand-off, for what a card's balance leaves where the card's cinema
	 * allows that, and the order stays unpaid ("3") until MockServer.markPaid.
	 */
	Object pay(Call c) {
		User u = need(c);
		Order o = ownOrder(u, c.p("order_num"));
		if (!o.status.equals("3")) {
			throw new Fail("订单已支付或已取消", "6004");
		}
		String card = c.p("card_num"), payCode = c.p("pay_code");
		double due = price(o, c.p("promotion_id"), card, c.p("quan_code"), u, true)[0];
		double fromCard = card.isEmpty() ? 0 : Math.min(due, d(s(cards.get(card), "balance")));
		if (!card.isEmpty() && fromCard < due && cardPaysAlone(cards.get(card), due)) {
			throw new Fail("您的会员卡余额不足！", "6008");
		}
		String bound = s(promotion(c.p("promotion_id")), "pay_type"); // a promotion's own pay channel
		boolean outside = due > fromCard;
		if (outside && !bound.isEmpty() && !bound.equals(payCode)) {
			throw new Fail("该活动只能使用指定的支付方式", "6010");
		}
		if (outside && payCode.equals("leyingWallet") && u.balance < due - fromCard) {
			throw new Fail("余额不足", "5003");
		}
		if (outside && !payCode.equals("leyingWallet") && !Arrays.asList(CHANNELS).contains(payCode)) {
			throw new Fail("不支持的支付方式", "6009");
		}
		o.promo = c.p("promotion_id");
		o.quans = c.p("quan_code");
		o.cardNum = card;
		o.payCode = outside ? payCode : "";
		o.due = due;
		o.fromCard = fromCard;
		if (!outside || payCode.equals("leyingWallet")) {
			paid(o);
		}
		Map<String, Object> out = obj("order_status", o.status);
		putChannels(c, o, out);
		return out;
	}

	/** The five hand-off keys; only the chosen outside channel of an unpaid order is filled. */
	private void putChannels(Call c, Order o, Map<String, Object> out) {
		for (String ch : CHANNELS) {
			Object value = "";
			if (o.status.equals("3") && ch.equals(o.payCode)) {
				String url = c.host + "/pay/" + ch + "?order_no=" + o.num;
				if (ch.equals("alipaySecure")) {
					// In this stub, partner, seller and sign are empty strings and notify_url
					// points at this server. A live Alipay order carries the merchant's partner
					// and seller ids and a signature over the order fields.
					value = obj("partner", "", "seller", "", "out_trade_no", o.num, "subject", o.num, "body", o.num,
							"total_fee", money(o.due - o.fromCard), "notify_url", url, "sign", "");
				} else if (ch.equals("weiXin")) {
					// In this stub, partnerid and sign are empty, and prepayid and noncestr are
					// both just the order number. A live WeChat Pay request takes its prepayid
					// from WeChat's own order service and carries a signature over these fields.
					value = obj("partnerid", "", "prepayid", o.num, "noncestr", o.num, "timestamp",
							String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", "");
				} else {
					value = url;
				}
			}
			out.put(ch, value);
		}
	}

	/** Marks an order paid and moves the money: coupons used, card or wallet charged, recharge credited. */
	void paid(Order o) {
		User u = users.get(o.user);
		if (o.kind.equals("ticket")) {
			for (String code : o.quans.split(",")) {
				if (coupons.containsKey(code)) {
					coupons.get(code).put("status", "1");
				}
			}
			if (!o.cardNum.isEmpty()) {
				Map<String, Object> card = cards.get(o.cardNum);
				card.put("balance", money(d(s(card, "balance")) - o.fromCard));
				cardOrders.add(obj("card_order_type", "1", "create_time", now("yyyy-MM-dd HH:mm:ss"), "order_status", "1",
						"total_money", money(o.fromCard), "order_num", o.num, "cinema_id", s(card, "cinema"), "card_num",
						o.cardNum));
			}
			if (o.payCode.equals("leyingWallet")) {
				u.balance -= o.due - o.fromCard;
			}
			o.serial1 = String.valueOf(10000000 + random.nextInt(90000000));
			o.serial2 = String.valueOf(100000 + random.nextInt(900000));
		} else if (o.kind.equals("wallet")) {
			u.balance += o.due;
		} else {
			Map<String, Object> card = cards.get(o.cardNum);
			card.put("balance", money(d(s(card, "balance")) + o.due));
			cardOrders.add(obj("card_order_type", "2", "create_time", now("yyyy-MM-dd HH:mm:ss"), "order_status", "1",
					"total_money", money(o.due), "order_num", o.num, "cinema_id", s(card, "cinema"), "card_num", o.cardNum));
		}
		o.status = "1";
	}

	Object orderResult(Call c) {
		Order o = ownOrder(need(c), c.p("order_num"));
		Map<String, Object> cinema = o.kind.equals("ticket") ? cinemas.get(s(o.show, "cinema"))
				: o.kind.equals("card") ? cinemas.get(s(cards.get(o.cardNum), "cinema")) : null;
		String msg = o.status.equals("1") ? (o.kind.equals("ticket") ? "购票成功" : "充值成功")
				: o.status.equals("3") ? "等待支付" : o.status.equals("4") ? "订单已取消" : "失败";
		return obj("order_status", o.status, "msg", msg, "show_serial_number", o.serial2.isEmpty() ? "0" : "1",
				"serial_number_1", o.serial1, "serial_number_2", o.serial2, "ticket_machine_location_info",
				cinema == null ? "" : s(cinema, "machine"), "cinema_name", cinema == null ? "" : s(cinema, "name"),
				"cinema_adress", cinema == null ? "" : s(cinema, "address"), "cinema_coordinate",
				cinema == null ? "" : s(cinema, "coordinate"), "card_num", o.cardNum);
	}

	Object orderDetail(Call c) {
		Order o = ownOrder(need(c), c.p("order_num"));
		if (!o.kind.equals("ticket")) {
			throw new Fail("订单不存在", "6010");
		}
		Map<String, Object> out = ticket(c, o);
		Map<String, Object> cinema = cinemas.get(s(o.show, "cinema"));
		out.put("ticket_machine_location_info", s(cinema, "machine"));
		out.put("cinema_adress", s(cinema, "address"));
		out.put("cinema_coordinate", s(cinema, "coordinate"));
		return obj("order_data", out);
	}

	Object orderList(Call c) {
		User u = need(c);
		String status = c.p("order_status");
		List<Order> mine = new ArrayList<Order>();
		for (Order o : orders.values()) {
			if (o.user.equals(u.id) && o.kind.equals("ticket") && (status.isEmpty() || status.equals("0") || status.equals(o.status))) {
				mine.add(0, o);
			}
		}
		int from = num(c.p("start_page")) * PAGE;
		List<Object> out = new ArrayList<Object>();
		for (int i = from; i < Math.min(mine.size(), from + PAGE); i++) {
			out.add(ticket(c, mine.get(i)));
		}
		return obj("have_more", from + PAGE < mine.size() ? "1" : "0", "order_data", out);
	}

	private Map<String, Object> ticket(Call c, Order o) {
		Map<String, Object> m = movies.get(s(o.show, "movie")), cinema = cinemas.get(s(o.show, "cinema"));
		List<Object> goods = new ArrayList<Object>();
		for (Object[] g : o.goods) {
			goods.add(obj("name", s(castMap(g[0]), "name"), "num", String.valueOf(g[1])));
		}
		String[] week = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
		return obj("id", o.num.substring(o.num.length() - 6), "order_num", o.num, "service_price", s(o.show, "service"),
				"movie_name", s(m, "name"), "movie_id", s(m, "id"), "cinema_name", s(cinema, "name"), "cinema_id",
				s(cinema, "id"), "hall_name", s(hall(o.show), "name"), "start_date", s(o.show, "date"), "start_time",
				s(o.show, "start"), "seat_info", o.seatInfo, "play_id", s(o.show, "id"), "movie_img_url",
				img(c, "movie" + s(m, "id")), "have_goods", o.goods.isEmpty() ? "0" : "1", "week",
				week[LocalDate.parse(s(o.show, "date")).getDayOfWeek().getValue() - 1], "is_member_only", "0", "goods_info",
				goods, "total_money", money(o.status.equals("1") ? o.due : o.totalPrice), "total_fee", money(o.totalFee),
				"card_num", o.cardNum, "order_status", o.status, "comment_status",
				myComment(users.get(o.user), s(m, "id")) == null ? "0" : "1", "is_refund", "0", "is_return", "0",
				"show_serial_number", o.serial2.isEmpty() ? "0" : "1", "serial_number_1", o.serial1, "serial_number_2",
				o.serial2);
	}

	Object batchCancel(Call c) {
		User u = need(c);
		List<Order> chosen = new ArrayList<Order>();
		for (String each : c.p("orders").split(",")) {
			// Each entry is "id|1", the short id that the order list gives.
			String num = each.split("\\|")[0].trim();
			for (Order o : orders.values()) {
				num = o.num.endsWith(num) && num.length() == 6 ? o.num : num;
			}
			if (!num.isEmpty()) {
				Order o = ownOrder(u, num);
				if (!o.status.equals("3")) {
					throw new Fail("只能取消未支付的订单", "6011");
				}
				chosen.add(o);
			}
		}
		if (chosen.isEmpty()) {
			throw new Fail("请选择订单", "6012");
		}
		for (Order o : chosen) {
			o.status = "4";
		}
		return obj();
	}

	// ---------------------------------------------------------------- helpers

	User user(String session) {
		String id = sessions.get(session);
		return id == null ? null : users.get(id);
	}

	private User need(Call c) {
		if (c.user == null) {
			throw new Fail("登录已过期，请重新登录", "504524");
		}
		return c.user;
	}

	private User newUser(String mobile, String password) {
		User u = new User();
		u.id = String.valueOf(users.size() + 1);
		u.mobile = mobile;
		u.password = password;
		u.nickname = mobile.isEmpty() ? "影迷" + u.id : mobile.substring(0, 3) + "****" + mobile.substring(7);
		u.gender = "1";
		u.birthday = "";
		users.put(u.id, u);
		return u;
	}

	private String newSession(User u) {
		String session = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + u.id;
		sessions.put(session, u.id);
		return session;
	}

	private User byMobile(String mobile) {
		for (User u : users.values()) {
			if (!mobile.isEmpty() && mobile.equals(u.mobile)) {
				return u;
			}
		}
		return null;
	}

	private Order newOrder(User u, String kind) {
		Order o = new Order();
		o.num = new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++nextId);
		o.kind = kind;
		o.user = u.id;
		o.created = now("yyyy-MM-dd HH:mm:ss");
		return o;
	}

	private Order ownOrder(User u, String num) {
		Order o = orders.get(num);
		if (o == null || !o.user.equals(u.id)) {
			throw new Fail("订单不存在", "6010");
		}
		return o;
	}

	private Map<String, Object> movie(Call c) {
		Map<String, Object> m = movies.get(c.p("movie_id"));
		if (m == null) {
			throw new Fail("影片不存在", "3000");
		}
		return m;
	}

	private Comment comment(Call c) {
		Comment comment = comments.get(num(c.p("comment_id")));
		if (comment == null) {
			throw new Fail("评论不存在", "3002");
		}
		return comment;
	}

	private Comment myComment(User u, String movie) {
		for (Comment comment : comments.values()) {
			if (u != null && comment.user.equals(u.id) && comment.movie.equals(movie)) {
				return comment;
			}
		}
		return null;
	}

	private int scoreParam(Call c) {
		int score = num(c.p("my_score"));
		if (score < 1 || score > 10) {
			throw new Fail("评分须在1到10之间", "3004");
		}
		return score;
	}

	/** The seed score counts as ten votes, each user's score as one. */
	private String score(String movie) {
		double base = d(s(movies.get(movie), "score")), sum = base * 10;
		int votes = base > 0 ? 10 : 0;
		for (User u : users.values()) {
			if (u.scores.containsKey(movie)) {
				sum += u.scores.get(movie);
				votes++;
			}
		}
		return votes == 0 ? "0" : String.format("%.1f", sum / votes);
	}

	private Map<String, Object> cinema(String id) {
		Map<String, Object> cinema = cinemas.get(id);
		if (cinema == null) {
			throw new Fail("影院不存在", "4000");
		}
		return cinema;
	}

	private Map<String, Object> show(String id) {
		Map<String, Object> show = shows.get(id);
		if (show == null) {
			throw new Fail("场次不存在", "4001");
		}
		return show;
	}

	private List<Map<String, Object>> showsOf(String movie, String cinema, String city) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> show : shows.values()) {
			if ((movie == null || s(show, "movie").equals(movie)) && (cinema == null || s(show, "cinema").equals(cinema))
					&& (city == null || city.isEmpty() || s(cinemas.get(s(show, "cinema")), "city_id").equals(city))) {
				out.add(show);
			}
		}
		return out;
	}

	private int cinemaCount(List<Map<String, Object>> shows) {
		Set<String> ids = new LinkedHashSet<String>();
		for (Map<String, Object> show : shows) {
			ids.add(s(show, "cinema"));
		}
		return ids.size();
	}

	private double[] priceRange(List<Map<String, Object>> shows) {
		double min = 0, max = 0;
		for (Map<String, Object> show : shows) {
			double price = d(s(show, "price"));
			min = min == 0 || price < min ? price : min;
			max = Math.max(max, price);
		}
		return new double[] { min, max };
	}

	private Map<String, Object> hall(Map<String, Object> show) {
		for (Map<String, Object> hall : list(cinemas.get(s(show, "cinema")), "halls")) {
			if (s(hall, "id").equals(s(show, "hall"))) {
				return hall;
			}
		}
		throw new Fail("影厅不存在", "4004");
	}

	@SuppressWarnings("unchecked")
	private List<String> layout(Map<String, Object> show) {
		return (List<String>) castMap(data.get("layouts")).get(s(hall(show), "layout"));
	}

	/** Seat ids "row_column" (1-based) of the hall's layout, where '1' is a seat and '3' a couple seat. */
	private List<String> seats(Map<String, Object> show) {
		List<String> ids = new ArrayList<String>();
		List<String> rows = layout(show);
		for (int r = 0; r < rows.size(); r++) {
			for (int col = 0; col < rows.get(r).length(); col++) {
				if (rows.get(r).charAt(col) != '0') {
					ids.add((r + 1) + "_" + (col + 1));
				}
			}
		}
		return ids;
	}

	/** "5排4": rows as the seat map numbers them (rows without seats take no number), seats counted in the row. */
	private static String seatName(List<String> rows, String id) {
		String[] rc = id.split("_");
		int row = 0, n = 0;
		for (int r = 0; r < Integer.parseInt(rc[0]); r++) {
			row += rows.get(r).replace("0", "").isEmpty() ? 0 : 1;
		}
		for (int i = 0; i < Integer.parseInt(rc[1]); i++) {
			n += rows.get(Integer.parseInt(rc[0]) - 1).charAt(i) != '0' ? 1 : 0;
		}
		return row + "排" + n;
	}

	/** The first column of the couple pair that holds the seat (couple seats pair off from the left), or "". */
	private static String pairOf(String row, int column) {
		int start = column - 1;
		while (start > 0 && row.charAt(start - 1) == '3') {
			start--;
		}
		return row.charAt(column - 1) != '3' ? "" : String.valueOf(column - (column - 1 - start) % 2);
	}

	/** Seats sold (paid) or locked (awaiting payment) by an order of this show. */
	private Set<String> taken(Map<String, Object> show) {
		Set<String> taken = new LinkedHashSet<String>();
		for (Order o : orders.values()) {
			if (o.show == show && (o.status.equals("1") || o.status.equals("3"))) {
				taken.addAll(o.seats);
			}
		}
		return taken;
	}

	private int free(Map<String, Object> show) {
		return seats(show).size() - taken(show).size();
	}

	/** A show of today whose sales are still open: they close can_sell_minutes before its start, as the app's show list has it. */
	private boolean onSaleToday(Map<String, Object> show) {
		LocalDateTime start = LocalDateTime.parse(s(show, "date") + "T" + s(show, "start"));
		return s(show, "date").equals(LocalDate.now().toString()) && start.minusMinutes(
				num(s(cinemas.get(s(show, "cinema")), "can_sell_minutes"))).isAfter(LocalDateTime.now());
	}

	private List<Map<String, Object>> goodsOf(String cinema) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : list(data, "goods")) {
			if (s(g, "cinema").equals(cinema)) {
				out.add(g);
			}
		}
		return out;
	}

	private boolean applies(Map<String, Object> promo, Order o) {
		return (s(promo, "movie_id").isEmpty() || s(promo, "movie_id").equals(s(o.show, "movie")))
				&& (s(promo, "cinema_id").isEmpty() || s(promo, "cinema_id").equals(s(o.show, "cinema")));
	}

	/** The promotion of this id, or null. */
	private Map<String, Object> promotion(String id) {
		Map<String, Object> promo = null;
		for (Map<String, Object> p : list(data, "promotions")) {
			promo = s(p, "id").equals(id) ? p : promo;
		}
		return promo;
	}

	private static boolean expired(Map<String, Object> coupon) {
		return s(coupon, "valid_time").compareTo(now("yyyy-MM-dd")) < 0;
	}

	/** A member card serves the shows of its own cinema up to its valid_time. */
	private static boolean canUse(Map<String, Object> card, Map<String, Object> show) {
		return s(card, "cinema").equals(s(show, "cinema")) && s(card, "valid_time").compareTo(s(show, "date")) >= 0;
	}

	/** The card pays alone unless its balance falls short where its cinema lets a channel pay the rest. */
	private boolean cardPaysAlone(Map<String, Object> card, double due) {
		return d(s(card, "balance")) >= due || !"1".equals(s(cinemas.get(s(card, "cinema")), "card_with_channel"));
	}

	private String promoFor(String movie, String cinema) {
		for (Map<String, Object> p : list(data, "promotions")) {
			if ((movie != null && s(p, "movie_id").equals(movie)) || (cinema != null && s(p, "cinema_id").equals(cinema))) {
				return "1";
			}
		}
		return "0";
	}

	private List<Map<String, Object>> myCoupons(User u) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> q : coupons.values()) {
			if (s(q, "owner").equals(u.mobile) && !u.mobile.isEmpty()) {
				out.add(q);
			}
		}
		return out;
	}

	private List<Map<String, Object>> myCards(User u, String cinema) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> card : cards.values()) {
			if (s(card, "owner").equals(u.id) && (cinema == null || s(card, "cinema").equals(cinema))) {
				out.add(card);
			}
		}
		return out;
	}

	private Map<String, Object> card(String num, String cinema) {
		Map<String, Object> card = cards.get(num);
		if (card == null || !s(card, "cinema").equals(cinema)) {
			throw new Fail("会员卡不存在", "4005");
		}
		return card;
	}

	private Map<String, Object> ownCard(User u, String num) {
		Map<String, Object> card = cards.get(num);
		if (card == null || !s(card, "owner").equals(u.id)) {
			throw new Fail("会员卡不存在或未绑定", "4005");
		}
		return card;
	}

	private static double dist(Map<String, Object> cinema, double lat, double lng) {
		String[] p = s(cinema, "coordinate").split(",");
		return Math.pow(d(p[0]) - lat, 2) + Math.pow(d(p[1]) - lng, 2);
	}

	private String head(Call c, User u) {
		return u.headImg.isEmpty() ? "" : img(c, u.headImg);
	}

	private static String zodiac(User u) {
		if (u.birthday.length() < 10) {
			return "";
		}
		int md = Integer.parseInt(u.birthday.substring(5, 7)) * 100 + Integer.parseInt(u.birthday.substring(8, 10));
		int[] starts = { 120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222 };
		String[] names = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };
		int i = 0;
		while (i < starts.length && md >= starts[i]) {
			i++;
		}
		return names[i];
	}

	static String img(Call c, String name) {
		return c.host + "/img/" + name + ".png";
	}

	static String page(Call c, String name) {
		return c.host + "/page/" + name;
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> castMap(Object o) {
		return (Map<String, Object>) o;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(Map<String, Object> m, String key) {
		return (List<Map<String, Object>>) m.get(key);
	}

	private static String s(Map<String, Object> m, String key) {
		Object v = m == null ? null : m.get(key);
		return v == null ? "" : v.toString();
	}

	private static double d(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static int num(String s) {
		return s == null ? 0 : (int) d(s);
	}

	private static int minutes(String hhmm) {
		String[] p = hhmm.split(":");
		return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
	}

	private static String money(double v) {
		String s = String.format("%.2f", v);
		return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s.endsWith("0") ? s.substring(0, s.length() - 1) : s;
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
