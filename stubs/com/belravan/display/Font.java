// Stand-in for the pen's SDK (no pen here): a fixed-width font, 6 pixels a character.
package com.belravan.display;

public class Font {
  public int stringWidth(String text) {
    return 6 * text.length();
  }
}
