// Stand-in for the pen's SDK (no pen here).
package com.belravan.event;

public interface MenuEventListener {
  boolean handleMenuEvent(MenuEvent event);
}
