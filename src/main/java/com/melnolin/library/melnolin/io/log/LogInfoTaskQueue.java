package com.melnolin.library.melnolin.io.log;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.melnolin.library.c.d.b;
import com.melnolin.library.c.d.e;
import com.melnolin.library.c.d.n;

import java.io.File;
import java.io.IOException;

public class LogInfoTaskQueue extends n<LogInfo> {
    private final Context context;

    private LogInfoTaskQueue(final e<LogInfo> delegate,
                             final Context context) {
        super(delegate);
        this.context = context;
        if (b() > 0) {
            startUploadService();
        }
    }

    public static LogInfoTaskQueue create(Context context, Gson gson) {
        GsonFileSerializer<LogInfo> serializer = new GsonFileSerializer<LogInfo>(
                gson, LogInfo.class);
        File logInfoInfoQueueFile = new File(context.getFilesDir(),
                "melnolin_loginfo_task_queue");
        b<LogInfo> delegate;
        try {
            delegate = new b<LogInfo>(
                    logInfoInfoQueueFile, serializer);
        } catch (IOException e) {
            throw new RuntimeException("Unable to create file queue.", e);
        }

        return new LogInfoTaskQueue(delegate, context);
    }

    @Override
    public void a() {
        super.a();

    }

    @Override
    public void a(final LogInfo element) {
        super.a(element);
        startUploadService();
    }

    private void startUploadService() {
        Intent service = new Intent(context,
                LogInfoUploadTaskService.class);
        context.startService(service);
    }
}
