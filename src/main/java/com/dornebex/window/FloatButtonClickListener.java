package com.dornebex.window;

import android.view.View;

/**
 * Expands the float buttons, or collapses them when already expanded.
 */
final class FloatButtonClickListener implements View.OnClickListener {
  private final FloatWindowService service;

  FloatButtonClickListener(FloatWindowService service) {
    this.service = service;
  }

  public final void onClick(View view) {
    if (service.expanded) {
      FloatWindowService.collapse(service);
    } else {
      FloatWindowService.expand(service);
    }
  }
}
