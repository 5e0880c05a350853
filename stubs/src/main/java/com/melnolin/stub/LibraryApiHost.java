/*
 * Part of the replacement server (see StubServer): stands in for the in-house library's outside
 * services: the music API (media.service.example: radio types, radios, radio songs, lyrics,
 * version info, device ids, the client's IP), the account API (account.service.example: password
 * login, register, third-party bind, verify-code image, user info), the stats log host
 * (stats.service.example) and the IP lookup service (int.dpool.sina.com.cn). Every answer is
 * worked out from the catalog and what the server keeps while running.
 */
package com.melnolin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class LibraryApiHost implements HttpHandler {
	static final String OK = "API0000";
	static final String NOT_FOUND = "API0001";
	static final String BAD_LOGIN = "API0005";
	static final String NAME_TAKEN = "API0007";
	static final String BAD_CODE = "API0003";

	private final StubServer server;
	private final Catalog catalog;
	private final Random random = new Random();

	private LibraryApiHost(StubServer server) {
		this.server = server;
		this.catalog = server.getCatalog();
	}

	/** Routes the library's hosts to one instance. */
	public static void register(StubServer server) {
		LibraryApiHost h = new LibraryApiHost(server);
		server.route("media.service.example", h);
		server.route("account.service.example", h);
		server.route("stats.service.example", h);
		server.route("int.dpool.sina.com.cn", h);
	}

	public void handle(HttpExchange ex) throws IOException {
		String host = StubServer.hostOf(ex);
		String path = ex.getRequestURI().getRawPath();
		String[] p = path.substring(1).split("/", -1);
		if (host.startsWith("stats.")) {
			log(ex, path);
		} else if (host.equals("int.dpool.sina.com.cn") && path.equals("/iplookup/iplookup.php")) {
			ipLookup(ex);
		} else if (path.equals("/ipconfig/json")) {
			ipConfig(ex);
		} else if (host.startsWith("account.") && p[0].equals("1003") && p.length == 3 && p[1].equals("oauth2")) {
			account(ex, p[2]);
		} else if (p[0].equals("1002") && p.length >= 2) {
			music(ex, p);
		} else {
			StubServer.notFound(ex);
		}
	}

	// ---- music API ----

	private void music(HttpExchange ex, String[] p) throws IOException {
		String what = p[1];
		if (what.equals("finfo") && p.length == 4 && p[2].equals("122")) {
			radioTypes(ex);
		} else if (what.equals("flist") && p.length == 6 && p[2].equals("322")) {
			radios(ex, p[3], num(p[4]), num(p[5]));
		} else if (what.equals("flist") && p.length == 6 && p[2].equals("307")) {
			radioSongs(ex, p[3], num(p[4]), num(p[5]));
		} else if (what.equals("sinfo") && p.length == 4 && p[2].equals("111")) {
			lyric(ex, p[3]);
		} else if (what.equals("version") && p.length == 3) {
			version(ex, StubServer.decode(p[2]));
		} else if (what.equals("did") && p.length == 2) {
			deviceId(ex);
		} else if (what.equals("user") && p.length == 3 && p[2].equals("info")) {
			userInfo(ex);
		} else {
			StubServer.notFound(ex);
		}
	}

	private void radioTypes(HttpExchange ex) throws IOException {
		JsonArray a = new JsonArray();
		for (JsonElement e : catalog.array("radioTypes")) {
			JsonObject t = e.getAsJsonObject();
			JsonObject o = new JsonObject();
			o.addProperty("radiotypeid", Catalog.str(t, "id"));
			o.addProperty("radiotypename", Catalog.str(t, "name"));
			a.add(o);
		}
		JsonObject data = new JsonObject();
		data.add("122", a);
		send(ex, OK, data);
	}

	private void radios(HttpExchange ex, String typeId, int start, int count) throws IOException {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : catalog.array("radios")) {
			if (Catalog.str(e.getAsJsonObject(), "typeId").equals(typeId)) {
				all.add(e.getAsJsonObject());
			}
		}
		if (all.isEmpty() && catalog.find("radioTypes", typeId) == null) {
			send(ex, NOT_FOUND, new JsonObject());
			return;
		}
		JsonArray a = new JsonArray();
		for (JsonObject r : Catalog.page(all, start, count)) {
			JsonObject o = new JsonObject();
			o.addProperty("radioid", Catalog.str(r, "id"));
			o.addProperty("radioname", Catalog.str(r, "name"));
			o.addProperty("description", Catalog.str(r, "description"));
			a.add(o);
		}
		JsonObject data = new JsonObject();
		data.add("107", a);
		send(ex, OK, data);
	}

	private void radioSongs(HttpExchange ex, String radioId, int start, int count) throws IOException {
		JsonObject radio = catalog.find("radios", radioId);
		if (radio == null) {
			send(ex, NOT_FOUND, new JsonObject());
			return;
		}
		JsonArray a = new JsonArray();
		for (JsonObject s : Catalog.page(catalog.songs(Catalog.strings(radio.getAsJsonArray("songs"))), start, count)) {
			a.add(song(s));
		}
		JsonObject data = new JsonObject();
		data.add("101", a);
		send(ex, OK, data);
	}

	private void lyric(HttpExchange ex, String songId) throws IOException {
		JsonObject s = catalog.song(songId);
		if (s == null || Catalog.str(s, "lrc").isEmpty()) {
			send(ex, NOT_FOUND, new JsonObject());
			return;
		}
		JsonObject o = new JsonObject();
		o.addProperty("id", songId);
		o.addProperty("content", Catalog.str(s, "lrc"));
		JsonArray a = new JsonArray();
		a.add(o);
		JsonObject data = new JsonObject();
		data.add("111", a);
		send(ex, OK, data);
	}

	/** "<platform><version>_<channel>": update = 1 when the catalog's version of the platform is newer. */
	private void version(HttpExchange ex, String client) throws IOException {
		for (JsonElement e : catalog.array("clientVersions")) {
			JsonObject v = e.getAsJsonObject();
			String platform = Catalog.str(v, "platform");
			if (!client.startsWith(platform)) {
				continue;
			}
			String rest = client.substring(platform.length());
			String have = rest.contains("_") ? rest.substring(0, rest.indexOf('_')) : rest;
			String latest = Catalog.str(v, "version");
			boolean newer = compareVersions(latest, have) > 0;
			JsonArray a = new JsonArray();
			a.add(WebApiHost.pair("version", latest));
			a.add(WebApiHost.pair("update", newer ? "1" : "0"));
			a.add(WebApiHost.pair("force", newer ? Catalog.str(v, "force") : "0"));
			a.add(WebApiHost.pair("url", Catalog.str(v, "url")));
			JsonObject data = new JsonObject();
			data.add("190", a);
			send(ex, OK, data);
			return;
		}
		send(ex, NOT_FOUND, new JsonObject());
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? num(x[i]) : 0) - (i < y.length ? num(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	/** A device id for a device that names itself (UA header); the answer's "190" is the id. */
	private void deviceId(HttpExchange ex) throws IOException {
		String ua = h(ex, "UA");
		if (ua.isEmpty()) {
			send(ex, NOT_FOUND, new JsonObject());
			return;
		}
		String desc = "UA=" + ua + " OS=" + h(ex, "OS") + " CN1=" + h(ex, "CN1")
				+ " CN2=" + h(ex, "CN2") + " MAC=" + h(ex, "MAC");
		JsonObject data = new JsonObject();
		data.addProperty("190", catalog.newDeviceId(desc));
		send(ex, OK, data);
	}

	private void ipConfig(HttpExchange ex) throws IOException {
		JsonArray a = new JsonArray();
		a.add(WebApiHost.pair("ip", ex.getRemoteAddress().getAddress().getHostAddress()));
		JsonObject data = new JsonObject();
		data.add("190", a);
		send(ex, OK, data);
	}

	private void ipLookup(HttpExchange ex) throws IOException {
		String ip = StubServer.query(ex).get("ip");
		if (ip == null || ip.isEmpty()) {
			StubServer.sendJson(ex, "-2");
			return;
		}
		boolean local = ip.startsWith("127.") || ip.startsWith("10.") || ip.startsWith("192.168.")
				|| ip.equals("::1") || ip.startsWith("0:0:0:0:0:0:0:1");
		JsonObject o = new JsonObject();
		o.addProperty("ret", 1);
		o.addProperty("country", local ? "local" : "unknown");
		o.addProperty("province", local ? "local" : "unknown");
		o.addProperty("city", local ? "localhost" : "unknown");
		o.addProperty("isp", local ? "loopback" : "unknown");
		StubServer.sendJson(ex, o.toString());
	}

	// ---- account API ----

	private void account(HttpExchange ex, String what) throws IOException {
		if (what.equals("access_token")) {
			login(ex, false);
		} else if (what.equals("regist")) {
			login(ex, true);
		} else if (what.equals("bind")) {
			bind(ex);
		} else if (what.equals("verify")) {
			verifyImage(ex);
		} else {
			StubServer.notFound(ex);
		}
	}

	/** Password login or register; a request with an Image-id must carry that image's code. */
	private void login(HttpExchange ex, boolean register) throws IOException {
		Map<String, String> form = decoded(StubServer.form(StubServer.body(ex)));
		String name = "";
		try {
			name = new String(Base64.getMimeDecoder().decode(nz(form.get("username")).trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			// not Base64: no such user below
		}
		String passwd = nz(form.get("passwd"));
		String imageId = h(ex, "Image-id");
		if (!imageId.isEmpty() && !catalog.checkCaptcha(imageId, form.get("verify"))) {
			fail(ex, BAD_CODE, "the code is wrong");
			return;
		}
		if (name.trim().isEmpty() || passwd.isEmpty()) {
			fail(ex, BAD_LOGIN, "enter a user name and a password");
			return;
		}
		JsonObject user;
		if (register) {
			user = catalog.addUser(name, passwd);
			if (user == null) {
				fail(ex, NAME_TAKEN, "this name is taken");
				return;
			}
		} else {
			user = catalog.user(name);
			if (user == null || !passwd.equalsIgnoreCase(passwordHash(user))) {
				fail(ex, BAD_LOGIN, "wrong user name or password");
				return;
			}
		}
		granted(ex, user);
	}

	/** Login with a third-party token: the account of that platform's uid, made on first use. */
	private void bind(HttpExchange ex) throws IOException {
		Map<String, String> form = decoded(StubServer.form(StubServer.body(ex)));
		String type = nz(form.get("type"));
		String token = nz(form.get("access_token"));
		String uid = nz(form.get("uid"));
		if (type.isEmpty() || token.isEmpty() || uid.isEmpty()) {
			fail(ex, BAD_LOGIN, "type, access_token and uid are needed");
			return;
		}
		String name = type + ":" + uid;
		JsonObject user = catalog.user(name);
		if (user == null) {
			user = catalog.addUser(name, WebApiHost.sha1(token));
		}
		granted(ex, user);
	}

	private void granted(HttpExchange ex, JsonObject user) throws IOException {
		String uid = Catalog.str(user, "uid");
		JsonObject data = new JsonObject();
		data.addProperty("uid", uid);
		data.addProperty("access_token", catalog.issueToken(uid));
		data.addProperty("expires_in", "86400");
		data.addProperty("refresh_token", "r-" + uid);
		data.addProperty("profile_path", Catalog.str(user, "avatar"));
		data.addProperty("status_code", "0000");
		data.addProperty("status_value", "ok");
		JsonObject o = new JsonObject();
		o.add("ret", ret(OK, "ok"));
		o.add("data", data);
		StubServer.sendJson(ex, o.toString());
	}

	private static void fail(HttpExchange ex, String retcode, String text) throws IOException {
		JsonObject o = new JsonObject();
		o.add("ret", ret(retcode, text));
		StubServer.sendJson(ex, o.toString());
	}

	private static JsonObject ret(String retcode, String text) {
		JsonObject r = new JsonObject();
		r.addProperty("retcode", retcode);
		r.addProperty("retmsg", text);
		return r;
	}

	private static String passwordHash(JsonObject user) {
		String pw = Catalog.str(user, "password");
		return pw.matches("[0-9a-fA-F]{40}") ? pw : WebApiHost.sha1(pw);
	}

	/** A PNG of a new 4-digit code; its id goes in the "Image-id" header. */
	private void verifyImage(HttpExchange ex) throws IOException {
		String answer = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
		byte[] png = WebApiHost.drawCode(answer);
		if (png == null) {
			png = server.mediaBytes("captcha.png");
		}
		if (png == null) {
			StubServer.notFound(ex);
			return;
		}
		ex.getResponseHeaders().set("Image-id", catalog.newCaptcha(answer));
		StubServer.send(ex, 200, "image/png", png);
	}

	/** The user of the ACCESS_TOKEN header as name/value pairs under "message". */
	private void userInfo(HttpExchange ex) throws IOException {
		String uid = catalog.uidForToken(StubServer.header(ex, "ACCESS_TOKEN"));
		JsonObject user = uid == null ? null : catalog.userByUid(uid);
		if (user == null) {
			send(ex, NOT_FOUND, new JsonObject());
			return;
		}
		JsonArray msg = new JsonArray();
		msg.add(WebApiHost.pair("status_code", "0000"));
		msg.add(WebApiHost.pair("status_value", "ok"));
		msg.add(WebApiHost.pair("uid", uid));
		msg.add(WebApiHost.pair("nick", Catalog.str(user, "nickname")));
		msg.add(WebApiHost.pair("sexuality", Catalog.str(user, "sex")));
		// the library reads city codes as numbers: an unknown city is 0
		msg.add(WebApiHost.pair("city", String.valueOf(Math.max(0, num(Catalog.str(user, "city"))))));
		msg.add(WebApiHost.pair("city_area", String.valueOf(Math.max(0, num(Catalog.str(user, "cityArea"))))));
		msg.add(WebApiHost.pair("profile_image_url", Catalog.str(user, "avatar")));
		msg.add(WebApiHost.pair("avatar_large", Catalog.str(user, "avatar")));
		msg.add(WebApiHost.pair("avatar_large_c", Catalog.str(user, "avatar")));
		JsonObject data = new JsonObject();
		data.add("message", msg);
		send(ex, OK, data);
	}

	// ---- stats log ----

	/** One log line per request: the path after /1001 holds the "/"-separated segments. */
	private void log(HttpExchange ex, String path) throws IOException {
		if (!path.startsWith("/1001/") || path.length() == "/1001/".length()) {
			StubServer.notFound(ex);
			return;
		}
		catalog.addLogLine(StubServer.decode(path.substring("/1001".length())));
		StubServer.send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
	}

	// ---- shapes ----

	private static JsonObject song(JsonObject s) {
		JsonObject o = new JsonObject();
		o.addProperty("songid", Catalog.str(s, "id"));
		o.addProperty("songname", Catalog.str(s, "name"));
		o.addProperty("singerid", Catalog.str(s, "singerId"));
		o.addProperty("singername", Catalog.str(s, "singerName"));
		o.addProperty("albumid", Catalog.str(s, "albumId"));
		o.addProperty("albumname", Catalog.str(s, "albumName"));
		o.addProperty("songstyle", Catalog.str(s, "style"));
		o.addProperty("pubtime", Catalog.str(s, "pubTime"));
		o.addProperty("md5", Catalog.str(s, "md5"));
		o.addProperty("status", Catalog.str(s, "status"));
		return o;
	}

	/** {"ret":[{retcode}], ...data} as the music API answers. */
	private static void send(HttpExchange ex, String retcode, JsonObject data) throws IOException {
		JsonObject o = new JsonObject();
		JsonArray ret = new JsonArray();
		ret.add(WebApiHost.pair("retcode", retcode));
		o.add("ret", ret);
		for (Map.Entry<String, JsonElement> e : data.entrySet()) {
			o.add(e.getKey(), e.getValue());
		}
		StubServer.sendJson(ex, o.toString());
	}

	private static Map<String, String> decoded(Map<String, String> form) {
		for (Map.Entry<String, String> e : form.entrySet()) {
			e.setValue(StubServer.decode(e.getValue()));
		}
		return form;
	}

	private static String h(HttpExchange ex, String name) {
		return nz(StubServer.header(ex, name));
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
