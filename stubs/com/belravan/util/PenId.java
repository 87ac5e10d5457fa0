// Stand-in for the pen's SDK (no pen here): a stable device number from the pen's serial.
package com.belravan.util;

public class PenId {
  public static long toId(String serial) {
    long id = 0;
    for (int i = 0; i < serial.length(); i++) {
      id = (id * 31 + serial.charAt(i)) % 1000000007L;
    }
    return id;
  }
}
