/*
 * A click hands the service, as the Context, and Constant.sFloatJumpUrl_Que to
 * WebButtonClickListener.openUrl, which starts a view intent in a new task.
 */
package com.dornebex.window;

import android.view.View;

import com.dornebex.constant.Constant;

/**
 * Opens the help page.
 */
final class QuestionsClickListener implements View.OnClickListener {
  private final FloatWindowService service;

  QuestionsClickListener(FloatWindowService service) {
    this.service = service;
  }

  public final void onClick(View view) {
    WebButtonClickListener.openUrl(service, Constant.sFloatJumpUrl_Que);
  }
}
