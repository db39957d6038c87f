/*
 * Tracks page loads in the payment WebView: PayDialog's progressBar is shown when a page starts
 * and hidden when it finishes. On a certificate error it shows a message with a single cancel
 * button, which calls SslErrorHandler.cancel through SslCancelListener. The key and URL overrides
 * only delegate to WebViewClient's defaults.
 */
package com.dornebex.sdk;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dornebex.util.ResourceUtil;

final class PayWebViewClient extends WebViewClient
{
  private PayDialog payDialog;

  PayWebViewClient(PayDialog payDialog)
  {
    this.payDialog = payDialog;
  }

  public final void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    payDialog.progressBar.setVisibility(View.GONE);
  }

  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    super.onPageStarted(view, url, favicon);
    payDialog.progressBar.setVisibility(View.VISIBLE);
  }

  public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(payDialog.context);
    // The message is passed as a resource id looked up by name, which AlertDialog resolves to
    // text.
    builder.setMessage(ResourceUtil.getStringId(payDialog.context, "notification_error_ssl_cert_invalid"));
    builder.setNegativeButton("cancel", new SslCancelListener(this, handler));
    builder.create().show();
  }

  public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
  {
    return super.shouldOverrideKeyEvent(view, event);
  }

  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    return super.shouldOverrideUrlLoading(view, url);
  }
}
