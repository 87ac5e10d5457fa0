/*
 * Writes formatted records to an output stream, wrapping it in a PrintStream unless it already is
 * one. Records below level 800 are dropped unless setLevel lowers that limit.
 */
package unnamed;

import java.io.OutputStream;
import java.io.PrintStream;

public class StreamLogHandler extends LogHandler
{
  private PrintStream printStream;

  public StreamLogHandler(OutputStream os, LogFormatter formatter)
  {
    setStream(os);
    setFormatter(formatter);
    setLevel(800);
  }

  protected synchronized void setStream(OutputStream os)
  {
    if (os == null) {
      throw new NullPointerException();
    }
    // Any previous stream is flushed and closed before it is replaced.
    if (printStream != null) {
      printStream.flush();
      printStream.close();
    }
    if ((os instanceof PrintStream))
      printStream = ((PrintStream)os);
    else
      printStream = new PrintStream(os);
  }

  public void publish(LogRecord logRecord)
  {
    if (!isLoggable(logRecord)) {
      return;
    }
    PrintStream ps = printStream;
    if (ps == null) {
      return;
    }
    LogFormatter formatter = getFormatter();
    if (formatter != null) {
      // print adds no line ending; the formatter must supply it.
      ps.print(formatter.format(logRecord));
    }
  }
}
