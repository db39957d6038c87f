package com.dornebex.sdk;

final class FloatActionRunnable implements Runnable {
  private final int actionId;

  private PayJsInterface floatService;

  FloatActionRunnable(PayJsInterface floatService, int actionId) {
    this.floatService = floatService;
    this.actionId = actionId;
  }

  public final void run() {
    if (actionId == 1) {
      PayDialog.payWithDialogHandler(floatService.payDialog);
    } else if (actionId == 2) {
      PayDialog.payWithDecimalPriceHandler(floatService.payDialog);
    } else if (actionId == 3) {
      floatService.payDialog.payWithGooglePlay();
    } else if (actionId == 4) {
      PayDialog.payWithCentPriceHandler(floatService.payDialog);
    } else if (actionId == 22){
      PayDialog.payWithIdrHandler(floatService.payDialog);
    } else if(actionId == 0){
      floatService.payDialog.dismiss();
    }
  }
}
