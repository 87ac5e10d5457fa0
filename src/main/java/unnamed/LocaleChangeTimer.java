package unnamed;

import com.belravan.configuration.SystemConfig;
import com.belravan.settings.Settings;
import com.belravan.util.InactivityTimer;

public class LocaleChangeTimer extends InactivityTimer {
  
  private final Settings settings;
  int countdown;

  public LocaleChangeTimer(Settings settings) {
     this.settings = settings;
     countdown = 9;
   }

  @Override
  protected void notifyNoActivity() {
    InactivityTimer.getIdleTime();
    if (countdown == 0) {
      String loc = SystemConfig.getInstance().getLocale();
      if (!settings.c.equals(loc)) {
        settings.a(11, true);
        settings.getContext().getSystemConfiguration().setLocale(settings.c);
        settings.c = null;   
      } else {
        settings.getContext().notifyStateChange(false);
        settings.getContext().getDisplay().showDefaultScreen();          
      }
    } else {
      countdown --;
      String loc = SystemConfig.getInstance().getLocale();
      if (!settings.c.equals(loc)) {
        settings.a(9);
      }
      this.startTimer(1000L);      
    }
  }
}
