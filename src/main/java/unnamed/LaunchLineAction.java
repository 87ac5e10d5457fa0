package unnamed;

import com.belravan.configuration.SystemConfig;

final class LaunchLineAction implements MenuAction {
    private final SystemConfig config;

    LaunchLineAction(SystemConfig config) {
        this.config = config;
    }

    public void onItemAction(Menu menu, int i) {
        SelectableMenu selectablemenu = (SelectableMenu)menu.getSubmenu(i);
        int j = SettingsMenuFactory.launchLineIndex(config);
        selectablemenu.setSelected(j, true);
        selectablemenu.setFocusIndex(j);
    }
}
