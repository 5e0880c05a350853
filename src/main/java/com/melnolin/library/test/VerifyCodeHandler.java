/*
 * Receives the captcha image requested by loadVerifyCode. When a header is present, it decodes the
 * bytes into a Bitmap, shows it in the activity's verifyImage and stores the header value as
 * verifyToken. Login and registration then send that token along with the typed code.
 */
package com.melnolin.library.test;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.melnolin.library.net.http.BinaryResponseHandler;

import org.apache.http.Header;

class VerifyCodeHandler extends BinaryResponseHandler {

    final TestMelnolinAPIActivity activity ;
    VerifyCodeHandler(TestMelnolinAPIActivity activity) {
        this.activity = activity ;
    }

    @Override
    public void onSuccess(byte[] binaryData, Header h) {
        // Without a header nothing is shown, and verifyToken keeps its previous value.
        if (h != null) {
            Log.v(TestMelnolinAPIActivity.TAG, "BinaryHttpResponseHandler Success + " + h.getName()
                    + ":" + h.getValue());
            Bitmap bitmap = BitmapFactory.decodeByteArray(binaryData, 0,
                    binaryData.length);
            activity.verifyImage.setImageBitmap(bitmap);
            activity.verifyToken = h.getValue();
        }
    }
}
