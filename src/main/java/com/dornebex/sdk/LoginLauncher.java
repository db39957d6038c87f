/*
 * Opens the login screen when no user is logged in. If a user is already logged in, it shows a
 * toast asking them to log out first.
 */
package com.dornebex.sdk;

import android.content.Context;
import android.content.Intent;

import com.dornebex.constant.CallbackUtil;
import com.dornebex.sdk.callback.LoginCallback;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SHToast;

/**
 * 功能描述：
 *   运行登录
 *
 */
final class LoginLauncher implements Runnable {
  private final Context context;
  private final LoginCallback loginCallback;
  private SDKEntry sdkEntry;

  LoginLauncher(SDKEntry sdkEntry, Context context, LoginCallback loginCallback) {
    this.sdkEntry = sdkEntry;
    this.context = context;
    this.loginCallback = loginCallback;
  }

  public final void run() {
    if (sdkEntry.isLogin) {
      SHToast.show(context, context.getString(ResourceUtil.getStringId(context, "shsdk_need_logout")));
    } else {
      context.startActivity(new Intent(context, LoginActivity.class));
      // The caller's callback is registered only when the login screen is launched. The toast
      // branch leaves any earlier callback in place.
      CallbackUtil.setLoginCallback(loginCallback);
    }
  }
}
