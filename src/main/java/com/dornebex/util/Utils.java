/*
 * String helpers for the SDK: MD5 hex for request signs, Base64 without line breaks, URL form
 * encoding, and the device's Android ID.
 */
package com.dornebex.util;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Utils {

  /**
   * Lower-case hex MD5 of the UTF-8 bytes.
   */
  public static String getMD5(String text) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
      StringBuilder sb = new StringBuilder();
      for (byte b : digest) {
        // Masking with 0xff keeps each byte in the range 0 to 255 before formatting, so byte -1
        // prints as "ff".
        sb.append(String.format("%02x", b & 0xff));
      }
      return sb.toString();
    } catch (NoSuchAlgorithmException e) {
      // The Java platform must support MD5 and UTF-8, so this catch and the one below should not
      // fire.
      throw new IllegalStateException(e);
    }
  }

  public static String getBase64(String text) {
    return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
  }

  public static String toURLEncoded(String text) {
    try {
      return URLEncoder.encode(text, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  public static String getImei(Context context) {
    // Returns the Android ID setting, not a phone IMEI.
    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }
}
