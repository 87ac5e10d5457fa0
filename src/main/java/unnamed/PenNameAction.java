/*
 * Menu action that writes the configured pen name into the first entry of the fired item's
 * submenu. A null or whitespace-only name is replaced by a localized blank-name text, and a
 * missing submenu is skipped.
 */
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

    public void onItemAction(Menu root, int item) {
        String name = config.getPenName();
        if(name == null || name.trim().length() == 0)
            name = settings.localize("OP.pen.name.blank");
        Menu menu = root.getSubmenu(item);
        if(menu != null)
            menu.setText(0, name);
    }
}
