// Stand-in for the pen's SDK (no pen here): calls notifyNoActivity once the started delay has passed.
package com.belravan.util;

public abstract class InactivityTimer {
  private final java.util.Timer timer = new java.util.Timer(true);
  private java.util.TimerTask task;

  protected abstract void notifyNoActivity();

  public synchronized void startTimer(long delay) {
    stopTimer();
    task = new java.util.TimerTask() {
      public void run() {
        notifyNoActivity();
      }
    };
    timer.schedule(task, delay);
  }

  public synchronized void stopTimer() {
    if (task != null) {
      task.cancel();
      task = null;
    }
  }

  public static long getIdleTime() {
    return 0;
  }
}
