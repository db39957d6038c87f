/*
 * Keeps a single progress dialog in a static field. show first dismisses any earlier dialog, and
 * dismiss does nothing when no dialog exists.
 */
package com.dornebex.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One loading dialog at a time, shown while a request runs.
 */
public final class LoadingDialog {
  private static ProgressDialog dialog;

  public static void show(Activity activity, String message) {
    dismiss();
    dialog = new ProgressDialog(activity);
    dialog.setMessage(message);
    // Not cancelable, so the user cannot close it; only dismiss does.
    dialog.setCancelable(false);
    dialog.show();
  }

  public static void dismiss() {
    if (dialog != null) {
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
      dialog = null;
    }
  }
}
