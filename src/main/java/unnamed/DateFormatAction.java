/*
 * Menu action that, when an item fires, looks up which of the given items matches the configured
 * date format, then preselects and focuses that entry in the item's submenu.
 */
package unnamed;

import com.belravan.configuration.SystemConfig;

import java.util.Vector;

final class DateFormatAction implements MenuAction {
    private final SystemConfig config;
    private final Vector items;

    DateFormatAction(SystemConfig config, Vector items) {
        this.config = config;
        this.items = items;
    }

    public void onItemAction(Menu root, int item) {
        SelectableMenu menu = (SelectableMenu) root.getSubmenu(item);
        int index = SettingsMenuFactory.dateFormatOf(config, items);
        menu.setSelected(index, true);
        menu.setFocusIndex(index);
    }
}
