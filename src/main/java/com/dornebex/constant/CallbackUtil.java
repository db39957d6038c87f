/*
 * Holds one pay callback and one login callback in static fields, so that a screen can pick up a
 * callback set elsewhere. A later set replaces the earlier value, and each getter returns null
 * until something is set.
 */
package com.dornebex.constant;

import com.dornebex.sdk.callback.LoginCallback;
import com.dornebex.sdk.callback.PayCallback;

public final class CallbackUtil {
  private static PayCallback payCallback;
  private static LoginCallback loginCallback;

  public static PayCallback getCallback() {
    return payCallback;
  }

  public static void setCallback(PayCallback callback) {
    payCallback = callback;
  }

  public static LoginCallback getLoginCallback() {
    return loginCallback;
  }

  public static void setLoginCallback(LoginCallback callback) {
    loginCallback = callback;
  }
}
