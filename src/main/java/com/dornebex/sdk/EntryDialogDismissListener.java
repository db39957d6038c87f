package com.dornebex.sdk;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog; the constructor argument is not kept.
 */
final class EntryDialogDismissListener implements DialogInterface.OnClickListener {
    EntryDialogDismissListener(SDKEntry sDKEntry) {
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
