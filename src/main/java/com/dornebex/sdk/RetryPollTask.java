/*
 * Asks SDKEntry to resend lost orders again and again, about every 30 seconds, until SDKEntry's
 * pollStopped flag is set.
 */
package com.dornebex.sdk;

import android.app.Activity;

final class RetryPollTask implements Runnable {
  private final Activity activity;

  RetryPollTask(SDKEntry sdkEntry, Activity activity) {
    this.sdkEntry = sdkEntry;
    this.activity = activity;
  }

  private SDKEntry sdkEntry;



  /**
   * 每30秒轮询一次，直到停止标志被置位
   */
  public final void run() {
    for (int counter = 0; !sdkEntry.pollStopped; counter++) {
      // The attempt number starts at 1. The flag is checked only before each attempt, so stopping
      // can take up to 30 seconds. An interrupt is only printed, and the loop goes on.
      SDKEntry.resendLostOrder(sdkEntry, activity, counter + 1);
      try {
        Thread.sleep(30000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
