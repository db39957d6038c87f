/*
 * Runs on the UI thread for LoginJsBridge.showWarning. If SDKSettings.hasAcount is set it calls
 * the page's warning() function, otherwise callback('reg',1).
 */
package com.dornebex.sdk;

import com.dornebex.util.SDKSettings;

final class ShowWarningTask implements Runnable
{
  private LoginJsBridge bridge;

  ShowWarningTask(LoginJsBridge bridge)
  {
    this.bridge = bridge;
  }

  public final void run()
  {
    if (SDKSettings.hasAcount)
    {
      bridge.loginActivity.webView.loadUrl("javascript:warning()");
      return;
    }
    bridge.loginActivity.webView.loadUrl("javascript:callback('reg',1)");
  }
}
