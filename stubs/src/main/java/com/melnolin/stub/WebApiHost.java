/*
 * Part of the replacement server (see StubServer): stands in for the music web API, its account
 * (sso) API, the IP services and the usage-log host that com.web.api2.WebDataApi, UserApi and
 * LogSendTask call. Answers in the JSON shapes those callers parse ("ret" pairs plus data arrays
 * keyed by data code), from the Catalog.
 */
package com.melnolin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class WebApiHost implements HttpHandler {
	static final String OK = "API0000";
	static final String NO_USER = "API0001";
	static final String COLLECT_LIMIT = "API0008";
	static final int FAVOURITE_LIMIT = 100;
	static final int CAPTCHA_AFTER_FAILS = 3;

	private final StubServer server;
	private final Catalog catalog;
	private final Map<String, Integer> loginFails = new HashMap<String, Integer>();
	private final Random random = new Random();

	public WebApiHost(StubServer server) {
		this.server = server;
		this.catalog = server.getCatalog();
	}

	public void handle(HttpExchange ex) throws IOException {
		String host = StubServer.hostOf(ex);
		String path = ex.getRequestURI().getRawPath();
		String[] p = path.substring(1).split("/", -1);
		if (host.startsWith("log.")) {
			log(ex, path);
			return;
		}
		if (path.equals("/infomap/1002")) {
			infoMap(ex);
		} else if (path.equals("/ipconfig/json")) {
			ipConfig(ex);
		} else if (path.equals("/iplookup")) {
			ipLookup(ex);
		} else if (p[0].equals("1002") && p.length >= 2) {
			music(ex, p);
		} else if (p[0].equals("sso") && p.length >= 4 && p[1].equals("1001")) {
			account(ex, p[2] + "/" + p[3]);
		} else {
			StubServer.notFound(ex);
		}
	}

	// ---- music API: /1002/... ----

	private void music(HttpExchange ex, String[] p) throws IOException {
		String what = p[1];
		if (what.equals("ping") && p.length == 2) {
			send(ex, OK, new JsonObject());
		} else if (what.equals("did") && p.length == 2) {
			deviceId(ex);
		} else if (what.equals("finfo") && p.length >= 4) {
			info(ex, p[2]);
		} else if (what.equals("flist") && p.length == 6) {
			list(ex, p[2], p[3], num(p[4]), num(p[5]));
		} else if (what.equals("search") && p.length == 3 && p[2].equals("suggest")) {
			suggest(ex);
		} else if (what.equals("search") && p.length == 5) {
			search(ex, p[2], num(p[3]), num(p[4]));
		} else if (what.equals("fcmd") && p.length == 6 && p[2].equals("123")) {
			collect(ex, p[5]);
		} else if (what.equals("resource") && p.length == 3) {
			resource(ex, p[2]);
		} else {
			StubServer.notFound(ex);
		}
	}

	private void infoMap(HttpExchange ex) throws IOException {
		JsonArray pairs = new JsonArray();
		for (Map.Entry<String, JsonElement> e : catalog.object("config").entrySet()) {
			pairs.add(pair(e.getKey(), e.getValue().getAsString()));
		}
		JsonObject data = new JsonObject();
		data.add("191", pairs);
		send(ex, OK, data);
	}

	private void deviceId(HttpExchange ex) throws IOException {
		String desc = "UA=" + h(ex, "UA") + " OS=" + h(ex, "OS") + " CN1=" + h(ex, "CN1")
				+ " CN2=" + h(ex, "CN2") + " MAC=" + h(ex, "MAC");
		JsonObject data = new JsonObject();
		data.addProperty("190", catalog.newDeviceId(desc));
		send(ex, OK, data);
	}

	private void ipConfig(HttpExchange ex) throws IOException {
		JsonArray a = new JsonArray();
		a.add(pair("ip", ex.getRemoteAddress().getAddress().getHostAddress()));
		JsonObject data = new JsonObject();
		data.add("190", a);
		send(ex, OK, data);
	}

	private void ipLookup(HttpExchange ex) throws IOException {
		String ip = StubServer.query(ex).get("ip");
		if (ip == null || ip.isEmpty()) {
			StubServer.notFound(ex);
			return;
		}
		boolean local = ip.startsWith("127.") || ip.startsWith("10.") || ip.startsWith("192.168.")
				|| ip.equals("::1") || ip.startsWith("0:0:0:0:0:0:0:1");
		JsonObject o = new JsonObject();
		o.addProperty("country", local ? "local" : "unknown");
		o.addProperty("province", local ? "local" : "unknown");
		o.addProperty("city", local ? "localhost" : "unknown");
		o.addProperty("isp", local ? "loopback" : "unknown");
		StubServer.sendJson(ex, o.toString());
	}

	/** /1002/finfo/{code}/...: ranks (106), hot words (117), the user's folders (108). */
	private void info(HttpExchange ex, String code) throws IOException {
		JsonObject data = new JsonObject();
		if (code.equals("106")) {
			JsonArray a = new JsonArray();
			int i = 0;
			for (JsonElement e : catalog.array("ranks")) {
				a.add(rank(e.getAsJsonObject(), i++));
			}
			data.add("106", a);
		} else if (code.equals("117")) {
			JsonArray a = new JsonArray();
			for (JsonElement e : catalog.array("hotWords")) {
				JsonObject w = new JsonObject();
				w.addProperty("content", e.getAsString());
				a.add(w);
			}
			data.add("117", a);
		} else if (code.equals("108")) {
			String uid = uid(ex);
			JsonArray a = new JsonArray();
			if (uid == null) {
				data.add("108", a);
				send(ex, NO_USER, data);
				return;
			}
			int i = 0;
			for (JsonObject f : catalog.folders(uid)) {
				JsonObject o = new JsonObject();
				o.addProperty("folderid", Catalog.str(f, "id"));
				o.addProperty("foldername", Catalog.str(f, "name"));
				o.addProperty("position", String.valueOf(i++));
				o.addProperty("addtime", Catalog.str(f, "addTime"));
				o.addProperty("description", Catalog.str(f, "description"));
				o.addProperty("songnum", String.valueOf(f.getAsJsonArray("songs").size()));
				a.add(o);
			}
			data.add("108", a);
		} else {
			StubServer.notFound(ex);
			return;
		}
		send(ex, OK, data);
	}

	/** /1002/flist/{code}/{id}/{start}/{size}. */
	private void list(HttpExchange ex, String code, String id, int start, int size) throws IOException {
		JsonObject data = new JsonObject();
		JsonObject rec = catalog.object("recommendations");
		if (code.equals("351") || code.equals("352") || code.equals("353") || code.equals("355")) {
			String[] kinds = code.equals("351") ? new String[] { "songs", "songid", "101" }
					: code.equals("352") ? new String[] { "singers", "singerid", "102" }
					: code.equals("353") ? new String[] { "albums", "albumid", "103" }
					: new String[] { "songLists", "gedanid", "104" };
			List<JsonObject> all = objects(rec.has(kinds[0]) ? rec.getAsJsonArray(kinds[0]) : new JsonArray());
			List<JsonObject> page = Catalog.page(all, start, size);
			JsonArray rel = new JsonArray();
			JsonArray items = new JsonArray();
			List<String> categories = new ArrayList<String>();
			int i = start;
			for (JsonObject r : page) {
				String itemId = Catalog.str(r, "id");
				JsonObject o = new JsonObject();
				o.addProperty("recommendid", Catalog.str(r, "category"));
				o.addProperty(kinds[1], itemId);
				o.addProperty("position", String.valueOf(i++));
				o.addProperty("reason", Catalog.str(r, "reason"));
				rel.add(o);
				items.add(entity(kinds[2], itemId));
				if (!categories.contains(Catalog.str(r, "category"))) {
					categories.add(Catalog.str(r, "category"));
				}
			}
			JsonArray cats = new JsonArray();
			for (JsonElement e : rec.has("categories") ? rec.getAsJsonArray("categories") : new JsonArray()) {
				JsonObject c = e.getAsJsonObject();
				if (categories.contains(Catalog.str(c, "id"))) {
					JsonObject o = new JsonObject();
					o.addProperty("recommendid", Catalog.str(c, "id"));
					o.addProperty("recommendname", Catalog.str(c, "name"));
					o.addProperty("description", Catalog.str(c, "description"));
					cats.add(o);
				}
			}
			data.add(code, rel);
			data.add("105", cats);
			data.add(kinds[2], items);
		} else if (code.equals("302") || code.equals("303") || code.equals("304") || code.equals("306")) {
			String[] kinds = code.equals("302") ? new String[] { "singers", "singerid", "102" }
					: code.equals("303") ? new String[] { "albums", "albumid", "103" }
					: code.equals("304") ? new String[] { "songLists", "gedanid", "104" }
					: new String[] { "ranks", "rankid", "106" };
			JsonObject owner = catalog.find(kinds[0], id);
			JsonArray rel = new JsonArray();
			JsonArray owners = new JsonArray();
			JsonArray songs = new JsonArray();
			if (owner != null) {
				owners.add(entity(kinds[2], id));
				List<JsonObject> entries = new ArrayList<JsonObject>();
				if (code.equals("302")) {
					for (JsonElement e : catalog.array("songs")) {
						if (Catalog.str(e.getAsJsonObject(), "singerId").equals(id)) {
							JsonObject o = new JsonObject();
							o.addProperty("id", Catalog.str(e.getAsJsonObject(), "id"));
							entries.add(o);
						}
					}
				} else if (code.equals("306")) {
					entries = objects(owner.getAsJsonArray("songs"));
				} else {
					for (String sid : Catalog.strings(owner.getAsJsonArray("songs"))) {
						JsonObject o = new JsonObject();
						o.addProperty("id", sid);
						entries.add(o);
					}
				}
				int i = Math.max(start, 0);
				for (JsonObject e : Catalog.page(entries, start, size)) {
					JsonObject song = catalog.song(Catalog.str(e, "id"));
					if (song == null) {
						continue;
					}
					JsonObject o = new JsonObject();
					o.addProperty(kinds[1], id);
					o.addProperty("songid", Catalog.str(e, "id"));
					if (code.equals("306")) {
						o.addProperty("change", Catalog.str(e, "change"));
					}
					o.addProperty("position", String.valueOf(i++));
					rel.add(o);
					songs.add(song(song));
				}
			}
			data.add(code, rel);
			data.add(kinds[2], owners);
			data.add("101", songs);
		} else if (code.equals("308") || code.equals("318")) {
			String uid = uid(ex);
			JsonArray rel = new JsonArray();
			JsonArray songs = new JsonArray();
			if (uid == null) {
				if (code.equals("318")) {
					data.add("318", rel);
				}
				data.add("101", songs);
				send(ex, NO_USER, data);
				return;
			}
			List<String> ids = new ArrayList<String>();
			if (code.equals("318")) {
				synchronized (catalog) {
					ids.addAll(catalog.favourites(uid));
				}
			} else {
				for (JsonObject f : catalog.folders(uid)) {
					if (Catalog.str(f, "id").equals(id)) {
						ids.addAll(Catalog.strings(f.getAsJsonArray("songs")));
					}
				}
			}
			int i = Math.max(start, 0);
			for (String sid : Catalog.page(ids, start, size)) {
				JsonObject song = catalog.song(sid);
				if (song == null) {
					continue;
				}
				JsonObject o = new JsonObject();
				o.addProperty("collectid", uid + "-" + sid);
				o.addProperty("songid", sid);
				o.addProperty("position", String.valueOf(i++));
				rel.add(o);
				songs.add(song(song));
			}
			if (code.equals("318")) {
				data.add("318", rel);
			}
			data.add("101", songs);
		} else {
			StubServer.notFound(ex);
			return;
		}
		send(ex, OK, data);
	}

	private void suggest(HttpExchange ex) throws IOException {
		String key = StubServer.decode(nz(StubServer.form(StubServer.body(ex)).get("keywords")));
		List<String> words = new ArrayList<String>();
		for (String list : new String[] { "songs", "singers", "albums" }) {
			for (JsonObject o : catalog.searchByName(list, key)) {
				if (!words.contains(Catalog.str(o, "name"))) {
					words.add(Catalog.str(o, "name"));
				}
			}
		}
		JsonArray a = new JsonArray();
		for (String w : words) {
			JsonObject o = new JsonObject();
			o.addProperty("content", w);
			a.add(o);
		}
		JsonObject data = new JsonObject();
		data.add("117", a);
		send(ex, OK, data);
	}

	/** /1002/search/{type}/{start}/{size}: 101 songs, 102 singers, 103 albums by keyword. */
	private void search(HttpExchange ex, String type, int start, int size) throws IOException {
		Map<String, String> form = StubServer.form(StubServer.body(ex));
		String key = StubServer.decode(nz(form.get("keywords")));
		String singer = form.get("singer");
		List<JsonObject> found;
		if (type.equals("101")) {
			found = new ArrayList<JsonObject>();
			for (JsonObject s : key.isEmpty() && singer != null ? objects(catalog.array("songs")) : catalog.searchSongs(key)) {
				if (singer == null || Catalog.str(s, "singerName").equalsIgnoreCase(StubServer.decode(singer))) {
					found.add(s);
				}
			}
		} else if (type.equals("102")) {
			found = catalog.searchByName("singers", key);
		} else if (type.equals("103")) {
			found = catalog.searchByName("albums", key);
		} else {
			StubServer.notFound(ex);
			return;
		}
		JsonArray items = new JsonArray();
		for (JsonObject o : Catalog.page(found, start, size)) {
			items.add(entity(type, Catalog.str(o, "id")));
		}
		JsonArray count = new JsonArray();
		count.add(pair("count", String.valueOf(found.size())));
		JsonObject data = new JsonObject();
		data.add("190", count);
		data.add(type, items);
		send(ex, OK, data);
	}

	/** /1002/fcmd/123/00/00/{01 add|02 remove|04 check} with sid[i] song ids. */
	private void collect(HttpExchange ex, String cmd) throws IOException {
		Map<String, String> form = StubServer.form(StubServer.body(ex));
		List<String> ids = new ArrayList<String>();
		for (int i = 0; form.containsKey("sid[" + i + "]"); i++) {
			ids.add(form.get("sid[" + i + "]"));
		}
		String uid = uid(ex);
		JsonArray out = new JsonArray();
		JsonObject data = new JsonObject();
		if (uid == null) {
			data.add("190", out);
			send(ex, NO_USER, data);
			return;
		}
		String code = OK;
		synchronized (catalog) {
			List<String> fav = catalog.favourites(uid);
			if (cmd.equals("04")) {
				for (String id : ids) {
					out.add(pair(id, fav.contains(id) ? "1" : "0"));
				}
			} else if (cmd.equals("01")) {
				boolean changed = false;
				for (String id : ids) {
					if (catalog.song(id) == null || fav.contains(id)) {
						continue;
					}
					if (fav.size() >= FAVOURITE_LIMIT) {
						code = COLLECT_LIMIT;
						break;
					}
					fav.add(0, id);
					changed = true;
				}
				out.add(pair("result", String.valueOf(changed)));
			} else if (cmd.equals("02")) {
				out.add(pair("result", String.valueOf(fav.removeAll(ids))));
			} else {
				StubServer.notFound(ex);
				return;
			}
		}
		data.add("190", out);
		send(ex, code, data);
	}

	/** /1002/resource/{songId}: the play URL of a song (empty with a reason when it has no rights). */
	private void resource(HttpExchange ex, String songId) throws IOException {
		Map<String, String> form = StubServer.form(StubServer.body(ex));
		JsonObject song = catalog.song(songId);
		JsonArray out = new JsonArray();
		if (song == null) {
			out.add(pair("url", ""));
			out.add(pair("reason", "no such song"));
		} else if (!"1".equals(Catalog.str(song, "status"))) {
			out.add(pair("url", ""));
			out.add(pair("reason", "no rights to play this song"));
		} else {
			out.add(pair("url", Catalog.str(song, "playUrl")));
			out.add(pair("reason", ""));
		}
		String type = form.get("type");
		if (type != null && !type.isEmpty() && !Catalog.str(song, "playUrl").endsWith("." + type)) {
			out = new JsonArray();
			out.add(pair("url", ""));
			out.add(pair("reason", "no " + type + " file"));
		}
		JsonObject data = new JsonObject();
		data.add("190", out);
		send(ex, OK, data);
	}

	// ---- account API: /sso/1001/... ----

	private void account(HttpExchange ex, String what) throws IOException {
		if (what.equals("oauth2/access_token")) {
			login(ex, false);
		} else if (what.equals("oauth2/regist")) {
			login(ex, true);
		} else if (what.equals("oauth2/verify")) {
			captcha(ex);
		} else if (what.equals("user/info")) {
			userInfo(ex);
		} else {
			StubServer.notFound(ex);
		}
	}

	private void login(HttpExchange ex, boolean register) throws IOException {
		Map<String, String> form = StubServer.form(StubServer.body(ex));
		String name = "";
		try {
			name = new String(Base64.getMimeDecoder().decode(nz(form.get("username")).trim()),
					StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			// a name that is not Base64 is unknown below
		}
		String passwd = nz(form.get("passwd"));
		String imageId = h(ex, "Image-id");
		JsonArray msg = new JsonArray();
		JsonObject user = null;
		String status;
		String text;
		synchronized (loginFails) {
			int fails = loginFails.containsKey(name) ? loginFails.get(name) : 0;
			if (!register && fails >= CAPTCHA_AFTER_FAILS && imageId.isEmpty()) {
				status = "0002";
				text = "please enter the code shown";
			} else if (!register && fails >= CAPTCHA_AFTER_FAILS
					&& !catalog.checkCaptcha(imageId, form.get("verify"))) {
				status = "0003";
				text = "the code is wrong";
			} else if (name.trim().isEmpty()) {
				status = "0004";
				text = "enter a user name";
			} else if (register) {
				user = passwd.isEmpty() ? null : catalog.addUser(name, passwd);
				status = user == null ? (passwd.isEmpty() ? "0005" : "0007") : "0000";
				text = user == null ? (passwd.isEmpty() ? "enter a password" : "this name is taken")
						: "registered";
			} else {
				user = catalog.user(name);
				if (user == null) {
					status = "0004";
					text = "no such user";
				} else if (!passwd.equalsIgnoreCase(passwordHash(user))) {
					user = null;
					status = "0005";
					text = "wrong password";
				} else {
					status = "0000";
					text = "logged in";
				}
				if (user == null) {
					loginFails.put(name, fails + 1);
				} else {
					loginFails.remove(name);
				}
			}
		}
		msg.add(pair("status_code", status));
		msg.add(pair("status_value", text));
		if (user != null) {
			String uid = Catalog.str(user, "uid");
			msg.add(pair("access_token", catalog.issueToken(uid)));
			msg.add(pair("expires_in", "86400"));
			msg.add(pair("refresh_token", "r-" + uid));
			msg.add(pair("uid", uid));
			msg.add(pair("profile_path", Catalog.str(user, "avatar")));
		}
		JsonObject data = new JsonObject();
		data.add("message", msg);
		send(ex, OK, data);
	}

	/** A stored password may be plain (catalog) or already the SHA-1 hex the client sends (registered). */
	private static String passwordHash(JsonObject user) {
		String pw = Catalog.str(user, "password");
		return pw.matches("[0-9a-fA-F]{40}") ? pw : sha1(pw);
	}

	private void captcha(HttpExchange ex) throws IOException {
		String answer = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
		byte[] png = drawCode(answer);
		if (png == null) {
			png = server.mediaBytes("captcha.png");
		}
		if (png == null) {
			StubServer.notFound(ex);
			return;
		}
		String id = catalog.newCaptcha(answer);
		ex.getResponseHeaders().set("Image-id", id);
		StubServer.send(ex, 200, "image/png", png);
	}

	/** The code drawn on a small PNG; null where the JDK cannot draw text (then a plain image). */
	static byte[] drawCode(String code) {
		try {
			java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(80, 30,
					java.awt.image.BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics2D g = im.createGraphics();
			g.setColor(java.awt.Color.WHITE);
			g.fillRect(0, 0, 80, 30);
			g.setColor(java.awt.Color.BLACK);
			g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 20));
			g.drawString(code, 8, 22);
			g.dispose();
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			javax.imageio.ImageIO.write(im, "png", out);
			return out.toByteArray();
		} catch (Throwable e) {
			return null;
		}
	}

	private void userInfo(HttpExchange ex) throws IOException {
		String uid = uid(ex);
		JsonObject user = uid == null ? null : catalog.userByUid(uid);
		JsonArray msg = new JsonArray();
		if (user == null) {
			msg.add(pair("status_code", "0006"));
			msg.add(pair("status_value", "not logged in"));
		} else {
			msg.add(pair("status_code", "0000"));
			msg.add(pair("status_value", "ok"));
			msg.add(pair("uid", uid));
			msg.add(pair("nick", Catalog.str(user, "nickname")));
			msg.add(pair("sexuality", Catalog.str(user, "sex")));
			msg.add(pair("city", Catalog.str(user, "city")));
			msg.add(pair("city_area", Catalog.str(user, "cityArea")));
			msg.add(pair("profile_image_url", Catalog.str(user, "avatar")));
			msg.add(pair("avatar_large", Catalog.str(user, "avatar")));
			msg.add(pair("avatar_large_c", Catalog.str(user, "avatar")));
		}
		JsonObject data = new JsonObject();
		data.add("message", msg);
		send(ex, user == null ? NO_USER : OK, data);
	}

	// ---- log host ----

	private void log(HttpExchange ex, String path) throws IOException {
		if (!path.startsWith("/1001/")) {
			StubServer.notFound(ex);
			return;
		}
		catalog.addLogLine(StubServer.decode(path.substring("/1001/".length())));
		StubServer.send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
	}

	// ---- shapes ----

	private JsonObject entity(String code, String id) {
		if (code.equals("101")) {
			return song(catalog.song(id));
		}
		JsonObject o = new JsonObject();
		if (code.equals("102")) {
			JsonObject s = catalog.find("singers", id);
			o.addProperty("singerid", id);
			o.addProperty("singername", Catalog.str(s, "name"));
			o.addProperty("area", Catalog.str(s, "area"));
			o.addProperty("style", Catalog.str(s, "style"));
			o.addProperty("description", Catalog.str(s, "description"));
			o.addProperty("md5", "-");
		} else if (code.equals("103")) {
			JsonObject a = catalog.find("albums", id);
			o.addProperty("albumid", id);
			o.addProperty("albumname", Catalog.str(a, "name"));
			o.addProperty("albumstyle", Catalog.str(a, "style"));
			o.addProperty("singerid", Catalog.str(a, "singerId"));
			o.addProperty("singername", Catalog.str(a, "singerName"));
			o.addProperty("corp", Catalog.str(a, "corp"));
			o.addProperty("pubtime", Catalog.str(a, "pubTime"));
			o.addProperty("description", Catalog.str(a, "description"));
			o.addProperty("md5", "-");
		} else if (code.equals("104")) {
			JsonObject g = catalog.find("songLists", id);
			o.addProperty("gedanid", id);
			o.addProperty("gedanname", Catalog.str(g, "name"));
			o.addProperty("gedantype", Catalog.str(g, "type"));
			o.addProperty("addtime", Catalog.str(g, "addTime"));
			o.addProperty("description", Catalog.str(g, "description"));
			o.addProperty("md5", "-");
		} else if (code.equals("106")) {
			JsonArray ranks = catalog.array("ranks");
			for (int i = 0; i < ranks.size(); i++) {
				if (Catalog.str(ranks.get(i).getAsJsonObject(), "id").equals(id)) {
					return rank(ranks.get(i).getAsJsonObject(), i);
				}
			}
		}
		return o;
	}

	private static JsonObject rank(JsonObject r, int position) {
		JsonObject o = new JsonObject();
		o.addProperty("rankid", Catalog.str(r, "id"));
		o.addProperty("rankname", Catalog.str(r, "name"));
		o.addProperty("position", String.valueOf(position));
		o.addProperty("songnum", String.valueOf(r.getAsJsonArray("songs").size()));
		o.addProperty("description", Catalog.str(r, "description"));
		return o;
	}

	private static JsonObject song(JsonObject s) {
		JsonObject o = new JsonObject();
		o.addProperty("songid", Catalog.str(s, "id"));
		o.addProperty("songname", Catalog.str(s, "name"));
		o.addProperty("singerid", Catalog.str(s, "singerId"));
		o.addProperty("singername", Catalog.str(s, "singerName"));
		o.addProperty("albumid", Catalog.str(s, "albumId"));
		o.addProperty("albumname", Catalog.str(s, "albumName"));
		o.addProperty("pubtime", Catalog.str(s, "pubTime"));
		o.addProperty("songstyle", Catalog.str(s, "style"));
		o.addProperty("status", Catalog.str(s, "status"));
		o.addProperty("md5", Catalog.str(s, "md5"));
		return o;
	}

	static JsonObject pair(String name, String value) {
		JsonObject o = new JsonObject();
		o.addProperty("pname", name);
		o.addProperty("pvalue", value);
		return o;
	}

	private static void send(HttpExchange ex, String retcode, JsonObject data) throws IOException {
		JsonObject o = new JsonObject();
		JsonArray ret = new JsonArray();
		ret.add(pair("retcode", retcode));
		o.add("ret", ret);
		for (Map.Entry<String, JsonElement> e : data.entrySet()) {
			o.add(e.getKey(), e.getValue());
		}
		StubServer.sendJson(ex, o.toString());
	}

	private String uid(HttpExchange ex) {
		return catalog.uidForToken(StubServer.header(ex, "access_token"));
	}

	private static List<JsonObject> objects(JsonArray a) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : a) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	private static String h(HttpExchange ex, String name) {
		return nz(StubServer.header(ex, name));
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	static String sha1(String text) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
