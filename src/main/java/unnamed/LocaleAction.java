package unnamed;

import com.belravan.configuration.SystemConfig;

final class LocaleAction implements MenuAction {
    private final SystemConfig config;

    LocaleAction(SystemConfig config) {
        this.config = config;
    }

    public void onItemAction(Menu menu, int i) {
        SelectableMenu selectablemenu = (SelectableMenu)menu.getSubmenu(i);
        int j = SettingsMenuFactory.localeIndexOf(config);
        selectablemenu.setSelected(j, true);
        selectablemenu.setFocusIndex(j < 0 ? 0 : j);
    }
}
