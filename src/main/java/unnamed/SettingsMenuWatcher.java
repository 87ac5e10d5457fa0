/*
 * Listener for the settings submenus that writes a chosen value into the system configuration and
 * then shows a one-line confirmation. Each submenu's user data is an Integer matched against
 * setting cases 1 to 12, and each item's user object holds the value to store. onItemSelected
 * dispatches on that number, calls the matching SystemConfig setter and passes a localization key
 * to showValue, which builds the confirmation screen; the locale case hands off to a plugin
 * instead.
 */
package unnamed;

import com.belravan.configuration.SystemConfig;
import com.belravan.display.Transition;
import com.belravan.settings.Settings;

final class SettingsMenuWatcher implements MenuListener {
    /**
     * Read once from the context at construction and reused by every handler.
     */
    private SystemConfig config;
    private Settings settings;

    SettingsMenuWatcher(Settings settings) {
        this.settings = settings;
        config = settings.getContext().getSystemConfiguration();
    }

    public void onShown(Menu menu) {
    }

    /**
     * Casts the menu's user data to Integer, so every menu this listens to must carry one.
     */
    public void onFocusChanged(Menu menu, int oldIndex, int newIndex, boolean isExternal) {
        int setting = ((Integer)menu.getUserData()).intValue();
        LogFacade.debug("SettingsMenu$SettingsWatcher", "itemChanged", "setting=" + settingName(setting) + " " + oldIndex + "->" + newIndex + " activated=" + isExternal);
        // For the locale menu, a change flagged external puts the selection back on the configured
        // locale, wherever focus moved.
        if(12 == setting && isExternal)
            ((SelectableMenu)menu).setSelected(SettingsMenuFactory.localeIndexOf(config), true);
    }

    /**
     * Debug labels for setting numbers; an unknown number prints in angle brackets, so 13 gives
     * "<13>".
     */
    private static String settingName(int setting) {
        switch(setting) {
        case 1:
            return "REC QUALITY";

        case 2:
            return "MIC SENSITIVITY";

        case 3:
            return "PLAYBACK LATENCY";

        case 4:
            return "MENU VOICE";

        case 5:
            return "DISPLAY BRIGHTNESS";

        case 6:
            return "SCROLL SPEED";

        case 7:
            return "DISPLAY ORIENTATION";

        case 8:
            return "DATE FORMAT";

        case 9:
            return "TIME FORMAT";

        case 10:
            return "LAUNCH LINE";

        case 11:
            return "AUTO-OFF TIME";

        case 12:
            return "LOCALE";
        }
        return "<" + setting + ">";
    }

    /**
     * Scroll speed shows the localized label with a 1-based position, so index 2 gives "label 3".
     * Other settings append the item's own text; quality drops the label and uses the localized
     * word that matches ignoring case, and latency and menu voice are upper-cased.
     */
    private void showValue(Menu menu, int index, String message) {
        String label = settings.localize(message);
        int setting = ((Integer)menu.getUserData()).intValue();
        if(6 == setting) {
            message = label + " " + (index + 1);
        } else {
            message = String.valueOf(menu.getText(index));
            switch(setting) {
            case 1:
                label = "";
                String high = settings.localize("OP.recording.quality.high");
                String low = settings.localize("OP.recording.quality.low");
                String medium = settings.localize("OP.recording.quality.medium");
                if(high.equalsIgnoreCase(message)) {
                    message = high;
                    break;
                }
                if(low.equalsIgnoreCase(message)) {
                    message = low;
                    break;
                }
                if(medium.equalsIgnoreCase(message)) {
                    message = medium;
                    break;
                }
                break;

            case 3:
            case 4:
                message = message.toUpperCase();
                break;

            case 2:
            default:
                break;
            }
            message = label + " " + message;
        }
        // The confirmation is a one-item menu whose parent is the settings menu's parent, not the
        // menu itself.
        Menu screen = new Menu();
        screen.addItem(message);
        screen.setParent(menu.getParent());
        settings.showScreen(screen, Transition.RIGHT_TO_LEFT);
    }

    /**
     * Each setting expects one boxed type in the item's user object (Byte, Boolean or Integer);
     * any other type throws ClassCastException at its cast.
     */
    public void onItemSelected(Menu menu, int index) {
        int setting = ((Integer)menu.getUserData()).intValue();
        Object obj = menu.getUserObject(index);
        LogFacade.debug("SettingsMenu$SettingsWatcher", "itemSelected", settingName(setting) + " index=" + index + (obj != null ? " data=[" + obj + "]" : ""));
        String message = null;
        switch(setting) {
        case 1:
        case 2:
            // Quality and sensitivity stay unchanged while recording; a stop-recording notice
            // parented to this menu is shown instead, with no confirmation.
            if(settings.getContext().isRecordingInProgress()) {
                Menu screen = new Menu();
                screen.addItem(settings.localize("Stop.rec"));
                screen.setParent(menu);
                settings.showScreen(screen, Transition.RIGHT_TO_LEFT);
                return;
            }
            if(1 == setting) {
                config.setAudioQuality(((Byte)obj).byteValue());
                message = "OP.recording.quality.confirm";
            } else {
                config.setMicSensitivity(((Byte)obj).byteValue());
                message = "OP.microphone.sensitivity.confirm";
            }
            break;

        case 3:
            config.setBooleanValue("PaperReplay.latency.enable", ((Boolean)obj).booleanValue());
            message = "OP.playback.latency.confirm";
            break;

        case 4:
            config.setBooleanValue("sys.voice.menus", ((Boolean)obj).booleanValue());
            message = "OP.menu.voice.confirm";
            break;

        case 5:
            config.setDisplayBrightness(((Byte)obj).byteValue());
            message = "OP.display.brightness.confirm";
            break;

        // Scroll speed stores the item position itself, not a user object.
        case 6:
            config.setScrollSpeed(index);
            message = "OP.scroll.speed.confirm";
            break;

        case 7:
            config.setDisplayOrientation(((Boolean)obj).booleanValue());
            message = "OP.handed.confirm";
            break;

        case 8:
            config.setDateFormat(((Byte)obj).byteValue());
            message = "OP.date.format.confirm";
            break;

        case 9:
            config.setTimeFormat(((Byte)obj).byteValue());
            message = "OP.time.format.confirm";
            break;

        case 10:
            config.setBooleanValue("sys.launchline", ((Boolean)obj).booleanValue());
            message = "OP.launchline.confirm";
            break;

        case 11:
            config.setAutoPowerOffTime(((Integer)obj).intValue());
            message = "OP.auto.off.confirm";
            break;

        // The chosen and current locales go to a plugin; message stays null, so no confirmation is
        // shown.
        case 12:
            settings.activateLocaleSwitchPlugin(LocaleCodes.get(SettingsMenuFactory.localeAt(index)), config.getLocale(), menu);
            break;
        }
        if(message != null)
            showValue(menu, index, message);
    }
}
