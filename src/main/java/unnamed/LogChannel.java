/*
 * Named logging channels are kept in a shared table, so each name maps to one instance. A channel
 * drops records below its threshold and passes the rest to its handlers. The log methods fill one
 * reused LogRecord and dispatch it under that record's lock, so handlers must not keep the record
 * after publish returns.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class LogChannel
{
  private static Hashtable channels;
  private String name;
  private int threshold;
  private Vector handlers;
  private final LogRecord record;

  protected LogChannel(String name)
  {
    this.name = name;
    // A new channel accepts level 800 and above until setThreshold changes it.
    threshold = 800;
    record = new LogRecord();
    record.setCategory(name);
  }

  public static synchronized LogChannel getChannel(String name) {
    LogChannel channel;
    // The table is created on first use. The class lock ensures two callers never create two
    // channels for one name.
    if (channels == null) {
      channels = new Hashtable();
      channel = null;
    } else {
      channel = (LogChannel)channels.get(name);
    }

    if (channel == null) {
      channel = new LogChannel(name);
      channels.put(name, channel);
    }

    return channel;
  }

  public String getName() {
    return name;
  }

  public void setThreshold(int level) {
    threshold = level;
  }

  public void addHandler(LogHandler handler) {
    if (handler == null) {
      throw new NullPointerException();
    }
    synchronized (this) {
      if (handlers == null) {
        handlers = new Vector();
      }
      handlers.addElement(handler);
    }
  }

  public void removeHandler(LogHandler handler) {
    if (handler == null) {
      return;
    }
    synchronized (this) {
      if (handlers == null) {
        return;
      }
      handlers.removeElement(handler);
    }
  }

  public LogHandler[] getHandlers() {
    synchronized (this) {
      if (handlers == null) {
        // Callers get a copy, so they can remove handlers while walking it, as LogFacade does.
        return new LogHandler[0];
      }

      LogHandler[] array = new LogHandler[handlers.size()];
      handlers.copyInto(array);
      return array;
    }
  }

  public boolean isLoggable(int level) {
    // Integer.MAX_VALUE turns the channel off completely, even for records at that level.
    return (level >= threshold) && (threshold != Integer.MAX_VALUE);
  }

  public void dispatch(LogRecord rec)
  {
    if (!isLoggable(rec.getLevel())) {
      return;
    }
    synchronized (this) {
      if (handlers == null) {
        return;
      }

      // Handlers run from last added to first, while the channel's lock is held; a handler added
      // twice publishes twice.
      int i = handlers.size();
      while (--i >= 0) {
        LogHandler h = (LogHandler)handlers.elementAt(i);
        h.publish(rec);
      }
    }
  }

  public final void log(int logLevel, String message)
  {
    logFull(logLevel, null, null, message, null);
  }

  public final void logWithSource(int logLevel, String className, String methodName, String message)
  {
    logFull(logLevel, className, methodName, message, null);
  }

  public final void logFull(int logLevel, String className, String methodName, String message, Throwable exception)
  {
    if (!isLoggable(logLevel)) {
      return;
    }
    // Locks the record first, then the channel inside dispatch.
    synchronized (record) {
      record.setTimestamp(System.currentTimeMillis());
      record.setCategory(getName());
      record.setLevel(logLevel);
      record.setMessage(message);
      record.setClassName(className);
      record.setMethodName(methodName);
      record.setThrowable(exception);
      dispatch(record);
    }
  }

  public void logDebugMessage(String logString) {
    log(400, logString);
  }
}
