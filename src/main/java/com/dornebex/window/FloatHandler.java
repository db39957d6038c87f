package com.dornebex.window;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the main looper: turns the float button half transparent and stops the timers.
 */
final class FloatHandler extends Handler {
  private final FloatWindowService service;

  FloatHandler(FloatWindowService service) {
    super(Looper.getMainLooper());
    this.service = service;
  }

  public final void handleMessage(Message msg) {
    FloatWindowService.collapseTranslucent(service);
    service.cancelTimers();
  }
}
