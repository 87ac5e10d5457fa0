// Stand-in for the pen's SDK (no pen here): a circular list shown one item at a time; paint draws
// the focused item through drawItem, or scrollItem when its text is wider than the screen.
package com.belravan.display;

import com.belravan.ui.ScrollLabel;

import java.util.Vector;

public class BrowseList extends Displayable {
  public interface Item {
    Object getText();

    Image getIcon();
  }

  public static class Title {
    public Title(String text, Image icon) {
    }
  }

  public static class Insets {
    public int top, bottom, left, right;
  }

  protected Insets insets = new Insets();
  private final Vector items;
  private final ScrollLabel scroller = new ScrollLabel();
  private int focus;

  public BrowseList(Vector items, Title title) {
    this.items = items;
  }

  public void setFocusItem(int index) {
    focus = index;
    repaint();
  }

  public int getFocusIndex() {
    return focus;
  }

  public int focusToNext() {
    setFocusItem((focus + 1) % items.size());
    return focus;
  }

  public int focusToPrevious() {
    setFocusItem((focus + items.size() - 1) % items.size());
    return focus;
  }

  protected void drawItem(Graphics g, Item item, Image icon, Object text, int x, int y) {
  }

  protected void scrollItem(Graphics g, ScrollLabel scroller, Item item, int x, int y) {
  }

  protected void setScrollerClipRegion(ScrollLabel scroller, short x, short y, short width, short height) {
  }

  public void paint(Graphics g) {
    if (focus < 0 || focus >= items.size()) {
      return;
    }
    Item item = (Item) items.elementAt(focus);
    Object text = item.getText();
    String plain = text instanceof AttributedText ? ((AttributedText) text).getText(0) : (String) text;
    if (g.getFont().stringWidth(plain) > Display.getWidth() - insets.left - insets.right) {
      scrollItem(g, scroller, item, insets.left, insets.top);
      scroller.paint(g);
    } else {
      drawItem(g, item, item.getIcon(), text, insets.left, insets.top);
    }
  }
}
