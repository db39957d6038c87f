package com.dornebex.window;

import android.view.View;

/**
 * Asks whether to hide the float window.
 */
final class HideButtonClickListener implements View.OnClickListener {
  private final FloatWindowService service;

  HideButtonClickListener(FloatWindowService service) {
    this.service = service;
  }

  public final void onClick(View view) {
    service.warningHiding();
  }
}
