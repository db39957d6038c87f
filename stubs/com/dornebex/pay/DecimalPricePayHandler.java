// Stand-in for a payment channel's SDK (billing, decimal price channel), which is not rebuilt: answers unpaid.
package com.dornebex.pay;

public class DecimalPricePayHandler extends UnpaidPayHandler {
  public DecimalPricePayHandler() {
    super("decimal price");
  }
}
