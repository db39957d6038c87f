package com.dornebex.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

public final class JsAlertConfirmListener
implements DialogInterface.OnClickListener
{
  private final JsResult result;

  public JsAlertConfirmListener(WebChromeClient paramPayWebChromeClient, JsResult paramJsResult)
  {
    this.result = paramJsResult;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    result.confirm();
  }
}
