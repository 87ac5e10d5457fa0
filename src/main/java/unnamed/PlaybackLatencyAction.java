/*
 * Menu action that preselects and focuses the entry matching the configured playback-latency
 * setting in the fired item's submenu, which must be a SelectableMenu.
 */
package unnamed;

import com.belravan.configuration.SystemConfig;

final class PlaybackLatencyAction implements MenuAction {
    private final SystemConfig config;

    PlaybackLatencyAction(SystemConfig config) {
        this.config = config;
    }

    public void onItemAction(Menu root, int item) {
        SelectableMenu menu = (SelectableMenu) root.getSubmenu(item);
        int index = SettingsMenuFactory.latencyIndex(config);
        menu.setSelected(index, true);
        menu.setFocusIndex(index);
    }
}
