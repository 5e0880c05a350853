/*
 * Timer task that uploads the queued log rows from the database and deletes each row the server
 * accepts, leaving failed rows for the next tick. When the queue is empty it cancels and clears
 * MonumentUtil.logTimer under the MonumentUtil.class lock. startLogTimer holds the same lock, so
 * it cannot run halfway through that cancellation.
 */
package com.web.api2;

import android.content.Context;
import android.util.Log;

import com.web.bean.LogEntry;
import com.web.db.DbManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;

class LogSendTask extends TimerTask
{
  private final Context appContext;

  LogSendTask(Context appContext)
  {
    this.appContext = appContext;
  }

  @Override
  public void run()
  {
    Log.d("MonumentUtil", "sendLogTask---------run()");
    ArrayList<LogEntry> list = DbManager.getInstance().queryLogs();
    if ((list != null) && (list.size() >= 1))
    {
      Log.d("MonumentUtil", "exist log in db count:" + list.size());
      // Without network the rows are left untouched and the timer keeps running, so the upload is
      // retried on the next tick.
      if (WebDataApi.checkNet())
        for (Iterator<LogEntry> iterator = list.iterator(); iterator.hasNext(); ) {
          LogEntry monument = iterator.next();
          boolean success = WebDataApi.sendLog(this.appContext, monument);
          if (success) {
            Log.d("MonumentUtil", "sendLog log success logid:" + monument.id);

            DbManager.getInstance().deleteLog(monument.id);
            Log.d("MonumentUtil", "delete log from db logid " + monument.id);
          } }
    }
    else synchronized (MonumentUtil.class)
    {
      // a log inserted since the query keeps this timer; one inserted after this block starts a new one
      if (!DbManager.getInstance().queryLogs().isEmpty())
        return;
      Log.d("MonumentUtil", "no log in db ");
      Log.d("MonumentUtil", "timer canceled ");
      MonumentUtil.logTimer.cancel();
      MonumentUtil.logTimer = null;
      cancel();
    }
  }
}
