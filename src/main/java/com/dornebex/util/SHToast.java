/*
 * Shows long toasts; dshow depends on the isDebug flag that init reads.
 */
package com.dornebex.util;

import android.content.Context;
import android.widget.Toast;

public final class SHToast {

  public static void show(Context context, String msg) {
    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
  }

  /**
   * Shown only in debug builds (meta-data debug = 1).
   */
  public static void dshow(Context context, String msg) {
    if (SDKSettings.isDebug) {
      show(context, msg);
    }
  }
}
