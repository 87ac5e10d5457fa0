package unnamed;

import com.belravan.configuration.SystemConfig;
import com.belravan.display.Transition;
import com.belravan.settings.Settings;

final class SettingsMenuWatcher implements MenuListener {
    private SystemConfig config;
    private Settings settings;

    SettingsMenuWatcher(Settings settings1) {
        settings = settings1;
        config = settings1.getContext().getSystemConfiguration();
    }

    public void onShown(Menu menu) {
    }

    public void onFocusChanged(Menu menu, int i, int j, boolean flag) {
        int k = ((Integer)menu.getUserData()).intValue();
        LogFacade.debug("SettingsMenu$SettingsWatcher", "itemChanged", "setting=" + settingName(k) + " " + i + "->" + j + " activated=" + flag);
        if(12 == k && flag)
            ((SelectableMenu)menu).setSelected(SettingsMenuFactory.localeIndexOf(config), true);
    }

    private static String settingName(int i) {
        switch(i) {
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
        return "<" + i + ">";
    }

    private void showValue(Menu menu, int i, String s) {
        String s1 = settings.localize(s);
        int j = ((Integer)menu.getUserData()).intValue();
        if(6 == j) {
            s = s1 + " " + (i + 1);
        } else {
            s = String.valueOf(menu.getText(i));
            switch(j) {
            case 1:
                s1 = "";
                String s2 = settings.localize("OP.recording.quality.high");
                String s3 = settings.localize("OP.recording.quality.low");
                String s4 = settings.localize("OP.recording.quality.medium");
                if(s2.equalsIgnoreCase(s)) {
                    s = s2;
                    break;
                }
                if(s3.equalsIgnoreCase(s)) {
                    s = s3;
                    break;
                }
                if(s4.equalsIgnoreCase(s)) {
                    s = s4;
                    break;
                }
                break;

            case 3:
            case 4:
                s = s.toUpperCase();
                break;

            case 2:
            default:
                break;
            }
            s = s1 + " " + s;
        }
        Menu menu1 = new Menu();
        menu1.addItem(s);
        menu1.setParent(menu.getParent());
        settings.showScreen(menu1, Transition.RIGHT_TO_LEFT);
    }

    public void onItemSelected(Menu menu, int i) {
        int j = ((Integer)menu.getUserData()).intValue();
        Object obj = menu.getUserObject(i);
        LogFacade.debug("SettingsMenu$SettingsWatcher", "itemSelected", settingName(j) + " index=" + i + (obj != null ? " data=[" + obj + "]" : ""));
        String s = null;
        switch(j) {
        case 1:
        case 2:
            if(settings.getContext().isRecordingInProgress()) {
                Menu menu1 = new Menu();
                menu1.addItem(settings.localize("Stop.rec"));
                menu1.setParent(menu);
                settings.showScreen(menu1, Transition.RIGHT_TO_LEFT);
                return;
            }
            if(1 == j) {
                config.setAudioQuality(((Byte)obj).byteValue());
                s = "OP.recording.quality.confirm";
            } else {
                config.setMicSensitivity(((Byte)obj).byteValue());
                s = "OP.microphone.sensitivity.confirm";
            }
            break;

        case 3:
            config.setBooleanValue("PaperReplay.latency.enable", ((Boolean)obj).booleanValue());
            s = "OP.playback.latency.confirm";
            break;

        case 4:
            config.setBooleanValue("sys.voice.menus", ((Boolean)obj).booleanValue());
            s = "OP.menu.voice.confirm";
            break;

        case 5:
            config.setDisplayBrightness(((Byte)obj).byteValue());
            s = "OP.display.brightness.confirm";
            break;

        case 6:
            config.setScrollSpeed(i);
            s = "OP.scroll.speed.confirm";
            break;

        case 7:
            config.setDisplayOrientation(((Boolean)obj).booleanValue());
            s = "OP.handed.confirm";
            break;

        case 8:
            config.setDateFormat(((Byte)obj).byteValue());
            s = "OP.date.format.confirm";
            break;

        case 9:
            config.setTimeFormat(((Byte)obj).byteValue());
            s = "OP.time.format.confirm";
            break;

        case 10:
            config.setBooleanValue("sys.launchline", ((Boolean)obj).booleanValue());
            s = "OP.launchline.confirm";
            break;

        case 11:
            config.setAutoPowerOffTime(((Integer)obj).intValue());
            s = "OP.auto.off.confirm";
            break;

        case 12:
            settings.activateLocaleSwitchPlugin(LocaleCodes.get(SettingsMenuFactory.localeAt(i)), config.getLocale(), menu);
            break;
        }
        if(s != null)
            showValue(menu, i, s);
    }
}
