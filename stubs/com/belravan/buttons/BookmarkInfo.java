// Stand-in for the pen's SDK (no pen here): a paper button's area id and name.
package com.belravan.buttons;

import com.belravan.display.Displayable;

public class BookmarkInfo implements Bookmarkable {
  private final int areaId;
  private final String name;

  public BookmarkInfo(int areaId, String name) {
    this.areaId = areaId;
    this.name = name;
  }

  public int getBookmarkAreaId() {
    return areaId;
  }

  public String getBookmarkDisplayName() {
    return name;
  }

  public Displayable getBookmarkDisplayable() {
    return null;
  }
}
