// Stand-in for the pen's SDK (no pen here): shows the battery level (0 to 255) as a percentage.
package com.belravan.ui;

import com.belravan.configuration.SystemConfig;

public class BatteryIndicator extends Indicator {
  String text(SystemConfig config) {
    return "Battery " + 100 * config.getBatteryLevel() / 255 + "%";
  }
}
