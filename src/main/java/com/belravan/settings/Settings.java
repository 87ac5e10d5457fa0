/*
 * Runs a settings application that reacts in three ways: to pen touches on printed areas (penDown
 * dispatches on the area id), to menu events (handleMenuEvent forwards them to the current Menu),
 * and to activation arguments. Each action changes a SystemConfig value or shows something on the
 * display, and plays a cached sound. initApp must run before anything else, because it fills the
 * static label strings and the sound cache and installs the four plugins that destroyApp later
 * uninstalls. Locale changes span several calls: switchLocale or cycleLanguage starts an
 * InactivityTimer, and the next touch goes through handlePendingLocale, which applies, cancels or
 * stops the pending change. The static helpers at the end give the timer classes access to private
 * state. lastAreaId remembers the last mode area touched, so that digit areas are routed to the
 * matching screen.
 */
package com.belravan.settings;

import com.belravan.afp.PageInstance;
import com.belravan.configuration.SystemConfig;
import com.belravan.display.AttributedText;
import com.belravan.display.Display;
import com.belravan.display.Image;
import com.belravan.display.Transition;
import com.belravan.event.MenuEvent;
import com.belravan.event.MenuEventListener;
import com.belravan.event.PenTipListener;
import com.belravan.i18n.AudibleResource;
import com.belravan.i18n.Locale;
import com.belravan.i18n.ResourceBundle;
import com.belravan.i18n.SoundResource;
import com.belravan.penlet.Penlet;
import com.belravan.penlet.PenletPlugin;
import com.belravan.penlet.PenletStateChangeException;
import com.belravan.penlet.PluginListener;
import com.belravan.penlet.Region;
import com.belravan.ui.BatteryIndicator;
import com.belravan.ui.DateIndicator;
import com.belravan.ui.DiskUsageIndicator;
import com.belravan.ui.MediaPlayer;
import com.belravan.ui.ScrollLabel;
import com.belravan.ui.TimeIndicator;
import com.belravan.util.InactivityTimer;
import com.belravan.util.Timer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import unnamed.ArchiveNotebookPlugin;
import unnamed.BlankCanvas;
import unnamed.ClockCanvas;
import unnamed.LocaleChangeTimer;
import unnamed.LocaleCodes;
import unnamed.LocaleSwitchCancelTimer;
import unnamed.LocaleSwitchPlugin;
import unnamed.Localizer;
import unnamed.LogFacade;
import unnamed.Menu;
import unnamed.MenuPenletPlugin;
import unnamed.RightAlignedLabel;
import unnamed.ResetUserDataPlugin;
import unnamed.StateChangeTimerTask;
import unnamed.TimeSettingsScreen;
import unnamed.SettingsMenuFactory;

public class Settings extends Penlet implements MenuEventListener, PenTipListener, PluginListener {
  /**
   * The position in this array is the argument to playSound, and callers pass literal indices, so
   * reordering entries changes which sound every caller plays. "SL_NA" appears at both 7 and 13,
   * so both indices play the same cached resource.
   */
  private static final String[] soundKeys = {
    "SL_Select",            // Select a menu option                    0
    "PS_SetDate",           // Set the date.                           1
    "PS_SetTime",           // Set the time.                           2
    "NBK_timedate",         // Set the date and time                   3
    "NBK_display",          // Brightness and Display                  4
    "NBK_advaud",           // Other Display >                         5
    "NBK_key",              // Keyboard Display >                      6
    "SL_NA",                // Not available                           7
    "SL_Enter",             // Enter a menu                            8
    "SL_Ack",               // Confirm choice                          9
    "SL_Cancel",            // Cancel choice                          10
    "SL_CA",                // Cancel Action                          11
    "SL_Forward",           // Forward paper screen                   12
    "SL_NA",                // Not available                          13
    "SL_Back",              // Back paper screen                      14
    "SL_Exit",              // Exit app                               15
    "NBK_StatusInfo",       // Settings status information            16
    "SL_Error"              // Error during sequence                  17
  };

  private SystemConfig config;
  private TimeSettingsScreen timeSettingsScreen;
  private ClockCanvas clockCanvas;
  private BatteryIndicator batteryIndicator;
  private DiskUsageIndicator diskUsageIndicator;
  private RightAlignedLabel speedLabel;
  private ScrollLabel scrollLabel;
  private MediaPlayer mediaPlayer;
  private TimeIndicator timeIndicator;
  private DateIndicator dateIndicator;
  private ResourceBundle resourceBundle;
  private InactivityTimer inactivityTimer;
  private Timer timer;
  /**
   * Set to 10 by switchLocale and otherwise touched only through getSwitchCountdown and
   * decrementSwitchCountdown.
   */
  private int switchCountdown;
  protected ResetUserDataPlugin menuPlugin;
  protected ArchiveNotebookPlugin archivePlugin;
  /**
   * Flipped on every showFirmwareVersion call, so successive touches alternate between the part of
   * the version from "PenID:" onward and the part before it.
   */
  private boolean showingFirmwareTail = true;
  private Display display;
  private ScrollLabel messageLabel;
  private boolean deactivating;
  private LocaleSwitchPlugin localeSwitchPlugin;
  private MenuPenletPlugin menuDescriptor = null;
  
  private boolean submenuOpen = false;
  private boolean canProcessOpenPaperEvents = false;

  /**
   * A static working copy. Both scroll-speed methods reload it from config before changing it, so
   * it never needs to survive between calls.
   */
  private static int scrollSpeed = 0;
  /**
   * Only ever 0 or 1; penDown case 22 advances it after each display.
   */
  private static int diskUsageStep = 0; // Toggles between bytes and minutes display
  /**
   * All of these labels are filled in initApp. activateApp calls timeLabel.equals(...), so it
   * throws NullPointerException if initApp has not run first.
   */
  private static String timeLabel;
  private static String dateLabel;
  private static String stopRecordLabel;
  private static String micSensLabel;
  private static String confRoomLabel;
  private static String lectHallLabel;
  private static String autoLabel;
  private static String audioQualityLabel;
  private static String qualityLowLabel;
  private static String qualityMedLabel;
  private static String qualityMediumLabel;
  private static String qualityHighLabel;
  private static String handRightLabel;
  private static String handLeftLabel;
  private static String menuVoiceLabel;
  private static String scrollTextLabel;
  private static String latencyLabel;
  private static String onLabel;
  private static String offLabel;
  private static String setDateTimeLabel;
  private static String brightnessDisplayLabel;
  private static String brightnessLabel;
  private static String otherDisplayLabel;
  private static String keyboardDisplayLabel;
  private static String statusInfoLabel;
  private static String statusMicSensLabel;
  private static String statusConfRoomLabel;
  private static String statusLectHallLabel;
  private static String statusAutoLabel;
  private static String statusLatencyLabel; 
  private static String regisCheckEmailLabel;
  private static String regisSendingLabel;
  private static String regisFailedLabel;
  private static String regisCompletedLabel;
  private static String regisFailureLabel;
  
  private boolean ready = false;
  /**
   * Once true, handlePendingLocale returns true on every call, so penDown ignores all later
   * touches; nothing in this class sets it back to false.
   */
  private boolean localeApplied;
  /**
   * Null means no language browsing is in progress. cycleLanguage sets it, and penDown clears it
   * before an explicit switchLocale. handlePendingLocale checks it to tell which kind of timer is
   * pending.
   */
  public Locale currentLocale = null;
  private Localizer localizer;
  /**
   * Guards the stop-and-replace of inactivityTimer in cycleLanguage.
   */
  Object lock = new Object();

  // Menu support
  private boolean screenActive;
  /**
   * The menu that receives forwarded menu events while screenActive is true.
   */
  private Menu currentScreen;
  private Menu menuScreen;  // The main settings menu
  /**
   * Set by activateLocaleSwitchPlugin and shown again by pluginDeactivated.
   */
  private Menu returnScreen; // Screen to transition to when done with localeSwitchPlugin  
  private Hashtable soundResources;

  /**
   * scrollLabel is created once, here, so showMessage can compare display.getCurrent() against it
   * by identity for the whole lifetime of the object.
   */
  public Settings() {
    scrollLabel = new ScrollLabel();
    mediaPlayer = MediaPlayer.newInstance(this);         
  }

  /**
   * Order matters here. The logger is set before the first debug call, localizer must exist before
   * any localize call, and the plugins are installed last, after the labels and sounds they may
   * use.
   */
  public void initApp() {
    LogFacade.setLogger(super.logger);
    LogFacade.debug("Settings", "initApp", null);
    super.context.addPenTipListener(this);
    timeIndicator = new TimeIndicator();
    dateIndicator = new DateIndicator();
    batteryIndicator = new BatteryIndicator();
    diskUsageIndicator = new DiskUsageIndicator();
    display = super.context.getDisplay();
    config = super.context.getSystemConfiguration();
    resourceBundle = super.context.getResourceBundle();

    // Every localize call below goes through this instance; creating it later would fail those
    // calls.
    localizer = new Localizer(resourceBundle, null);

    soundResources = new Hashtable();

    // Cache localized strings.    
    timeLabel = localize("Time");
    dateLabel = localize("Date");
    stopRecordLabel = localize("Stop.rec");
    micSensLabel = localize("Mic.sens");
    confRoomLabel = localize("Conf.room");
    lectHallLabel = localize("Lect.hall");
    autoLabel = localize("Auto");
    audioQualityLabel = localize("Audio.quality");
    qualityLowLabel = localize("Audio.quality.low");
    qualityMedLabel = localize("Audio.quality.med");
    qualityMediumLabel = localize("Audio.quality.medium");
    qualityHighLabel =  localize("Audio.quality.high");
    handLeftLabel = localize("Hand.display.left");
    handRightLabel =  localize("Hand.display.right");
    menuVoiceLabel = localize("Menu.voice");
    scrollTextLabel = localize("Scroll.text");
    latencyLabel = localize("Latency");
    onLabel = localize("On");
    offLabel = localize("Off");
    setDateTimeLabel = localize("Set.date.time");
    brightnessDisplayLabel = localize("Brightness.display");
    brightnessLabel = localize("Brightness");
    otherDisplayLabel = localize("Other.display");
    keyboardDisplayLabel = localize("Keyboard.display");
    statusInfoLabel = localize("Status.info");
    statusMicSensLabel = localize("Status.Mic.sens");
    statusConfRoomLabel = localize("Status.Conf.room");
    statusLectHallLabel = localize("Status.Lect.hall");
    statusAutoLabel = localize("Status.Auto");
    statusLatencyLabel = localize("Status.Playback.Latency");
    regisCheckEmailLabel = localize("Regis.Check.Email");
    regisSendingLabel = localize("Regis.Sending");
    regisFailedLabel = localize("Regis.Failed");
    regisFailureLabel = localize("Regis.Failure");
    regisCompletedLabel = localize("Regis.Completed");
   
    // Cache audible resources
    int idx = soundKeys.length;
    // Walks from the last index down to 0. The duplicate "SL_NA" key simply overwrites its own
    // entry. Hashtable rejects null values, so every key must resolve to a resource.
    while (--idx >= 0) {
      String key = soundKeys[idx];
      AudibleResource resource = resourceBundle.getSoundResource(key);
      soundResources.put(key, resource);
    }
    
    super.context.playDefaultRightAPM(false); // Disable pen press events
    super.context.playDefaultLeftAPM(false); // Disable pen press events

    // Locale Switch Plug-in
    localeSwitchPlugin = new LocaleSwitchPlugin(this);
    // Registering as listener is what lets pluginDeactivated return to returnScreen when the
    // locale plugin finishes.
    localeSwitchPlugin.addPluginListener(this);
    super.context.installPlugin(localeSwitchPlugin);
    
    // Menu Descriptor Plug-in: the paper buttons bound to the settings menu
    menuDescriptor = new MenuPenletPlugin();
    super.context.installPlugin(menuDescriptor);

    // Menu Plug-in
    menuPlugin = new ResetUserDataPlugin(this);
    super.context.installPlugin(menuPlugin);
    
    // Archive Plug-in
    archivePlugin = new ArchiveNotebookPlugin(this);
    super.context.installPlugin(archivePlugin);
  }

  /**
   * Menu event processing is switched off on every activation; only the two menu branches below
   * switch it back on. Reasons other than 1, 3 and 5, and missing arguments, change nothing else.
   */
  public void activateApp(int reason, Object[] args) {
    LogFacade.info("Settings", "activateApp", "reason=" + reason);

    deactivating = false;
    
    super.context.notifyCanProcessMenuEvents(false);
   
    switch(reason) {
      case 1:
      case 3:
      case 5:
        if (args != null && args.length > 0) {
          // Assumes the first argument is a String; any other type throws ClassCastException.
          String label = (String)args[0];
          if (timeLabel.equals(label)) {
            // Time option selected from menu
            showTime();
          }
          else if (dateLabel.equals(label)) {
            // Date option selected from menu
            showDate();
          } else if ("show.op.menu".equals(label)) {
            super.context.notifyCanProcessMenuEvents(true);
            // The menu is rebuilt on every activation, so any earlier menu state is discarded.
            menuScreen = SettingsMenuFactory.buildSettingsMenu(this, menuDescriptor);     
            showScreen(menuScreen, Transition.RIGHT_TO_LEFT);
          } else if (label.startsWith("show.op.submenu.")) {
            submenuOpen = true; 
            // For "show.op.submenu.2", idx is 2. A non-numeric suffix throws
            // NumberFormatException.
            int idx = Integer.parseInt(label.substring(
                "show.op.submenu.".length())); 
            super.context.notifyCanProcessMenuEvents(true);
            menuScreen = SettingsMenuFactory.buildSettingsMenu(this, menuDescriptor);
            screenActive = true;
            menuScreen.setPlaysForward(false);
            // Opens the submenu directly, with forward playback turned off. submenuOpen makes Back
            // from this submenu return false in handleMenuEvent.
            currentScreen = menuScreen.select(idx, getContext().getDisplay(), mediaPlayer);
          } else if (label.startsWith("do.archive.notebook.")){
            int idx = 0;
            int prevIdx = label.length();
            String NotebookInfo[] = new String[3];

            // The label ends with three dot-separated parts; the last one is numeric
            for (int part = 2; part >= 0; part--) {
              // Each pass cuts one dot-separated part off the end. For
              // "do.archive.notebook.Work.Blue.3" the loop produces [Work, Blue, 3]. The parts
              // therefore must not contain dots themselves, and the last part must be numeric for
              // parseInt.
              int dotIdx = label.lastIndexOf('.', prevIdx - 1);
              NotebookInfo[part] = label.substring(dotIdx + 1, prevIdx);
              prevIdx = dotIdx;
            }
                       
            try {
              archivePlugin.setArchiveTarget(NotebookInfo[0], NotebookInfo[1], Integer.parseInt(NotebookInfo[2]));
            } catch (PenletStateChangeException pe) {
              // A failed state change is only printed, and activation continues.
              pe.printStackTrace();
            }
          }
        }
        break;
      default:
        break;
    }
  }

  public void deactivateApp(int reason) {
    // Set before the plugins are deactivated, so the pluginDeactivated callback caused by
    // localeSwitchPlugin.deactivate() does not redraw returnScreen.
    deactivating = true;
    // Area 0 can cancel a pending timeout or stop a language-browse timer, but it never applies or
    // cancels a pending switch, because that branch requires a non-zero area.
    handlePendingLocale(0);
    mediaPlayer.stop();
    localeSwitchPlugin.deactivate();
    menuPlugin.deactivate();
    archivePlugin.deactivate();
  }

  public void destroyApp() {
    super.context.uninstallPlugin(localeSwitchPlugin);
    super.context.uninstallPlugin(menuDescriptor);
    super.context.uninstallPlugin(menuPlugin); // Uninstall menu plug-in
    super.context.uninstallPlugin(archivePlugin); // Uninstall archive plug-in
  }

  public synchronized void playSound(int soundsIdx) {
    playSound(soundsIdx, false);
  }

  /**
   * An out-of-range index throws ArrayIndexOutOfBoundsException. Resources that are not
   * SoundResource instances are skipped silently.
   */
  public synchronized void playSound(int soundsIdx, boolean interruptOnEvent) {
    String key = soundKeys[soundsIdx];
    if (key == null)
      return;
    AudibleResource resource = (AudibleResource)soundResources.get(key);
    if (resource instanceof SoundResource) {
      SoundResource soundResource = (SoundResource)resource;
      mediaPlayer.play(soundResource.getInputStream(), soundResource.getMimeType(), interruptOnEvent);
    }
  }
  
  /**
   * Touches are first offered to the locale logic; only when it does not consume them are they
   * dispatched by area id.
   */
  public void penDown(long time, Region region, PageInstance instance) {
    int currentAreaId = region.getAreaId();
    
    // First check if user is applying a new locale
    if (handlePendingLocale(currentAreaId)) {
      return;
    }
    
    // Mode areas 13–103 and locale areas are remembered here. Because handlePendingLocale runs
    // before this line, it compares against the previous touch. Digit areas such as 1–12 leave
    // lastAreaId unchanged, so a run of digits keeps going to the same screen.
    if ((13 <= currentAreaId && currentAreaId <= 103) ||
        (86 <= currentAreaId && currentAreaId <= 87) ||
        (LocaleCodes.forAreaId(currentAreaId) != null)) {
      lastAreaId = currentAreaId;
    }
      switch (currentAreaId) {
        case 13:
          // A fresh screen is created on every touch of area 13, and its digits arrive later
          // through the default branch.
          timeSettingsScreen = new TimeSettingsScreen(this, resourceBundle, config);
          break;
        case 14:
          clockCanvas = new ClockCanvas(this, config);
          break;
        case 15:
          setDisplayOrientation(true);
          break;
        case 16:
          setDisplayOrientation(false);
          break;
        case 17:
          decreaseScrollSpeed();
          break;
        case 18:
          increaseScrollSpeed();
          break;
        case 19:
          setVoiceMenus(false);
          break;
        case 20:
          setVoiceMenus(true);
          break;
        case 21:
          showBatteryIndicator();
          break;
        case 22:
          // First touch shows bytes, the next shows duration, then it starts over.
          if (diskUsageStep == 0) {
            showDiskUsageBytes();
            diskUsageStep++;
          } 
          else if (diskUsageStep == 1) {
            showDiskUsageDuration();
            diskUsageStep = 0;
          } 
          break;
        case 23: // Brightness and Display
          showBrightnessMenu();
          break;
        case 24:
        case 106:
          // If currently recording audio from microphone(s), just show warning.
          if (super.context.isRecordingInProgress()) {
            showMessage(stopRecordLabel);
          } else {
            cycleAudioQuality();
          }
          break;
        case 86:
          setLatencyEnabled(false);
          break;
        case 87:
          setLatencyEnabled(true);
          break;
        case 88:
        case 89:
        case 90:
          // If currently recording audio from microphone(s), just show warning.
          if (super.context.isRecordingInProgress()) {
            showMessage(stopRecordLabel);
          } else {
            // Area 88 sets quality 0, 89 sets 1 and 90 sets 2.
            setAudioQuality(currentAreaId - 88);
          }
          break;
        case 91:
        case 92:
        case 93:
          // Area 91 selects conference room (0), 92 lecture hall (1) and 93 auto (2).
          setMicSensitivity(currentAreaId - 91);
          break;
        case 94:
          cycleDisplayBrightness();
          break;
        case 95:
          showTime();
          break;
        case 96:
          showDate();
          break;        
        case 97:
          showSetDateTime();
        break;
        case 98: // Other Display >
          showOtherDisplayMenu();
        break;
        case 99:  // Keyboard Display >
          showKeyboardMenu();
        break;
        case 100:
          showKeyboardMenu();
        break;
        case 101:
        case 104:
          break;
        case 103:
          showFirmwareVersion();
          break;
        case 105: // Currently, used for Localization. 
          cycleLanguage();
          break;
        case 111:
          showStatusInfo();
         break;
        default:
          // Check if area Id is for a locale
          Locale locale = LocaleCodes.forAreaId(currentAreaId);
          if (locale != null) {
            currentLocale = null;
            switchLocale(locale);
            break;
          }
          // Digits 1–10 go to the time screen and, below, 1–12 go to the clock, but only while the
          // last mode area was 13 or 14 respectively.
          if (lastAreaId == 13) {
            if (currentAreaId > 0 && currentAreaId <= 10 ) {
              playSound(0);
              timeSettingsScreen.handleArea(currentAreaId);
            }
            break;
          }
          if (lastAreaId == 14) {
            if (currentAreaId > 0 && currentAreaId <= 12) {
              playSound(0);
              clockCanvas.enterDigit(currentAreaId);
            }
            break;
          }
          LogFacade.info("Settings", "penDown", "AreaId not handled: " + currentAreaId);
          break;
      } 
    }     
  
  /**
   * Replaces the first "{lang}" with the locale's display name; text without the placeholder is
   * returned unchanged. For example, "Switch to {lang}?" with display name "French" becomes
   * "Switch to French?".
   */
  public String localizeWithLocale(String key, Locale newlocale) {
    String localisedString = localize(key);
    int index = localisedString.indexOf("{lang}");
    if (index == -1) return localisedString;
    else {
      StringBuffer sentenceBuffer = new StringBuffer();
      if (index > 0) {
        sentenceBuffer.append(localisedString.substring(0, index)); // append till the start of the placeholder
      }
      sentenceBuffer.append(newlocale.getDisplayName()); // append the new locale
      if ((index + 2) < localisedString.length()){
        sentenceBuffer.append(localisedString.substring(index + "{lang}".length())); // append the remaining part of the string
      }
        return sentenceBuffer.toString();
    }
  }
  
  private void scheduleLocaleTimeout(int delay) {
    // Replaces any earlier reference. The next touch cancels this timer through
    // handlePendingLocale before the task runs.
    timer = new Timer();  
    StateChangeTimerTask task = new StateChangeTimerTask(this);
    timer.schedule(task, delay);
  }
  
  /**
   * Announces a locale switch and starts the countdown for confirming it.
   */
  void switchLocale(Locale locale) {
    // Selecting the locale already in use plays SL_NA and only arms a 5000 ms timeout. Any other
    // locale stops the previous countdown timer and starts a cancel timer with a countdown of 10,
    // which the static helpers expose to it.
    if (locale.equals(SystemConfig.getInstance().getLocale())) { // If current locale
      playSound(13);
      showMessage(localizeWithLocale("Locale.Already.Current", locale));
      scheduleLocaleTimeout(5000);
    }
    else {      
      playSound(0);
      showMessage(localizeWithLocale("Locale.Switching", locale));
      if (inactivityTimer != null) {
        try {
          inactivityTimer.stopTimer();
        } catch (Exception pe) {
        }     
      }
      inactivityTimer = new LocaleSwitchCancelTimer(this);
      switchCountdown = 10;
      inactivityTimer.startTimer(1000L);
    }    
  }
  
  /**
   * Returns true when the touch is consumed. Example: after switchLocale for area A, touching A
   * again stops the timer, plays SL_CA, saves the locale and returns true. Touching another locale
   * area stops the timer and returns false, so penDown starts a new switch. Touching a non-locale
   * area also shows the cancel message.
   */
  private boolean handlePendingLocale(int currentAreaId) {
    // After a locale has been applied, every touch is swallowed.
    if (localeApplied) {
      return true;
    }
    if (timer != null) {
      // Cancelling here also means the touch is not treated as a locale confirmation, even when it
      // lands on a locale area.
      timer.cancel(); // Any touch cancels a pending timeout
      timer = null;
      return false;
    }
    if (inactivityTimer != null && currentLocale == null && currentAreaId != 0) {
      // A locale switch is pending; any touch stops its countdown
      inactivityTimer.stopTimer();
      inactivityTimer = null;

      if (currentAreaId == lastAreaId) {
        // Same area touched again: apply the locale
        playSound(11, true);
        Locale locale = LocaleCodes.forAreaId(currentAreaId);  
        if (locale != null) { 
          localeApplied = true;
          config.setLocale(locale);                       
        } else {
          localeApplied = false;
        } 
        return true;
      }
      if (LocaleCodes.forAreaId(currentAreaId) == null) { // Touching something other than a locale cancels the switch
        playSound(10, true);
        showMessage(localize("Locale.Switch.Canceled"));        
      }
    } else if (inactivityTimer != null && currentLocale != null) {
      inactivityTimer.stopTimer();
      inactivityTimer = null;
    }
    
    return false;
  }
    
  /**
   * Keeps the stored speed within 0–9. Example: 3 becomes 2. At 0 it blanks the display, plays
   * SL_NA, pauses 50 ms and saves 0 again; an interrupt during the pause returns before anything
   * is saved. It shares the object monitor with playSound.
   */
  private synchronized void decreaseScrollSpeed(){
    scrollSpeed = (int) config.getScrollSpeed();
    if (scrollSpeed == 0) {
      display.setCurrent(new BlankCanvas(this)); // Blank POD
      playSound(7);
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        return;
      }
    }
    if ((scrollSpeed > 0) && (scrollSpeed < 10)) {
      scrollSpeed--;
      playSound(0);
    }      
    if (scrollSpeed < 0){
      scrollSpeed = 0;
    }
    config.setScrollSpeed(scrollSpeed);
    showScrollSpeed();
  }

  /**
   * Mirror of decreaseScrollSpeed. Example: 4 becomes 5, while 9 blanks the display, plays SL_NA
   * and stays at 9.
   */
  private synchronized void increaseScrollSpeed() {
    scrollSpeed = (int)config.getScrollSpeed();
    LogFacade.debug("Settings", "incrementSpeed", "scrollSpeed=" + scrollSpeed );
    if (scrollSpeed >= 9){
      display.setCurrent(new BlankCanvas(this)); // Blank POD
      playSound(7);
      try {
          Thread.sleep(50);
      } catch (InterruptedException e) {
          return;
      }
    } else if ((scrollSpeed >= 0) && (scrollSpeed < 10)) {
      scrollSpeed++;
      playSound(0);
    }        
    if (scrollSpeed > 9) {
      scrollSpeed = 9;
    }
    config.setScrollSpeed(scrollSpeed);
    showScrollSpeed();
  }

  public void doubleTap(long time, int x, int y){};
  public void singleTap(long time, int x, int y){};
  public void penUp(long time, Region region, PageInstance instance){};
  
  /**
   * Steps down 100, 90, 75, 50, 10, 0 and then wraps to 100. A value in between falls to the next
   * lower step, so 60 becomes 10.
   */
  private void cycleDisplayBrightness() {
    playSound(0);
    int oldBrightness = config.getDisplayBrightness();
    int newBrightness = oldBrightness;

    // step down through the brightness levels, wrapping around to 100
    if (oldBrightness >= 100){
      newBrightness = 90;
    } else if (oldBrightness >= 90) {
      newBrightness = 75;
    } else if (oldBrightness >= 75) {
      newBrightness = 50;
    } else if (oldBrightness >= 50){
      newBrightness = 10;
    } else if (oldBrightness >= 10){
      newBrightness = 0;
    } else{
      newBrightness = 100;
    }
    config.setDisplayBrightness((byte)newBrightness);
    // The value is read back, and the message is shown only if the new value was actually stored.
    if (config.getDisplayBrightness() == newBrightness) {
      showMessage(brightnessLabel + " " + newBrightness + "%");
    }
  }

  /**
   * Sets the microphone sensitivity and shows the new setting if it was applied.
   * 
   * @param sensitivity 0 for conference room, 1 for lecture hall, otherwise auto.
   */
  private void setMicSensitivity(int sensitivity) {
    playSound(0);
    try {
      config.setMicSensitivity((byte)sensitivity);
    } catch (IllegalStateException e) {
      showMessage(stopRecordLabel);
      return;
    }
    int eqLevel = config.getMicSensitivity();
    if (eqLevel == sensitivity) {
      String message;
      String label = micSensLabel;
      if (eqLevel == 0) {
        message = label + " " + confRoomLabel;             
      }
      else if (eqLevel == 1) {
        message = label + " " + lectHallLabel;  
      }
      else { // Auto
        message = label + " " + autoLabel;  
      }
      showMessage(message);        
    }
  }

  /**
   * Works like setMicSensitivity: quality 0 is low, 1 is medium and any other value is high.
   */
  private void setAudioQuality(int quality) {
    playSound(0);
    try {
      config.setAudioQuality((byte)quality);
    } catch (IllegalStateException e) {
      showMessage(stopRecordLabel);
      return;
    }
    if (config.getAudioQuality() == quality) {
      String message;
      String label = audioQualityLabel;
      if (quality == 0) {
        message = label + " " + qualityLowLabel;              
      }
      else if (quality == 1) {
        message = label + " " + qualityMedLabel;           
      }
      else {
        message = label + " " + qualityHighLabel;            
      }
      showMessage(message);        
    }
  }
  
  // Cycle through the available languages.
  // Each language is shown as an image /images/<language>[_<country>].arw if present,
  // otherwise as its display name.
  private void cycleLanguage() {    
    playSound(0);
    
    if (currentLocale != null) {
      int index = 0;
      for (int i = 0; i < LocaleCodes.count(); ++i) {
        if (LocaleCodes.get(i).equals(currentLocale)) {
          index = i + 1;
          break;
        }
      }
      if (index == LocaleCodes.count()) {
        index = 0;
      }
      currentLocale = LocaleCodes.get(index);
    }
    else {
      currentLocale = SystemConfig.getInstance().getLocale();
    }

    InputStream is = null;
    String country = currentLocale.getCountry();
    String language = currentLocale.getLanguage();
    if (country != null && country.length() > 0) {
      is = SettingsMenuFactory.class.getResourceAsStream("/images/" + language + "_" + country.toLowerCase() + ".arw");
    }    
    if (is == null) {
      is = SettingsMenuFactory.class.getResourceAsStream("/images/" + language + ".arw");
    }

    Image img = null;
    if (is != null) {
      try {
        // An image that fails to load leaves img null, so the display name is shown instead.
        img = Image.createImage(is);
      } catch (IOException e) {
      } finally {
        try {
          is.close();
        } catch (IOException e) {
        }
      }
    }

    if (img != null) {
      ScrollLabel scrollLabel = new ScrollLabel();
      scrollLabel.draw(img, null, true);
      super.context.getDisplay().setCurrent(scrollLabel);
    } else {
      showMessage(currentLocale.getDisplayName(currentLocale));
    }

    // Stopping the previous timer also resets lastAreaId to 0, but only if stopTimer did not
    // throw; then a fresh LocaleChangeTimer is started.
    synchronized (lock) {
      if (inactivityTimer != null) {
        try {
          inactivityTimer.stopTimer();
          lastAreaId = 0;
        } catch (Exception pe) {
        }
      }
      inactivityTimer = new LocaleChangeTimer(this);
      inactivityTimer.startTimer(1000L);
    }
  }      

  // Cycle the audio quality value.
  private void cycleAudioQuality() {
    playSound(0);
    int quality = config.getAudioQuality();
    quality++;
    if (quality == 3) {
      quality = 0;
    }
    String message;
    String label = audioQualityLabel;

    if (quality == 0) {
      message = label + " " + qualityLowLabel;              
    }
    else if (quality == 1) {
      message = label + " " + qualityMedLabel;           
    }
    else {
      message = label + " " + qualityHighLabel;            
    }
    showMessage(message);
    getContext().getSystemConfiguration().setAudioQuality((byte)quality);
  }
  
  /**
   * Set display orientation for left/right handed.
   * 
   * @param leftHanded True if the display is to be oriented for left-handedness.
   */
  private void setDisplayOrientation(boolean leftHanded) {
    // Choosing the current orientation again plays SL_NA and writes nothing, but the label is
    // still shown.
    if (leftHanded == config.getDisplayOrientation()) {
      playSound(7);
    } else {
      playSound(0);
      config.setDisplayOrientation(leftHanded);
    }
    showMessage(leftHanded ? handLeftLabel : handRightLabel);
  }

  private void setVoiceMenus(boolean enable) {
    playSound(0);
    config.setVoiceMenus(enable);
    showMessage(menuVoiceLabel + " " + (enable ? onLabel : offLabel));
  }    

  /**
   * Display message string on LCD using scrolling label.
   * 
   * @param message The message to display.
   */
  private void showMessage(String message) {
    // Switches the display only when needed, so repeated messages redraw the same label.
    if (display.getCurrent() != scrollLabel) {
      display.setCurrent(scrollLabel);
    }
    scrollLabel.draw(message, true);    
  }  

  /**
   * Displays battery indications on LCD.
   */
  void showBatteryIndicator() {
    // Showing the indicator for the first time sets it as current; later touches only repaint it.
    playSound(0);
    if (display.getCurrent() != batteryIndicator) {
      display.setCurrent(batteryIndicator);
    } else {
      batteryIndicator.repaint();
    }
  }

  /**
   * Displays time on LCD.
   */
  void showTime() {
    playSound(0);
    if (display.getCurrent() != timeIndicator) {
      display.setCurrent(timeIndicator);
    } else {
      timeIndicator.showTime();
    }
  }

  /**
   * Displays date on LCD.
   */
  void showDate() {
    playSound(0);
    if (display.getCurrent() != dateIndicator) {
      display.setCurrent(dateIndicator);
    } else {
      dateIndicator.showDate();
    }
  }

  /** 
   * Displays disk available on LCD, marked as bytes.
   */
  void showDiskUsageBytes() {      
    playSound(0);
    // The indicator is updated before it is shown, so it never appears with the other unit.
    diskUsageIndicator.showAvailableAsBytes();
    if (display.getCurrent() != diskUsageIndicator) {
      display.setCurrent(diskUsageIndicator);
    }
  }
    
  /** 
   * Display disk usage on LCD, expressed as recording duration.
   */
  void showDiskUsageDuration() {
    playSound(0);
    diskUsageIndicator.showAvailableAsDuration();
    if (display.getCurrent() != diskUsageIndicator) {
      display.setCurrent(diskUsageIndicator);
    }
  }

  /**
   * Displays firmware version on LCD.
   */
  void showFirmwareVersion() {
    playSound(0);
    String version = config.getFirmwareVersion(); // Get the full version string.
    int idx;

    // Example: "1.2 PenID:ABC" shows "PenID:ABC" first and "1.2 " on the next touch. Without
    // "PenID:" the whole string is shown each time, though the flag still flips. A null or empty
    // version shows nothing.
    if (version != null && version.length() > 0) {
      idx = version.indexOf("PenID:"); // Find the index location of PenID: string in the version info.
      if (showingFirmwareTail && idx != -1) {
        version = version.substring(idx); // Get the part starting at PenID:.
      } else if (idx != -1) {
        version = version.substring(0,idx); // Get the part before PenID:.
      }
      showingFirmwareTail = !showingFirmwareTail; // Flip the boolean such that the next selection shows the opposite part.
      showMessage(version);
    }
  }

  private void setLatencyEnabled(boolean latencyEnabled) {
    playSound(0);
    config.setBooleanValue("PaperReplay.latency.enable", latencyEnabled);
    showMessage(latencyLabel + " " + (latencyEnabled ? onLabel : offLabel));
  }    

  private void showSetDateTime() {
    playSound(3);
    showMessage(setDateTimeLabel);
  }

  private void showBrightnessMenu() {
    playSound(4);
    showMessage(brightnessDisplayLabel);
  }

  private void showOtherDisplayMenu() {
    playSound(5);    
    showMessage(otherDisplayLabel);
  }

  private void showKeyboardMenu() {
    playSound(6);    
    showMessage(keyboardDisplayLabel);
  }

  private void showStatusInfo() {
    playSound(16);
    showMessage(statusInfoLabel);
  
  }
  
  /**
   * Displays the speed counting from 1: a stored 0 shows "1" and a stored 9 shows "10". The label
   * is created once and then only its text changes.
   */
  private void showScrollSpeed() {
    int speed = (int) SystemConfig.getInstance().getScrollSpeed();    
    if ((speed >= 0) && (speed < 10)) {
        speed++;
    }
 
    if (speedLabel == null) {
        speedLabel = new RightAlignedLabel(scrollTextLabel, 2, speed + "");
    } else {
        speedLabel.setText(speed + "");
    }
    display.setCurrent(speedLabel);
    
  }

  public String localize(String key) {
    return localizer.getString(key);
  }
  
  public void pluginActivated(PenletPlugin plugin) {
    
  }

  /**
   * Reacts only to the locale plugin, and only outside deactivateApp. A completed switch returns
   * with the default transition, a cancelled one slides left to right.
   */
  public void pluginDeactivated(PenletPlugin plugin) {
    if (localeSwitchPlugin == plugin && !deactivating) {
      showScreen(returnScreen, localeSwitchPlugin.localeSwitched() ? Transition.DEFAULT 
          : Transition.LEFT_TO_RIGHT);
    }
  }
  
  /**
   * returnScreen must be stored before activate, because pluginDeactivated reads it when the
   * plugin ends. A failed start is only logged.
   */
  public void activateLocaleSwitchPlugin(Locale toLocale, Locale fromLocale, Menu screen) {
    // Before switching to the plugin, save the screen to transition to when the plugin completes
    returnScreen = screen;
    
    // Setup the plugin and its screens
    localeSwitchPlugin.setLocales(toLocale, fromLocale);
    
    try {
      localeSwitchPlugin.activate();
    } catch (PenletStateChangeException pe) {
      LogFacade.error("Settings", "activateLocaleSwitchPlugin", "Error starting plugin: " + pe);
    }
  }
  
  /**
   * A Menu becomes currentScreen and sets screenActive. Anything else is drawn as text on
   * messageLabel and clears screenActive, so a later Back can return to the menu. Strings are
   * parsed as enriched text first.
   */
  public void showScreen(Object m, Transition t) {
    if (m == null) {
      return;
    }
    
    if (t == null) {
      t = Transition.DEFAULT;
    }
    
    if (m instanceof Menu) {
      currentScreen = (Menu)m;
      currentScreen.show(display, t);
      screenActive = true;
    } else {
      if (messageLabel == null) {
        messageLabel = new ScrollLabel();
      }

      // If the object is a string, parse for attributed text or raw text
      if (m instanceof String) {
        m = AttributedText.parseEnriched((String)m, null);
      }
      
      if (m instanceof AttributedText) {
        messageLabel.draw((AttributedText)m, true);
      }
      else if (m != null) {
        messageLabel.draw(m.toString(), 0, 2, true);
      }
      
      display.setTransition(t);
      display.setCurrent(messageLabel);
      screenActive = false;
    }
  }
  
  /**
   * Returning false hands the event to the default behaviour. Back does this when there is no
   * screen, at a top-level menu, or from a directly opened submenu whose parent is the main menu.
   */
  public boolean handleMenuEvent(MenuEvent m) {
    handlePendingLocale(0);
    
    int type = m.getId();
    if (76 == type) { // Back
      if (currentScreen == null) {
        return false; // The current menu does not know what to do on back
      }
      else if (currentScreen.getParent() == null) {
        return false; // Will choose default behavior
      } 
      else if (submenuOpen && currentScreen != null && currentScreen.getParent() == menuScreen) {
        return false;
      }
    }
    
    // While a text message covers the menu, Back re-shows currentScreen and every other event is
    // consumed without action.
    if (!screenActive) { // When not own screen active
      switch (type) {
        case 76:
          playSound(14, false); // Back paper screen
          showScreen(currentScreen, Transition.LEFT_TO_RIGHT); // Back into last menu
          break;
        default:
          return true;
      }
    }
    else {
      Menu tmp = currentScreen;
      
      // Send event to active screen
      Menu next = currentScreen.handleEvent(m, display, mediaPlayer);
      
      // Keep the returned screen unless handling the event already switched screens
      if (tmp == currentScreen) {
        currentScreen = next;
      }
    }

    return true;
  }
    
  /**
   * A failed state change is ignored, both here and in activateArchivePlugin.
   */
  public void activateMenuPlugin() {
    try {
      menuPlugin.activate();
    } catch (PenletStateChangeException pe) {}
  }
      
  public void activateArchivePlugin() {
    try {
      archivePlugin.activate();
    } catch (PenletStateChangeException pe) {}
  }
  
  public boolean canProcessOpenPaperEvents() {
    return canProcessOpenPaperEvents;
  }
  
  public void setCanProcessOpenPaperEvents(boolean can) {
    canProcessOpenPaperEvents = can;
  }
  
  /**
   * Post-decrement: with a countdown of 10, this returns 10 and leaves 9.
   */
  public static int decrementSwitchCountdown(Settings settings) {
    return settings.switchCountdown--;
  }

  public static int getSwitchCountdown(Settings settings) {
    return settings.switchCountdown;
  }

  /**
   * Lets the timer classes replace or clear the pending timer; returns the value that was
   * assigned.
   */
  public static InactivityTimer setInactivityTimer(Settings settings, InactivityTimer inactivityTimer) {
    return settings.inactivityTimer = inactivityTimer;
  }

  public static void showMessage(Settings settings, String message) {
    settings.showMessage(message);
  }

  /**
   * 0 means no remembered area; set by penDown, cycleLanguage and setLastAreaId.
   */
  private int lastAreaId;

  public static int setLastAreaId(Settings settings, int lastAreaId) {
    return settings.lastAreaId = lastAreaId;
  }

  /**
   * Static access to the private timeout scheduler, so code outside the instance can arm the
   * locale timeout.
   */
  public static void scheduleLocaleTimeout(Settings settings, int delay) {
    settings.scheduleLocaleTimeout(delay);
  }

}
