/*
 * Menu action that ignores which menu and item fired it and asks the settings object to activate
 * its archive plugin.
 */
package unnamed;

import com.belravan.settings.Settings;

final class ArchiveNotebookAction implements MenuAction {
    private final Settings settings;

    ArchiveNotebookAction(Settings settings) {
        this.settings = settings;
    }

    public void onItemAction(Menu menu, int index) {
        settings.activateArchivePlugin();
    }
}
