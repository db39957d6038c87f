/*
 * Loads the quick-registration asset page, chosen by SDKSettings.isYatai, into the login WebView.
 * LoginActivity's userName and password go in as URL-encoded account and pwd parameters, and the
 * full URL is shown through SHToast.dshow.
 */
package com.dornebex.sdk;

import android.net.Uri;

import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHToast;

final class QuickRegPageTask implements Runnable
{
  private LoginJsBridge bridge;

  QuickRegPageTask(LoginJsBridge bridge)
  {
    this.bridge = bridge;
  }

  public final void run()
  {
    String page;
    if (SDKSettings.isYatai)
      page = "file:///android_asset/html/quick_reg_yatai.html";
    else
      page = "file:///android_asset/html/quick_reg.html";
    String url = page + "?account=" + Uri.encode(bridge.loginActivity.userName) + "&pwd=" + Uri.encode(bridge.loginActivity.password);
    bridge.loginActivity.webView.loadUrl(url);
    SHToast.dshow(bridge.loginActivity.context, url);
  }
}
