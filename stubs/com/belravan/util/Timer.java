// Stand-in for the pen's SDK (no pen here): a daemon java.util.Timer.
package com.belravan.util;

public class Timer extends java.util.Timer {
  public Timer() {
    super(true);
  }
}
