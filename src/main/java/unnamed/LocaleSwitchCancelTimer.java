package unnamed;

import com.belravan.settings.Settings;
import com.belravan.util.InactivityTimer;

public class LocaleSwitchCancelTimer extends InactivityTimer {

  private final Settings settings;

  public LocaleSwitchCancelTimer(Settings settings) {
    this.settings = settings;
    
  }

  protected void notifyNoActivity() {
    // advance the settings countdown and cancel the locale switch once it
    // reaches zero
    Settings.a(settings);
    if (Settings.b(settings) == 0) {
      Settings.a(settings, (InactivityTimer) null);
      settings.a(10);

      Settings.a(settings, settings.a("Locale.Switch.Canceled"));
      Settings.a(settings, 0);
      Settings.b(settings, 5000);
    } else {
      settings.a(9);
      this.startTimer(1000L);
    }
  }
}
