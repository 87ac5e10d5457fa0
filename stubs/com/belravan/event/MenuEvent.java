// Stand-in for the pen's SDK (no pen here): a menu navigation (85 up, 68 down, 76 left, 82 right).
package com.belravan.event;

public class MenuEvent extends Event {
  public MenuEvent(int id) {
    super(id);
  }
}
