/*
 * Menu action that, when an item fires, looks up which of the given items matches the configured
 * time format, then preselects and focuses that entry in the item's submenu.
 */
package unnamed;

import com.belravan.configuration.SystemConfig;

import java.util.Vector;

final class TimeFormatAction implements MenuAction {
    private final SystemConfig config;
    private final Vector items;

    TimeFormatAction(SystemConfig config, Vector items) {
        this.config = config;
        this.items = items;
    }

    public void onItemAction(Menu root, int item) {
        SelectableMenu menu = (SelectableMenu) root.getSubmenu(item);
        int index = SettingsMenuFactory.timeFormatOf(config, items);
        menu.setSelected(index, true);
        menu.setFocusIndex(index);
    }
}
