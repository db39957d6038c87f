/*
 * Base for async HTTP replies. It may show a loading dialog when it is built, closes that dialog
 * when the reply arrives, and then calls onSuccess with the server's ret and msg, or onError for
 * subclasses.
 */
package com.dornebex.util;

import android.app.Activity;

import com.dornebex.widget.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ShHttpResponse implements AsyncHttp.OnAsyncResponse {

  public ShHttpResponse(Activity context, String title){
    // An empty title or a finishing activity means no dialog is shown; a null title throws
    // NullPointerException.
    if(!title.equals("") && !context.isFinishing()){
      LoadingDialog.show(context, title);
    }
  }

  public void respond(String json, int code, String message) {
    SHLog.i("code=" + code + ";json=" + json + ";message=" + message);
    LoadingDialog.dismiss();

    // Only HTTP 200 is parsed. The body must be a JSON object with an int ret and a string msg;
    // otherwise onError gets the HTTP code with the raw body.
    if (code == 200) {
      try {
        JSONObject jsonObject = new JSONObject(json);
        onSuccess(jsonObject.getInt("ret"), jsonObject.getString("msg"));

      } catch (JSONException e) {
        onError(code, "json=" + json + ";message=" + message);
        e.printStackTrace();
      }

    } else {
      onError(code, message);
    }
  }

  /**
   *
   * @param ret  ret
   * @param msg  message
   */
  public abstract void onSuccess(int ret, String msg);

  /**
   * @param code  HTTP状态码
   * @param message  错误信息
   */
  public abstract void onError(int code, String message);
}
