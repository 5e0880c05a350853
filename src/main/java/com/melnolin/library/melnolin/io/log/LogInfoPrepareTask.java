/*
 * Builds one log record off the main thread and queues it. It first asks the media host for the
 * caller's IP. If an IP comes back, it then asks a lookup service for the province, city and ISP,
 * and a failure at either step leaves those values null. LogInfoBuilder then fills every segment,
 * turning null location values into "-" and finding a local IP when none was fetched. Adding the
 * record to the queue starts the upload service.
 */
package com.melnolin.library.melnolin.io.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melnolin.library.net.http.HttpRequestHandler;
import com.melnolin.library.melnolin.io.GsonHelper;
import com.melnolin.library.melnolin.io.model.ApiMessage;
import com.melnolin.library.melnolin.io.model.ApiResponse;
import com.melnolin.library.util.BackgroundTask;

import org.json.JSONObject;

class LogInfoPrepareTask extends BackgroundTask {
    /**
     * The location values must be set on the builder before buildDeviceSegment runs, because that
     * call reads them.
     */
    private LogInfo buildLogInfo(String category, String subCategory, String eventId, String label, String eventValue,
                                 String ip, String province, String city, String isp, Context context) {


        LogInfo logInfo = new LogInfo();
        LogInfoBuilder builder = new LogInfoBuilder();
        builder.ipAddress = ip;
        builder.province = province;
        builder.city = city;
        builder.isp = isp;
        logInfo.appSegment = builder.getAppVersion(context);
        logInfo.deviceSegment = builder.buildDeviceSegment(context);
        logInfo.userSegment = builder.buildUserSegment(context);
        logInfo.actionSegment = builder.buildActionSegment(category, subCategory, eventId, label, eventValue);

        return logInfo;

    }

    protected Void prepareLogInfo(Object... objects) {
        HttpRequestHandler httpClient = new LogInfoPrepareCallback(this);


        // The argument order must match LogInfoReporter.reportEvent: queue, context, category,
        // subCategory, eventId, label, eventValue.
        LogInfoTaskQueue queue = (LogInfoTaskQueue) objects[0];
        Context context = (Context) objects[1];
        String category = (String) objects[2];
        String subCategory = (String) objects[3];
        String eventId = (String) objects[4];
        String label = (String) objects[5];
        String eventValue = (String) objects[6];

        String ip = null;
        String province = null;
        String city = null;
        String isp = null;

        String body = httpClient.get("http://media.service.example/ipconfig/json");
        // Any exception from a missing body or bad JSON is logged and leaves ip null, so the
        // record is still built.
        try {

            ApiResponse response = GsonHelper.getInstance().getGson()
                    .fromJson(body, ApiResponse.class);

            if (response.isSuccess()) {
                // Takes the first message whose pname is "ip".
                for (ApiMessage msg : response.infoMapMsg) {
                    if ("ip".equals(msg.pname)) {
                        ip = msg.pvalue;
                        break;
                    }

                }
            }

        } catch (Exception e) {
            Log.e("MelnoLinSendLogUtil", "MelnoLin-prepareLogInfo Task error, do nothing");
        }
        if (!TextUtils.isEmpty(ip)) {
            String lookupUrl = "http://int.dpool.sina.com.cn/iplookup/iplookup.php?format=json&type=1&ip=" + ip;
            body = httpClient.get(lookupUrl);
            try {
                JSONObject json = new JSONObject(body);
                // Missing keys fall back to "-". A parse failure is ignored and leaves all three
                // values null, which the builder later turns into "-".
                province = json.optString("province", "-");
                city = json.optString("city", "-");
                isp = json.optString("isp", "-");
            } catch (Exception e) {
            }

        }

        LogInfo logInfo = buildLogInfo(category, subCategory, eventId, label, eventValue, ip, province, city, isp, context);
        Log.v("MelnoLinSendLogUtil", "LogInfoUploadTask created : " + logInfo.toString());
        // Adding persists the record and starts the upload service.
        queue.add(logInfo);

        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return prepareLogInfo(params);
    }
}
