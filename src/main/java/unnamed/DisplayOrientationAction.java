/*
 * Menu action that preselects and focuses the entry matching the configured display orientation in
 * the fired item's submenu, which must be a SelectableMenu.
 */
package unnamed;

import com.belravan.configuration.SystemConfig;

final class DisplayOrientationAction implements MenuAction {
    private final SystemConfig config;

    DisplayOrientationAction(SystemConfig config) {
        this.config = config;
    }

    public void onItemAction(Menu root, int item) {
        SelectableMenu menu = (SelectableMenu) root.getSubmenu(item);
        int index = SettingsMenuFactory.orientationIndex(config);
        menu.setSelected(index, true);
        menu.setFocusIndex(index);
    }
}
