/*
 * Click handler for the success dialog of a realtime lost-order resend; it only dismisses the
 * dialog.
 */
package com.dornebex.sdk;

import android.content.DialogInterface;

final class LostOrderDialogDismissListener implements DialogInterface.OnClickListener {
    LostOrderDialogDismissListener(RealtimeLostOrderResponse realtimeLostOrderResponse) {
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
