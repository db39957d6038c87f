/*
 * Only dismisses the dialog it is clicked in; unlike HideConfirmListener, it hides nothing.
 */
package com.dornebex.window;

import android.content.DialogInterface;

final class HideCancelListener implements DialogInterface.OnClickListener {
  HideCancelListener(FloatWindowService service) {
  }

  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
