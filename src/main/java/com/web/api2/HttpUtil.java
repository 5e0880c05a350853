/*
 * Performs blocking HTTP GET and POST calls over HttpURLConnection and returns either the response
 * text or a decoded Bitmap. Every request goes through openConnection, which applies timeouts and
 * headers, writes any POST form body, sends the request and returns a live connection only for
 * status 200 or 206. Callers then read the body and disconnect. Text responses are read whole and
 * dropped when an "MD5" response header is present and disagrees with HashUtil.md5 of the body.
 * Failures are printed and reported as null or false rather than thrown, so callers must check
 * every result.
 */
package com.web.api2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.web.crypto.HashUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpUtil {
  /**
   * Returns null when the download threw, the server refused it, the body was empty or
   * BitmapFactory could not decode the bytes, because in each case no non-null value is stored
   * under "bitmap".
   */
  public static Bitmap fetchBitmap(String url) {
    HashMap<String, Object> map = downloadImage(url, null);
    Bitmap bm = null;
    if (map != null) {
      bm = (Bitmap) map.get("bitmap");
    }
    return bm;
  }

  /**
   * Reads the stream to its end in 1024-char chunks and returns the joined text, decoded with the
   * platform default charset.
   */
  private static String readStream(InputStream in)
    throws IOException {
    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
    StringBuilder sb = new StringBuilder();
    char[] buf = new char[1024];
    int len;
    while ((len = reader.read(buf)) != -1) {
      sb.append(buf, 0, len);
    }
    return sb.toString();
  }

  /**
   * The method code is 1 for GET and 2 for POST, as openConnection reads it. Returns null on a
   * refused connection, an exception or a checksum mismatch; the finally block closes the stream
   * and disconnects on every path.
   */
  private static String doRequest(String urlStr, int method, HashMap<String, String> header, HashMap<String, String> param) {
    String resStr = null;
    HttpURLConnection connection = null;
    InputStream in = null;
    try
    {
      Log.d("HttpUtil", "requestData:" + urlStr);

      connection = openConnection(urlStr, method, header, param);
      if (connection == null)
        return resStr;
      // Read before the body is consumed; a null or empty value means the checksum check below is
      // skipped.
      String digest = connection.getHeaderField("MD5");
      in = connection.getInputStream();
      if (in != null) {
        String body = readStream(in);
        // the body is only accepted when no MD5 header is sent or it matches
        if ((digest == null) ||
          ("".equals(digest)) ||
          (digest.equals(HashUtil.md5(body)))) {
          resStr = body;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (connection != null) {
        connection.disconnect();
      }
    }

    return resStr;
  }

  /**
   * Returns the response body text, or null on any failure.
   */
  public static String get(String urlStr, HashMap<String, String> header)
  {
    return doRequest(urlStr, 1, header, null);
  }

  /**
   * The param entries become a form body such as "k1=v1&k2=v2"; returns the response text or null.
   */
  public static String post(String urlStr, HashMap<String, String> header, HashMap<String, String> param)
  {
    return doRequest(urlStr, 2, header, param);
  }

  /**
   * Returns null if an exception occurs and an empty map if the server refused the request.
   * Otherwise the map holds the value of headerKey when one is given and, for a non-empty body,
   * the decode result under "bitmap".
   */
  private static HashMap<String, Object> downloadImage(String urlStr, String headerKey) {
    Log.d("", "urlStr:" + urlStr);
    HashMap<String, Object> map = new HashMap<String, Object>();
    HttpURLConnection connection = null;
    InputStream in = null;
    ByteArrayOutputStream byteOs = null;
    // Running total of bytes read; it stays 0 for an empty body, so no decode is attempted.
    int length = 0;
    try {
      byteOs = new ByteArrayOutputStream();
      connection = openConnection(urlStr, 1, null, null);
      if (connection == null)
        return map;
      in = connection.getInputStream();
      if (headerKey != null) {
        // getHeaderField returns null when the server omitted the header, so the key may map to
        // null.
        map.put(headerKey, connection.getHeaderField(headerKey));
      }
      byte[] buf = new byte[1024];
      int len;
      while ((len = in.read(buf)) != -1) {
        byteOs.write(buf, 0, len);
        length += len;
      }
      byte[] res = null;
      if (length > 0) {
        res = byteOs.toByteArray();
        byteOs.close();
      }
      if ((res != null) && (res.length > 0)) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(res, 0, res.length);
        map.put("bitmap", bitmap);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (connection != null) {
        connection.disconnect();
      }
    }
    return map;
  }

  /**
   * Headers must be set before getOutputStream or getResponseCode sends the request; a null or
   * empty map adds none.
   */
  private static void setHeaders(HttpURLConnection connection, HashMap<String, String> header)
  {
    if ((header != null) && (!header.isEmpty()))
    {
      for (Map.Entry<String, String> entry : header.entrySet())
        connection.setRequestProperty(entry.getKey(), entry.getValue());
    }
  }

  private static HttpURLConnection openConnection(String urlStr, int method, HashMap<String, String> header, HashMap<String, String> param)
  {
    HttpURLConnection connection = null;
    try {
      URL url = new URL(urlStr);
      connection = (HttpURLConnection)url.openConnection();
      // Both values are in milliseconds: 60 s to connect and 30 s between reads.
      connection.setConnectTimeout(60000);
      connection.setReadTimeout(30000);
      setHeaders(connection, header);
      // Any method code other than 1 or 2 leaves the HttpURLConnection default, which is GET.
      if (method == 1) {
        connection.setRequestMethod("GET");
      } else if (method == 2) {
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        // The body is written before getResponseCode, which sends the request and reads the status
        // line.
        writePostBody(connection, param);
      }
      int responseCode = connection.getResponseCode();
      // Status 206 is accepted as well as 200; for any other status the connection is closed here
      // and the caller gets null.
      if ((responseCode != HttpURLConnection.HTTP_OK) && (responseCode != HttpURLConnection.HTTP_PARTIAL)) {
        connection.disconnect();
        connection = null;
      }
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (ProtocolException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
      // An IOException drops the connection reference, so the caller sees null. A malformed URL
      // fails before any assignment, so it returns null as well.
      connection = null;
    }
    return connection;
  }

  /**
   * The "Image-id" response header is returned in the map under that same key, next to the
   * "bitmap" entry.
   */
  public static HashMap<String, Object> fetchImageById(String urlStr) {
    return downloadImage(urlStr, "Image-id");
  }

  private static void writePostBody(HttpURLConnection connection, HashMap<String, String> param)
  {
    // With no params nothing is written, so the POST goes out with an empty body.
    if ((param == null) || (param.isEmpty())) return;
    // Entries are joined in HashMap iteration order and written as given, without URL-encoding.
    // For example {a=1, b=2} builds "a=1&b=2&", and the trailing '&' is removed below.
    StringBuilder sb = new StringBuilder();
    Iterator<Map.Entry<String, String>> iterator = param.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, String> entry = iterator.next();
      sb.append(entry.getKey());
      sb.append("=");
      sb.append(entry.getValue());
      sb.append("&");
    }
    int length = sb.length();
    if (length > 0) {
      --length;
      sb.deleteCharAt(length);
    }
    // Encoded with the platform default charset.
    byte[] bytes = sb.toString().getBytes();
    OutputStream os = null;
    try {
      os = connection.getOutputStream();
      os.write(bytes);
      os.flush();
    } catch (IOException ignored) {
      // a failed write is dropped silently; the stream is still closed below
    }
    finally
    {
      if (os != null)
        try {
          os.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
    }
  }

  /**
   * Sends a GET and returns true only when the status is 200 or 206; the response body is never
   * read.
   */
  public static boolean checkUrl(String urlStr, HashMap<String, String> header)
  {
    HttpURLConnection connection = openConnection(urlStr, 1, header, null);
    boolean result = true;
    if (connection != null)
      connection.disconnect();
    else
      result = false;
    return result;
  }
}
