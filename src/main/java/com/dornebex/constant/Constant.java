/*
 * Global strings shared by the SDK. The base address and the two forgotten-password pages built
 * from it stay empty until setBaseUrl runs, and the float-button jump URLs are plain mutable
 * fields.
 */
package com.dornebex.constant;

/**
 * The server address (set by SDKEntry.setBaseUrl) and the floating button's keys and jump URLs.
 */
public final class Constant {
  /**
   * Endpoints are formed as BaseUrl + "api/..." with no slash added between them, so this value
   * must end in one.
   */
  public static String BaseUrl = "";
  public static String ForgetPasswd_Asia_Pacific = "";
  public static String ForgetPasswd_North_America = "";

  public static final String FLAG_FLOAT_Fb = "icon_fb";
  public static final String FLAG_FLOAT_Usr = "icon_user";
  public static final String FLAG_FLOAT_Que = "icon_question";
  public static final String FLAG_FLOAT_Cha = "icon_charge";
  public static final String FLOAT_FLAG = "flag";
  public static final String JUMP_URL = "url";

  public static String sFloatJumpUrl_Fb = "";
  public static String sFloatJumpUrl_Usr = "";
  public static String sFloatJumpUrl_Que = "";
  public static String sFloatJumpUrl_Cha = "";
}
