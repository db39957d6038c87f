/*
 * Routes page alert() calls in the payment WebView to JsAlertConfirmListener.showAlert, using the
 * dialog's context to build the native alert.
 */
package com.dornebex.sdk;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PayWebChromeClient extends WebChromeClient
{
  private PayDialog payDialog;

  PayWebChromeClient(PayDialog payDialog)
  {
    this.payDialog = payDialog;
  }

  public final boolean onJsAlert(WebView view, String url, String message, JsResult result)
  {
    return JsAlertConfirmListener.showAlert(payDialog.context, this, message, result);
  }
}
