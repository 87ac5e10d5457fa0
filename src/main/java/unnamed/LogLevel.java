package unnamed;

/**
 * Names of log levels.
 */
public final class LogLevel
{
  private LogLevel()
  {
  }

  public static String nameOf(int logLevel)
  {
    return "LEVEL" + logLevel;
  }
}
