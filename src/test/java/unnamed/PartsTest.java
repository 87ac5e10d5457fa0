/*
 * Unit checks, run without the pen, for XmlElement parsing and for Localizer's answer when a key
 * is missing.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belravan.i18n.ResourceBundle;

import java.io.StringReader;
import java.util.Enumeration;

import org.junit.jupiter.api.Test;

class PartsTest {
  @Test
  void xmlElementReadsTheTreeAndRefusesMalformedInput() throws Exception {
    XmlElement tree = new XmlElement();
    // The declaration, attribute, comment and the spaces around true must not show in the
    // children; the empty element's value is the empty string.
    tree.parse(new StringReader("<?xml version=\"1.0\"?>\n<response a=\"1\"><errorCode>SUCCESS</errorCode>"
        + "<!-- note --><empty/><unregistered> true </unregistered></response>\n"));
    assertEquals("response", tree.getName());
    StringBuffer children = new StringBuffer();
    XmlElement child = null;
    for (Enumeration e = tree.getChildren(); e.hasMoreElements();) {
      child = (XmlElement) e.nextElement();
      children.append(child.getName()).append('=').append(child.getValue()).append(';');
    }
    assertEquals("errorCode=SUCCESS;empty=;unregistered=true;", children.toString());
    // toString writes the last child back with its trimmed value.
    assertEquals("<unregistered>true</unregistered>", child.toString());
    // Empty input, bare text, mismatched or unclosed tags, two roots, a cut-off tag and nameless
    // tags must each raise XmlParseException.
    String[] malformed = { "", "text", "<a><b></a>", "<a>open", "<a></a><b/>", "<a", "<>x</>" };
    for (int i = 0; i < malformed.length; i++) {
      String xml = malformed[i];
      assertThrows(XmlParseException.class, () -> new XmlElement().parse(new StringReader(xml)), xml);
    }
  }

  @Test
  void localizerAnswersTheKeyWhereTheBundleLacksIt() throws Exception {
    // With no fallback, a key the bundle has gives its text and any other key comes back
    // unchanged.
    Localizer localizer = new Localizer(new ResourceBundle(), null);
    assertEquals("Reset pen", localizer.getString("OP.reset.pen"));
    assertEquals("No.such.key", localizer.getString("No.such.key"));
  }
}
