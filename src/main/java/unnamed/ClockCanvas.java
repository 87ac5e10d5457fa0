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

    public ClockCanvas(Settings settings1, SystemConfig systemconfig)
    {
        hourTens = "h";
        hourOnes = "h";
        minuteTens = "m";
        minuteOnes = "m";
        amPm = null;
        separator = ":";
        settings = settings1;
        settings.playSound(2);
        config = systemconfig;
        display = settings1.getContext().getDisplay();
        startX = Display.getHeight() - 6;
        baseY = Display.getHeight() - 16;
        calendar = systemconfig.getUserCalendar();
        display.setCurrent(this);
    }

    protected void notifyShown(Display display1)
    {
        blinkTimer = new BlinkTask(500, this);
        super.notifyShown(display1);
    }

    protected void notifyHidden(Display display1)
    {
        blinkTimer.cancel();
        super.notifyHidden(display1);
    }

    public void enterDigit(int i)
    {
        // values 0-9 are digits, 10 selects AM and 11 selects PM
        lastDigit = i - 1;
        digitText = String.valueOf(lastDigit);
        if(lastDigit > 9 && minuteOnes.equals("m"))
            return;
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
            if((lastDigit < 10 && Integer.parseInt(hourTens) == 0) || (lastDigit < 3 && Integer.parseInt(hourTens) == 1))
            {
                hourOnes = digitText;
                digitCount++;
            }
        } else
        if(minuteTens.equals("m"))
        {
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
        if(digitCount >= 5 && applyTime())
        {
            settings.playSound(8);
            try
            {
                if(calendar.get(Calendar.HOUR) <= 9)
                {
                    String s = String.valueOf(calendar.get(Calendar.HOUR));
                    hourTens = "0";
                    hourOnes = s;
                } else
                if(calendar.get(Calendar.HOUR) > 9)
                {
                    String s1 = String.valueOf(calendar.get(Calendar.HOUR));
                    char c = s1.charAt(0);
                    char c2 = s1.charAt(1);
                    hourTens = String.valueOf(c);
                    hourOnes = String.valueOf(c2);
                }
                if(calendar.get(Calendar.MINUTE) <= 9)
                {
                    String s2 = String.valueOf(calendar.get(Calendar.MINUTE));
                    minuteTens = "0";
                    minuteOnes = s2;
                } else
                if(calendar.get(Calendar.MINUTE) > 9)
                {
                    String s3 = String.valueOf(calendar.get(Calendar.MINUTE));
                    char c1 = s3.charAt(0);
                    char c3 = s3.charAt(1);
                    minuteTens = String.valueOf(c1);
                    minuteOnes = String.valueOf(c3);
                }
            }
            catch(IllegalArgumentException illegalargumentexception)
            {
                illegalargumentexception.printStackTrace();
            }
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
        if(digitCount < 4)
        {
            g.drawString("am", startX + 45, baseY - 6, 0);
            g.drawString("pm", startX + 45, baseY + 3, 0);
        }
    }

    private boolean applyTime()
    {
        try
        {
            if(Integer.parseInt(hourTens + hourOnes) == 12)
                calendar.set(Calendar.HOUR, 0);
            else
                calendar.set(Calendar.HOUR, Integer.parseInt(hourTens + hourOnes));
            calendar.set(Calendar.MINUTE, Integer.parseInt(minuteTens + minuteOnes));
            if(amPm.equals("AM"))
                calendar.set(Calendar.AM_PM, Calendar.AM);
            else
                calendar.set(Calendar.AM_PM, Calendar.PM);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            config.setUserTime(calendar.getTime().getTime());
            calendar.setTime(new Date());
            return true;
        }
        catch(ArrayIndexOutOfBoundsException arrayindexoutofboundsexception)
        {
            arrayindexoutofboundsexception.printStackTrace();
            settings.playSound(7);
            hourTens = "h";
            hourOnes = "h";
            minuteTens = "m";
            minuteOnes = "m";
            calendar = config.getUserCalendar();
            digitCount = 0;
            return false;
        }
        catch(IllegalArgumentException illegalargumentexception)
        {
            illegalargumentexception.printStackTrace();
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

    private String hourTens;
    private String hourOnes;
    private String minuteTens;
    private String minuteOnes;
    private String amPm;
    private String separator;
    private int lastDigit;
    private int startX;
    private int baseY;
    private int digitCount;
    private TimeIndicator indicator;
    private Calendar calendar;
    private String digitText;
    private SystemConfig config;
    private Display display;
    private Settings settings;
    private BlinkTask blinkTimer;
}
