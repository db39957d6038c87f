/*
 * Shows a dialog with a title, a message and one button that only dismisses it; call it on the
 * activity's UI thread.
 */
package com.dornebex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class SHDialog {

  public static void showOkDialog(Activity activity, String title, String message, String button) {
    new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
        .setPositiveButton(button, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).create().show();
  }
}
