package com.dornebex.window;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ForgetPasswdChromeClient extends WebChromeClient
{
  private ForgetPasswordDialog dialog;

  ForgetPasswdChromeClient(ForgetPasswordDialog paramDialog)
  {
    dialog = paramDialog;
  }

  /** The page waits until Confirm, the only way to close the alert, confirms jsResult. */
  public final boolean onJsAlert(WebView webView, String url, String msg, final JsResult jsResult)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(dialog.context).setTitle("Tips").setMessage(msg).setPositiveButton("Confirm", new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface paramDialogInterface, int paramInt)
      {
        jsResult.confirm();
      }
    });
    builder.setCancelable(false);
    builder.show();
    return true;
  }
}
