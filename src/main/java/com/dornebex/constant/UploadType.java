package com.dornebex.constant;

/**
 * Role event types, as the game's Lua code numbers them.
 */
public final class UploadType {
  public static final int CREATEROLE = 1;
  public static final int ENTERGAME = 2;
  public static final int LEVELUP = 3;
  public static final int EXITGAME = 4;
}
