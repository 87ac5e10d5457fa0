package unnamed;

import com.belravan.configuration.SystemConfig;

final class MenuVoiceAction implements MenuAction {
    private final SystemConfig config;

    MenuVoiceAction(SystemConfig config) {
        this.config = config;
    }

    public void onItemAction(Menu menu, int i) {
        SelectableMenu selectablemenu = (SelectableMenu)menu.getSubmenu(i);
        int j = SettingsMenuFactory.voiceMenusIndex(config);
        selectablemenu.setSelected(j, true);
        selectablemenu.setFocusIndex(j);
    }
}
