/*
 * A click passes the service, as the Context, and Constant.sFloatJumpUrl_Usr to
 * WebButtonClickListener.openUrl, which starts a view intent in a new task.
 */
package com.dornebex.window;

import android.view.View;

import com.dornebex.constant.Constant;

/**
 * Opens the user center page.
 */
final class UserCenterClickListener implements View.OnClickListener {
  private final FloatWindowService service;

  UserCenterClickListener(FloatWindowService service) {
    this.service = service;
  }

  public final void onClick(View view) {
    WebButtonClickListener.openUrl(service, Constant.sFloatJumpUrl_Usr);
  }
}
