// Stand-in for the pen's SDK (no pen here): the desktop sync succeeds unless the pen state says
// desktop.sync=false.
package com.belravan.storage;

import com.belravan.configuration.SystemConfig;

public class LSSync {
  public static boolean ensureSync(String what) {
    return !"false".equals(SystemConfig.getInstance().getStringValue("desktop.sync"));
  }
}
