package com.dornebex.window;

import android.webkit.JavascriptInterface;

final class ForgetPasswdJsInterface
{
  private ForgetPasswordDialog dialog;

  ForgetPasswdJsInterface(ForgetPasswordDialog paramDialog)
  {
    dialog = paramDialog;
  }

  /** Called by the page; Dialog.dismiss() may be called from any thread. */
  @JavascriptInterface
  public void close()
  {
    dialog.dismiss();
  }
}
