package com.dornebex.sdk;

import android.app.Activity;

import com.dornebex.util.SHToast;
import com.dornebex.util.ShHttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class GoogleKeyResponse extends ShHttpResponse
{
  private LoginActivity loginActivity;

  GoogleKeyResponse(LoginActivity paramLoginActivity, Activity paramActivity, String paramString)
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
        localJSONObject.getString("login_mode");
        this.loginActivity.googleKey = localJSONObject.getString("google_key");
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
      LoginActivity.loadLoginPage(this.loginActivity);
      return;
    }
    SHToast.show(this.loginActivity.context, "code=" + i + ";msg=" + str);
  }
}
