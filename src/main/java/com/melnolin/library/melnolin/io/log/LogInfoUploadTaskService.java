/*
 * Background service that drains the log queue one record at a time. Each start tries to upload
 * the head of the queue, and a success removes that record and moves on. An empty queue or a
 * failed upload stops the service.
 */
package com.melnolin.library.melnolin.io.log;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class LogInfoUploadTaskService extends Service implements
        LogInfoUploadListener {

    /**
     * Set while a record is in flight, so repeated start commands do not send a second upload at
     * the same time.
     */
    public boolean uploading;
    private LogInfoTaskQueue taskQueue;

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        taskQueue = LogInfoReporter.getInstance(LogInfoUploadTaskService.this)
                .getTaskQueue();
    }

    @Override
    @Deprecated
    public void onStart(final Intent intent, final int startId) {
        uploadNext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        return Service.START_STICKY;
    }

    @Override
    public void onUploadFailure() {
        Log.i("LogInfoUploadTaskService",
                "onFailure LogInfo Service stopping!");
        // The failed record is not removed, so it stays at the head of the persisted queue.
        stopSelf();

    }

    @Override
    public void onUploadSuccess() {
        // Removes the head, which is the record just uploaded, because uploadNext only peeks.
        taskQueue.remove();
        uploading = false;
        uploadNext();
    }

    private void uploadNext() {
        if (!uploading) {
            LogInfo logInfo = taskQueue.peekAndNotify();
            if (logInfo != null) {
                uploading = true;
                logInfo.execute(this);
            } else {
                Log.i("LogInfoUploadTaskService", "LogInfo Service stopping!");
                stopSelf();
            }
        }
    }
}
