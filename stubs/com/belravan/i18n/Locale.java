// Stand-in for the pen's SDK (no pen here): a language and country; names come from the JDK.
package com.belravan.i18n;

public class Locale {
  private final String language;
  private final String country;

  public Locale(String language, String country) {
    this.language = language;
    this.country = country;
  }

  public String getLanguage() {
    return language;
  }

  public String getCountry() {
    return country;
  }

  public String getDisplayName() {
    return new java.util.Locale(language, country).getDisplayName(java.util.Locale.ENGLISH);
  }

  public String getDisplayName(Locale inLocale) {
    return new java.util.Locale(language, country).getDisplayName(new java.util.Locale(inLocale.language, inLocale.country));
  }

  public boolean equals(Object other) {
    return other instanceof Locale && toString().equals(other.toString());
  }

  public int hashCode() {
    return toString().hashCode();
  }

  public String toString() {
    return country.length() > 0 ? language + "_" + country : language;
  }
}
