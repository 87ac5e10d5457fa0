/*
 * Static front for a single channel chosen by setLogger. Attaching a logger sends every level to
 * the logger's output stream, formatted with ANSI sequences. A null logger or a null stream turns
 * logging off. The level helpers do nothing until a stream is attached, so the channel is never
 * touched before setLogger.
 */
package unnamed;

import com.belravan.penlet.Logger;

import java.io.OutputStream;

public final class LogFacade
{
  private static boolean enabled;
  private static LogChannel channel;

  private static synchronized void setOutput(String domain, OutputStream outputStream)
  {
    // Hashtable rejects null keys, so a missing name maps to the empty channel name.
    if (domain == null) {
      domain = "";
    }
    channel = LogChannel.getChannel(domain);

    // The minimum threshold here and the minimum handler level below let every record through.
    channel.setThreshold(Integer.MIN_VALUE);

    // Existing handlers are removed first, so repeated setLogger calls do not stack up outputs.
    LogHandler[] handlers = channel.getHandlers();
    int i = handlers.length;
    while (--i >= 0) {
      channel.removeHandler(handlers[i]);
    }
    if (outputStream != null) {
      StreamLogHandler streamHandler = new StreamLogHandler(outputStream, new AnsiLogFormatter());

      streamHandler.setLevel(Integer.MIN_VALUE);
      channel.addHandler(streamHandler);
      enabled = true;
    }
    else {
      enabled = false;
    }
  }

  public static synchronized void setLogger(Logger logger)
  {
    if (logger == null)
      setOutput(null, null);
    else
      setOutput(logger.getName(), logger.getOutputStream());
  }

  public static synchronized void logDebug(String message)
  {
    if (enabled) {
      channel.logDebugMessage(message);
    }
  }

  public static synchronized void debug(String category, String method, String message)
  {
    if (enabled) {
      channel.logWithSource(400, category, method, message);
    }
  }

  public static synchronized void info(String category, String method, String message)
  {
    if (enabled) {
      channel.logWithSource(800, category, method, message);
    }
  }

  public static synchronized void error(String category, String method, String message)
  {
    if (enabled)
      channel.logWithSource(1000, category, method, message);
  }
}
