package unnamed;

import com.belravan.configuration.SystemConfig;

final class PlaybackLatencyAction implements MenuAction {
    private final SystemConfig config;

    PlaybackLatencyAction(SystemConfig config) {
        this.config = config;
    }

    public void onItemAction(Menu menu, int i) {
        SelectableMenu selectablemenu = (SelectableMenu)menu.getSubmenu(i);
        int j = SettingsMenuFactory.latencyIndex(config);
        selectablemenu.setSelected(j, true);
        selectablemenu.setFocusIndex(j);
    }
}
