package com.dornebex.sdk;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PayWebChromeClient extends WebChromeClient
{
  private PayDialog payDialog;

  PayWebChromeClient(PayDialog paramPayDialog)
  {
    payDialog = paramPayDialog;
  }

  public final boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
  {
    return JsAlertConfirmListener.showAlert(payDialog.context, this, paramString2, paramJsResult);
  }
}
