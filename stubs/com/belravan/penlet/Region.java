// Stand-in for the pen's SDK (no pen here): an area of the printed page.
package com.belravan.penlet;

public class Region {
  private final int areaId;

  public Region(int areaId) {
    this.areaId = areaId;
  }

  public int getAreaId() {
    return areaId;
  }
}
