package com.dornebex.signin;

import android.app.Activity;

/**
 * Stand-in for Google / Facebook sign-in, which are not rebuilt: it always answers "not signed in".
 */
public final class ThirdPartySignIn
{
  /** Returns the reason the user is not signed in with the given provider ("Google" or "Facebook"). */
  public static String signIn(Activity activity, String provider)
  {
    return provider + " sign-in is not available: not signed in";
  }
}
