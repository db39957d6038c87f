/*
 * Runs on the UI thread for LoginJsBridge.forgetPasswd. It opens a ForgetPasswordDialog with the
 * progress_dialog style, then finishes the login activity. The dialog is built on
 * SDKEntry.getSDKActivity, not on the activity being finished.
 */
package com.dornebex.sdk;

import android.app.Activity;

import com.dornebex.util.ResourceUtil;
import com.dornebex.window.ForgetPasswordDialog;

final class ProgressDialogTask implements Runnable
{
  private LoginJsBridge bridge;

  ProgressDialogTask(LoginJsBridge bridge)
  {
    this.bridge = bridge;
  }

  public final void run()
  {
    new ForgetPasswordDialog(SDKEntry.getSDKActivity(), ResourceUtil.getStyleId(bridge.loginActivity.getApplicationContext(), "progress_dialog")).init();
    ((Activity)bridge.loginActivity.context).finish();
  }
}
