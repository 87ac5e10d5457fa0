// Stand-in for the pen's SDK (no pen here): shows the free space (disk.free, in bytes) in MB,
// or as minutes of recording at 2000 bytes a second.
package com.belravan.ui;

import com.belravan.configuration.SystemConfig;

public class DiskUsageIndicator extends Indicator {
  private boolean duration;

  String text(SystemConfig config) {
    long free = Long.parseLong(config.getStringValue("disk.free"));
    return duration ? free / 120000 + " min free" : free / 1048576 + " MB free";
  }

  public void showAvailableAsBytes() {
    duration = false;
    repaint();
  }

  public void showAvailableAsDuration() {
    duration = true;
    repaint();
  }
}
