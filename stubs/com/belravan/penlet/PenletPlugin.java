// Stand-in for the pen's SDK (no pen here): a plug-in installed in the penlet's context.
package com.belravan.penlet;

public interface PenletPlugin {
  Penlet getPenlet();

  void saveDisplay();
}
