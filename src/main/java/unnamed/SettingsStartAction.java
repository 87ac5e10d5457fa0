package unnamed;

import com.belravan.settings.Settings;

final class SettingsStartAction implements MenuAction {
    private final Settings settings;

    SettingsStartAction(Settings settings) {
        this.settings = settings;
    }

    public void onItemAction(Menu menu, int i) {
        settings.activateMenuPlugin();
    }
}
