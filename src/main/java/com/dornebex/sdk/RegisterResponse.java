/*
 * Handles the registration reply. On result 0 it reads uid and uname from the JSON body and calls
 * the page's registSuccess with that uname and the password kept from the request. A nonzero
 * result shows a toast, and a malformed reply shows a long Toast with the error. Only transport
 * errors reach loginCallback.onLoginError.
 */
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
  /**
   * The password given for this request, returned to the page on success because the reply body is
   * not read for one.
   */
  private final String password;
  private LoginActivity loginActivity;

  RegisterResponse(LoginActivity loginActivity, Activity activity, String title, String password)
  {
    super(activity, title);
    this.loginActivity = loginActivity;
    this.password = password;
  }

  public final void onError(int code, String message)
  {
    SHToast.show(this.loginActivity.context, "code=" + code + ";msg=" + message);
    this.loginActivity.loginCallback.onLoginError(message);
  }

  public final void onSuccess(int ret, String msg)
  {
    System.out.println("code=" + ret + ",msg=" + msg);
    try
    {
      if (ret == 0)
      {
        JSONObject json = new JSONObject(msg);
        // uid is required even though it is only logged: a reply without it throws JSONException,
        // and registSuccess is not called.
        String uid = json.getString("uid");
        String uname = json.getString("uname");
        SHLog.w("uid=" + uid + ",uname=" + uname);
        // Values are passed as quoted JS string literals so quotes in the password cannot break the script
        this.loginActivity.webView.loadUrl("javascript:registSuccess(" + JSONObject.quote(uname) + "," + JSONObject.quote(this.password) + ")");
        return;
      }
      SHToast.show(this.loginActivity.context, "code=" + ret + ",msg=" + msg);
    }
    catch (JSONException e)
    {
      Toast.makeText(this.loginActivity.context, "regist fail ！" + "error=" + e.toString(), Toast.LENGTH_LONG).show();
      e.printStackTrace();
    }
  }
}
