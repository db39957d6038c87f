// Stand-in for the Cocos2d-x engine's Lua bridge, which is not rebuilt here: instead of calling the
// game's Lua function it logs the call (tag "Lua", "function(argument)").
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

  public static int callLuaGlobalFunctionWithString(String function, String value) {
    Log.i("Lua", function + "(" + value + ")");
    return 0;
  }
}
