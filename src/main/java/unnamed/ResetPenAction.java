/*
 * Menu action that ignores which menu and item fired it and asks settings to activate its menu
 * plugin.
 */
package unnamed;

import com.belravan.settings.Settings;

final class ResetPenAction implements MenuAction {
    private final Settings settings;

    ResetPenAction(Settings settings) {
        this.settings = settings;
    }

    public void onItemAction(Menu menu, int index) {
        settings.activateMenuPlugin();
    }
}
