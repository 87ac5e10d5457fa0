// Stand-in for the pen's SDK (no pen here).
package com.belravan.penlet;

public interface PluginListener {
  void pluginActivated(PenletPlugin plugin);

  void pluginDeactivated(PenletPlugin plugin);
}
