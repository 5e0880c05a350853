/*
 * Persists one device id string under the key "did" in its own SharedPreferences file. getDeviceId
 * reads it back and setDeviceId overwrites it.
 */
package com.melnolin.library.melnolin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnolin.library.util.SharedPrefsCompat;

/**
 * <pre>
 * 简单的存储。仅存储device_id 
 * used to store device_id
 * </pre>
 * 
 */
public class DeviceIdStore {
    public static String getDeviceId(final Context context) {
        // When nothing has been stored yet, "00" is returned.
        final SharedPreferences preferences = context.getSharedPreferences("omsuic_did", Context.MODE_APPEND);

        return preferences.getString("did", "00");
    }

    public static void setDeviceId(final String deviceId, final Context context) {
        final SharedPreferences preferences = context
                .getSharedPreferences("omsuic_did", Context.MODE_APPEND);

        final SharedPreferences.Editor editor =preferences.edit();

        editor.putString("did", deviceId);

        // Writes through SharedPrefsCompat, which uses apply where the platform has it and commit
        // otherwise. Either way a later getDeviceId in the same process sees the new value.
        SharedPrefsCompat.applyEditor(editor);
    }
}
