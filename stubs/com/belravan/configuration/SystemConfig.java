// Stand-in for the pen's SDK (no pen here): the pen's settings, read from a pen state file
// (stubs/pen.properties); each change is printed as "config: key=value".
package com.belravan.configuration;

import com.belravan.i18n.Locale;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

public class SystemConfig {
  private static SystemConfig instance;
  private final Properties state = new Properties();
  private long clockOffset;

  public static SystemConfig load(String path) throws IOException {
    SystemConfig config = new SystemConfig();
    InputStream in = new FileInputStream(path);
    try {
      config.state.load(in);
    } finally {
      in.close();
    }
    return instance = config;
  }

  public static SystemConfig getInstance() {
    return instance;
  }

  public void set(String key, String value) {
    state.setProperty(key, value);
    System.out.println("config: " + key + "=" + value);
  }

  public String getStringValue(String key) {
    return state.getProperty(key);
  }

  public boolean getBooleanValue(String key) {
    return "true".equals(state.getProperty(key));
  }

  public void setBooleanValue(String key, boolean value) {
    set(key, String.valueOf(value));
  }

  private int getInt(String key) {
    return Integer.parseInt(state.getProperty(key, "0").trim());
  }

  private void checkNotRecording() {
    if (getBooleanValue("recording")) {
      throw new IllegalStateException("recording in progress");
    }
  }

  public byte getAudioQuality() {
    return (byte) getInt("audio.quality");
  }

  public void setAudioQuality(byte quality) {
    checkNotRecording();
    set("audio.quality", String.valueOf(quality));
  }

  public byte getMicSensitivity() {
    return (byte) getInt("mic.sensitivity");
  }

  public void setMicSensitivity(byte sensitivity) {
    checkNotRecording();
    set("mic.sensitivity", String.valueOf(sensitivity));
  }

  public int getDisplayBrightness() {
    return getInt("display.brightness");
  }

  public void setDisplayBrightness(byte brightness) {
    set("display.brightness", String.valueOf(brightness));
  }

  public long getScrollSpeed() {
    return getInt("scroll.speed");
  }

  public void setScrollSpeed(int speed) {
    set("scroll.speed", String.valueOf(speed));
  }

  public boolean getDisplayOrientation() {
    return getBooleanValue("display.left.handed");
  }

  public void setDisplayOrientation(boolean leftHanded) {
    setBooleanValue("display.left.handed", leftHanded);
  }

  public void setVoiceMenus(boolean enable) {
    setBooleanValue("sys.voice.menus", enable);
  }

  public byte getDateFormat() {
    return (byte) getInt("date.format");
  }

  public void setDateFormat(byte format) {
    set("date.format", String.valueOf(format));
  }

  public byte getTimeFormat() {
    return (byte) getInt("time.format");
  }

  public void setTimeFormat(byte format) {
    set("time.format", String.valueOf(format));
  }

  public int getAutoPowerOffTime() {
    return getInt("auto.off");
  }

  public void setAutoPowerOffTime(int seconds) {
    set("auto.off", String.valueOf(seconds));
  }

  public Locale getLocale() {
    String code = state.getProperty("locale", "en_US");
    int split = code.indexOf('_');
    return split < 0 ? new Locale(code, "") : new Locale(code.substring(0, split), code.substring(split + 1));
  }

  public void setLocale(Locale locale) {
    set("locale", locale.toString());
  }

  public String getPenName() {
    return state.getProperty("pen.name");
  }

  public String getPenSerial() {
    return state.getProperty("serial");
  }

  public String getFirmwareVersion() {
    return state.getProperty("firmware.version");
  }

  public int getBatteryLevel() {
    return getInt("battery.level");
  }

  public boolean isLayoutLeftJustified() {
    return true;
  }

  public Calendar getUserCalendar() {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date(System.currentTimeMillis() + clockOffset));
    return calendar;
  }

  public void setUserTime(long time) {
    clockOffset = time - System.currentTimeMillis();
    set("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)));
  }

  public void archiveNotebook(String command) {
    set("archive", command);
  }

  public void removeUserData() {
    set("user.data", "removed");
  }
}
