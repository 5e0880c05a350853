/*
 * Checks the retcode through ApiResponse, then maps the "107" array to Radio objects and hands
 * them to onRadioListLoaded. A failed check, a missing key or a mapping error all end in
 * onFailure.
 */
package com.melnolin.library.melnolin.io;

import com.melnolin.library.net.http.ResponseHandler;
import com.melnolin.library.melnolin.io.model.ApiResponse;
import com.melnolin.library.melnolin.io.model.Radio;

import org.json.JSONObject;

public class RadioListHandler extends ResponseHandler {

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        try {
            if (!GsonHelper.getInstance().getGson().fromJson(response.toString(), ApiResponse.class).isSuccess()) {
                throw new RuntimeException("RadioListHandler api server error");
            }

            // An empty "107" array maps to a zero-length array, not null, so the callback can
            // receive no radios at all.
            Radio[] radios =
                    GsonHelper.getInstance().getGson()
                            .fromJson(response.getJSONArray("107").toString(), Radio[].class);
            if (null == radios) {
                throw new RuntimeException("Radio[] data is null");
            }

            onRadioListLoaded(radios);
        } catch (Exception e) {
            onFailure(e, "RadioListHandler parse error");
        }
    }

    public void onRadioListLoaded(Radio[] radios) {
    }
}
