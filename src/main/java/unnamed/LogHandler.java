/*
 * Base for record outputs that holds a formatter and a minimum level; subclasses implement
 * publish.
 */
package unnamed;

public abstract class LogHandler
{
  private LogFormatter formatter;
  private int level = Integer.MIN_VALUE;

  protected LogHandler() {
  }

  public abstract void publish(LogRecord logRecord);

  public void setFormatter(LogFormatter newFormatter)
  {
    if (newFormatter == null) {
      throw new NullPointerException();
    }
    formatter = newFormatter;
  }

  public LogFormatter getFormatter() {
    return formatter;
  }

  public void setLevel(int newLevel) {
    level = newLevel;
  }

  /**
   * Integer.MAX_VALUE rejects every record, while the default MIN_VALUE accepts all.
   */
  public boolean isLoggable(LogRecord logRecord) {
    return (logRecord.getLevel() >= level) && (level != Integer.MAX_VALUE);
  }
}
