/*
 * Checks image loading through MusicDataSource and URL building in ImageUrlBuilder under
 * Robolectric. The first test builds an album cover URL from the local config. It shows that
 * nothing is drawn while loading is disabled, then pumps the main looper until a bitmap arrives
 * and compares it with the StubServer's cover.png. A second view of the same URL must be filled at
 * once. The second test checks the accepted range of artist image sizes.
 */
package com.melnolin.library.common.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.melnolin.library.melnolin.util.ImageUrlBuilder;
import com.melnolin.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicDataSourceTest {

    /**
     * Pumps the main looper every 10 ms for the given time, so that results posted from loader
     * threads reach the views.
     */
    private static void idleFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A cover URL from the raw config lands as a bitmap in the ImageView; while loading is held, it waits. */
    @Test
    public void coverUrlLandsInTheImageView() throws Exception {
        StubServer.startForTests();
        Application app = RuntimeEnvironment.getApplication();
        ImageCacheParams params = new ImageCacheParams(app, "test-images");
        params.setMemoryCacheRatio(0.125f);
        MusicDataSource loader = MusicDataSource.getInstance(app);
        loader.init(app, params);
        ImageUrlBuilder.getInstance().loadLocalConfig(app);
        String url = ImageUrlBuilder.getInstance().getAlbumImageUrl("3001", 0, 2);

        loader.setLoadingEnabled(false);
        ImageView view = new ImageView(app);
        loader.loadImage(url, view, 100, 100);
        idleFor(300);
        // After 300 ms with loading switched off, the view must still be empty.
        assertNull(view.getDrawable());

        loader.setLoadingEnabled(true);
        long end = System.currentTimeMillis() + 20000;
        // Polls for up to 20 s once loading is switched back on.
        while (view.getDrawable() == null && System.currentTimeMillis() < end) {
            idleFor(20);
        }
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        byte[] png = StubServer.startForTests().mediaBytes("cover.png");
        android.graphics.Bitmap expected = android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length);
        // Only the width is compared: the view's bitmap must be as wide as cover.png decoded
        // directly from the served bytes.
        assertEquals(expected.getWidth(), ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        // a second view of the same URL is served from memory at once
        ImageView second = new ImageView(app);
        loader.loadImage(url, second, 100, 100);
        // The looper is not idled between the call and the assert, so the bitmap must be set
        // inside loadImage itself.
        assertTrue(second.getDrawable() instanceof BitmapDrawable);
    }

    /** Artist cover sizes 0 to 4 give a URL; size 5 is refused by the size check. */
    @Test
    public void artistSizeFiveIsRefusedByTheSizeCheck() {
        ImageUrlBuilder.getInstance().loadLocalConfig(RuntimeEnvironment.getApplication());
        assertTrue(ImageUrlBuilder.getInstance().getArtistImageUrl("12345", 0, 4).contains("/12345"));
        try {
            ImageUrlBuilder.getInstance().getArtistImageUrl("12345", 0, 5);
            fail();
        } catch (RuntimeException e) {
            // The exception message is compared exactly, so changing its text in the builder
            // breaks this test.
            assertEquals("只有0-4的size可以填写", e.getMessage());
        }
    }
}
