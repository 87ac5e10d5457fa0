// Stand-in for the pen's SDK (no pen here): java.util.TimerTask.
package com.belravan.util;

public abstract class TimerTask extends java.util.TimerTask {
}
