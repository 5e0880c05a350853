/*
 * Builds an UpdateInfo from the "190" name/value list of a reply that ApiResponseHandler has
 * already accepted. The pairs become one JSON object whose keys Gson matches to the force, update,
 * version and url fields. Exceptions propagate to the parent's onFailure.
 */
package com.melnolin.library.melnolin.io;

import com.melnolin.library.melnolin.io.model.ApiMessage;
import com.melnolin.library.melnolin.io.model.UpdateInfo;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfoHandler extends ApiResponseHandler {

    public void onUpdateInfoLoaded(UpdateInfo updateInfo) {
    }

    @Override
    public final void onSuccess(JSONObject response) throws JSONException {

        ApiMessage[] pms =
                GsonHelper.getInstance()
                        .getGson()
                        .fromJson(response.getJSONArray("190").toString(), ApiMessage[].class);

        // Flatten the name/value pairs into one JSON object before mapping it
        TreeMap<String, String> map = new TreeMap<String, String>();
        // A repeated pname keeps its last value: version "1" then version "2" leaves "2". Gson
        // ignores pairs whose name matches no field.
        for (ApiMessage pm : pms) {
            map.put(pm.pname, pm.pvalue);
        }
        String json = GsonHelper.getInstance().getGson().toJson(map);

        UpdateInfo updateInfo =
                GsonHelper.getInstance().getGson().fromJson(json, UpdateInfo.class);

        if (updateInfo == null) {
            throw new RuntimeException("MelnoLinUPdateInfo data is null");
        }

        onUpdateInfoLoaded(updateInfo);
    }
}
