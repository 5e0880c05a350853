/*
 * Thin wrappers that download a user image, or call the verify endpoint built from Config's
 * userApiHost, through HttpUtil's image download.
 */
package com.web.api2;

import android.graphics.Bitmap;
import android.util.Log;

import com.web.bean.Config;

import java.util.HashMap;

public class UserApi {
  public static Bitmap getUserImage(String imageUrl) {
    Log.d("GetWebImage", "getUserImage:" + imageUrl);
    return HttpUtil.fetchBitmap(imageUrl);
  }

  /**
   * The map comes from fetchImageById, so it holds the "Image-id" header and the "bitmap" entry;
   * it is null if the download threw.
   */
  public static HashMap<String, Object> verifyOauth() {
    String urlStr = buildVerifyUrl();
    HashMap<String, Object> map = null;
    if (urlStr != null) {
      map = HttpUtil.fetchImageById(urlStr);
    }
    return map;
  }

  /**
   * userApiHost is used as a prefix with no separator added before "1001/".
   */
  private static String buildVerifyUrl() {
    StringBuilder b = new StringBuilder();
    b.append(Config.getInstance().userApiHost);
    b.append("1001/");
    b.append("oauth2/verify");
    return b.toString();
  }
}
