/*
 * Maps the "122" array of a reply that ApiResponseHandler has already accepted to RadioType
 * objects and passes them to onRadioTypesLoaded. A missing key throws JSONException, which the
 * parent reports through onFailure.
 */
package com.melnolin.library.melnolin.io;

import com.melnolin.library.melnolin.io.model.RadioType;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioTypeListHandler extends ApiResponseHandler {

    @Override
    public final void onSuccess(JSONObject response) throws JSONException {
        RadioType[] radioTypes =
                GsonHelper.getInstance()
                        .getGson()
                        .fromJson(response.getJSONArray("122").toString(), RadioType[].class);
        if (radioTypes == null) {
            throw new RuntimeException("MelnoLinRadioTypeListHandler RadioType[] data is null");
        }
        onRadioTypesLoaded(radioTypes);
    }

    public void onRadioTypesLoaded(RadioType[] radios) {
    }
}
