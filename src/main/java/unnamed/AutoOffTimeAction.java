package unnamed;

import com.belravan.configuration.SystemConfig;

final class AutoOffTimeAction implements MenuAction {
    private final SystemConfig config;

    AutoOffTimeAction(SystemConfig config) {
        this.config = config;
    }

    public void onItemAction(Menu menu, int i) {
        SelectableMenu selectablemenu = (SelectableMenu)menu.getSubmenu(i);
        int j = SettingsMenuFactory.autoOffIndex(config);
        selectablemenu.setSelected(j, true);
        selectablemenu.setFocusIndex(j);
    }
}
