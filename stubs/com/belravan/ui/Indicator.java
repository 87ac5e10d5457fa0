// Stand-in for the pen's SDK (no pen here): a one-line figure read from SystemConfig.
package com.belravan.ui;

import com.belravan.configuration.SystemConfig;
import com.belravan.display.Displayable;
import com.belravan.display.Graphics;

import java.text.SimpleDateFormat;

abstract class Indicator extends Displayable {
  abstract String text(SystemConfig config);

  String clock(String pattern) {
    return new SimpleDateFormat(pattern, java.util.Locale.US).format(SystemConfig.getInstance().getUserCalendar().getTime());
  }

  public void paint(Graphics g) {
    g.drawString(text(SystemConfig.getInstance()), 0, 0, 0);
  }
}
