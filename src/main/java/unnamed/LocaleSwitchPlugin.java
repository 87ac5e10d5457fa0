/*
 * Shows a one-item prompt built from toLocale, as last stored by setLocales. On menu event 82 it
 * writes that locale to the system configuration and records the switch. Event 76 only
 * deactivates.
 */
package unnamed;

import com.belravan.display.Transition;
import com.belravan.event.MenuEvent;
import com.belravan.i18n.Locale;
import com.belravan.penlet.AbstractPenletPlugin;
import com.belravan.settings.Settings;

/**
 * Asks to confirm a switch of the pen's locale: right switches, left cancels.
 * Either way the plugin then deactivates.
 */
public class LocaleSwitchPlugin extends AbstractPenletPlugin {
  private final Settings settings;
  private Locale toLocale;
  private boolean switched;

  public LocaleSwitchPlugin(Settings settings) {
    super(settings, true);
    this.settings = settings;
  }

  public void setLocales(Locale toLocale, Locale fromLocale) {
    this.toLocale = toLocale;
  }

  public boolean localeSwitched() {
    return switched;
  }

  public void activate() {
    if (active) {
      return;
    }
    // Cleared on every activation so that localeSwitched reports only the outcome of the latest
    // prompt.
    switched = false;
    Menu prompt = new Menu();
    prompt.addItem(settings.localizeWithLocale("Locale.Switching", toLocale));
    prompt.show(getDisplay(), Transition.RIGHT_TO_LEFT);
    active = true;
    fireActivated();
  }

  public boolean onMenuEvent(MenuEvent event) {
    switch (event.getId()) {
    case 82:
      settings.getContext().getSystemConfiguration().setLocale(toLocale);
      switched = true;
      deactivate();
      break;
    case 76:
      deactivate();
      break;
    }
    // Every event, handled or not, is reported as consumed.
    return true;
  }
}
