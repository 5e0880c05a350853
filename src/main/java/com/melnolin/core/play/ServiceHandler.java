/*
 * Runs on the given looper and relays each message to the registered client under service.lock.
 * Only what, arg1 and arg2 are sent, so any obj payload, such as a buffering percent, is dropped.
 * With no client registered, message -1000 shuts everything down and all other messages are
 * discarded.
 */
package com.melnolin.core.play;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;

class ServiceHandler extends Handler {

    final OMService service;

    public ServiceHandler(OMService omService, Looper primaryLooper) {
        super(primaryLooper);
        this.service = omService;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        synchronized (service.lock) {
            if (service.playCallback != null && msg != null) {
                try {
                    // A RemoteException is only logged; the failing client stays registered.
                    service.playCallback.sendMessage(msg.what, msg.arg1, msg.arg2);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (service.playCallback == null && msg != null && msg.what == -1000) {
                // last client gone: shut the service and its process down
                service.stopSelf();
                // The controller is released before the worker looper quits, and the cache is
                // saved before killProcess, since nothing runs after the process dies.
                service.playController.release();
                service.handlerThread.getLooper().quit();
                MusicCache.getInstance().saveAndCount();
                Process.killProcess(Process.myPid());
            }
        }
    }
}
