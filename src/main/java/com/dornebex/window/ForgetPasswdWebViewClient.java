package com.dornebex.window;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ForgetPasswdWebViewClient extends WebViewClient
{
  private ForgetPasswordDialog dialog;

  ForgetPasswdWebViewClient(ForgetPasswordDialog paramDialog)
  {
    dialog = paramDialog;
  }

  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    dialog.progressBar.setVisibility(8);
  }

  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
    dialog.progressBar.setVisibility(0);
  }
}
