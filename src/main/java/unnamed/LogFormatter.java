/*
 * Abstract step that turns a LogRecord into the text a handler writes.
 */
package unnamed;

public abstract class LogFormatter
{
  protected LogFormatter()
  {
  }

  public abstract String format(LogRecord logRecord);
}
