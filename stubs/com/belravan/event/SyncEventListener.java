// Stand-in for the pen's SDK (no pen here).
package com.belravan.event;

public interface SyncEventListener {
  void handleSyncEvent(SyncEvent event);
}
