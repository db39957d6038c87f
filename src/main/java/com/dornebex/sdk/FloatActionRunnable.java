/*
 * Runs one payment-dialog action chosen by a numeric id, sending it to a PayDialog handler, a
 * Google Play purchase, or closing the dialog.
 */
package com.dornebex.sdk;

final class FloatActionRunnable implements Runnable {
  private final int actionId;

  private PayJsInterface payJsInterface;

  FloatActionRunnable(PayJsInterface payJsInterface, int actionId) {
    this.payJsInterface = payJsInterface;
    this.actionId = actionId;
  }

  /**
   * Ids 1, 2, 4 and 22 go to static PayDialog handlers, 3 starts Google Play and 0 dismisses the
   * dialog; any other id does nothing.
   */
  public final void run() {
    if (actionId == 1) {
      PayDialog.payWithDialogHandler(payJsInterface.payDialog);
    } else if (actionId == 2) {
      PayDialog.payWithDecimalPriceHandler(payJsInterface.payDialog);
    } else if (actionId == 3) {
      payJsInterface.payDialog.payWithGooglePlay();
    } else if (actionId == 4) {
      PayDialog.payWithCentPriceHandler(payJsInterface.payDialog);
    } else if (actionId == 22){
      PayDialog.payWithIdrHandler(payJsInterface.payDialog);
    } else if(actionId == 0){
      payJsInterface.payDialog.dismiss();
    }
  }
}
