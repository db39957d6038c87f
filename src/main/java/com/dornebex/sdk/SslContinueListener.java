/*
 * Dialog button listener that calls proceed on the SslErrorHandler it was built with, so the
 * WebView goes on loading despite the certificate error.
 */
package com.dornebex.sdk;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslContinueListener
implements DialogInterface.OnClickListener
{
  private final SslErrorHandler handler;

  SslContinueListener(PayWebViewClient client, SslErrorHandler handler)
  {
    this.handler = handler;
  }

  public final void onClick(DialogInterface dialog, int which) {
    handler.proceed();
  }
}
