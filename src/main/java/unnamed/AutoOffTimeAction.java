/*
 * Menu action that, when an item fires, preselects and focuses the entry in that item's submenu
 * that matches the configured auto-off time; the submenu must be a SelectableMenu.
 */
package unnamed;

import com.belravan.configuration.SystemConfig;

final class AutoOffTimeAction implements MenuAction {
    private final SystemConfig config;

    AutoOffTimeAction(SystemConfig config) {
        this.config = config;
    }

    public void onItemAction(Menu root, int item) {
        SelectableMenu menu = (SelectableMenu) root.getSubmenu(item);
        int index = SettingsMenuFactory.autoOffIndex(config);
        menu.setSelected(index, true);
        menu.setFocusIndex(index);
    }
}
