// Stand-in for the pen's SDK (no pen here): a desktop sync event (7 is sync complete).
package com.belravan.event;

public class SyncEvent extends Event {
  public SyncEvent(int id) {
    super(id);
  }
}
