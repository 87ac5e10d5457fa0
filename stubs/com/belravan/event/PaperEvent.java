// Stand-in for the pen's SDK (no pen here): an event on paper, with its area and page.
package com.belravan.event;

import com.belravan.afp.PageInstance;
import com.belravan.penlet.Region;

public class PaperEvent extends Event {
  private final Region region;
  private final PageInstance page;

  public PaperEvent(int id, Region region, PageInstance page) {
    super(id);
    this.region = region;
    this.page = page;
  }

  public Region getRegion() {
    return region;
  }

  public PageInstance getPageInstance() {
    return page;
  }
}
