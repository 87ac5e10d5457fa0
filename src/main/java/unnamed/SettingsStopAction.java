package unnamed;

import com.belravan.settings.Settings;

final class SettingsStopAction implements MenuAction {
    private final Settings settings;

    SettingsStopAction(Settings settings) {
        this.settings = settings;
    }

    public void onItemAction(Menu menu, int i) {
        settings.activateArchivePlugin();
    }
}
