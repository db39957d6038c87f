package com.dornebex.sdk;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dornebex.util.ResourceUtil;

final class PayWebViewClient extends WebViewClient
{
  private PayDialog payDialog;

  PayWebViewClient(PayDialog paramPayDialog)
  {
    payDialog = paramPayDialog;
  }

  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    payDialog.progressBar.setVisibility(8);
  }

  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
    payDialog.progressBar.setVisibility(0);
  }

  public final void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(payDialog.context);
    localBuilder.setMessage(ResourceUtil.getStringId(payDialog.context, "notification_error_ssl_cert_invalid"));
    localBuilder.setNegativeButton("cancel", new SslCancelListener(this, paramSslErrorHandler));
    localBuilder.create().show();
  }

  public final boolean shouldOverrideKeyEvent(WebView paramWebView, KeyEvent paramKeyEvent)
  {
    return super.shouldOverrideKeyEvent(paramWebView, paramKeyEvent);
  }

  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    return super.shouldOverrideUrlLoading(paramWebView, paramString);
  }
}
