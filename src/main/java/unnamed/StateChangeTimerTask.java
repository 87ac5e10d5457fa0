package unnamed;

import com.belravan.settings.Settings;
import com.belravan.util.TimerTask;

public class StateChangeTimerTask extends TimerTask {
  
  private final Settings settings;

  /**
   * Constructs a new StateChangeTimerTask.
   */
  public StateChangeTimerTask(Settings settings) {
    this.settings = settings;
  }
  
  /**
   * Send a state change notification to the framework.
   */
  @Override
  public void run() {
    // The same false notification LocaleChangeTimer sends when the locale is unchanged.
    settings.getContext().notifyStateChange(false);
  }
}
