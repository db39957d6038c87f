package com.dornebex.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.dornebex.util.SHLog;
import com.dornebex.util.SHToast;
import com.dornebex.util.ShHttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterResponse extends ShHttpResponse
{
  private final String password;
  private LoginActivity loginActivity;

  RegisterResponse(LoginActivity paramLoginActivity, Activity paramActivity, String paramString1, String paramString2)
  {
    super(paramActivity, paramString1);
    loginActivity = paramLoginActivity;
    password = paramString2;
  }

  public final void onError(int paramInt, String paramString)
  {
    SHToast.show(this.loginActivity.context, "code=" + paramInt + ";msg=" + paramString);
    this.loginActivity.loginCallback.onLoginError(paramString);
  }

  public final void onSuccess(int i, String str)
  {
    System.out.println("code=" + i + ",msg=" + str);
    try
    {
      if (i == 0)
      {
        JSONObject localJSONObject = new JSONObject(str);
        String str2 = localJSONObject.getString("uid");
        String str3 = localJSONObject.getString("uname");
        SHLog.w("uid=" + str2 + ",uname=" + str3);
        // Values are passed as quoted JS string literals so quotes in the password cannot break the script
        this.loginActivity.webView.loadUrl("javascript:registSuccess(" + JSONObject.quote(str3) + "," + JSONObject.quote(this.password) + ")");
        return;
      }
      SHToast.show(this.loginActivity.context, "code=" + i + ",msg=" + str);
    }
    catch (JSONException localJSONException)
    {
      Toast.makeText(this.loginActivity.context, "regist fail ！" + "error=" + localJSONException.toString(), 1).show();
      localJSONException.printStackTrace();
    }
  }
}
