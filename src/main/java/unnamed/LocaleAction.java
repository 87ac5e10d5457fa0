/*
 * Menu action that preselects the configured locale in the fired item's submenu and focuses it;
 * focus falls back to 0 when the lookup is negative.
 */
package unnamed;

import com.belravan.configuration.SystemConfig;

final class LocaleAction implements MenuAction {
    private final SystemConfig config;

    LocaleAction(SystemConfig config) {
        this.config = config;
    }

    public void onItemAction(Menu root, int item) {
        SelectableMenu menu = (SelectableMenu) root.getSubmenu(item);
        int index = SettingsMenuFactory.localeIndexOf(config);
        menu.setSelected(index, true);
        menu.setFocusIndex(index < 0 ? 0 : index);
    }
}
