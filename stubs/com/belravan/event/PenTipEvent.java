// Stand-in for the pen's SDK (no pen here): a pen tip event on paper (100 is a tap).
package com.belravan.event;

import com.belravan.penlet.Region;

public class PenTipEvent extends PaperEvent {
  public PenTipEvent(int id, Region region) {
    super(id, region, null);
  }
}
