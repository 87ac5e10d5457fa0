package unnamed;

import com.belravan.configuration.SystemConfig;

final class MicSensitivityAction implements MenuAction {
    private final SystemConfig config;

    MicSensitivityAction(SystemConfig config) {
        this.config = config;
    }

    public void onItemAction(Menu menu, int i) {
        SelectableMenu selectablemenu = (SelectableMenu)menu.getSubmenu(i);
        int j = SettingsMenuFactory.micSensitivityIndex(config);
        selectablemenu.setSelected(j, true);
        selectablemenu.setFocusIndex(j);
    }
}
