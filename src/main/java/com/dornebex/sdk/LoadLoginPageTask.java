package com.dornebex.sdk;

import android.content.SharedPreferences;
import android.net.Uri;

import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;

final class LoadLoginPageTask implements Runnable
{
  private LoginActivity loginActivity;

  LoadLoginPageTask(LoginActivity paramLoginActivity)
  {
    loginActivity = paramLoginActivity;
  }

  public final void run()
  {
    SharedPreferences localSharedPreferences = loginActivity.context.getSharedPreferences("deepsea", 0);
    String str1 = localSharedPreferences.getString("username", "");
    String str2 = localSharedPreferences.getString("password", "");
    if ((!str1.equals("")) && (!str2.equals("")))
      SDKSettings.hasAcount = true;
    String str3;
    if (SDKSettings.isYatai)
    {
      if (SDKSettings.hasAcount)
        str3 = "file:///android_asset/html/login_b_yatai.html";
      else
        str3 = "file:///android_asset/html/login_yatai.html";
    }
    else if (SDKSettings.hasAcount)
      str3 = "file:///android_asset/html/login_b.html";
    else
      str3 = "file:///android_asset/html/login.html";
    SHLog.w("name=" + str1);
    if ((!str1.equals("")) && (!str2.equals("")))
      this.loginActivity.webView.loadUrl(str3 + "?account=" + Uri.encode(str1) + "&pwd=" + Uri.encode(str2));
    else
      this.loginActivity.webView.loadUrl(str3);
  }
}
