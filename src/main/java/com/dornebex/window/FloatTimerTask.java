package com.dornebex.window;

import java.util.TimerTask;

/**
 * Counts floatState down; at 0 the handler collapses the float button.
 */
final class FloatTimerTask extends TimerTask {
  private final FloatWindowService service;

  FloatTimerTask(FloatWindowService service) {
    this.service = service;
  }

  public final void run() {
    FloatWindowService.floatState--;
    if (FloatWindowService.floatState == 0) {
      service.handler.sendEmptyMessage(0);
    }
  }
}
