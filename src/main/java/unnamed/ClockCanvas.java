/*
 * Full-screen entry of a 12-hour clock time, one keypad area at a time, which stores the result as
 * the user time in the system configuration. The constructor makes the canvas current. Showing it
 * creates a blink task that paint reads to flash an underline under the next empty position, and
 * hiding cancels that task. Each enterDigit call fills the next hour or minute position, or picks
 * AM/PM once all four digits are in. It then either repaints or, on the fifth entry, applies the
 * time through applyTime and hands the display to a TimeIndicator. A rejected time resets the
 * entry to its placeholders.
 */
package unnamed;

import com.belravan.configuration.SystemConfig;
import com.belravan.display.Canvas;
import com.belravan.display.Display;
import com.belravan.display.Graphics;
import com.belravan.settings.Settings;
import com.belravan.ui.TimeIndicator;

import java.util.Calendar;
import java.util.Date;

public final class ClockCanvas extends Canvas
{

    public ClockCanvas(Settings settings, SystemConfig config)
    {
        // "h" and "m" mark empty hour and minute positions; every later branch tests for them to
        // find the next position to fill.
        hourTens = "h";
        hourOnes = "h";
        minuteTens = "m";
        minuteOnes = "m";
        amPm = null;
        separator = ":";
        this.settings = settings;
        settings.playSound(2);
        this.config = config;
        display = settings.getContext().getDisplay();
        // Text origin for the digit row; paint places every position at fixed offsets from these
        // two values.
        startX = Display.getHeight() - 6;
        baseY = Display.getHeight() - 16;
        calendar = config.getUserCalendar();
        display.setCurrent(this);
    }

    protected void notifyShown(Display display)
    {
        // A new task is made on every show because hiding cancels the old one; paint dereferences
        // it, so it is null until the first show.
        blinkTimer = new BlinkTask(500, this);
        super.notifyShown(display);
    }

    protected void notifyHidden(Display display)
    {
        blinkTimer.cancel();
        super.notifyHidden(display);
    }

    public void enterDigit(int area)
    {
        // values 0-9 are digits, 10 selects AM and 11 selects PM
        lastDigit = area - 1;
        digitText = String.valueOf(lastDigit);
        // minuteOnes stays "m" until all four digits are in, so this guard keeps 10, 11 and higher
        // values out of every digit branch below.
        if(lastDigit > 9 && minuteOnes.equals("m"))
            return;
        // Hour tens takes 0 or 1 directly; 2 to 9 can only be a one-digit hour, so it is padded.
        // Key area 4 gives lastDigit 3, hourTens "0", hourOnes "3" and digitCount 2 in one press.
        if(hourTens.equals("h"))
        {
            if(lastDigit < 2)
            {
                hourTens = digitText;
                digitCount++;
            } else
            if(lastDigit >= 2)
            {
                hourTens = "0";
                hourOnes = digitText;
                digitCount += 2;
            }
        } else
        if(hourOnes.equals("h"))
        {
            // Limits the hour to 00 through 12: with tens 0 any digit fits, with tens 1 only 0 to
            // 2; other digits are ignored and not counted.
            if((lastDigit < 10 && Integer.parseInt(hourTens) == 0) || (lastDigit < 3 && Integer.parseInt(hourTens) == 1))
            {
                hourOnes = digitText;
                digitCount++;
            }
        } else
        if(minuteTens.equals("m"))
        {
            // Same padding for minutes: 6 to 9 cannot start a minute, so 7 becomes "07" and counts
            // as two entries.
            if(lastDigit < 6)
            {
                minuteTens = digitText;
                digitCount++;
            } else
            if(lastDigit >= 6)
            {
                minuteTens = "0";
                minuteOnes = digitText;
                digitCount += 2;
            }
        } else
        if(minuteOnes.equals("m"))
        {
            if(lastDigit < 10)
            {
                minuteOnes = digitText;
                digitCount++;
            }
        } else
        if(lastDigit == 10)
        {
            amPm = "AM";
            digitCount++;
        } else
        if(lastDigit == 11)
        {
            amPm = "PM";
            digitCount++;
        }
        // Four digit positions plus AM/PM make five entries, and applyTime runs only at that
        // point; a false result falls through to repaint the reset fields.
        if(digitCount >= 5 && applyTime())
        {
            settings.playSound(8);
            try
            {
                // applyTime has reset calendar to the current date, so the fields are refilled
                // from it in two-digit form; HOUR runs 0 to 11, so 10 splits into "1" and "0".
                if(calendar.get(Calendar.HOUR) <= 9)
                {
                    hourTens = "0";
                    hourOnes = String.valueOf(calendar.get(Calendar.HOUR));
                } else
                if(calendar.get(Calendar.HOUR) > 9)
                {
                    String hour = String.valueOf(calendar.get(Calendar.HOUR));
                    hourTens = String.valueOf(hour.charAt(0));
                    hourOnes = String.valueOf(hour.charAt(1));
                }
                if(calendar.get(Calendar.MINUTE) <= 9)
                {
                    minuteTens = "0";
                    minuteOnes = String.valueOf(calendar.get(Calendar.MINUTE));
                } else
                if(calendar.get(Calendar.MINUTE) > 9)
                {
                    String minute = String.valueOf(calendar.get(Calendar.MINUTE));
                    minuteTens = String.valueOf(minute.charAt(0));
                    minuteOnes = String.valueOf(minute.charAt(1));
                }
            }
            catch(IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            // HOUR 0 is shown as 12 to match the 12-hour entry.
            if(hourTens.equalsIgnoreCase("0") && hourOnes.equalsIgnoreCase("0"))
            {
                hourTens = "1";
                hourOnes = "2";
            }
            indicator = new TimeIndicator();
            display.setCurrent(indicator);
            indicator.showTime();
        } else
        {
            repaint();
        }
    }

    public synchronized void paint(Graphics g)
    {
        g.clearRect();
        g.drawString(hourTens, startX, baseY, 0);
        // While the blink is visible, an underline marks the first empty position at offset 0, 8,
        // 20 or 30, or both period labels flash once only AM/PM is left.
        if(blinkTimer.isVisible() && digitCount < 5)
        {
            if(hourTens.equals("h"))
            {
                g.drawLine(startX, baseY + 12, startX + 4, baseY + 12);
            } else
            if(hourOnes.equals("h"))
            {
                g.drawLine(startX + 8, baseY + 12, startX + 12, baseY + 12);
            } else
            if(minuteTens.equals("m"))
            {
                g.drawLine(startX + 20, baseY + 12, startX + 26, baseY + 12);
            } else
            if(minuteOnes.equals("m"))
            {
                g.drawLine(startX + 30, baseY + 12, startX + 36, baseY + 12);
            } else
            if(amPm == null)
            {
                g.drawString("am", startX + 45, baseY - 5, 0);
                g.drawString("pm", startX + 45, baseY + 5, 0);
            }
        }
        g.drawString(hourOnes, startX + 8, baseY, 0);
        g.drawString(separator, startX + 15, baseY, 0);
        g.drawString(minuteTens, startX + 20, baseY, 0);
        g.drawString(minuteOnes, startX + 30, baseY, 0);
        // The period labels stay drawn while fewer than four entries are made; at four, only the
        // blinking copy shows.
        if(digitCount < 4)
        {
            g.drawString("am", startX + 45, baseY - 6, 0);
            g.drawString("pm", startX + 45, baseY + 3, 0);
        }
    }

    /**
     * Writes the entered fields into calendar and stores its millisecond time as the user time. On
     * either caught exception it plays an error sound, clears the entry, reloads calendar and
     * returns false.
     */
    private boolean applyTime()
    {
        try
        {
            // Calendar.HOUR counts 0 to 11 within AM_PM, so an entered 12 becomes 0: 12 with PM is
            // noon.
            if(Integer.parseInt(hourTens + hourOnes) == 12)
                calendar.set(Calendar.HOUR, 0);
            else
                calendar.set(Calendar.HOUR, Integer.parseInt(hourTens + hourOnes));
            calendar.set(Calendar.MINUTE, Integer.parseInt(minuteTens + minuteOnes));
            // amPm is always set here, because the fifth entry, the only call site, is the AM/PM
            // choice.
            if(amPm.equals("AM"))
                calendar.set(Calendar.AM_PM, Calendar.AM);
            else
                calendar.set(Calendar.AM_PM, Calendar.PM);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            config.setUserTime(calendar.getTime().getTime());
            // enterDigit reads calendar right after this returns, to redisplay the stored time.
            calendar.setTime(new Date());
            return true;
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            e.printStackTrace();
            settings.playSound(7);
            hourTens = "h";
            hourOnes = "h";
            minuteTens = "m";
            minuteOnes = "m";
            calendar = config.getUserCalendar();
            digitCount = 0;
            return false;
        }
        catch(IllegalArgumentException e)
        {
            e.printStackTrace();
            settings.playSound(7);
            hourTens = "h";
            hourOnes = "h";
            minuteTens = "m";
            minuteOnes = "m";
            calendar = config.getUserCalendar();
            digitCount = 0;
            return false;
        }
    }

    /**
     * Drawn as-is by paint; each holds its placeholder until filled.
     */
    private String hourTens;
    private String hourOnes;
    private String minuteTens;
    private String minuteOnes;
    private String amPm;
    private String separator;
    private int lastDigit;
    private int startX;
    private int baseY;
    /**
     * Entries made so far, 0 to 5; a padded digit counts as two.
     */
    private int digitCount;
    private TimeIndicator indicator;
    private Calendar calendar;
    private String digitText;
    private SystemConfig config;
    private Display display;
    private Settings settings;
    private BlinkTask blinkTimer;
}
