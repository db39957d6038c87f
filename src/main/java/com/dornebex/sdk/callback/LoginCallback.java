/*
 * Receives the result of a login: the uid, user name and token on success, or an error text on
 * failure.
 */
package com.dornebex.sdk.callback;

public interface LoginCallback {
  void onLoginSuccess(String uid, String uname, String token);

  void onLoginError(String msg);
}
