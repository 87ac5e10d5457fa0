// Stand-in for the pen's SDK (no pen here): collects what is drawn, by x, as one line of text.
package com.belravan.display;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Graphics {
  private final List<Object[]> drawn = new ArrayList<Object[]>();
  private final Font font = new Font();

  public void clearRect() {
    drawn.clear();
  }

  public void clearRect(int x, int y, int width, int height) {
  }

  public void drawLine(int x1, int y1, int x2, int y2) {
  }

  public void drawString(String text, int x, int y, int anchor) {
    for (Object[] piece : drawn) {
      if (piece[0].equals(x) && piece[1].equals(text)) {
        return;
      }
    }
    drawn.add(new Object[] { x, text });
  }

  public void drawString(AttributedText text, int x, int y, int anchor) {
    drawString(text.getText(0), x, y, anchor);
  }

  public void drawImage(Image image, int x, int y) {
    drawString("[image]", x, y, 0);
  }

  public Font getFont() {
    return font;
  }

  public int getClipX() {
    return 0;
  }

  public int getClipY() {
    return 0;
  }

  public int getClipWidth() {
    return Display.getWidth();
  }

  public int getClipHeight() {
    return Display.getHeight();
  }

  String line() {
    drawn.sort(Comparator.comparingInt(piece -> (Integer) piece[0]));
    StringBuilder line = new StringBuilder();
    for (Object[] piece : drawn) {
      if (((String) piece[1]).length() > 0) {
        line.append(line.length() > 0 ? " " : "").append(piece[1]);
      }
    }
    return line.toString();
  }
}
