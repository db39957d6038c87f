/*
 * Handles the quick-registration reply. On result 0 it stores the generated uname and pwd on
 * LoginActivity, then passes both to the page's registSuccess function, or to registSuccessYatai
 * when isYatai is set. A malformed reply and a transport error both reach
 * loginCallback.onLoginError, while a nonzero result only shows a toast.
 */
package com.dornebex.sdk;

import android.app.Activity;

import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.SHToast;
import com.dornebex.util.ShHttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class QuickRegResponse extends ShHttpResponse
{
  private LoginActivity loginActivity;

  QuickRegResponse(LoginActivity loginActivity, Activity activity, String title)
  {
    super(activity, title);
    this.loginActivity = loginActivity;
  }

  public final void onError(int code, String message)
  {
    SHToast.show(loginActivity.context, "code=" + code + ";msg=" + message);
    loginActivity.loginCallback.onLoginError(message);
  }

  public final void onSuccess(int ret, String msg)
  {
    if (ret == 0)
    {
      try
      {
        JSONObject json = new JSONObject(msg);
        String uid = json.getString("uid");
        String uname = json.getString("uname");
        String pwd = json.getString("pwd");
        // Stored before the page is told, so the later quick-login step and QuickRegPageTask read
        // these values from LoginActivity.
        this.loginActivity.userName = uname;
        this.loginActivity.password = pwd;
        SHLog.w("uid=" + uid + ",uname=" + uname);
        if (SDKSettings.isYatai)
        {
          // JSONObject.quote turns each value into a quoted, escaped JS string literal; a"b
          // becomes "a\"b", so it arrives as one argument.
          this.loginActivity.webView.loadUrl("javascript:registSuccessYatai(" + JSONObject.quote(uname) + "," + JSONObject.quote(pwd) + ")");
          return;
        }
        this.loginActivity.webView.loadUrl("javascript:registSuccess(" + JSONObject.quote(uname) + "," + JSONObject.quote(pwd) + ")");
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        loginActivity.loginCallback.onLoginError(e.toString());
      }
      return;
    }
    SHToast.show(this.loginActivity.context, "code=" + ret + ";msg=" + msg);
  }
}
