// Stand-in for the pen's SDK (no pen here): what the screen can show.
package com.belravan.display;

public abstract class Displayable {
  protected void notifyShown(Display display) {
  }

  protected void notifyHidden(Display display) {
  }

  public abstract void paint(Graphics g);

  public void repaint() {
    Display display = Display.instance;
    if (display != null && display.getCurrent() == this) {
      display.repaint();
    }
  }
}
