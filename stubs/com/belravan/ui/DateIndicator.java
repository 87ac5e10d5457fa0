// Stand-in for the pen's SDK (no pen here): shows the pen's date.
package com.belravan.ui;

import com.belravan.configuration.SystemConfig;

public class DateIndicator extends Indicator {
  String text(SystemConfig config) {
    return clock("MM/dd/yyyy");
  }

  public void showDate() {
    repaint();
  }
}
