package unnamed;

import com.belravan.configuration.SystemConfig;

final class RecordingQualityAction implements MenuAction {
    private final SystemConfig config;

    RecordingQualityAction(SystemConfig config) {
        this.config = config;
    }

    public void onItemAction(Menu menu, int i) {
        SelectableMenu selectablemenu = (SelectableMenu)menu.getSubmenu(i);
        int j = SettingsMenuFactory.audioQualityIndex(config);
        selectablemenu.setSelected(j, true);
        selectablemenu.setFocusIndex(j);
    }
}
