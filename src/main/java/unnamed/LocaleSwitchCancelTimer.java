/*
 * Drives a countdown kept in Settings, playing sound 9 and re-arming a one-second timer on each
 * tick. At zero it clears the inactivity timer, shows a localized cancel message and schedules a
 * 5000 ms locale timeout.
 */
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
    Settings.decrementSwitchCountdown(settings);
    if (Settings.getSwitchCountdown(settings) == 0) {
      Settings.setInactivityTimer(settings, null);
      settings.playSound(10);

      Settings.showMessage(settings, settings.localize("Locale.Switch.Canceled"));
      Settings.setLastAreaId(settings, 0);
      Settings.scheduleLocaleTimeout(settings, 5000);
    } else {
      settings.playSound(9);
      this.startTimer(1000L);
    }
  }
}
