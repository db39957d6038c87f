// Stand-in for a payment channel's SDK (billing, cent price channel), which is not rebuilt: answers unpaid.
package com.dornebex.pay;

public class CentPricePayHandler extends UnpaidPayHandler {
  public CentPricePayHandler() {
    super("cent price");
  }
}
