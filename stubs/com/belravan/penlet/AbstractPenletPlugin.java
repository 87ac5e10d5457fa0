// Stand-in for the pen's SDK (no pen here): a plug-in that the OS hands events while it is
// active; one made with () gets its penlet when installed.
package com.belravan.penlet;

import com.belravan.display.Display;
import com.belravan.display.Displayable;
import com.belravan.event.MenuEvent;
import com.belravan.event.PenTipEvent;
import com.belravan.event.StrokeEvent;

import java.util.Vector;

public abstract class AbstractPenletPlugin implements PenletPlugin {
  protected boolean active;
  private Penlet penlet;
  private final Vector<PluginListener> listeners = new Vector<PluginListener>();
  private Displayable savedDisplay;

  public AbstractPenletPlugin() {
  }

  public AbstractPenletPlugin(Penlet penlet, boolean handlesEvents) {
    this.penlet = penlet;
  }

  void installedIn(Penlet penlet) {
    if (this.penlet == null) {
      this.penlet = penlet;
    }
  }

  public Penlet getPenlet() {
    return penlet;
  }

  public Display getDisplay() {
    return penlet.getContext().getDisplay();
  }

  public void addPluginListener(PluginListener listener) {
    listeners.addElement(listener);
  }

  public void activate() {
    active = true;
    fireActivated();
  }

  public void deactivate() {
    if (!active) {
      return;
    }
    active = false;
    restoreDisplay();
    fireDeactivated();
  }

  protected void fireActivated() {
    for (PluginListener listener : listeners) {
      listener.pluginActivated(this);
    }
  }

  protected void fireDeactivated() {
    for (PluginListener listener : listeners) {
      listener.pluginDeactivated(this);
    }
  }

  public void saveDisplay() {
    savedDisplay = getDisplay().getCurrent();
  }

  protected void restoreDisplay() {
    if (savedDisplay != null) {
      getDisplay().setCurrent(savedDisplay);
      savedDisplay = null;
    }
  }

  public boolean onPenTipEvent(PenTipEvent event) {
    return false;
  }

  public boolean onMenuEvent(MenuEvent event) {
    return false;
  }

  public boolean onStrokeEvent(StrokeEvent event) {
    return false;
  }
}
