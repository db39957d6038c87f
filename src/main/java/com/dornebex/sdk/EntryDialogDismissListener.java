/*
 * Click handler that closes whichever dialog it is attached to; the SDKEntry argument is accepted
 * but not kept.
 */
package com.dornebex.sdk;

import android.content.DialogInterface;

final class EntryDialogDismissListener implements DialogInterface.OnClickListener {
    EntryDialogDismissListener(SDKEntry sdkEntry) {
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
