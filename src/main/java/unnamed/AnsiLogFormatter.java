/*
 * Formats a log record as one line wrapped in ANSI escape sequences: an optional bracketed
 * category, the level name, an optional class and method source, and the message. The line ends
 * with a reset sequence and the line separator. The sequence used depends on which band the level
 * falls in, and any throwable is printed separately, not returned.
 */
package unnamed;

public final class AnsiLogFormatter extends LogFormatter
{
  private static final String lineSeparator;

  static
  {
    // Falls back to a newline when the property is absent, so every formatted line still ends with
    // a separator.
    String separator = System.getProperty("line.separator");
    if (separator == null) {
      separator = "\n";
    }
    lineSeparator = separator;
  }

  public String format(LogRecord logRecord)
  {
    StringBuffer buffer = new StringBuffer();

    if (logRecord.getCategory() != null) {
      buffer.append("\033[1;36m").append('[').append(logRecord.getCategory()).append("] ");
    }

    int logLevel = logRecord.getLevel();
    String boldColor = boldLevelColor(logLevel);
    String resetColor = "\033[0m";

    buffer.append(boldColor).append(levelName(logLevel));

    if (logRecord.getClassName() != null) {
      buffer.append(':')
        .append(levelColor(logLevel)).append(logRecord.getClassName());
      if (logRecord.getMethodName() != null) {
        buffer.append('.').append(logRecord.getMethodName());
      }
    } else if (logRecord.getMethodName() != null) {
      buffer.append(':')
        .append(levelColor(logLevel)).append(logRecord.getMethodName());
    }

    if (logRecord.getMessage() != null) {
      buffer.append(boldColor)
        .append(": ")
        .append(logRecord.getMessage());
    }

    // The reset comes after the message so the last sequence does not carry into later output.
    buffer.append(resetColor).append(lineSeparator);

    // printStackTrace writes to standard error, so the trace appears apart from the returned text.
    if (logRecord.getThrowable() != null) {
      logRecord.getThrowable().printStackTrace();
    }

    return buffer.toString();
  }

  private static String levelName(int logLevel) {
    switch (logLevel) {
    case 400:
      return "DEBUG";
    case 800:
      return "INFO";
    case 900:
      return "WARN";
    case 1000:
      return "ERROR";
    }

    // Any other level takes its name from LogLevel, even though, for example, 850 shares the 800
    // band's sequence.
    return LogLevel.nameOf(logLevel);
  }

  private static String boldLevelColor(int logLevel) {
    // Both sequence methods use the same bands: below 400, 400–699, 700–799, 800–899, 900–999, and
    // 1000 or more. For example, 950 gets the 900–999 sequence.
    if (logLevel < 400)
      return "\033[1;37m";
    if (logLevel < 700)
      return "\033[1;35m";
    if (logLevel < 800)
      return "\033[1;34m";
    if (logLevel < 900)
      return "\033[1;32m";
    if (logLevel < 1000)
      return "\033[1;33m";
    return "\033[1;31m";
  }

  private static String levelColor(int logLevel) {
    if (logLevel < 400)
      return "\033[0;37m";
    if (logLevel < 700)
      return "\033[0;35m";
    if (logLevel < 800)
      return "\033[0;34m";
    if (logLevel < 900)
      return "\033[0;32m";
    if (logLevel < 1000)
      return "\033[0;33m";
    return "\033[0;31m";
  }
}
