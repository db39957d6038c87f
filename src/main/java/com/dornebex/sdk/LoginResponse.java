/*
 * Handles login and quick-login replies for LoginActivity. A transport error or a non-zero ret is
 * shown as a toast with its code and reported to the login callback. On ret 0, the JSON body
 * supplies the user fields and the typed credentials are saved. The SDK is then marked as logged
 * in and the float window service starts, and only after that is the callback told and the screen
 * closed.
 */
package com.dornebex.sdk;

import android.app.Activity;
import android.content.Context;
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

  LoginResponse(LoginActivity loginActivity, Activity activity, String title, String uname, String pwd)
  {
    super(activity, title);
    this.loginActivity = loginActivity;
    userName = uname;
    password = pwd;
  }

  public final void onError(int code, String message)
  {
    SHToast.show(loginActivity.context, "code=" + code + ";msg=" + message);
    loginActivity.loginCallback.onLoginError(message);
  }

  public final void onSuccess(int ret, String msg)
  {
    // A ret of 0 means the login was accepted; any other value is treated as a failure, with msg
    // as its text.
    if (ret == 0)
    {
      try
      {
        // All four keys are required. A body missing "timestamp", for example, makes getString
        // throw before anything is saved, so isLogin stays false and onLoginError receives the
        // exception text.
        JSONObject json = new JSONObject(msg);
        String uid = json.getString("uid");
        String uname = json.getString("uname");
        String token = json.getString("token");
        String timestamp = json.getString("timestamp");
        // The stored pair is the one typed for the request, not the uname from the server; commit
        // writes synchronously.
        SharedPreferences.Editor editor = loginActivity.context.getSharedPreferences("deepsea", Context.MODE_PRIVATE).edit();
        editor.putString("username", userName);
        editor.putString("password", password);
        editor.commit();
        SDKSettings.uid = uid;
        SDKSettings.uname = uname;
        SDKSettings.tokenid = token;
        SDKSettings.timestamp = timestamp;
        // getInstance ignores its argument, so this only sets the flag on the single SDKEntry.
        SDKEntry.getInstance(SDKEntry.getSDKActivity()).isLogin = true;
        SHLog.w("uid=" + uid + ",uname=" + uname);
        SDKEntry.appContext.startService(new Intent(SDKEntry.appContext, FloatWindowService.class));
        loginActivity.loginCallback.onLoginSuccess(uid, uname, token);
        loginActivity.finish();
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        loginActivity.loginCallback.onLoginError(e.toString());
      }
      // This return keeps the ret 0 path, including a JSON failure, from falling through to the
      // failure toast below.
      return;
    }
    SHToast.show(loginActivity.context, "code=" + ret + ";msg=" + msg);
    loginActivity.loginCallback.onLoginError(msg);
  }
}
