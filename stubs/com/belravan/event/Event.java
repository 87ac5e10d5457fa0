// Stand-in for the pen's SDK (no pen here): an event with its id.
package com.belravan.event;

public class Event {
  public int eventId;

  public Event(int eventId) {
    this.eventId = eventId;
  }

  public int getId() {
    return eventId;
  }
}
