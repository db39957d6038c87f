// Stand-in for a payment channel's SDK (billing, Google Play channel), which is not rebuilt: answers unpaid.
package com.dornebex.pay;

public class GooglePayHandler extends UnpaidPayHandler {
  public GooglePayHandler() {
    super("Google Play");
  }
}
