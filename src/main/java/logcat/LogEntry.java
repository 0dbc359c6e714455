/*
 * Mutable holder that LogParser fills with one line's timestamp, level, tag and message.
 */
package logcat;

import java.util.GregorianCalendar;

public class LogEntry {

  public GregorianCalendar timestamp;
  public String level;
  public String tag;
  public String message;
}
