/*
 * Counts down one-second inactivity ticks. At the end it either applies settings.currentLocale to
 * the system configuration with sound 11, or, when that locale already matches the system locale,
 * reports a state change and shows the default screen.
 */
package unnamed;

import com.belravan.configuration.SystemConfig;
import com.belravan.i18n.Locale;
import com.belravan.settings.Settings;
import com.belravan.util.InactivityTimer;

public class LocaleChangeTimer extends InactivityTimer {
  
  private final Settings settings;
  int countdown;

  public LocaleChangeTimer(Settings settings) {
     this.settings = settings;
     // Starting at 9, nine calls decrement the count and restart the timer, so the tenth call
     // acts.
     countdown = 9;
   }

  @Override
  protected void notifyNoActivity() {
    InactivityTimer.getIdleTime();
    if (countdown == 0) {
      Locale loc = SystemConfig.getInstance().getLocale();
      if (!settings.currentLocale.equals(loc)) {
        settings.playSound(11, true);
        settings.getContext().getSystemConfiguration().setLocale(settings.currentLocale);
        settings.currentLocale = null;   
      } else {
        settings.getContext().notifyStateChange(false);
        settings.getContext().getDisplay().showDefaultScreen();          
      }
    } else {
      countdown --;
      Locale loc = SystemConfig.getInstance().getLocale();
      if (!settings.currentLocale.equals(loc)) {
        settings.playSound(9);
      }
      this.startTimer(1000L);      
    }
  }
}
