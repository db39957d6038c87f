package com.dornebex.util;

/**
 * The game's settings (from the manifest's meta-data) and the logged-in user.
 */
public final class SDKSettings {
  public static String gameId = "";
  public static String channelId = "";
  public static String uid = "";
  public static String uname = "";
  public static String tokenid = "";
  public static String timestamp = "";
  public static int versionCode;
  public static boolean isYatai;
  public static boolean isLandscape;
  public static boolean isDebug;
  public static boolean hasAcount;
}
