// Stand-in for the pen's SDK (no pen here): a feature bound to a paper button.
package com.belravan.buttons;

import com.belravan.display.Displayable;

public interface Bookmarkable {
  int getBookmarkAreaId();

  String getBookmarkDisplayName();

  Displayable getBookmarkDisplayable();
}
