/*
 * Calls WebDataApi, UserApi, MonumentUtil and HttpUtil directly against an in-process StubServer,
 * and checks their answers against stubs/catalog.json or fixed ids. Each call fills the LyricInfo
 * it is given: retCode "API0000" means the server answered successfully, "DEF0000" that no usable
 * answer arrived. List calls return maps from numeric string keys to lists of different bean
 * types, and tests cross-check lists that must line up index by index. setUp starts the server and
 * remembers Config's musicApiHost. Tests that move the host or reroute media.api.example are
 * undone in tearDown.
 */
package com.web.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.melnolin.stub.StubServer;
import com.melnolin.stub.WebApiHost;
import com.web.bean.AlbumInfo;
import com.web.bean.ArtistInfo;
import com.web.bean.Config;
import com.web.bean.FavoriteInfo;
import com.web.bean.FolderInfo;
import com.web.bean.InfoSong;
import com.web.bean.LogEntry;
import com.web.bean.LyricInfo;
import com.web.bean.PlaylistInfo;
import com.web.bean.ProfileInfo;
import com.web.bean.RankInfo;
import com.web.bean.RankSongInfo;
import com.web.bean.RecommendInfo;
import com.web.bean.RelationInfo;
import com.web.bean.SongInfo;
import com.web.bean.SongListInfo;
import com.web.bean.UserAuth;
import com.web.bean.UserInfo;
import com.web.crypto.ConfigPrefs;
import com.web.crypto.HashUtil;
import com.web.db.DbManager;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web data jobs, run through WebDataApi / UserApi / MonumentUtil against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class WebDataApiTest {
	private StubServer server;
	private Context context;
	/**
	 * Config is a singleton, so a host changed by one test would otherwise stay for the next.
	 */
	private String savedHost;

	@Before
	public void setUp() {
		server = StubServer.startForTests();
		context = RuntimeEnvironment.getApplication();
		savedHost = Config.getInstance().musicApiHost;
	}

	@After
	public void tearDown() {
		Config.getInstance().musicApiHost = savedHost;
		// Puts the normal route back for media.api.example, which some tests replace with a 404 or
		// a bare answer.
		server.route("media.api.example", new WebApiHost(server));
	}

	private static List<String> ids(List<?> songs) {
		// Every element must be an InfoSong; a list of another bean type throws
		// ClassCastException.
		List<String> ids = new ArrayList<String>();
		for (Object o : songs) {
			ids.add(((InfoSong) o).songId);
		}
		return ids;
	}

	private static UserAuth login(String name, String password) {
		// Passes empty strings for the last two arguments and drops the LyricInfo, leaving only
		// the returned UserAuth to check.
		return WebDataApi.login(new LyricInfo(), name, password, "", "");
	}

	@Test
	public void searchReturnsTheMatchingCatalogSongsPageByPage() throws Exception {
		JSONArray songs = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/catalog.json")),
				StandardCharsets.UTF_8)).getJSONArray("songs");
		// Expected ids are the catalog songs whose lowercased name|singer|album string contains
		// "x"; the set ignores order.
		Set<String> expected = new HashSet<String>();
		for (int i = 0; i < songs.length(); i++) {
			JSONObject s = songs.getJSONObject(i);
			String text = (s.getString("name") + "|" + s.getString("singerName") + "|" + s.getString("albumName"))
					.toLowerCase(Locale.ROOT);
			if (text.contains("x")) {
				expected.add(s.getString("id"));
			}
		}
		LyricInfo first = new LyricInfo();
		// Offsets 0 and 4 with page size 4 ask for the first two pages. The first call's content
		// carries the total number of matches as a string.
		List<String> page1 = ids(WebDataApi.search(first, "101", 0, 4, "x", null, null, null));
		LyricInfo second = new LyricInfo();
		List<String> page2 = ids(WebDataApi.search(second, "101", 4, 4, "x", null, null, null));
		assertEquals("API0000", first.retCode);
		assertEquals(String.valueOf(expected.size()), first.content);
		assertEquals(4, page1.size());
		assertNotEquals(page1, page2);
		Set<String> all = new HashSet<String>(page1);
		all.addAll(page2);
		// The union's size equals the sum of page sizes only if no id is on both pages, and it
		// must equal the expected set, so all matches fit in these two pages.
		assertEquals(page1.size() + page2.size(), all.size());
		assertEquals(expected, all);
	}

	@Test
	public void loginRefusesAWrongPasswordAndGivesATokenForTheRightOne() {
		UserAuth refused = login("alice", "wrong");
		// A wrong password returns status "0005" and no token. The right one returns "0000", a
		// token and the user name, with retCode "API0000".
		assertEquals("0005", refused.statusCode);
		assertNull(refused.accessToken);

		LyricInfo info = new LyricInfo();
		UserAuth user = WebDataApi.login(info, "alice", "secret1", "", "");
		assertEquals("API0000", info.retCode);
		assertEquals("0000", user.statusCode);
		assertNotNull(user.accessToken);
		assertEquals("alice", user.userName);

		// getUser writes the nickname and uid into the UserAuth it is given.
		WebDataApi.getUser(new LyricInfo(), user);
		assertEquals("Alice", user.nickname);
		assertEquals("u1", user.uid);
	}

	@Test
	public void registerMakesAnAccountThatCanLogInOnce() {
		UserAuth made = WebDataApi.regist(new LyricInfo(), "carol", "pw3", "", "");
		assertEquals("0000", made.statusCode);
		assertNotNull(made.accessToken);
		// Registering the same name and password a second time returns "0007"; the first account
		// still logs in.
		assertEquals("0007", WebDataApi.regist(new LyricInfo(), "carol", "pw3", "", "").statusCode);
		assertEquals("0000", login("carol", "pw3").statusCode);
	}

	@Test
	public void aFavouriteAddedIsReportedCollectedListedAndRemoved() {
		String token = login("bob", "secret2").accessToken;
		String[] song = { "1007" };
		HashMap<String, String> before = WebDataApi.validateCollect(new LyricInfo(), token, song);
		// validateCollect maps each song id to "0" or "1"; this song starts at "0".
		assertEquals("0", before.get("1007"));

		LyricInfo info = new LyricInfo();
		// Action "01" adds the song: the check turns to "1" and the song appears under key "101"
		// of the collected list. Action "02" then brings the check back to "0".
		assertTrue(WebDataApi.collect(info, token, song, "01"));
		assertEquals("API0000", info.retCode);
		assertEquals("1", WebDataApi.validateCollect(new LyricInfo(), token, song).get("1007"));
		HashMap<String, ArrayList<Object>> listed = WebDataApi.getCollectSongs(new LyricInfo(), token, 0, 50);
		assertTrue(ids(listed.get("101")).contains("1007"));

		assertTrue(WebDataApi.collect(new LyricInfo(), token, song, "02"));
		assertEquals("0", WebDataApi.validateCollect(new LyricInfo(), token, song).get("1007"));
	}

	@Test
	public void foldersAndTheirSongsBelongToTheSignedInUser() {
		String token = login("alice", "secret1").accessToken;
		LyricInfo info = new LyricInfo();
		ArrayList<SongInfo> folders = WebDataApi.getFolders(info, token);
		assertEquals("API0000", info.retCode);
		assertEquals(2, folders.size());
		assertEquals("Party", folders.get(1).folderName);
		// The second folder's songs must come in exactly this order, not just as a set.
		List<String> songs = ids(WebDataApi.getFolderSongs(new LyricInfo(), token, folders.get(1).folderId));
		assertEquals(Arrays.asList("1009", "1012", "1003"), songs);

		LyricInfo noUser = new LyricInfo();
		// An unknown token yields an empty list, not null, with a retCode other than "API0000".
		assertTrue(WebDataApi.getFolders(noUser, "no-such-token").isEmpty());
		assertNotEquals("API0000", noUser.retCode);
	}

	@Test
	public void playUrlLeadsToTheSongsAudioAndNoRightsGivesNone() throws Exception {
		// Loading the info map first sets Config's musicApiHost, which getPlayUrl depends on.
		WebDataApi.getInfoMap(context, new LyricInfo());
		LyricInfo info = new LyricInfo();
		String url = WebDataApi.getPlayUrl(info, "1001");
		assertEquals("API0000", info.retCode);
		// The returned URL is fetched for real and must answer 200 with audio/mpeg.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, c.getResponseCode());
		assertEquals("audio/mpeg", c.getContentType());
		c.disconnect();

		LyricInfo noRights = new LyricInfo();
		// Song 1010 yields an empty URL, and the LyricInfo content is non-empty.
		assertEquals("", WebDataApi.getPlayUrl(noRights, "1010"));
		assertFalse(noRights.content.isEmpty());
	}

	@Test
	public void ranksAndTheirSongsComeInRankOrder() {
		ArrayList<RecommendInfo> ranks = WebDataApi.getRanks(new LyricInfo());
		assertEquals("Top Songs", ranks.get(0).rankName);
		// Offset 0 with page size 3 returns the first rank's first three songs in this order, with
		// three entries under "306" as well.
		HashMap<String, ArrayList<Object>> songs = WebDataApi.getRankSongs(new LyricInfo(), ranks.get(0).rankId, 0, 3);
		assertEquals(Arrays.asList("1003", "1001", "1007"), ids(songs.get("101")));
		assertEquals(3, songs.get("306").size());
	}

	@Test
	public void captchaImageComesWithItsId() {
		HashMap<String, Object> captcha = UserApi.verifyOauth();
		assertNotNull(captcha.get("Image-id"));
		assertNotNull(captcha.get("bitmap"));
	}

	@Test
	public void infoMapIsSavedAndTheSavedCopyServesWhenThereIsNoAnswer() {
		LyricInfo info = new LyricInfo();
		WebDataApi.getInfoMap(context, info);
		assertEquals("API0000", info.retCode);
		// A successful answer sets the host and saves a copy of the configuration through the
		// context.
		assertEquals("http://media.api.example/1002/", Config.getInstance().musicApiHost);

		Config.getInstance().musicApiHost = "changed";
		// With the host changed and every request answered 404, retCode is "DEF0000", and the host
		// comes back from the saved copy instead of keeping "changed".
		server.route("media.api.example", ex -> StubServer.notFound(ex));
		LyricInfo none = new LyricInfo();
		WebDataApi.getInfoMap(context, none);
		assertEquals("DEF0000", none.retCode);
		assertEquals("http://media.api.example/1002/", Config.getInstance().musicApiHost);
	}

	@Test
	public void noAnswerLeavesDEF0000AndOneFailedTryIsRetried() {
		// A host that does not resolve makes getRanks return null with "DEF0000", and checkNet
		// reports false.
		Config.getInstance().musicApiHost = "http://unknown.example/1002/";
		LyricInfo none = new LyricInfo();
		assertNull(WebDataApi.getRanks(none));
		assertEquals("DEF0000", none.retCode);
		assertFalse(WebDataApi.checkNet());

		final AtomicInteger calls = new AtomicInteger();
		final WebApiHost web = new WebApiHost(server);
		// The first request gets a 503 with an empty body; later ones go to the normal API
		// handler.
		server.route("flaky.example", ex -> {
			if (calls.incrementAndGet() == 1) {
				StubServer.send(ex, 503, "text/plain", new byte[0]);
			} else {
				web.handle(ex);
			}
		});
		Config.getInstance().musicApiHost = "http://flaky.example/1002/";
		LyricInfo retried = new LyricInfo();
		// Two ranks, success, and exactly two requests: the single failure was retried once and no
		// more.
		assertEquals(2, WebDataApi.getRanks(retried).size());
		assertEquals("API0000", retried.retCode);
		assertEquals(2, calls.get());
	}

	@Test
	public void activationGetsADeviceIdAndLoggedEventsReachTheServerAndLeaveTheDatabase() throws Exception {
		DbManager.getInstance().init(context);
		MonumentUtil.logPlaySong(context, "1001");
		// Before activation there is no device id, and a play event is not written to the
		// database.
		assertTrue("nothing is logged before a device id", DbManager.getInstance().queryLogs().isEmpty());

		// Activation stores a preference "DID" in the "config" preferences whose value starts with
		// "DID"; after that a play event is stored.
		assertTrue(MonumentUtil.activateApp(context));
		String did = ConfigPrefs.getPref(context, "config", "DID");
		assertTrue(did.startsWith("DID"));
		MonumentUtil.logPlaySong(context, "1001");
		assertFalse(DbManager.getInstance().queryLogs().isEmpty());

		// Waits up to 20 s of real time for the stored events to be sent and removed from the
		// database.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end && !DbManager.getInstance().queryLogs().isEmpty()) {
			Thread.sleep(200);
		}
		assertTrue(DbManager.getInstance().queryLogs().isEmpty());
		boolean activate = false;
		boolean play = false;
		// Among the server's log lines that carry the device id, one must hold the activation path
		// segment and one the play segment for song 1001.
		for (String line : server.getCatalog().logLines()) {
			if (line.contains("/" + did + "/")) {
				activate |= line.contains("/-/-/A01/-/-/");
				play |= line.contains("/101/1001/S01/-/-/");
			}
		}
		assertTrue(activate && play);
		DbManager.getInstance().close();
	}

	private static JSONObject catalog() throws Exception {
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/catalog.json")), StandardCharsets.UTF_8));
	}

	/** The values of one field of the catalog's list (or of the recommendations' list) in order. */
	private static List<String> field(JSONArray list, String name) throws Exception {
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < list.length(); i++) {
			values.add(list.getJSONObject(i).getString(name));
		}
		return values;
	}

	private static List<String> names(JSONObject catalog, String list, List<String> ids) throws Exception {
		List<String> all = field(catalog.getJSONArray(list), "id");
		List<String> names = new ArrayList<String>();
		for (String id : ids) {
			// An id missing from the list makes indexOf return -1, and getJSONObject(-1) throws.
			names.add(catalog.getJSONArray(list).getJSONObject(all.indexOf(id)).getString("name"));
		}
		return names;
	}

	@Test
	public void recommendationsOfSongsAlbumsSingersAndSongListsFollowTheCatalog() throws Exception {
		JSONObject catalog = catalog();
		JSONObject rec = catalog.getJSONObject("recommendations");
		List<String> songIds = field(rec.getJSONArray("songs"), "id");
		LyricInfo info = new LyricInfo();
		// Offset 0 and size 100 cover every recommended song. Key "351" holds ProfileInfo and key
		// "101" InfoSong, both in the catalog's recommendation order.
		HashMap<String, ArrayList<Object>> songs = WebDataApi.getRecommandSongs(info, 0, 100);
		assertEquals("API0000", info.retCode);
		List<String> got = new ArrayList<String>();
		for (Object o : songs.get("351")) {
			got.add(((ProfileInfo) o).songId);
		}
		assertEquals(songIds, got);
		assertEquals(songIds, ids(songs.get("101")));
		assertEquals("New this week", ((RankInfo) songs.get("105").get(1)).recommendName);
		// Offset 3 with size 2 returns the fourth and fifth ids, which is subList(3, 5).
		assertEquals(songIds.subList(3, 5), ids(WebDataApi.getRecommandSongs(new LyricInfo(), 3, 2).get("101")));

		List<String> albumIds = field(rec.getJSONArray("albums"), "id");
		HashMap<String, ArrayList<Object>> albums = WebDataApi.getRecommandAlbums(new LyricInfo(), 0, 30);
		got.clear();
		for (int i = 0; i < albums.get("353").size(); i++) {
			// Entry i under "353" and album i under "103" must share an albumId, so the two lists
			// pair up by index. Singers pair the same way under "352" and "102", and song lists
			// under "355" and "104".
			assertEquals(((RankSongInfo) albums.get("353").get(i)).albumId, ((AlbumInfo) albums.get("103").get(i)).albumId);
			got.add(((AlbumInfo) albums.get("103").get(i)).albumName);
		}
		assertEquals(names(catalog, "albums", albumIds), got);

		List<String> singerIds = field(rec.getJSONArray("singers"), "id");
		HashMap<String, ArrayList<Object>> singers = WebDataApi.getRecommandArtists(new LyricInfo(), 0, 30);
		got.clear();
		for (int i = 0; i < singers.get("352").size(); i++) {
			assertEquals(((RelationInfo) singers.get("352").get(i)).singerId, ((ArtistInfo) singers.get("102").get(i)).singerId);
			got.add(((ArtistInfo) singers.get("102").get(i)).singerName);
		}
		assertEquals(names(catalog, "singers", singerIds), got);

		List<String> listIds = field(rec.getJSONArray("songLists"), "id");
		HashMap<String, ArrayList<Object>> lists = WebDataApi.getRecommandGeDans(new LyricInfo(), 0, 30);
		got.clear();
		for (int i = 0; i < lists.get("355").size(); i++) {
			assertEquals(((SongListInfo) lists.get("355").get(i)).gedanId, ((PlaylistInfo) lists.get("104").get(i)).gedanId);
			got.add(((PlaylistInfo) lists.get("104").get(i)).gedanName);
		}
		assertEquals(names(catalog, "songLists", listIds), got);
	}

	@Test
	public void hotWordsAndTheSuggestionsForAKeywordAreTheCatalogs() throws Exception {
		JSONObject catalog = catalog();
		LyricInfo info = new LyricInfo();
		List<String> hot = new ArrayList<String>();
		for (int i = 0; i < catalog.getJSONArray("hotWords").length(); i++) {
			hot.add(catalog.getJSONArray("hotWords").getString(i));
		}
		assertEquals(hot, WebDataApi.getSearchHotWords(info));
		assertEquals("API0000", info.retCode);

		List<String> expected = new ArrayList<String>();
		for (String list : new String[] { "songs", "singers", "albums" }) {
			for (String name : field(catalog.getJSONArray(list), "name")) {
				// Suggestions are names from songs, then singers, then albums, matched without
				// regard to case and kept at their first appearance; so "Ra" must match lowercase
				// "ra" too.
				if (name.toLowerCase(Locale.ROOT).contains("ra") && !expected.contains(name)) {
					expected.add(name);
				}
			}
		}
		LyricInfo suggested = new LyricInfo();
		assertEquals(expected, WebDataApi.getSearchAssociationWords(suggested, "Ra"));
		assertEquals("API0000", suggested.retCode);
		// The space in "moon t" is part of the match, narrowing the result to one name.
		assertEquals(Arrays.asList("Moon Trio"), WebDataApi.getSearchAssociationWords(new LyricInfo(), "moon t"));
	}

	@Test
	public void theSongsOfAnAlbumASingerAndASongListComeInTheirOrder() throws Exception {
		JSONObject catalog = catalog();
		LyricInfo info = new LyricInfo();
		// Album 3004's four songs come in this order; the fourth entry under "303" is 1013, and
		// the album's name is under "103".
		HashMap<String, ArrayList<Object>> album = WebDataApi.getAlbumSongs(info, "3004", 0, 100);
		assertEquals("API0000", info.retCode);
		List<String> albumSongs = Arrays.asList("1009", "1010", "1011", "1013");
		assertEquals(albumSongs, ids(album.get("101")));
		assertEquals("1013", ((FolderInfo) album.get("303").get(3)).songId);
		assertEquals("Rain City", ((AlbumInfo) album.get("103").get(0)).albumName);

		List<String> singerSongs = new ArrayList<String>();
		// The singer's expected songs are the catalog songs with singerId 2002, in catalog order;
		// the first one must also be the first entry under "302".
		for (int i = 0; i < catalog.getJSONArray("songs").length(); i++) {
			JSONObject s = catalog.getJSONArray("songs").getJSONObject(i);
			if (s.getString("singerId").equals("2002")) {
				singerSongs.add(s.getString("id"));
			}
		}
		HashMap<String, ArrayList<Object>> singer = WebDataApi.getArtistSongs(new LyricInfo(), "2002", 0, 100);
		assertEquals(singerSongs, ids(singer.get("101")));
		assertEquals(singerSongs.get(0), ((UserInfo) singer.get("302").get(0)).songId);
		assertEquals("Liu Chen", ((ArtistInfo) singer.get("102").get(0)).singerName);

		HashMap<String, ArrayList<Object>> list = WebDataApi.getGeDanSongs(new LyricInfo(), "4002", 0, 100);
		assertEquals(Arrays.asList("1008", "1009", "1013", "1007", "1010"), ids(list.get("101")));
		assertEquals("1009", ((FavoriteInfo) list.get("304").get(1)).songId);
		assertEquals("Night Drive", ((PlaylistInfo) list.get("104").get(0)).gedanName);
		// Offset 2 with size 2 gives the third and fourth songs of the list, 1013 and 1007.
		assertEquals(Arrays.asList("1013", "1007"), ids(WebDataApi.getGeDanSongs(new LyricInfo(), "4002", 2, 2).get("101")));
	}

	@Test
	public void userInfoNeedsAValidToken() {
		UserAuth stranger = new UserAuth();
		stranger.accessToken = "no-such-token";
		LyricInfo info = new LyricInfo();
		WebDataApi.getUser(info, stranger);
		// The answer is neither success nor "DEF0000", so the server did reply, with an error;
		// nickname and uid stay null.
		assertNotEquals("API0000", info.retCode);
		assertNotEquals("DEF0000", info.retCode);
		assertNull(stranger.nickname);
		assertNull(stranger.uid);
	}

	@Test
	public void anAnswerWithoutTheConfigSectionFallsBackToTheSavedConfig() {
		WebDataApi.getInfoMap(context, new LyricInfo());
		Config.getInstance().musicApiHost = "changed";
		// The answer holds a successful retcode but no config section; the host must come back
		// from the saved copy rather than stay "changed".
		server.route("media.api.example", ex -> StubServer.sendJson(ex, "{\"ret\":[{\"pname\":\"retcode\",\"pvalue\":\"API0000\"}]}"));
		WebDataApi.getInfoMap(context, new LyricInfo());
		assertEquals("http://media.api.example/1002/", Config.getInstance().musicApiHost);
	}

	@Test
	public void aHostThatCannotBeReachedFailsAndAMultiLineBodyPassesItsMd5() throws Exception {
		// Binding port 0 and closing the socket gives a local port that was just free, so nothing
		// should be listening there when checkUrl tries it.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		assertFalse(HttpUtil.checkUrl("http://127.0.0.1:" + closed.getLocalPort() + "/", null));

		final String body = "{\"ret\":[],\n\"190\":[]}\n";
		server.route("md5.example", ex -> {
			// The MD5 header is computed over the whole body, newlines included; get must return
			// the body with those newlines intact.
			ex.getResponseHeaders().set("MD5", HashUtil.md5(body));
			StubServer.sendJson(ex, body);
		});
		assertEquals(body, HttpUtil.get("http://md5.example/", null));
	}
}
