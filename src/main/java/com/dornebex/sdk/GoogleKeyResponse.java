/*
 * Handles the reply to the key request made for the login screen. On a zero result it reads
 * google_key from the JSON body into LoginActivity.googleKey and then calls
 * LoginActivity.loadLoginPage. On any other result it only shows the code and message in a toast.
 * A transport error shows the same toast and also reports to loginCallback.
 */
package com.dornebex.sdk;

import android.app.Activity;

import com.dornebex.util.SHToast;
import com.dornebex.util.ShHttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class GoogleKeyResponse extends ShHttpResponse
{
  private LoginActivity loginActivity;

  GoogleKeyResponse(LoginActivity loginActivity, Activity activity, String title)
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
        // If login_mode or google_key is missing, JSONException is thrown before googleKey is set.
        // The exception is only printed, the page still loads below, and googleKey keeps its
        // earlier value.
        json.getString("login_mode");
        this.loginActivity.googleKey = json.getString("google_key");
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      LoginActivity.loadLoginPage(this.loginActivity);
      return;
    }
    SHToast.show(this.loginActivity.context, "code=" + ret + ";msg=" + msg);
  }
}
