/*
 * Handles the reply to the device registration started by TestMelnolinAPIActivity.activateDevice.
 * A returned id is persisted through DeviceIdStore with the application context, and
 * activateDevice reads that stored value back on its next call. A failure is only logged together
 * with the response content.
 */
package com.melnolin.library.test;

import android.util.Log;

import com.melnolin.library.melnolin.util.DeviceIdStore;
import com.melnolin.library.melnolin.io.DeviceActivateHandler;

class DeviceIdCallback extends DeviceActivateHandler {

    final TestMelnolinAPIActivity activity ;

    DeviceIdCallback(TestMelnolinAPIActivity activity) {
        this.activity = activity ;
    }

    @Override
    public void onSuccess(String deviceId) {
        DeviceIdStore.setDeviceId(deviceId, activity.getApplicationContext());
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Log.e(TestMelnolinAPIActivity.TAG, error.toString() + ", content:" + content);
    }
}
