package unnamed;

import com.belravan.configuration.SystemConfig;

final class DisplayBrightnessAction implements MenuAction {
    private final SystemConfig config;

    DisplayBrightnessAction(SystemConfig config) {
        this.config = config;
    }

    public void onItemAction(Menu menu, int i) {
        SelectableMenu selectablemenu = (SelectableMenu)menu.getSubmenu(i);
        int j = SettingsMenuFactory.brightnessIndex(config);
        selectablemenu.setSelected(j, true);
        selectablemenu.setFocusIndex(j);
    }
}
