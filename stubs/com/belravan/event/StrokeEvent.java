// Stand-in for the pen's SDK (no pen here): a stroke written on a notebook page.
package com.belravan.event;

import com.belravan.afp.PageInstance;

public class StrokeEvent extends PaperEvent {
  public StrokeEvent(PageInstance page) {
    super(0, null, page);
  }
}
