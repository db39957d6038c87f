package com.dornebex.window;

import android.content.DialogInterface;

/**
 * Hides the float window and dismisses the dialog; the constructor argument is not kept.
 */
final class HideConfirmListener implements DialogInterface.OnClickListener {
  HideConfirmListener(FloatWindowService service) {
  }

  public final void onClick(DialogInterface dialog, int which) {
    FloatWindowService.hideView();
    dialog.dismiss();
  }
}
