/*
 * Keeps the held dialog's progressBar visible from the start of each page load in its web view
 * until that load finishes, by switching its visibility in the two WebViewClient load callbacks.
 */
package com.dornebex.window;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ForgetPasswdWebViewClient extends WebViewClient
{
  private ForgetPasswordDialog dialog;

  ForgetPasswdWebViewClient(ForgetPasswordDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    dialog.progressBar.setVisibility(View.GONE);
  }

  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    super.onPageStarted(view, url, favicon);
    dialog.progressBar.setVisibility(View.VISIBLE);
  }
}
