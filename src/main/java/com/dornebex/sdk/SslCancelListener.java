/*
 * Dialog button listener that calls cancel on the SslErrorHandler it was built with, so the
 * WebView stops loading the page whose certificate failed.
 */
package com.dornebex.sdk;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslCancelListener
implements DialogInterface.OnClickListener
{
  private final SslErrorHandler handler;

  SslCancelListener(PayWebViewClient client, SslErrorHandler handler)
  {
    this.handler = handler;
  }

  public final void onClick(DialogInterface dialog, int which) {
    handler.cancel();
  }
}
