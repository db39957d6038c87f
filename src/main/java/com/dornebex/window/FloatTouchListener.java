/*
 * Moves the float window by the finger's travel since touch-down, and restarts the float timer at
 * the drop point on release. Touch-down records the raw screen point and the window's starting
 * position. Each move sets the layout to that start plus the offset and updates the view.
 */
package com.dornebex.window;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the float window with the finger; returns false so a tap still clicks.
 */
final class FloatTouchListener implements View.OnTouchListener {
  private final FloatWindowService service;
  private float downX;
  private float downY;
  private int startX;
  private int startY;

  FloatTouchListener(FloatWindowService service) {
    this.service = service;
  }

  public final boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getRawX();
        downY = event.getRawY();
        // The start position is saved so that each move is measured from touch-down rather than
        // from the previous event.
        startX = service.layoutParams.x;
        startY = service.layoutParams.y;
        break;
      case MotionEvent.ACTION_MOVE:
        // Measuring from the down point keeps truncation from adding up across moves: a start of
        // 100, a down at 50 and a finger at 80.6 give x 130.
        service.layoutParams.x = startX + (int) (event.getRawX() - downX);
        service.layoutParams.y = startY + (int) (event.getRawY() - downY);
        service.windowManager.updateViewLayout(FloatWindowService.floatView, service.layoutParams);
        break;
      case MotionEvent.ACTION_UP:
        // The release point is passed on, so the timer restarts with the window's final position.
        FloatWindowService.restartTimer(service, service.layoutParams.x, service.layoutParams.y);
        break;
      default:
        break;
    }
    return false;
  }
}
