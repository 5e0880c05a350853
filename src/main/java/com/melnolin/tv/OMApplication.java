/*
 * Application object that owns process-wide setup and teardown. onCreate publishes the singleton,
 * then prepares, in order, the image loader, music cache folders, user session, downloader network
 * sensor, play service, file paths and database. The play service is both started and bound, using
 * the connection made in the constructor. quitApp closes the database, releases the service and
 * kills the process. pauseLoading and resumeLoading switch image work off and on for the whole
 * app.
 */
package com.melnolin.tv;

import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Process;
import android.util.Log;

import com.melnolin.core.IService;
import com.melnolin.core.PlaybackController;
import com.melnolin.core.play.MusicCache;
import com.melnolin.download.AndroidNetworkSensor;
import com.melnolin.download.DownloaderFactory;
import com.melnolin.library.common.image.ImageCacheParams;
import com.melnolin.library.common.image.MusicDataSource;
import com.melnolin.library.util.storage.StorageUtils;
import com.melnolin.library.melnolin.util.ImageUrlBuilder;
import com.melnolin.tv.util.UserSession;
import com.melnolin.tv.util.Utils;
import com.web.db.DbManager;

public class OMApplication extends Application {
    /////////////////////////////////////////////////////////////////////////
                            //Singleton
    ////////////////////////////////////////////////////////////////////////

    private static OMApplication instance = null;

    /**
     * Returns null until onCreate has run.
     */
    public static OMApplication getInstance() {
        return instance;
    }

    /**
     * Cache dir initialize.
     */
    private void initCacheDirs() {
        MusicCache cache = MusicCache.getInstance();
        String cacheDir = StorageUtils.getCacheDir(getApplicationContext(),
                "melnolin_tv").getPath();

        // For a cache base C, music goes to C/OMPlayer/music/cache and radio to
        // C/OMPlayer/music/radio.
        String finalCacheDir = cacheDir + "/OMPlayer/music/cache";
        String finalRadioDir = cacheDir + "/OMPlayer/music/radio";

        cache.setCacheDir(finalCacheDir);
        cache.setRadioDir(finalRadioDir);
        cache.init();
    }

    /////////////////////////////////////////////////////////////////////////
    //Service
    ////////////////////////////////////////////////////////////////////////

    boolean bound = false;
    IService playService = null;
    private ServiceConnection serviceConnection;

    Handler handler = new PlaybackEventHandler(this);

    public void bindPlayService() {
        Log.d("OMApplication", "bindService");
        // setPackage ties the action-based intent to this app's package. BIND_AUTO_CREATE creates
        // the service if it is not running.
        bindService(new Intent("com.melnolin.PlayService").setPackage(getPackageName()), serviceConnection, BIND_AUTO_CREATE);
    }

    private void releaseService() {
        Log.i("OMApplication", "relaseService");
        // Unbinding is tried only when bound is true; exceptions are printed and swallowed so
        // teardown continues.
        if (bound) {
            try {
                unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The service reference is cleared and the controller disconnected even when no binding
        // existed.
        playService = null;
        PlaybackController.getInstance().disconnect();
    }

    ////////////////////////////////////////////////////////////////////////
    //Image
    //////////////////////////////////////////////////////////////////////

    private MusicDataSource imageLoader;

    private void initImageLoader(){
        // The loader is built once; later calls only reload the image URL config.
        if(imageLoader == null){
            ImageCacheParams configuration = new ImageCacheParams(getApplicationContext(),"melnolin-tv");
            configuration.setMemoryCacheRatio(0.125f);
            imageLoader = MusicDataSource.getInstance(getApplicationContext());
            imageLoader.init(getApplicationContext(), configuration);
        }
        // getInstance() must already return this object, which is why onCreate sets instance
        // before calling here.
        ImageUrlBuilder.getInstance().loadLocalConfig(getInstance());
    }

    ////////////////////////////////////////////////////////////////////////

    public OMApplication() {
        // Built at construction, so the connection is non-null before bindPlayService or
        // releaseService can run.
        serviceConnection = new PlaybackServiceConnection(this);
    }

    public void quitApp() {
        Log.d("OMApplication", "quitAll");
        // The database is closed and the service released before the process is killed.
        DbManager.getInstance().close();
        releaseService();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public MusicDataSource getImageLoader() {
        return imageLoader;
    }

    public void pauseLoading() {
        // These need initImageLoader to have run, as onCreate does, or imageLoader is null.
        imageLoader.setDownloadEnabled(false);
        imageLoader.setLoadingEnabled(false);
    }

    public void resumeLoading() {
        imageLoader.setDownloadEnabled(true);
        imageLoader.setLoadingEnabled(true);
    }

    @Override
    public void onCreate() {
        Log.d("OMApplication", "onCreate");
        super.onCreate();

        instance = this;

        initImageLoader();

        initCacheDirs();

        UserSession.getInstance().init(getApplicationContext());

        DownloaderFactory.getInstance().setNetworkSensor(
                new AndroidNetworkSensor(this));

        // Starting before binding keeps the service alive after unbinding, because a started
        // service runs until it is stopped.
        startService(new Intent("com.melnolin.PlayService").setPackage(getPackageName()));
        bindPlayService();
        Utils.initFilePaths();
        DbManager.getInstance().init(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
