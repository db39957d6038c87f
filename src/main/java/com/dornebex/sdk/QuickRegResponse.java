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

  QuickRegResponse(LoginActivity paramLoginActivity, Activity paramActivity, String paramString)
  {
    super(paramActivity, paramString);
    loginActivity = paramLoginActivity;
  }

  public final void onError(int paramInt, String paramString)
  {
    SHToast.show(loginActivity.context, "code=" + paramInt + ";msg=" + paramString);
    loginActivity.loginCallback.onLoginError(paramString);
  }

  public final void onSuccess(int i, String str)
  {
    if (i == 0)
    {
      try
      {
        JSONObject localJSONObject = new JSONObject(str);
        String str1 = localJSONObject.getString("uid");
        String str2 = localJSONObject.getString("uname");
        String str3 = localJSONObject.getString("pwd");
        this.loginActivity.userName = str2;
        this.loginActivity.password = str3;
        SHLog.w("uid=" + str1 + ",uname=" + str2);
        if (SDKSettings.isYatai)
        {
          this.loginActivity.webView.loadUrl("javascript:registSuccessYatai(" + JSONObject.quote(str2) + "," + JSONObject.quote(str3) + ")");
          return;
        }
        this.loginActivity.webView.loadUrl("javascript:registSuccess(" + JSONObject.quote(str2) + "," + JSONObject.quote(str3) + ")");
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        loginActivity.loginCallback.onLoginError(localJSONException.toString());
      }
      return;
    }
    SHToast.show(this.loginActivity.context, "code=" + i + ";msg=" + str);
  }
}
