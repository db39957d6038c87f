package com.dornebex.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

final class JsAlertConfirmListener
implements DialogInterface.OnClickListener
{
  private final JsResult result;

  JsAlertConfirmListener(WebChromeClient paramPayWebChromeClient, JsResult paramJsResult)
  {
    this.result = paramJsResult;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    result.confirm();
  }
}
