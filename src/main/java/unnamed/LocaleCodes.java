package unnamed;

import com.belravan.i18n.Locale;

/**
 * The pen's locales, each with the area id of its button on the Settings page.
 */
public final class LocaleCodes {
  private static final Locale[] locales = {
    new Locale("en", "US"),
    new Locale("en", "GB"),
    new Locale("fr", "FR"),
    new Locale("de", "DE"),
    new Locale("es", "ES"),
    new Locale("it", "IT")
  };

  private static final int[] areaIds = { 121, 122, 123, 124, 125, 126 };

  private LocaleCodes() {
  }

  public static int count() {
    return locales.length;
  }

  public static Locale get(int index) {
    return locales[index];
  }

  public static boolean isAvailable(int index) {
    return 0 <= index && index < locales.length;
  }

  /** Returns the locale whose button has the area id, or null. */
  public static Locale forAreaId(int areaId) {
    for (int i = 0; i < areaIds.length; i++) {
      if (areaIds[i] == areaId) {
        return locales[i];
      }
    }
    return null;
  }
}
