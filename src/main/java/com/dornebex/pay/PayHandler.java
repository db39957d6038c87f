/*
 * Payment hook that takes the order's parameter map and the activity to pay from.
 */
package com.dornebex.pay;

import android.app.Activity;

import java.util.HashMap;

public interface PayHandler {
  void pay(HashMap params, Activity activity);
}
