// Stand-in for the pen's SDK (no pen here): the pen's one-line screen. What the current
// displayable paints is printed to stdout as "screen: ...", each time it changes.
package com.belravan.display;

import com.belravan.ui.TimeIndicator;

public class Display {
  static Display instance;
  private Displayable current;
  private Transition transition = Transition.DEFAULT;
  private String lastLine;

  public Display() {
    instance = this;
  }

  public static int getWidth() {
    return 96;
  }

  public static int getHeight() {
    return 18;
  }

  public Displayable getCurrent() {
    return current;
  }

  public synchronized void setCurrent(Displayable displayable) {
    Displayable old = current;
    if (old != displayable) {
      current = displayable;
      if (old != null) {
        old.notifyHidden(this);
      }
      displayable.notifyShown(this);
    }
    repaint();
  }

  public synchronized void repaint() {
    if (current == null) {
      return;
    }
    Graphics g = new Graphics();
    current.paint(g);
    String line = g.line();
    if (!line.equals(lastLine)) {
      lastLine = line;
      System.out.println("screen: " + line);
    }
  }

  public Transition getTransition() {
    return transition;
  }

  public void setTransition(Transition transition) {
    this.transition = transition;
  }

  public void showDefaultScreen() {
    setCurrent(new TimeIndicator());
  }
}
