package com.dornebex.window;

import android.webkit.JavascriptInterface;

final class ForgetPasswdJsInterface
{
  private ForgetPasswordDialog dialog;

  ForgetPasswdJsInterface(ForgetPasswordDialog dialog)
  {
    this.dialog = dialog;
  }

  /** Called by the page; Dialog.dismiss() may be called from any thread. */
  @JavascriptInterface
  public void close()
  {
    dialog.dismiss();
  }
}
