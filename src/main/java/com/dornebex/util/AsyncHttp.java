/*
 * Sends a form POST on a new thread, up to tries times, and hands the last result to the response
 * on the main thread. Each try opens a new connection with ten-second connect and read timeouts
 * and writes the URL-encoded params. It stops at the first try that gets any HTTP status, error
 * statuses included; only an IOException leads to another try. If the last try fails, the response
 * gets an empty body, code -1 and the exception message.
 */
package com.dornebex.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Form-encoded POST on a new thread; the result is posted to the main looper.
 */
public final class AsyncHttp {

  public interface OnAsyncResponse {
    void respond(String json, int code, String message);
  }

  public static void doPostAsync(final int tries, final String url, final HashMap params, final OnAsyncResponse response) {
    new Thread(new Runnable() {
      public void run() {
        String body = "";
        int code = -1;
        String message = "";
        // With tries at 0 or less, no request is made and the response gets "", -1 and "".
        for (int i = 0; i < tries; i++) {
          try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(formEncode(params).getBytes("UTF-8"));
            out.close();
            code = conn.getResponseCode();
            message = conn.getResponseMessage();
            // Statuses of 400 and above are read from the error stream, which can be null; the
            // body is then empty.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            body = in == null ? "" : readAll(in);
            break;
          } catch (IOException e) {
            SHLog.e("doPostAsync " + url + " try " + (i + 1) + ": " + e);
            body = "";
            code = -1;
            // String.valueOf turns a null exception message into the text "null".
            message = String.valueOf(e.getMessage());
          }
        }
        final String json = body;
        final int status = code;
        final String msg = message;
        // Posted to the main looper so that the response can touch views; this runs whether or not
        // any try succeeded.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          public void run() {
            response.respond(json, status, msg);
          }
        });
      }
    }).start();
  }

  private static String formEncode(Map params) {
    StringBuilder sb = new StringBuilder();
    // Pairs come out in HashMap order, which is unspecified, and a null value is sent as empty:
    // {a=1, b=null} gives a=1&b= in either order.
    for (Object key : params.keySet()) {
      if (sb.length() > 0) {
        sb.append('&');
      }
      Object value = params.get(key);
      sb.append(Utils.toURLEncoded(String.valueOf(key))).append('=').append(Utils.toURLEncoded(value == null ? "" : String.valueOf(value)));
    }
    return sb.toString();
  }

  private static String readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[1024];
    int n;
    while ((n = in.read(buf)) != -1) {
      out.write(buf, 0, n);
    }
    in.close();
    // Decodes the body as UTF-8 whatever charset the server declared.
    return out.toString("UTF-8");
  }
}
