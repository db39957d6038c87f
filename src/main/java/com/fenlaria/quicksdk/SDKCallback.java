package com.fenlaria.quicksdk;

/**
 * Results of the SDK's calls, delivered back to the game.
 */
public interface SDKCallback {
  void onLoginCallback(String data);

  void onLogoutCallback();

  void onChangeAccountCallback(String data);

  void onExitGameCallback();

  void onPayCallback();
}
