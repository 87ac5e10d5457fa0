package unnamed;

import com.belravan.configuration.SystemConfig;

import java.util.Vector;

final class TimeFormatAction implements MenuAction {
    private final SystemConfig config;
    private final Vector items;

    TimeFormatAction(SystemConfig config, Vector items) {
        this.config = config;
        this.items = items;
    }

    public void onItemAction(Menu menu, int i) {
        SelectableMenu selectablemenu = (SelectableMenu)menu.getSubmenu(i);
        int j = SettingsMenuFactory.timeFormatOf(config, items);
        selectablemenu.setSelected(j, true);
        selectablemenu.setFocusIndex(j);
    }
}
