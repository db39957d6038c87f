package com.dornebex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.SHToast;
import com.dornebex.util.ShHttpResponse;
import com.dornebex.window.FloatWindowService;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResponse extends ShHttpResponse
{
  private LoginActivity loginActivity;
  private final String userName;
  private final String password;

  LoginResponse(LoginActivity paramLoginActivity, Activity paramActivity, String paramString, String uname, String pwd)
  {
    super(paramActivity, paramString);
    loginActivity = paramLoginActivity;
    userName = uname;
    password = pwd;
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
        String uid = localJSONObject.getString("uid");
        String uname = localJSONObject.getString("uname");
        String token = localJSONObject.getString("token");
        String timestamp = localJSONObject.getString("timestamp");
        SharedPreferences.Editor editor = loginActivity.context.getSharedPreferences("deepsea", 0).edit();
        editor.putString("username", userName);
        editor.putString("password", password);
        editor.commit();
        SDKSettings.uid = uid;
        SDKSettings.uname = uname;
        SDKSettings.tokenid = token;
        SDKSettings.timestamp = timestamp;
        SDKEntry.getInstance(SDKEntry.getSDKActivity()).isLogin = true;
        SHLog.w("uid=" + uid + ",uname=" + uname);
        SDKEntry.appContext.startService(new Intent(SDKEntry.appContext, FloatWindowService.class));
        loginActivity.loginCallback.onLoginSuccess(uid, uname, token);
        loginActivity.finish();
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        loginActivity.loginCallback.onLoginError(localJSONException.toString());
      }
      return;
    }
    SHToast.show(loginActivity.context, "code=" + i + ";msg=" + str);
    loginActivity.loginCallback.onLoginError(str);
  }
}
