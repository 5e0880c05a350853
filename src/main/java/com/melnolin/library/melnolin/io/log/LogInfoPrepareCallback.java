package com.melnolin.library.melnolin.io.log;

import com.melnolin.library.c.a.q;

class LogInfoPrepareCallback extends q {
    final LogInfoPrepareTask task;

    LogInfoPrepareCallback(LogInfoPrepareTask task) {
        this.task = task;
    }

    @Override
    public String a(Throwable error, String content) {
        return null;
    }

}
