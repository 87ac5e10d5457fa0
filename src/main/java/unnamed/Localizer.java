package unnamed;

import com.belravan.i18n.ResourceBundle;
import com.belravan.i18n.TextResource;

/**
 * Looks up localized texts: in the bundle, then in the fallback bundle, if any,
 * and otherwise answers the key itself.
 */
public class Localizer {
  private final ResourceBundle bundle;
  private final ResourceBundle fallback;

  public Localizer(ResourceBundle bundle, ResourceBundle fallback) {
    this.bundle = bundle;
    this.fallback = fallback;
  }

  public String getString(String key) {
    TextResource text = bundle.getTextResource(key);
    if (text == null && fallback != null) {
      text = fallback.getTextResource(key);
    }
    return text == null ? key : text.getText();
  }
}
