package com.dornebex.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

public final class JsAlertConfirmListener
implements DialogInterface.OnClickListener
{
  private final JsResult result;

  public JsAlertConfirmListener(WebChromeClient client, JsResult result)
  {
    this.result = result;
  }

  public final void onClick(DialogInterface dialog, int which) {
    result.confirm();
  }

  /**
   * Shows a page's alert. Returns true: the app handles it, so the WebView shows no alert of its
   * own and the page waits until Confirm, the only way to close the dialog, confirms the result.
   */
  public static boolean showAlert(Context context, WebChromeClient client, String msg, JsResult result)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("Tips").setMessage(msg).setPositiveButton("Confirm", new JsAlertConfirmListener(client, result));
    builder.setCancelable(false);
    builder.show();
    return true;
  }
}
