package unnamed;

import com.belravan.configuration.SystemConfig;

final class DisplayOrientationAction implements MenuAction {
    private final SystemConfig config;

    DisplayOrientationAction(SystemConfig config) {
        this.config = config;
    }

    public void onItemAction(Menu menu, int i) {
        SelectableMenu selectablemenu = (SelectableMenu)menu.getSubmenu(i);
        int j = SettingsMenuFactory.orientationIndex(config);
        selectablemenu.setSelected(j, true);
        selectablemenu.setFocusIndex(j);
    }
}
