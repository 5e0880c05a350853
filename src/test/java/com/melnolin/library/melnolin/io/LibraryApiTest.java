/*
 * Calls RequestManager endpoints against StubServer and checks the answers against its Catalog,
 * the data the server answers from. Every handler appends "finish" to the shared events list in
 * onFinish. awaitFinish pumps the main looper until that entry appears and then removes it, so one
 * list serves a whole chain of calls, while entries such as "failure" or "user" stay for the
 * asserts. Some results feed the next call: the first radio type gives the id for the radio list,
 * the first radio gives the id for its songs, and the login token gives the user detail request.
 */
package com.melnolin.library.melnolin.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.melnolin.library.lyric.Lyric;
import com.melnolin.library.melnolin.io.api.MusicApiClient;
import com.melnolin.library.melnolin.io.api.RequestManager;
import com.melnolin.library.melnolin.io.model.LrcData;
import com.melnolin.library.melnolin.io.model.Radio;
import com.melnolin.library.melnolin.io.model.RadioType;
import com.melnolin.library.melnolin.io.model.UpdateInfo;
import com.melnolin.library.melnolin.io.model.UserDetailInfo;
import com.melnolin.library.melnolin.io.model.UserInfo;
import com.melnolin.library.melnolin.io.song.Song;
import com.melnolin.library.melnolin.util.UserDetailStore;
import com.melnolin.library.net.http.BinaryResponseHandler;
import com.melnolin.library.net.http.HttpCallback;
import com.melnolin.stub.Catalog;
import com.melnolin.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The library's music and account API through RequestManager against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryApiTest {
    private Catalog catalog;
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        // The catalog comes from the same server instance, so expected values follow whatever that
        // server serves.
        catalog = StubServer.startForTests().getCatalog();
    }

    /** Idles the main looper until the callbacks report onFinish. */
    private void awaitFinish() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!events.contains("finish") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer: " + events, events.contains("finish"));
        // Only the one "finish" entry is removed, so the next awaitFinish waits for the next call.
        events.remove("finish");
    }

    @Test
    public void radioTypesRadiosAndRadioSongs() throws Exception {
        final List<RadioType> types = new ArrayList<RadioType>();
        RequestManager.getInstance().requestFeedInfo(new RadioTypeListHandler() {
            // onStart is recorded so the test can check it arrives before anything else.
            @Override public void onStart() { events.add("start"); }
            @Override public void onRadioTypesLoaded(RadioType[] radios) {
                for (RadioType t : radios) types.add(t);
            }
            @Override public void onFinish() { events.add("finish"); }
        });
        awaitFinish();
        assertEquals("start", events.get(0));
        assertEquals(catalog.array("radioTypes").size(), types.size());
        for (int i = 0; i < types.size(); i++) {
            // The types arrive in catalog order and are checked name by name.
            assertEquals(Catalog.str(catalog.array("radioTypes").get(i).getAsJsonObject(), "name"), types.get(i).name);
        }

        final List<Radio> radios = new ArrayList<Radio>();
        RequestManager.getInstance().requestFavoriteList(0, 100, types.get(0).id, new RadioListHandler() {
            @Override public void onRadioListLoaded(Radio[] r) { for (Radio x : r) radios.add(x); }
            @Override public void onFinish() { events.add("finish"); }
        });
        awaitFinish();
        List<String> expected = new ArrayList<String>();
        for (JsonElement e : catalog.array("radios")) {
            // The expected radios are the catalog entries whose typeId matches the first type's
            // id, in catalog order.
            if (Catalog.str(e.getAsJsonObject(), "typeId").equals(types.get(0).id)) {
                expected.add(Catalog.str(e.getAsJsonObject(), "name"));
            }
        }
        assertEquals(expected.size(), radios.size());
        assertEquals(expected.get(0), radios.get(0).name);

        // the second page of the radio's songs starts with its second song
        final List<Song> songs = new ArrayList<Song>();
        RequestManager.getInstance().requestPlaylist(radios.get(0).id, 1, 2, new RecommendSongsHandler() {
            @Override public void onSongsLoaded(Song[] s) { for (Song x : s) songs.add(x); }
            @Override public void onFinish() { events.add("finish"); }
        });
        awaitFinish();
        List<String> ids = Catalog.strings(catalog.find("radios", radios.get(0).id).getAsJsonArray("songs"));
        assertEquals(2, songs.size());
        // Two songs come back. The first is the song at index 1 of the radio's song list, and its
        // name is looked up in the catalog.
        assertEquals(ids.get(1), songs.get(0).id);
        assertEquals(Catalog.str(catalog.song(ids.get(1)), "name"), songs.get(0).name);
    }

    @Test
    public void lyricsOfASongParseIntoTimedSentences() throws Exception {
        final LrcData[] loaded = new LrcData[1];
        RequestManager.getInstance().requestSongInfo("1001", new LrcHandler() {
            @Override public void onLrcLoaded(LrcData lrcData) { loaded[0] = lrcData; }
            @Override public void onFinish() { events.add("finish"); }
        });
        awaitFinish();
        assertTrue(loaded[0].hasLyric());
        Lyric lyric = loaded[0].mParsedLyric;
        assertEquals("Xylophone Dawn", lyric.getTags().get("ti"));
        // [00:01.20]The day begins again, until [00:01.90]
        assertEquals("The day begins again", lyric.findSentence(1500).getText());
        // Index 2 means two sentences come before this one in time order.
        assertEquals(2, lyric.findSentence(1500).getIndex());

        // a song without lyrics: the retcode check sends the call to onFailure
        RequestManager.getInstance().requestSongInfo("no-such-song", new LrcHandler() {
            @Override public void onLrcLoaded(LrcData lrcData) { events.add("loaded"); }
            @Override public void onFailure(Throwable e, String content) { events.add("failure"); }
            @Override public void onFinish() { events.add("finish"); }
        });
        awaitFinish();
        // onLrcLoaded is never reached for the song without lyrics.
        assertEquals(-1, events.indexOf("loaded"));
        assertTrue(events.contains("failure"));
    }

    @Test
    public void accountLoginUserInfoAndWrongPassword() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final UserInfo[] user = new UserInfo[1];
        RequestManager.getInstance().loginMelnolin("alice", "wrong", null, null, new OauthLoginHandler() {
            @Override public void onUserLoaded(UserInfo u) { events.add("user"); }
            @Override public void onFailure(Throwable e, String content) { events.add("failure"); }
            @Override public void onFinish() { events.add("finish"); }
        });
        awaitFinish();
        assertEquals(-1, events.indexOf("user"));
        // remove returns true only when the failure was recorded, and it also clears that entry
        // for the next call.
        assertTrue(events.remove("failure"));

        RequestManager.getInstance().loginMelnolin("alice", "secret1", null, null, new OauthLoginHandler() {
            @Override public void onUserLoaded(UserInfo u) { user[0] = u; }
            @Override public void onFinish() { events.add("finish"); }
        });
        awaitFinish();
        // The returned userId must equal the catalog's uid for alice.
        assertEquals(Catalog.str(catalog.user("alice"), "uid"), user[0].userId);
        assertNotNull(user[0].accessToken);

        final UserDetailInfo[] detail = new UserDetailInfo[1];
        RequestManager.getInstance().requestUserInfoByToken(user[0].accessToken, new UserDetailInfoHandler() {
            @Override public void onUserDetailLoaded(UserDetailInfo u) {
                // The detail is saved through UserDetailStore inside the callback, before the test
                // reads it.
                UserDetailStore.saveUserDetailInfo(app, u);
                detail[0] = u;
            }
            @Override public void onFinish() { events.add("finish"); }
        });
        awaitFinish();
        assertEquals("Alice", detail[0].nick);
        // city names come from the raw resource city
        assertEquals("北京", detail[0].cityName);
        assertEquals("东城区", detail[0].cityAreaName);
    }

    @Test
    public void verifyImageGatesTheLogin() throws Exception {
        final String[] imageId = new String[1];
        final byte[][] image = new byte[1][];
        RequestManager.getInstance().requestVerifyImage(new BinaryResponseHandler() {
            @Override public void onSuccess(byte[] data, Header h) {
                image[0] = data;
                // The image id is the value of the header passed along with the bytes.
                imageId[0] = h.getValue();
            }
            @Override public void onFinish() { events.add("finish"); }
        });
        awaitFinish();
        // A PNG file's bytes 1 to 3 are "PNG". The length check keeps those index reads within the
        // array.
        assertTrue(image[0].length > 8 && image[0][1] == 'P' && image[0][2] == 'N' && image[0][3] == 'G');
        // a register with that image id but the wrong code is refused
        RequestManager.getInstance().registerAccount("carol", "pw", "wrong-code", imageId[0], new OauthLoginHandler() {
            @Override public void onUserLoaded(UserInfo u) { events.add("user"); }
            @Override public void onFailure(Throwable e, String content) { events.add("failure"); }
            @Override public void onFinish() { events.add("finish"); }
        });
        awaitFinish();
        // remove returns true only when the refused register reached onFailure, and it also clears
        // the entry.
        assertTrue(events.remove("failure"));
        // without an image id (a null header) the register goes through
        RequestManager.getInstance().registerAccount("carol", "pw", null, null, new OauthLoginHandler() {
            @Override public void onUserLoaded(UserInfo u) { events.add("user"); }
            @Override public void onFinish() { events.add("finish"); }
        });
        awaitFinish();
        assertTrue(events.contains("user"));
        // carol now exists in the catalog, so the register was stored on the server side.
        assertNotNull(catalog.user("carol"));
    }

    @Test
    public void deviceActivationSendsItsHeadersAndUpdateCheck() throws Exception {
        final String[] did = new String[1];
        RequestManager.getInstance().registerDevice("ua-123", RuntimeEnvironment.getApplication(), new DeviceActivateHandler() {
            @Override public void onSuccess(String d) { did[0] = d; }
            @Override public void onFinish() { events.add("finish"); }
        });
        awaitFinish();
        assertNotNull(did[0]);
        // The server records each activation as one line, and the newest line is last.
        String recorded = catalog.deviceIds().get(catalog.deviceIds().size() - 1);
        // That line must start with the returned device id, followed by the UA, OS and CN1 values
        // sent as headers.
        assertTrue(recorded, recorded.startsWith(did[0] + " UA=ua-123 OS=A35 CN1=tv_default"));

        final UpdateInfo[] info = new UpdateInfo[1];
        RequestManager.getInstance().requestClientVersion(RuntimeEnvironment.getApplication(), new UpdateInfoHandler() {
            @Override public void onUpdateInfoLoaded(UpdateInfo u) { info[0] = u; }
            @Override public void onFinish() { events.add("finish"); }
        });
        awaitFinish();
        // the manifest's 1.0.0 is older than the catalog's client version
        assertEquals(1, info[0].update);
        // The version reported is the first client version in the catalog.
        assertEquals(Catalog.str(catalog.array("clientVersions").get(0).getAsJsonObject(), "version"), info[0].version);
    }

    @Test
    public void httpErrorsAndCallbackExceptionsEndInFailure() throws Exception {
        final List<String> seen = new ArrayList<String>();
        // an unknown path: 404 goes to onError, whose default hands on to onFailure
        new MusicApiClient().requestPath("/1002", "/nothing/here", null, null, new HttpCallback() {
            @Override public void onSuccess(String content) { seen.add("success"); }
            @Override public void onFailure(Throwable e, String content) { seen.add("failure:" + e.getClass().getSimpleName()); }
            @Override public void onFinish() { events.add("finish"); }
        });
        awaitFinish();
        // Only onFailure ran, with an HttpResponseException; onSuccess never did.
        assertEquals("[failure:HttpResponseException]", seen.toString());

        seen.clear();
        // a callback that throws is reported through onFailure, then onFinish still runs
        RequestManager.getInstance().requestFeedInfo(new RadioTypeListHandler() {
            @Override public void onRadioTypesLoaded(RadioType[] radios) { throw new IllegalStateException("boom"); }
            @Override public void onFailure(Throwable e, String content) { seen.add("failure:" + e.getMessage()); }
            @Override public void onFinish() { events.add("finish"); }
        });
        awaitFinish();
        // The exception thrown inside onRadioTypesLoaded reaches onFailure with its own message.
        assertEquals("[failure:boom]", seen.toString());
    }
}
