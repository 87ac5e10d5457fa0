/*
 * Mutable holder for one log event's level, category, message, source class and method, and
 * throwable. The package-private constructor keeps creation inside this package. LogChannel reuses
 * one instance per channel and overwrites every field before each dispatch, so a record's contents
 * hold only during a publish call.
 */
package unnamed;

public class LogRecord
{
  private int level;
  private String category;
  private String message;
  private long timestamp;
  private String className;
  private String methodName;
  private Throwable throwable;

  LogRecord()
  {
  }

  public int getLevel()
  {
    return level;
  }

  public void setLevel(int level)
  {
    this.level = level;
  }

  public String getCategory()
  {
    return category;
  }

  public void setCategory(String category)
  {
    this.category = category;
  }

  public String getMessage()
  {
    return message;
  }

  public void setMessage(String message)
  {
    this.message = message;
  }

  public void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }

  public String getClassName()
  {
    return className;
  }

  public void setClassName(String className)
  {
    this.className = className;
  }

  public String getMethodName()
  {
    return methodName;
  }

  public void setMethodName(String methodName)
  {
    this.methodName = methodName;
  }

  public Throwable getThrowable()
  {
    return throwable;
  }

  public void setThrowable(Throwable throwable)
  {
    this.throwable = throwable;
  }
}
