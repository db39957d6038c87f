package com.dornebex.window;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dornebex.sdk.JsAlertConfirmListener;

final class ForgetPasswdChromeClient extends WebChromeClient
{
  private ForgetPasswordDialog dialog;

  ForgetPasswdChromeClient(ForgetPasswordDialog dialog)
  {
    this.dialog = dialog;
  }

  /** The page waits until Confirm, the only way to close the alert, confirms jsResult. */
  public final boolean onJsAlert(WebView webView, String url, String msg, JsResult jsResult)
  {
    return JsAlertConfirmListener.showAlert(dialog.context, this, msg, jsResult);
  }
}
