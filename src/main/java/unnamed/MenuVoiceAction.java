/*
 * Menu action that preselects and focuses the entry matching the configured voice-menus setting in
 * the fired item's submenu, which must be a SelectableMenu.
 */
package unnamed;

import com.belravan.configuration.SystemConfig;

final class MenuVoiceAction implements MenuAction {
    private final SystemConfig config;

    MenuVoiceAction(SystemConfig config) {
        this.config = config;
    }

    public void onItemAction(Menu root, int item) {
        SelectableMenu menu = (SelectableMenu) root.getSubmenu(item);
        int index = SettingsMenuFactory.voiceMenusIndex(config);
        menu.setSelected(index, true);
        menu.setFocusIndex(index);
    }
}
