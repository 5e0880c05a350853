/*
 * Part of the replacement server (see StubServer): the catalog the outside music services would
 * hold (songs, singers, albums, song lists, ranks, recommendations, radio types, radios, LRC
 * lyrics, hot words, users, folders), read from stubs/catalog.json, plus what the services keep
 * while running: registered users, access tokens, favourites and folders per user, captcha ids,
 * device ids and received log lines.
 */
package com.melnolin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Catalog {
	private final JsonObject root;
	private final Map<String, JsonObject> usersByName = new LinkedHashMap<String, JsonObject>();
	private final Map<String, String> tokens = new LinkedHashMap<String, String>();
	private final Map<String, List<String>> favourites = new LinkedHashMap<String, List<String>>();
	private final Map<String, String> captchas = new LinkedHashMap<String, String>();
	private final List<String> deviceIds = new ArrayList<String>();
	private final List<String> logLines = new CopyOnWriteArrayList<String>();
	private int nextUid = 1;

	private Catalog(JsonObject root) {
		this.root = root;
		for (JsonElement e : array("users")) {
			JsonObject u = e.getAsJsonObject();
			usersByName.put(u.get("username").getAsString(), u);
			nextUid++;
		}
		JsonObject fav = root.has("favourites") ? root.getAsJsonObject("favourites") : new JsonObject();
		for (Map.Entry<String, JsonElement> e : fav.entrySet()) {
			favourites.put(e.getKey(), strings(e.getValue().getAsJsonArray()));
		}
	}

	public static Catalog load(File file) throws IOException {
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		return new Catalog(JsonParser.parseString(text).getAsJsonObject());
	}

	/** A top-level list of the catalog ("songs", "singers", "albums", "songLists", "ranks",
	 * "radioTypes", "radios", "hotWords", "users", "folders"); empty when absent. */
	public JsonArray array(String name) {
		JsonElement e = root.get(name);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	/** A top-level object of the catalog ("config", "recommendations"). */
	public JsonObject object(String name) {
		JsonElement e = root.get(name);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	/** The entry with this "id" in a top-level list, or null. */
	public JsonObject find(String list, String id) {
		for (JsonElement e : array(list)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has("id") && o.get("id").getAsString().equals(id)) {
				return o;
			}
		}
		return null;
	}

	public JsonObject song(String id) {
		return find("songs", id);
	}

	/** The songs of these ids that exist, in order. */
	public List<JsonObject> songs(List<String> ids) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (String id : ids) {
			JsonObject s = song(id);
			if (s != null) {
				list.add(s);
			}
		}
		return list;
	}

	/** Songs whose name, singer or album contains the keyword (any case), in catalog order. */
	public List<JsonObject> searchSongs(String keyword) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
		if (k.isEmpty()) {
			return list;
		}
		for (JsonElement e : array("songs")) {
			JsonObject s = e.getAsJsonObject();
			if (contains(s, "name", k) || contains(s, "singerName", k) || contains(s, "albumName", k)) {
				list.add(s);
			}
		}
		return list;
	}

	/** Entries of a top-level list whose "name" contains the keyword (any case). */
	public List<JsonObject> searchByName(String list, String keyword) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
		for (JsonElement e : array(list)) {
			if (!k.isEmpty() && contains(e.getAsJsonObject(), "name", k)) {
				found.add(e.getAsJsonObject());
			}
		}
		return found;
	}

	private static boolean contains(JsonObject o, String field, String lowerKey) {
		return o.has(field) && o.get(field).getAsString().toLowerCase(Locale.ROOT).contains(lowerKey);
	}

	public static List<String> strings(JsonArray array) {
		List<String> list = new ArrayList<String>();
		for (JsonElement e : array) {
			list.add(e.getAsString());
		}
		return list;
	}

	public static String str(JsonObject o, String field) {
		JsonElement e = o == null ? null : o.get(field);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** [start, start+size) of a list, clipped. */
	public static <T> List<T> page(List<T> list, int start, int size) {
		if (start < 0 || start >= list.size() || size <= 0) {
			return Collections.emptyList();
		}
		return list.subList(start, Math.min(list.size(), start + size));
	}

	// ---- users and tokens ----

	public synchronized JsonObject user(String username) {
		return usersByName.get(username);
	}

	public synchronized JsonObject userByUid(String uid) {
		for (JsonObject u : usersByName.values()) {
			if (str(u, "uid").equals(uid)) {
				return u;
			}
		}
		return null;
	}

	/** Adds an account; null when the name is taken. */
	public synchronized JsonObject addUser(String username, String password) {
		if (usersByName.containsKey(username)) {
			return null;
		}
		JsonObject u = new JsonObject();
		u.addProperty("uid", "u" + nextUid++);
		u.addProperty("username", username);
		u.addProperty("password", password);
		u.addProperty("nickname", username);
		u.addProperty("sex", "-");
		u.addProperty("city", "-");
		u.addProperty("cityArea", "-");
		u.addProperty("avatar", "http://img.example/img/avatar.png");
		usersByName.put(username, u);
		return u;
	}

	/** A new access token for this user. */
	public synchronized String issueToken(String uid) {
		String token = "tok-" + uid + "-" + UUID.randomUUID().toString().substring(0, 8);
		tokens.put(token, uid);
		return token;
	}

	/** The uid a token was issued to, or null. */
	public synchronized String uidForToken(String token) {
		return token == null ? null : tokens.get(token.trim());
	}

	// ---- favourites and folders per user ----

	/** The user's favourite song ids (live list; lock on the catalog to change it). */
	public synchronized List<String> favourites(String uid) {
		List<String> list = favourites.get(uid);
		if (list == null) {
			list = new ArrayList<String>();
			favourites.put(uid, list);
		}
		return list;
	}

	public synchronized List<JsonObject> folders(String uid) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : array("folders")) {
			if (str(e.getAsJsonObject(), "uid").equals(uid)) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	// ---- captchas, devices, logs ----

	/** A new captcha id with its answer. */
	public synchronized String newCaptcha(String answer) {
		String id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
		captchas.put(id, answer);
		return id;
	}

	/** True when the answer matches the captcha of this id (used once). */
	public synchronized boolean checkCaptcha(String id, String answer) {
		String want = id == null ? null : captchas.remove(id);
		return want != null && want.equalsIgnoreCase(answer == null ? "" : answer.trim());
	}

	/** A new device id, remembered with what the device sent. */
	public synchronized String newDeviceId(String description) {
		String did = String.format(Locale.ROOT, "DID%06d", deviceIds.size() + 1);
		deviceIds.add(did + " " + description);
		return did;
	}

	public synchronized List<String> deviceIds() {
		return new ArrayList<String>(deviceIds);
	}

	public void addLogLine(String line) {
		logLines.add(line);
	}

	/** Every log line received, oldest first. */
	public List<String> logLines() {
		return new ArrayList<String>(logLines);
	}
}
