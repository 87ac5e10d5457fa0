/*
 * When its entry is chosen, takes that entry's submenu as a SelectableMenu, then selects and
 * focuses the position that SettingsMenuFactory derives from the configured scroll speed.
 */
package unnamed;

import com.belravan.configuration.SystemConfig;

final class ScrollSpeedAction implements MenuAction {

    public void onItemAction(Menu root, int item) {
        SelectableMenu menu = (SelectableMenu) root.getSubmenu(item);
        int index = SettingsMenuFactory.scrollSpeedIndex(config);
        menu.setSelected(index, true);
        menu.setFocusIndex(index);
    }

    ScrollSpeedAction(SystemConfig config) {
        super();

        this.config = config;
    }

    private final SystemConfig config;

}
