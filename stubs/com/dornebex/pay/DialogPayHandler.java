// Stand-in for a payment channel's SDK (billing, dialog channel), which is not rebuilt: answers unpaid.
package com.dornebex.pay;

public class DialogPayHandler extends UnpaidPayHandler {
  public DialogPayHandler() {
    super("dialog");
  }
}
