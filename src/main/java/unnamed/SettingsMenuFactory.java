/*
 * Builds the settings menu tree: a root Menu whose entries each open a submenu of choices,
 * followed by two leaf entries at the end. Each choice submenu gets a numeric tag, per-entry user
 * objects holding the config value the entry stands for, the shared SettingsMenuWatcher as
 * listener, and bookmarks when a launcher is given. Each entry's action receives the SystemConfig,
 * and the package-level Index/Of helpers turn the current config value back into a submenu
 * position for focusing. The locale part keeps static state in localeIndices, which addLocaleItem
 * fills and localeIndexOf and localeAt read, so the menu must be built before either is called.
 */
package unnamed;

import com.belravan.buttons.BookmarkInfo;
import com.belravan.configuration.SystemConfig;
import com.belravan.display.Image;
import com.belravan.i18n.Locale;
import com.belravan.i18n.ResourceBundle;
import com.belravan.i18n.TextResource;
import com.belravan.penlet.PenletContext;
import com.belravan.settings.Settings;
import com.belravan.util.Tokenizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * A factory for participating in the construction of <em>Settings Menus</em>.
 */
public final class SettingsMenuFactory {

    /**
     * Construct this Menu with available "Settings" functionality.
     */
    public static Menu buildSettingsMenu(
            Settings settings, MenuPenletPlugin launcher) {
        // A null launcher is allowed, and every launcher call below has the same guard, so without
        // one the menu is built with no pre or post sounds and no bookmarks.
        if (null != launcher) {
            launcher.setPostSound("/audio/SL_Forward.wav");
            launcher.setPreSound("/audio/SL_Select.wav");
        }

        // Create the root menu.
        Menu root = new Menu();
        // One watcher, built from the same Settings, is shared by all choice submenus; each
        // submenu is told apart by the integer given to setUserData.
        SettingsMenuWatcher adapter = new SettingsMenuWatcher(settings);

        // These calls fix the order of entries in the root menu, and the setUserData tags 1 to 12
        // follow the same order; pen name, archive and reset get no tag.
        addRecordingQualityItem(settings, root, launcher, adapter);
        addMicSensitivityItem(settings, root, launcher, adapter);
        addPlaybackLatencyItem(settings, root, launcher, adapter);
        addMenuVoiceItem(settings, root, launcher, adapter);

        addDisplayBrightnessItem(settings, root, launcher, adapter);
        addScrollSpeedItem(settings, root, launcher, adapter);
        addHandedItem(settings, root, launcher, adapter);

        addDateFormatItem(settings, root, launcher, adapter);
        addTimeFormatItem(settings, root, launcher, adapter);
        addLaunchLineItem(settings, root, launcher, adapter);
        addAutoOffItem(settings, root, launcher, adapter);

        // Pen name takes no listener, and its submenu is a plain Menu rather than a
        // SelectableMenu.
        addPenNameItem(settings, root, launcher);
        addLocaleItem(settings, root, launcher, adapter);

        // The two leaf entries go last, and each also switches off forward and select sounds on
        // the root menu itself, not only on its own entry.
        addArchiveNotebookItem(settings, root);
        addResetPenItem(settings, root);

        return root;
    }


    //
    // menu items
    //

    private static void addRecordingQualityItem(
            Settings settings,
            Menu parent, MenuPenletPlugin launcher, MenuListener adapter) {
        PenletContext context = settings.getContext();
        SystemConfig config = context.getSystemConfiguration();
        String[] item = {
                settings.localize("OP.recording.quality.high"),
                settings.localize("OP.recording.quality.medium"),
                settings.localize("OP.recording.quality.low")
        };
        // Every choice list in this class is created with 0 as the second argument; focus is then
        // set from the config by the entry's action, as ScrollSpeedAction shows.
        Menu submenu = new SelectableMenu(item, 0, context.getDisplay());

        // Stored values run opposite to display order: high is position 0 but value 2, and low is
        // position 2 but value 0, matching audioQualityToIndex, which maps 2 back to 0.
        submenu.setUserData(new Integer(1));
        submenu.setUserObject(0, new Byte((byte) 2));
        submenu.setUserObject(1, new Byte((byte) 1));
        submenu.setUserObject(2, new Byte((byte) 0));
        submenu.setListener(adapter);

        // selectAll walks menu.size(), so it must come after the constructor has filled the
        // entries.
        selectAll(submenu);

        // Option bookmark ids 1100 to 1132 are unique across the whole menu, as are root ids 1000
        // to 1012; the index argument is the option's position in this submenu.
        if (null != launcher) {
            launcher.addBookmark(submenu, 0,
                    new BookmarkInfo(1100,
                            settings.localize("Button.Rec.Quality.High")),
                    true);
            launcher.addBookmark(submenu, 1,
                    new BookmarkInfo(1101,
                            settings.localize("Button.Rec.Quality.Med")),
                    true);
            launcher.addBookmark(submenu, 2,
                    new BookmarkInfo(1102,
                            settings.localize("Button.Rec.Quality.Low")),
                    true);
        }

        // The entry is attached with its action and submenu before the root bookmark is
        // registered, so the parent already holds it when addBookmark(parent, ...) runs.
        parent.addItem(settings.localize("OP.recording.quality.root"),
                null, null, new RecordingQualityAction(config), submenu);

        if (null != launcher) {
            launcher.addBookmark(parent,
                    new BookmarkInfo(1001,
                            settings.localize("Button.Rec.Quality")),
                    true);
        }
    }

    private static void addMicSensitivityItem(
            Settings settings, Menu parent, MenuPenletPlugin launcher,
            MenuListener adapter) {
        PenletContext context = settings.getContext();
        SystemConfig config = context.getSystemConfiguration();
        String[] item = {
                settings.localize("OP.microphone.sensitivity.conference"),
                settings.localize("OP.microphone.sensitivity.lecture"),
                settings.localize("OP.microphone.sensitivity.automatic")
        };
        Menu submenu = new SelectableMenu(item, 0, context.getDisplay());

        submenu.setUserData(new Integer(2));
        // Here value equals position (0 conference, 1 lecture, 2 automatic), so
        // micSensitivityToIndex is the identity on 0 to 2.
        submenu.setUserObject(0, new Byte((byte) 0));
        submenu.setUserObject(1, new Byte((byte) 1));
        submenu.setUserObject(2, new Byte((byte) 2));
        submenu.setListener(adapter);

        selectAll(submenu);

        if (null != launcher) {
            launcher.addBookmark(submenu, 0,
                    new BookmarkInfo(1103,
                            settings.localize("Button.Mic.Sensitivity.Conference")),
                    true);
            launcher.addBookmark(submenu, 1,
                    new BookmarkInfo(1104,
                            settings.localize("Button.Mic.Sensitivity.Lecture")),
                    true);
            launcher.addBookmark(submenu, 2,
                    new BookmarkInfo(1105,
                            settings.localize("Button.Mic.Sensitivity.Auto")),
                    true);
        }

        parent.addItem(settings.localize("OP.microphone.sensitivity.root"),
                null, null, new MicSensitivityAction(config), submenu);

        if (null != launcher) {
            launcher.addBookmark(parent,
                    new BookmarkInfo(1002,
                            "Button.Mic.Sensitivity"),
                    true);
        }
    }

    private static void addPlaybackLatencyItem(
            Settings settings, Menu parent, MenuPenletPlugin launcher,
            MenuListener adapter) {
        PenletContext context = settings.getContext();
        SystemConfig config = context.getSystemConfiguration();
        String[] item = {
                settings.localize("OP.playback.latency.on"),
                settings.localize("OP.playback.latency.off")
        };
        Menu submenu = new SelectableMenu(item, 0, context.getDisplay());

        submenu.setUserData(new Integer(3));
        // On is position 0 with TRUE and off is position 1 with FALSE; latencyToIndex reads the
        // PaperReplay.latency.enable flag back with the same layout.
        submenu.setUserObject(0, Boolean.TRUE);
        submenu.setUserObject(1, Boolean.FALSE);
        submenu.setListener(adapter);

        selectAll(submenu);

        if (null != launcher) {
            launcher.addBookmark(submenu, 0,
                    new BookmarkInfo(1106,
                            settings.localize("Button.Playback.Latency.On")),
                    true);
            launcher.addBookmark(submenu, 1,
                    new BookmarkInfo(1107,
                            settings.localize("Button.Playback.Latency.Off")),
                    true);
        }

        parent.addItem(settings.localize("OP.playback.latency.root"),
                null, null, new PlaybackLatencyAction(config), submenu);

        if (null != launcher) {
            launcher.addBookmark(parent,
                    new BookmarkInfo(1003,
                            "Button.Playback.Latency"),
                    true);
        }
    }

    private static void addMenuVoiceItem(
            Settings settings, Menu parent, MenuPenletPlugin launcher,
            MenuListener adapter) {
        PenletContext context = settings.getContext();
        SystemConfig config = context.getSystemConfiguration();
        String[] item = {
                settings.localize("OP.menu.voice.on"),
                settings.localize("OP.menu.voice.off")
        };
        Menu submenu = new SelectableMenu(item, 0, context.getDisplay());

        submenu.setUserData(new Integer(4));
        // Same on/off layout, read back by voiceMenusToIndex from the sys.voice.menus flag.
        submenu.setUserObject(0, Boolean.TRUE);
        submenu.setUserObject(1, Boolean.FALSE);
        submenu.setListener(adapter);

        selectAll(submenu);

        if (null != launcher) {
            launcher.addBookmark(submenu, 0,
                    new BookmarkInfo(1108,
                            settings.localize("Button.Menu.Voice.On")),
                    true);
            launcher.addBookmark(submenu, 1,
                    new BookmarkInfo(1109,
                            settings.localize("Button.Menu.Voice.Off")),
                    true);
        }

        parent.addItem(settings.localize("OP.menu.voice.root"),
                null, null, new MenuVoiceAction(config), submenu);

        if (null != launcher) {
            launcher.addBookmark(parent,
                    new BookmarkInfo(1004,
                            "Button.Menu.Voice"),
                    true);
        }
    }

    private static void addDisplayBrightnessItem(
            Settings settings, Menu parent, MenuPenletPlugin launcher,
            MenuListener adapter) {
        PenletContext context = settings.getContext();
        SystemConfig config = context.getSystemConfiguration();
        String[] item = {
                settings.localize("OP.display.brightness.100"),
                settings.localize("OP.display.brightness.90"),
                settings.localize("OP.display.brightness.75"),
                settings.localize("OP.display.brightness.50"),
                settings.localize("OP.display.brightness.10")
        };
        Menu submenu = new SelectableMenu(item, 0, context.getDisplay());

        submenu.setUserData(new Integer(5));
        // Values are the percentages in the labels; brightnessToIndex maps 90, 75, 50 and 10 to
        // positions 1 to 4, and anything else, including 100, to 0.
        submenu.setUserObject(0, new Byte((byte) 100));
        submenu.setUserObject(1, new Byte((byte) 90));
        submenu.setUserObject(2, new Byte((byte) 75));
        submenu.setUserObject(3, new Byte((byte) 50));
        submenu.setUserObject(4, new Byte((byte) 10));

        submenu.setListener(adapter);

        selectAll(submenu);

        if (null != launcher) {
            launcher.addBookmark(submenu, 0,
                    new BookmarkInfo(1110,
                            settings.localize("Button.Display.Brightness.100")),
                    true);
            launcher.addBookmark(submenu, 1,
                    new BookmarkInfo(1111,
                            settings.localize("Button.Display.Brightness.90")),
                    true);
            launcher.addBookmark(submenu, 2,
                    new BookmarkInfo(1112,
                            settings.localize("Button.Display.Brightness.75")),
                    true);
            launcher.addBookmark(submenu, 3,
                    new BookmarkInfo(1113,
                            settings.localize("Button.Display.Brightness.50")),
                    true);
            launcher.addBookmark(submenu, 4,
                    new BookmarkInfo(1114,
                            settings.localize("Button.Display.Brightness.10")),
                    true);
        }

        parent.addItem(settings.localize("OP.display.brightness.root"),
                null, null, new DisplayBrightnessAction(config), submenu);

        if  (null != launcher) {
            launcher.addBookmark(parent,
                    new BookmarkInfo(1005,
                            "Button.Display.Brightness"),
                    true);
        }
    }

    private static void addScrollSpeedItem(
            Settings settings, Menu parent, MenuPenletPlugin launcher,
            MenuListener adapter) {
        PenletContext context = settings.getContext();
        SystemConfig config = context.getSystemConfiguration();

        // each item is the localized text followed by its speed number
        String message = settings.localize("OP.scroll.speed.value.text");

        // Ten entries; entry i reads as the localized text followed by i + 1, so position 0 shows
        // 1 and position 9 shows 10.
        String[] item = new String[10];

        for (int i = 0; i < item.length; i++) {
            item[i] = message + " " + (i + 1);
        }

        Menu submenu = new SelectableMenu(item, 0, context.getDisplay());

        // No user objects are set for scroll speed, so the position alone stands for the value;
        // scrollSpeedToIndex returns a stored speed from 0 to 9 unchanged as the position.
        submenu.setUserData(new Integer(6));
        submenu.setListener(adapter);
        selectAll(submenu);

        if  (null != launcher) {
            launcher.addBookmark(submenu, 0,
                    new BookmarkInfo(1115,
                            settings.localize("Button.Scroll.Speed.1")),
                    true);
            launcher.addBookmark(submenu, 1,
                    new BookmarkInfo(1116,
                            settings.localize("Button.Scroll.Speed.2")),
                    true);
            launcher.addBookmark(submenu, 2,
                    new BookmarkInfo(1117,
                            settings.localize("Button.Scroll.Speed.3")),
                    true);
            launcher.addBookmark(submenu, 3,
                    new BookmarkInfo(1118,
                            settings.localize("Button.Scroll.Speed.4")),
                    true);
            launcher.addBookmark(submenu, 4,
                    new BookmarkInfo(1119,
                            settings.localize("Button.Scroll.Speed.5")),
                    true);
            launcher.addBookmark(submenu, 5,
                    new BookmarkInfo(1120,
                            settings.localize("Button.Scroll.Speed.6")),
                    true);
            launcher.addBookmark(submenu, 6,
                    new BookmarkInfo(1121,
                            settings.localize("Button.Scroll.Speed.7")),
                    true);
            launcher.addBookmark(submenu, 7,
                    new BookmarkInfo(1122,
                            settings.localize("Button.Scroll.Speed.8")),
                    true);
            launcher.addBookmark(submenu, 8,
                    new BookmarkInfo(1123,
                            settings.localize("Button.Scroll.Speed.9")),
                    true);
            launcher.addBookmark(submenu, 9,
                    new BookmarkInfo(1124,
                            settings.localize("Button.Scroll.Speed.10")),
                    true);
        }

        parent.addItem(settings.localize("OP.scroll.speed.root"),
                null, null, new ScrollSpeedAction(config), submenu);

        if  (null != launcher) {
            launcher.addBookmark(parent,
                    new BookmarkInfo(1006,
                            "Button.Scroll.Speed"),
                    true);
        }
    }

    private static void addHandedItem(
            Settings settings, Menu parent, MenuPenletPlugin launcher,
            MenuListener adapter) {
        PenletContext context = settings.getContext();
        SystemConfig config = context.getSystemConfiguration();
        String[] item = {
                settings.localize("OP.handed.right"),
                settings.localize("OP.handed.left")
        };

        Menu submenu = new SelectableMenu(item, 0, context.getDisplay());

        submenu.setUserData(new Integer(7));
        // Right-handed is position 0 with FALSE and left-handed is position 1 with TRUE, so
        // orientationToIndex maps a true display orientation to 1.
        submenu.setUserObject(0, Boolean.FALSE);
        submenu.setUserObject(1, Boolean.TRUE);

        submenu.setListener(adapter);

        selectAll(submenu);

        if  (null != launcher) {
            launcher.addBookmark(submenu, 0,
                    new BookmarkInfo(1125,
                            settings.localize("Button.Display.Orientation.Right")),
                    true);
            launcher.addBookmark(submenu, 1,
                    new BookmarkInfo(1126,
                            settings.localize("Button.Display.Orientation.Left")),
                    true);
        }

        parent.addItem(settings.localize("OP.handed.root"),
                null, null, new DisplayOrientationAction(config), submenu);

        if  (null != launcher) {
            launcher.addBookmark(parent,
                    new BookmarkInfo(1007,
                            "Button.Display.Orientation"),
                    true);
        }
    }

    private static void addDateFormatItem(
            Settings settings, Menu parent, MenuPenletPlugin launcher,
            MenuListener adapter) {
        PenletContext context = settings.getContext();
        SystemConfig config = context.getSystemConfiguration();
        // Date options come from the resource bundle rather than fixed keys, so the number and
        // order of entries depend on the bundle.
        ResourceBundle bundle = context.getResourceBundle();

        // item and data grow together, one text and one Byte per accepted option, so equal indices
        // describe the same entry.
        Vector item = new Vector();
        Vector data = new Vector();

        TextResource ordering = bundle.getTextResource("DateOption_order");

        // With DateOption_order present, its comma-separated keys set the order; for example
        // "2,1,3" gives texts from DateOption_2, DateOption_1 and DateOption_3, with data bytes 2,
        // 1 and 3.
        if (null != ordering) {
            // use the order provided by the bundle
            Tokenizer tizer = new Tokenizer(ordering.getText(), ',');
            while (tizer.hasMoreTokens()) {
                String key = tizer.nextToken();
                TextResource option = bundle.getTextResource(
                        "DateOption_" + key);
                // A key with no matching resource ends the list, so later keys in the order string
                // are dropped rather than skipped over.
                if (null == option) {
                    break;
                }
                item.addElement(option.getText());
                // Byte.parseByte throws NumberFormatException for a key that is not a whole number
                // from -128 to 127, and nothing here catches it.
                data.addElement(new Byte(Byte.parseByte(key)));
            } // while
        }
        else {
            // take the numbered options in sequence until one is missing
            byte idx = 1;
            // Tries DateOption_1, DateOption_2 and so on, keeping each number as the entry's data
            // value, and stops at the first missing number; if DateOption_1 is absent, the list
            // stays empty.
            do {
                TextResource token = bundle.getTextResource(
                        "DateOption_" + idx);
                if (null == token) {
                    break;
                }
                item.addElement(token.getText());
                data.addElement(new Byte(idx));
            }
            while (127 >= ++idx);
        } // if

        // Vector.copyInto fills the array in Vector order, so texts[i] and data.elementAt(i) stay
        // paired.
        String[] texts = new String[item.size()];
        item.copyInto(texts);

        Menu submenu = new SelectableMenu(texts, 0, context.getDisplay());

        submenu.setUserData(new Integer(8));
        // Each position gets its Byte value as user object; counting down visits every index once,
        // and an empty list skips the loop.
        for (int i = texts.length; --i >= 0; ) {
            submenu.setUserObject(i, data.elementAt(i));
        }
        submenu.setListener(adapter);

        selectAll(submenu);

        // The same data vector goes to DateFormatAction, so the action works with the exact values
        // and order shown; dateFormatOf takes such a vector to find the current position.
        parent.addItem(settings.localize("OP.date.format.root"),
                null, null, new DateFormatAction(config, data), submenu);

        // Date and time options get only the root bookmark, with no per-option bookmarks, whatever
        // options the bundle supplies.
        if (null != launcher) {
            launcher.addBookmark(parent,
                    new BookmarkInfo(1008,
                            "Button.Date.Format"),
                    true);
        }
    }

    /**
     * Mirrors addDateFormatItem with TimeOption_ keys: it uses the order list when
     * TimeOption_order exists, otherwise the numbered options from 1 until one is missing, and it
     * shares the value vector with TimeFormatAction.
     */
    private static void addTimeFormatItem(
            Settings settings, Menu parent, MenuPenletPlugin launcher,
            MenuListener adapter) {
        PenletContext context = settings.getContext();
        SystemConfig config = context.getSystemConfiguration();
        ResourceBundle bundle = context.getResourceBundle();

        Vector item = new Vector();
        Vector data = new Vector();

        TextResource ordering = bundle.getTextResource("TimeOption_order");

        if (null != ordering) {
            // use the order provided by the bundle
            Tokenizer tizer = new Tokenizer(ordering.getText(), ',');
            while (tizer.hasMoreTokens()) {
                String key = tizer.nextToken();
                TextResource option = bundle.getTextResource(
                        "TimeOption_" + key);
                if (null == option) {
                    break;
                }
                item.addElement(option.getText());
                // As with dates, a key that is not a byte-range integer makes parseByte throw
                // NumberFormatException.
                data.addElement(new Byte(Byte.parseByte(key)));
            }
        }
        else {
            byte idx = 1;
            do {
                TextResource token = bundle.getTextResource(
                        "TimeOption_" + idx);
                if (null == token) {
                    break;
                }
                item.addElement(token.getText());
                data.addElement(new Byte(idx));
            }
            while (127 >= ++idx);
        }

        String[] texts = new String[item.size()];
        item.copyInto(texts);

        Menu submenu = new SelectableMenu(texts, 0, context.getDisplay());

        submenu.setUserData(new Integer(9));

        for (int i = texts.length; --i >= 0; ) {
            submenu.setUserObject(i, data.elementAt(i));
        }
        submenu.setListener(adapter);

        selectAll(submenu);

        parent.addItem(settings.localize("OP.time.format.root"),
                null, null, new TimeFormatAction(config, data), submenu);

        if (null != launcher) {
            launcher.addBookmark(parent,
                    new BookmarkInfo(1009,
                            "Button.Time.Format"),
                    true);
        }
    }

    private static void addLaunchLineItem(
            Settings settings, Menu parent, MenuPenletPlugin launcher,
            MenuListener adapter) {
        PenletContext context = settings.getContext();
        SystemConfig config = context.getSystemConfiguration();
        String[] item = {
                settings.localize("OP.launchline.on"),
                settings.localize("OP.launchline.off")
        };

        Menu submenu = new SelectableMenu(item, 0, context.getDisplay());

        submenu.setUserData(new Integer(10));
        // Same on/off layout as the other flags, read back by launchLineToIndex from
        // sys.launchline.
        submenu.setUserObject(0, Boolean.TRUE);
        submenu.setUserObject(1, Boolean.FALSE);
        submenu.setListener(adapter);

        selectAll(submenu);

        if (null != launcher) {
            launcher.addBookmark(submenu, 0,
                    new BookmarkInfo(1131,
                            settings.localize("Button.LaunchLine.On")),
                    true);
            launcher.addBookmark(submenu, 1,
                    new BookmarkInfo(1132,
                            settings.localize("Button.LaunchLine.Off")),
                    true);
        }

        parent.addItem(settings.localize("OP.launchline.root"),
                null, null, new LaunchLineAction(config), submenu);

        if  (null != launcher) {
            launcher.addBookmark(parent,
                    new BookmarkInfo(1012,
                            "Button.LaunchLine"),
                    true);
        }
    }

    private static void addAutoOffItem(
            Settings settings, Menu parent, MenuPenletPlugin launcher,
            MenuListener adapter) {
        PenletContext context = settings.getContext();
        SystemConfig config = context.getSystemConfiguration();
        String[] item = {
                settings.localize("OP.auto.off.30.minutes"),
                settings.localize("OP.auto.off.1.hour"),
                settings.localize("OP.auto.off.2.hours"),
                settings.localize("OP.auto.off.4.hours")
        };

        Menu submenu = new SelectableMenu(item, 0, context.getDisplay());

        submenu.setUserData(new Integer(11));
        // Values are seconds matching the labels: 30 minutes is 30 × 60 = 1800 and 4 hours is 4 ×
        // 3600 = 14400; autoOffToIndex maps any other stored time to position 0.
        submenu.setUserObject(0, new Integer(1800));
        submenu.setUserObject(1, new Integer(3600));
        submenu.setUserObject(2, new Integer(7200));
        submenu.setUserObject(3, new Integer(14400));
        submenu.setListener(adapter);

        selectAll(submenu);

        if (null != launcher) {
            launcher.addBookmark(submenu, 0,
                    new BookmarkInfo(1127,
                            settings.localize("Button.Auto-Off.Time.30m")),
                    true);
            launcher.addBookmark(submenu, 1,
                    new BookmarkInfo(1128,
                            settings.localize("Button.Auto-Off.Time.1h")),
                    true);
            launcher.addBookmark(submenu, 2,
                    new BookmarkInfo(1129,
                            settings.localize("Button.Auto-Off.Time.2h")),
                    true);
            launcher.addBookmark(submenu, 3,
                    new BookmarkInfo(1130,
                            settings.localize("Button.Auto-Off.Time.4h")),
                    true);
        }

        parent.addItem(settings.localize("OP.auto.off.root"),
                null, null, new AutoOffTimeAction(config), submenu);

        if  (null != launcher) {
            launcher.addBookmark(parent,
                    new BookmarkInfo(1011,
                            "Button.Auto-Off.Time"),
                    true);
        }
    }

    private static void addPenNameItem(
            Settings settings, Menu parent, MenuPenletPlugin launcher) {
        PenletContext context = settings.getContext();
        SystemConfig config = context.getSystemConfiguration();

        // Pen name uses a plain Menu holding one empty-text entry instead of a choice list, and
        // its action is given both the config and the Settings.
        Menu submenu = new Menu();

        submenu.addItem("");

        parent.addItem(settings.localize("OP.pen.name"),
                null, null, new PenNameAction(config, settings), submenu);

        if (null != launcher) {
            launcher.addBookmark(parent,
                    new BookmarkInfo(1000,
                            "Button.Pen.Name"),
                    true);
        }
    }

    private static void addLocaleItem(
            Settings settings, Menu parent, MenuPenletPlugin launcher,
            MenuListener adapter) {
        PenletContext context = settings.getContext();
        SystemConfig config = context.getSystemConfiguration();

        // collect the indices of the available locales
        localeIndices = new Vector();
        // Each build replaces the static localeIndices with a fresh list of the LocaleCodes
        // positions that report available, so menu position i stands for LocaleCodes entry
        // localeIndices[i]; for example, if only codes 0, 3 and 4 are available, the list is [0,
        // 3, 4] and menu position 1 means code 3.
        for (int i = 0, limit = LocaleCodes.count(); i < limit; i++) {
            if (LocaleCodes.isAvailable(i)) {
                localeIndices.addElement(new Integer(i));
            }
        }

        // build and decorate the menu
        String[] item = new String[localeIndices.size()];
        // Entries start as empty strings; the loop below gives each one an icon or, when no icon
        // loads, its display name as text.
        for (int i = item.length; --i >= 0; ) {
            item[i] = "";
        }

        Menu submenu = new SelectableMenu(item, 0, context.getDisplay());

        for (int i = item.length; --i >= 0; ) {
            submenu.setSelectable(i, true);
        }

        submenu.setUserData(new Integer(12));
        submenu.setListener(adapter);

        submenu.setPlaysForward(false);
        submenu.setPlaysSelect(false);

        selectAll(submenu);

        // find the images and if not found, use the display name
        for (int i = item.length; --i >= 0; ) {
            InputStream stream = null;
            boolean loaded = false;

            {
                // The menu position is first turned into its LocaleCodes position before the
                // locale's country and language are read.
                int index = localeIndexAt(i);
                String country = LocaleCodes.get(index).getCountry();
                String language = LocaleCodes.get(index).getLanguage();

                // Looks first for a country-specific image, /images/<language>_<country in lower
                // case>.arw, and falls back to /images/<language>.arw when that is missing or the
                // locale has no country.
                if (null != country && 0 < country.length()) {
                    stream = SettingsMenuFactory.class.getResourceAsStream("/images/" + language + "_" + country.toLowerCase() + ".arw");
                }
                if (null == stream) {
                    stream = SettingsMenuFactory.class.getResourceAsStream("/images/" + language + ".arw");
                }
            }

            if (null != stream) {
                // loaded becomes true only after setIcon succeeds; bad image data or an I/O error
                // is logged and leaves it false, so the entry falls back to text.
                try {
                    submenu.setIcon(i, Image.createImage(stream));
                    loaded = true;
                }
                catch (IllegalArgumentException e) {
                    LogFacade.error("SettingsMenu", "create",
                            "Bad image data: " + e);
                }
                catch (IOException e) {
                    LogFacade.error("SettingsMenu", "create",
                            "I/O error: " + e);
                }
                finally {
                    // The stream is closed whether or not an image was made, and a failure to
                    // close is ignored because the icon, if any, is already set.
                    try {
                        stream.close();
                    }
                    catch (IOException e) {
                    }
                }
            }
            else {
                LogFacade.error("SettingsMenu", "create", "Image not found");
            }

            // Any locale without a usable image shows its display name instead, so no entry stays
            // blank.
            if (!loaded) {
                submenu.setText(i,
                        LocaleCodes.get(localeIndexAt(i)).getDisplayName());
            }
        }

        // LocaleAction gets only the config; localeIndexOf and localeAt give it access to the
        // localeIndices list built above.
        parent.addItem(settings.localize("OP.locale.root"),
                null, null, new LocaleAction(config), submenu);

        if (null != launcher) {
            launcher.addBookmark(parent,
                    new BookmarkInfo(1010,
                            "Button.Locale"),
                    true);
        }
    }

    private static void addArchiveNotebookItem(
            Settings settings, Menu parent) {
        // Archive is a leaf with a null submenu and no listener; its work is left to
        // ArchiveNotebookAction, which receives the Settings.
        parent.addItem(settings.localize("OP.archive.notebook"), null,
                null, new ArchiveNotebookAction(settings), null);

        parent.setPlaysForward(false);
        parent.setPlaysSelect(false);
        // size() - 1 is the entry just added, so this line must stay directly after addItem.
        parent.setSelectable(parent.size() - 1, true);
    }

    /**
     * Add the "reset pen" item.
     */
    private static void addResetPenItem(
            Settings settings, Menu parent) {
        // Built the same way as the archive entry, and it again relies on size() - 1 being the new
        // entry.
        parent.addItem(settings.localize("OP.reset.pen"), null,
                null, new ResetPenAction(settings), null);

        parent.setPlaysForward(false);
        parent.setPlaysSelect(false);
        parent.setSelectable(parent.size() - 1, true);
    }

    private static void selectAll(Menu menu) {
        // Counts down from the last index; an empty menu is left unchanged.
        for (int i = menu.size(); --i >= 0; ) {
            menu.setSelectable(i, true);
        }
    }


    //
    // support for menu focus
    //

    private static int audioQualityToIndex(SystemConfig config) {
        // Inverts the value order used in the submenu: config 0 gives position 2, config 2 gives
        // position 0, and any unlisted value falls back to 0.
        switch (config.getAudioQuality()) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
                return 0;
        }
        return 0;
    }

    private static int micSensitivityToIndex(SystemConfig config) {
        // Value and position are equal for 0 to 2, and any other value gives 0.
        switch (config.getMicSensitivity()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
        }
        return 0;
    }

    private static int latencyToIndex(SystemConfig config) {
        // A set flag gives position 0 (on) and a cleared flag gives 1 (off).
        return config.getBooleanValue("PaperReplay.latency.enable") ? 0 : 1;
    }

    private static int voiceMenusToIndex(SystemConfig config) {
        return config.getBooleanValue("sys.voice.menus") ? 0 : 1;
    }

    private static int brightnessToIndex(SystemConfig config) {
        // Only the four listed percentages pick a lower entry; 100 and any other value land on
        // position 0, the 100 entry.
        switch (config.getDisplayBrightness()) {
            case 90:
                return 1;
            case 75:
                return 2;
            case 50:
                return 3;
            case 10:
                return 4;
        }
        return 0;
    }

    private static int scrollSpeedToIndex(SystemConfig config) {
        long result;

        // A stored speed from 0 to 9 is used as the position itself, so 3 focuses position 3,
        // whose label reads 4; negative values and values of 10 or more give 0.
        if ((0L <= (result = config.getScrollSpeed())) && (result < 10L)) {
            return (int) result;
        }
        else {
            return 0;
        }
    }

    private static int orientationToIndex(SystemConfig config) {
        // true means left-handed at position 1, matching the user objects set in addHandedItem.
        return config.getDisplayOrientation() ? 1 : 0;
    }

    private static int dateFormatIndex(SystemConfig config, Vector data) {
        // The stored format is wrapped in a Byte so that Vector.indexOf can match it by equals
        // against the Bytes in data; a format the bundle does not offer gives position 0.
        int i = data.indexOf(new Byte(config.getDateFormat()));
        if (0 > i) {
            i = 0;
        }
        return i;
    }

    private static int timeFormatIndex(SystemConfig config, Vector data) {
        // Same lookup for the time format: an unmatched value falls back to the first entry.
        int i = data.indexOf(new Byte(config.getTimeFormat()));
        if (0 > i) {
            i = 0;
        }
        return i;
    }

    private static int launchLineToIndex(SystemConfig config) {
        return config.getBooleanValue("sys.launchline") ? 0 : 1;
    }

    private static int autoOffToIndex(SystemConfig config) {
        // Only exact second counts match, so for example 5400 is not listed and yields position 0.
        switch (config.getAutoPowerOffTime()) {
            case 1800:
                return 0;
            case 3600:
                return 1;
            case 7200:
                return 2;
            case 14400:
                return 3;
        }
        return 0;
    }

    private static int localeToIndex(SystemConfig config) {
        // Returns the menu position of the configured locale, or -1 when it is not found.
        Locale locale = config.getLocale();
        int index;

        // Scans LocaleCodes from the end and stops at the first equal locale; if that code is not
        // in localeIndices, the search ends with -1 rather than trying other codes. Example: with
        // localeIndices [0, 3, 4] and the config matching code 3, the result is 1.
        for (int i = LocaleCodes.count(); --i >= 0; ) {
            if (locale.equals(LocaleCodes.get(i))) {
                if (0 <= (index = localeIndices.indexOf(new Integer(i)))) {
                    return index;
                }
                else {
                    break;
                }
            }
        }

        return -1;
    }

    private static int localeIndexAt(int index) {
        // Depends on addLocaleItem having filled localeIndices; a position outside the list makes
        // Vector.elementAt throw ArrayIndexOutOfBoundsException.
        return ((Integer) localeIndices.elementAt(index)).intValue();
    }


    //
    // package access for the menu actions
    //

    static int localeIndexOf(SystemConfig config) {
        // These package-level methods only forward to the private mappings so the menu actions in
        // this package can compute focus positions; localeIndexOf and localeAt also need
        // localeIndices to be built.
        return localeToIndex(config);
    }

    static int localeAt(int index) {
        return localeIndexAt(index);
    }

    static int audioQualityIndex(SystemConfig config) {
        return audioQualityToIndex(config);
    }

    static int micSensitivityIndex(SystemConfig config) {
        return micSensitivityToIndex(config);
    }

    static int latencyIndex(SystemConfig config) {
        return latencyToIndex(config);
    }

    static int voiceMenusIndex(SystemConfig config) {
        return voiceMenusToIndex(config);
    }


    static int brightnessIndex(SystemConfig config) {
        return brightnessToIndex(config);
    }

    static int scrollSpeedIndex(SystemConfig config) {
        return scrollSpeedToIndex(config);
    }

    static int orientationIndex(SystemConfig config) {
        return orientationToIndex(config);
    }

    /**
     * data must be the vector built for the date menu, such as the one handed to DateFormatAction,
     * or the position will not line up with the menu.
     */
    static int dateFormatOf(SystemConfig config, Vector data) {
        return dateFormatIndex(config, data);
    }

    static int timeFormatOf(SystemConfig config, Vector data) {
        return timeFormatIndex(config, data);
    }

    static int launchLineIndex(SystemConfig config) {
        return launchLineToIndex(config);
    }

    static int autoOffIndex(SystemConfig config) {
        return autoOffToIndex(config);
    }


    //
    // data
    //

    private static Vector localeIndices;

    static {
        // static initialization of menu graphics/sound data

        SelectableMenu.setDefaultFocusedIconPath("/images/radio-check.arw");
        // Runs once when the class loads, so these class-wide defaults, including a spacing of 2,
        // are set before buildSettingsMenu creates any menu.
        SelectableMenu.setDefaultIconPath("/images/empty-check.arw");

        Menu.setDefaultSound("/audio/SL_Forward.wav");
        Menu.setBackSound("/audio/SL_Back.wav");
        Menu.setForwardSound("/audio/SL_Forward.wav");
        Menu.setDefaultSpacing(2);
    }


    /**
     * The private constructor keeps the class from being instantiated outside itself, so only its
     * static methods are used.
     */
    private SettingsMenuFactory() { }

}
