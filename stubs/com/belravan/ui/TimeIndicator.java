// Stand-in for the pen's SDK (no pen here): shows the pen's clock.
package com.belravan.ui;

import com.belravan.configuration.SystemConfig;

public class TimeIndicator extends Indicator {
  String text(SystemConfig config) {
    return clock("h:mm a");
  }

  public void showTime() {
    repaint();
  }
}
