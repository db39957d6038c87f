/*
 * Picks a local HTML login page and loads it into LoginActivity's WebView, using the username and
 * password stored in the "deepsea" private preferences. A stored pair sets SDKSettings.hasAcount,
 * which together with SDKSettings.isYatai selects one of four asset pages. The pair is then passed
 * to that page as URL-encoded account and pwd query parameters.
 */
package com.dornebex.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;

final class LoadLoginPageTask implements Runnable
{
  private LoginActivity loginActivity;

  LoadLoginPageTask(LoginActivity loginActivity)
  {
    this.loginActivity = loginActivity;
  }

  public final void run()
  {
    SharedPreferences prefs = loginActivity.context.getSharedPreferences("deepsea", Context.MODE_PRIVATE);
    String userName = prefs.getString("username", "");
    String password = prefs.getString("password", "");
    // Both values must be non-empty. This line only ever sets hasAcount to true and never clears
    // it, so the page choice below also depends on its earlier value.
    if ((!userName.equals("")) && (!password.equals("")))
      SDKSettings.hasAcount = true;
    String page;
    if (SDKSettings.isYatai)
    {
      if (SDKSettings.hasAcount)
        page = "file:///android_asset/html/login_b_yatai.html";
      else
        page = "file:///android_asset/html/login_yatai.html";
    }
    else if (SDKSettings.hasAcount)
      page = "file:///android_asset/html/login_b.html";
    else
      page = "file:///android_asset/html/login.html";
    SHLog.w("name=" + userName);
    // Uri.encode escapes characters such as & and =, so a password like "a&b" stays one pwd value
    // instead of splitting into extra parameters.
    if ((!userName.equals("")) && (!password.equals("")))
      this.loginActivity.webView.loadUrl(page + "?account=" + Uri.encode(userName) + "&pwd=" + Uri.encode(password));
    else
      this.loginActivity.webView.loadUrl(page);
  }
}
