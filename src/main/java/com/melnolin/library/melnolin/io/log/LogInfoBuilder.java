/*
 * Gathers app, device, user and action values and formats each group into a slash-separated
 * segment for a log record. Fields start at "-" defaults and are overwritten by the build methods,
 * so the object keeps the last values it built. Callers may preset ipAddress, province, city and
 * isp before buildDeviceSegment. That method keeps a preset IP and puts "-" in place of empty
 * location values.
 */
package com.melnolin.library.melnolin.io.log;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.melnolin.library.melnolin.util.UserStore;
import com.melnolin.library.melnolin.io.model.UserInfo;
import com.melnolin.library.util.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LogInfoBuilder {
    // 软件版本相关数据段
    public String appVersion;
    // 设备相关数据段
    public String platform;
    public String osVersion;
    public String channel;
    public String manufacturer;
    public String ipAddress;
    public String networkType;
    public String deviceName;
    public String deviceModel;
    /**
     * This is only a default; buildDeviceSegment replaces it with the device's carrier.
     */
    public String carrier = "00";
    public String province = "-";
    public String city = "-";
    public String isp = "-";

    // 用户相关数据段
    public String userId;
    public String reserved;
    public String timestamp;

    // 操作段
    public String category = "-";
    public String subCategory= "-";
    public String eventId= "-";
    public String label= "-";
    public String eventValue = "-";

    public String getAppVersion(Context context) {
        appVersion = DeviceInfo.getAppVersion(context);
        return appVersion;
    }

    /**
     * eventId is required, and an empty one throws a RuntimeException. Any other empty argument
     * leaves the current field value: "-" on a fresh builder, but the previous value on a reused
     * one. Example: ("101", "X", "S01", "01", "5") gives "/101/X/S01/01/5".
     */
    public String buildActionSegment(String category, String subCategory,
                                     String eventId, String label, String eventValue) {

        if (TextUtils.isEmpty(eventId)) {
            throw new RuntimeException("事件统计的事件ID不能为空");
        }

        this.eventId = eventId;
        if (!TextUtils.isEmpty(category)) {
            this.category = category;
        }
        if (!TextUtils.isEmpty(subCategory)) {
            this.subCategory = subCategory;
        }
        if (!TextUtils.isEmpty(label)) {
            this.label = label;
        }
        if (!TextUtils.isEmpty(eventValue)) {
            this.eventValue = eventValue;
        }
        return String
                .format("/%s/%s/%s/%s/%s", this.category, this.subCategory,
                        this.eventId, this.label, this.eventValue);
    }

    public String buildDeviceSegment(Context context) {

        platform = "07";
        osVersion = "A" + DeviceInfo.getSdkVersion();
        channel = DeviceInfo.getChannel(context);
        manufacturer = DeviceInfo.getBrand();
        // A preset IP from the caller wins; only an empty one triggers a local lookup.
        if (TextUtils.isEmpty(ipAddress)) {
            ipAddress = DeviceInfo.getIpAddress(true);
        }
        networkType = DeviceInfo.getNetworkTypeName(context);
        // The name is URI-encoded so it cannot add extra slashes to the path. It becomes "-" when
        // empty and is cut to its first 200 characters.
        deviceName = Uri.encode(DeviceInfo.getDeviceName());
        deviceName = TextUtils.isEmpty(deviceName) ? "-" : deviceName;
        deviceName = deviceName.length() > 200 ? deviceName.substring(0, 200) : deviceName;
        deviceModel = Uri.encode(DeviceInfo.getModel());
        deviceModel = TextUtils.isEmpty(deviceModel) ? "-" : deviceModel;
        deviceModel = deviceModel.length() > 200 ? deviceModel.substring(0, 200) : deviceModel;
        carrier = DeviceInfo.getCarrier(context);
        province = TextUtils.isEmpty(province) ? "-" : province;
        city = TextUtils.isEmpty(city) ? "-" : city;
        isp = TextUtils.isEmpty(isp) ? "-" : isp;

        // Twelve fields in fixed order, each preceded by a slash.
        return String.format("/%s/%s/%s/%s/%s/%s/%s/%s/%s/%s/%s/%s", platform,
                osVersion, channel, manufacturer, ipAddress, networkType,
                deviceName, deviceModel, carrier, province, city, isp);
    }

    public String buildUserSegment(Context context) {
        UserInfo userinfo = UserStore.loadUserInfo(context);
        // The user id is used only when a stored user has credentials; otherwise "-" is sent.
        userId = userinfo != null && userinfo.hasCredentials() ? userinfo.userId
                : "-";
        reserved = "-";
        // Local time as 14 digits, from the year down to the seconds.
        timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar
                .getInstance().getTime());
        return String.format("/%s/%s/%s", userId, reserved, timestamp);
    }

}
