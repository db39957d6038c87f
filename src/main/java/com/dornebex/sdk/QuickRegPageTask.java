package com.dornebex.sdk;

import android.net.Uri;

import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHToast;

final class QuickRegPageTask implements Runnable
{
  private LoginJsBridge bridge;

  QuickRegPageTask(LoginJsBridge plus)
  {
    bridge = plus;
  }

  public final void run()
  {
    String str1;
    if (SDKSettings.isYatai)
      str1 = "file:///android_asset/html/quick_reg_yatai.html";
    else
      str1 = "file:///android_asset/html/quick_reg.html";
    String str2 = str1 + "?account=" + Uri.encode(bridge.loginActivity.userName) + "&pwd=" + Uri.encode(bridge.loginActivity.password);
    bridge.loginActivity.webView.loadUrl(str2);
    SHToast.dshow(bridge.loginActivity.context, str2);
  }
}
