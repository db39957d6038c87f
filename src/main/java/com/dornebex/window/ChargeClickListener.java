/*
 * Click handler that opens the URL in Constant.sFloatJumpUrl_Cha through
 * WebButtonClickListener.openUrl, using the float service.
 */
package com.dornebex.window;

import android.view.View;

import com.dornebex.constant.Constant;

/**
 * Opens the top-up page.
 */
final class ChargeClickListener implements View.OnClickListener {
  private final FloatWindowService service;

  ChargeClickListener(FloatWindowService service) {
    this.service = service;
  }

  public final void onClick(View view) {
    // The URL is read at click time, so a value set after this listener was created still applies.
    WebButtonClickListener.openUrl(service, Constant.sFloatJumpUrl_Cha);
  }
}
