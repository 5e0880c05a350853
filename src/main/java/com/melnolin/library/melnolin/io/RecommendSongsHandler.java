/*
 * Validates the reply's retcode through ApiResponse, then maps the "101" array to Song objects for
 * onSongsLoaded. Any rejection or parse error goes to onFailure.
 */
package com.melnolin.library.melnolin.io;

import com.melnolin.library.net.http.ResponseHandler;
import com.melnolin.library.melnolin.io.model.ApiResponse;
import com.melnolin.library.melnolin.io.song.Song;

import org.json.JSONObject;

public class RecommendSongsHandler extends ResponseHandler {

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {

        try {
            // Mapping the whole reply also requires "ret" and "190", when present, to be lists of
            // name/value objects; otherwise Gson throws and onFailure runs.
            ApiResponse ap =
                    GsonHelper.getInstance()
                            .getGson()
                            .fromJson(response.toString(), ApiResponse.class);
            if (ap.isSuccess()) {
                Song[] songs =
                        GsonHelper.getInstance()
                                .getGson()
                                .fromJson(response.getJSONArray("101").toString(), Song[].class);

                if (songs == null) {
                    throw new RuntimeException("ArrayList<Song> data is null");
                }
                onSongsLoaded(songs);

            } else {
                throw new RuntimeException("API server reponse error");
            }
        } catch (Exception e) {
            onFailure(e, "RecommendSongsHandler parseJson error");
        }
    }

    public void onSongsLoaded(Song[] recommendList) {
    }
}
