/*
 * File-backed queue of log records that starts the upload service whenever there is work: on
 * creation when records survive from an earlier run, and after each add. Records are stored as
 * Gson JSON in a fixed file under the app's files directory.
 */
package com.melnolin.library.melnolin.io.log;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.melnolin.library.queue.FileObjectQueue;
import com.melnolin.library.queue.ObjectQueue;
import com.melnolin.library.queue.NotifyingObjectQueue;

import java.io.File;
import java.io.IOException;

public class LogInfoTaskQueue extends NotifyingObjectQueue<LogInfo> {
    private final Context context;

    private LogInfoTaskQueue(final ObjectQueue<LogInfo> delegate,
                             final Context context) {
        super(delegate);
        this.context = context;
        if (size() > 0) {
            startUploadService();
        }
    }

    public static LogInfoTaskQueue create(Context context, Gson gson) {
        GsonFileSerializer<LogInfo> serializer = new GsonFileSerializer<LogInfo>(
                gson, LogInfo.class);
        File queueFile = new File(context.getFilesDir(),
                "melnolin_loginfo_task_queue");
        FileObjectQueue<LogInfo> delegate;
        try {
            delegate = new FileObjectQueue<LogInfo>(
                    queueFile, serializer);
        } catch (IOException e) {
            // A failure to open the queue file is not recovered here; it surfaces as a
            // RuntimeException from create.
            throw new RuntimeException("Unable to create file queue.", e);
        }

        return new LogInfoTaskQueue(delegate, context);
    }

    @Override
    public void remove() {
        super.remove();

    }

    @Override
    public void add(final LogInfo element) {
        super.add(element);
        // Repeated startService calls reach the already running service as new start commands
        // rather than creating new instances.
        startUploadService();
    }

    private void startUploadService() {
        context.startService(new Intent(context,
                LogInfoUploadTaskService.class));
    }
}
