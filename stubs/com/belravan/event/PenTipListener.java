// Stand-in for the pen's SDK (no pen here).
package com.belravan.event;

import com.belravan.afp.PageInstance;
import com.belravan.penlet.Region;

public interface PenTipListener {
  void penDown(long time, Region region, PageInstance instance);

  void penUp(long time, Region region, PageInstance instance);

  void singleTap(long time, int x, int y);

  void doubleTap(long time, int x, int y);
}
