package unnamed;

import com.belravan.configuration.SystemConfig;
import com.belravan.settings.Settings;

final class PenNameAction implements MenuAction {
    private final SystemConfig config;
    private final Settings settings;

    PenNameAction(SystemConfig config, Settings settings) {
        this.config = config;
        this.settings = settings;
    }

    public void onItemAction(Menu menu, int i) {
        String s = config.getPenName();
        if(s == null || s.trim().length() == 0)
            s = settings.localize("OP.pen.name.blank");
        Menu menu1 = menu.getSubmenu(i);
        if(menu1 != null)
            menu1.setText(0, s);
    }
}
