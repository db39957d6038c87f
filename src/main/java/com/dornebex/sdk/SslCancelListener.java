package com.dornebex.sdk;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslCancelListener
implements DialogInterface.OnClickListener
{
  private final SslErrorHandler handler;

  SslCancelListener(PayWebViewClient paramPayWebViewClient, SslErrorHandler paramSslErrorHandler)
  {
    this.handler = paramSslErrorHandler;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    handler.cancel();
  }
}
