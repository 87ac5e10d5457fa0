/*
 * Collects a date as six digits in mm/dd/yy order from number-pad areas and sets the pen's clock
 * to it. handleArea passes each digit through canFollow, which checks the month and day typed so
 * far against DAYS_IN_MONTH, and repaints after each accepted digit. The sixth digit calls
 * applyDate, which rejects dates the calendar lacks, such as February 29 of a non-leap year.
 * Success replaces this canvas with a DateIndicator; failure clears the buffer so entry starts
 * again from mm/dd/yy.
 */
package unnamed;

import com.belravan.configuration.SystemConfig;
import com.belravan.display.Canvas;
import com.belravan.display.Display;
import com.belravan.display.Graphics;
import com.belravan.i18n.ResourceBundle;
import com.belravan.settings.Settings;
import com.belravan.ui.DateIndicator;

import java.util.Calendar;

/**
 * Sets the pen's date from digits tapped on the number pad: month, day and year (mm/dd/yy).
 */
public final class TimeSettingsScreen extends Canvas
{

    public TimeSettingsScreen(Settings settings, ResourceBundle bundle, SystemConfig config)
    {
        digits = new StringBuffer();
        this.settings = settings;
        settings.playSound(1);
        this.config = config;
        display = settings.getContext().getDisplay();
        display.setCurrent(this);
    }

    public void handleArea(int area)
    {
        // areas 1-10 are the digits 0-9
        int digit = area - 1;
        // Digits past the sixth, and digits that cannot lead to a real date, are dropped without
        // sound or repaint.
        if(digits.length() >= 6 || !canFollow(digit))
            return;
        digits.append(digit);
        if(digits.length() < 6)
        {
            repaint();
        } else
        if(applyDate())
        {
            settings.playSound(8);
            indicator = new DateIndicator();
            display.setCurrent(indicator);
            indicator.showDate();
        } else
        {
            settings.playSound(7);
            digits.setLength(0);
            repaint();
        }
    }

    /**
     * Whether the digit can follow those entered and still give a real date.
     */
    private boolean canFollow(int digit)
    {
        // Chosen by how many digits are typed: "1" then 3 would be month 13 and is refused, as is
        // "0" then 0; with "02" typed, a day tens digit d passes while d*10 ≤ 29, so 3 fails. Year
        // digits (lengths 4 and 5) are always accepted.
        switch(digits.length())
        {
        case 0:
            return digit <= 1;
        case 1:
            int month = number(0) * 10 + digit;
            return month >= 1 && month <= 12;
        case 2:
            return digit * 10 <= DAYS_IN_MONTH[number(0, 2) - 1];
        case 3:
            int day = number(2) * 10 + digit;
            return day >= 1 && day <= DAYS_IN_MONTH[number(0, 2) - 1];
        }
        return true;
    }

    private int number(int index)
    {
        return digits.charAt(index) - '0';
    }

    private int number(int index, int length)
    {
        // With digits "022928": number(0, 2) = 2, number(2, 2) = 29, number(4, 2) = 28.
        return Integer.parseInt(digits.toString().substring(index, index + length));
    }

    /**
     * Sets the pen's date, keeping its time of day; false when the date does not exist.
     */
    private boolean applyDate()
    {
        Calendar calendar = config.getUserCalendar();
        // Two-digit years map to 2000 to 2099, and Calendar months count from zero, hence the
        // minus one; only date fields are set, so the time of day stays.
        calendar.set(Calendar.YEAR, 2000 + number(4, 2));
        calendar.set(Calendar.MONTH, number(0, 2) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, number(2, 2));
        // java.util.Calendar is lenient by default, so a day the month lacks rolls over (February
        // 29, 2027 reads back as March 1) and the day read back differs from the one typed.
        if(calendar.get(Calendar.DAY_OF_MONTH) != number(2, 2))
            return false;
        config.setUserTime(calendar.getTime().getTime());
        return true;
    }

    public synchronized void paint(Graphics g)
    {
        g.clearRect();
        StringBuffer text = new StringBuffer();
        // Each of the six positions shows a typed digit or its placeholder letter, with a slash
        // before positions 2 and 4: digits "022" paint as 02/2d/yy.
        for(int i = 0; i < PLACEHOLDERS.length(); i++)
        {
            if(i == 2 || i == 4)
                text.append('/');
            text.append(i < digits.length() ? digits.charAt(i) : PLACEHOLDERS.charAt(i));
        }
        g.drawString(text.toString(), 0, Display.getHeight() - 16, 0);
    }

    private static final String PLACEHOLDERS = "mmddyy";
    /**
     * Indexed by month minus one; February has 29 so a leap day can be typed in any year, leaving
     * the leap-year check to applyDate.
     */
    private static final int DAYS_IN_MONTH[] = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    private StringBuffer digits;
    private DateIndicator indicator;
    private SystemConfig config;
    private Display display;
    private Settings settings;
}
