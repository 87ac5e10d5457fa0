// Stand-in for the pen's SDK (no pen here): what the pen OS gives a penlet.
package com.belravan.penlet;

import com.belravan.configuration.SystemConfig;
import com.belravan.display.Display;
import com.belravan.event.PenTipListener;
import com.belravan.event.SyncEventListener;
import com.belravan.i18n.ResourceBundle;

import java.io.IOException;
import java.util.Vector;

public class PenletContext {
  public class Hardware {
    public boolean isUSBConnected() {
      return getSystemConfiguration().getBooleanValue("usb");
    }
  }

  final Display display = new Display();
  final ResourceBundle resourceBundle;
  final Vector<PenTipListener> penTipListeners = new Vector<PenTipListener>();
  final Vector<SyncEventListener> syncListeners = new Vector<SyncEventListener>();
  final Vector<PenletPlugin> plugins = new Vector<PenletPlugin>();
  final Penlet penlet;
  boolean canProcessMenuEvents;

  PenletContext(Penlet penlet) throws IOException {
    this.penlet = penlet;
    resourceBundle = new ResourceBundle();
  }

  public Display getDisplay() {
    return display;
  }

  public SystemConfig getSystemConfiguration() {
    return SystemConfig.getInstance();
  }

  public ResourceBundle getResourceBundle() {
    return resourceBundle;
  }

  public Hardware getHardware() {
    return new Hardware();
  }

  public boolean isRecordingInProgress() {
    return getSystemConfiguration().getBooleanValue("recording");
  }

  public void addPenTipListener(PenTipListener listener) {
    penTipListeners.addElement(listener);
  }

  public void addSyncEventListener(SyncEventListener listener) {
    if (!syncListeners.contains(listener)) {
      syncListeners.addElement(listener);
    }
  }

  public void removeSyncEventListener(SyncEventListener listener) {
    syncListeners.removeElement(listener);
  }

  public void installPlugin(PenletPlugin plugin) {
    ((AbstractPenletPlugin) plugin).installedIn(penlet);
    plugins.addElement(plugin);
  }

  public void uninstallPlugin(PenletPlugin plugin) {
    plugins.removeElement(plugin);
  }

  public void notifyCanProcessMenuEvents(boolean can) {
    canProcessMenuEvents = can;
  }

  public void playDefaultRightAPM(boolean play) {
  }

  public void playDefaultLeftAPM(boolean play) {
  }

  public void setProperty(String key, String value) {
  }

  public void notifyStateChange(boolean busy) {
  }
}
