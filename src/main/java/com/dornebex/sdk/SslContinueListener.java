package com.dornebex.sdk;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslContinueListener
implements DialogInterface.OnClickListener
{
  private final SslErrorHandler handler;

  SslContinueListener(PayWebViewClient paramPayWebViewClient, SslErrorHandler paramSslErrorHandler)
  {
    this.handler = paramSslErrorHandler;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    handler.proceed();
  }
}
