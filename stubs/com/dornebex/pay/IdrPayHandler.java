// Stand-in for a payment channel's SDK (billing, IDR channel), which is not rebuilt: answers unpaid.
package com.dornebex.pay;

public class IdrPayHandler extends UnpaidPayHandler {
  public IdrPayHandler() {
    super("IDR");
  }
}
