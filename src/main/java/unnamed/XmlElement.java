/*
 * Parses a whole document held in memory by recursive descent. parse reads the reader into a
 * string and skips any leading declaration or comments. parseElement then fills this element and
 * builds a child XmlElement for each nested start tag. An element's value is its own text between
 * children, joined and trimmed.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An element of a small XML document: its name, its text and its child elements.
 * Attributes, comments and the XML declaration are skipped.
 */
public class XmlElement {
  private String name;
  private String value;
  private Vector children = new Vector();

  public String getName() {
    return name;
  }

  public Object getValue() {
    return value;
  }

  public Enumeration getChildren() {
    return children.elements();
  }

  /**
   * Reads the document's root element, and everything it holds, into this element.
   */
  public void parse(Reader reader) throws IOException {
    StringBuffer buffer = new StringBuffer();
    int c;
    while ((c = reader.read()) != -1) {
      buffer.append((char) c);
    }
    String doc = buffer.toString();
    // Only white space, a declaration or comments may come after the root; anything else fails,
    // reporting the line where the root ended.
    int pos = parseElement(doc, skipMarkup(doc, 0));
    if (skipMarkup(doc, pos) < doc.length()) {
      throw new XmlParseException(null, lineAt(doc, pos), "content after the root element");
    }
  }

  private int parseElement(String doc, int pos) {
    if (!doc.startsWith("<", pos)) {
      throw new XmlParseException(null, lineAt(doc, pos), "expected '<'");
    }
    int end = endOfTag(doc, pos, null);
    // end is just past the '>', so for <a x='1'/> this gives a x='1'/, which is marked empty and
    // trimmed to a x='1'.
    String tag = doc.substring(pos + 1, end - 1).trim();
    boolean empty = tag.endsWith("/");
    if (empty) {
      tag = tag.substring(0, tag.length() - 1).trim();
    }
    int space = 0;
    // The name runs up to the first white space, so a x='1' yields the name a and its attribute is
    // dropped.
    while (space < tag.length() && !Character.isWhitespace(tag.charAt(space))) {
      space++;
    }
    name = tag.substring(0, space);
    // An empty name, or one starting with '/', means a stray end tag or '<>' appeared where a
    // start tag was expected.
    if (name.length() == 0 || name.charAt(0) == '/') {
      throw new XmlParseException(null, lineAt(doc, pos), "missing element name");
    }
    if (empty) {
      value = "";
      return end;
    }
    StringBuffer text = new StringBuffer();
    pos = end;
    while (true) {
      int open = doc.indexOf('<', pos);
      if (open < 0) {
        throw new XmlParseException(name, lineAt(doc, pos), "missing </" + name + ">");
      }
      // Text before each nested tag is collected, so in <a>x<b/>y</a> the value of a is xy.
      text.append(doc.substring(pos, open));
      if (doc.startsWith("</", open)) {
        end = endOfTag(doc, open, name);
        // The trimmed end-tag name must match exactly, so </ a > closes a.
        if (!doc.substring(open + 2, end - 1).trim().equals(name)) {
          throw new XmlParseException(name, lineAt(doc, open), "mismatched end tag");
        }
        value = text.toString().trim();
        return end;
      }
      if (doc.startsWith("<!", open)) {
        pos = endOfTag(doc, open, name);
      } else {
        XmlElement child = new XmlElement();
        // The child consumes through its own end tag and returns the index where this loop
        // resumes.
        pos = child.parseElement(doc, open);
        children.addElement(child);
      }
    }
  }

  /** Skips white space, the XML declaration and comments. */
  private static int skipMarkup(String doc, int pos) {
    while (true) {
      while (pos < doc.length() && Character.isWhitespace(doc.charAt(pos))) {
        pos++;
      }
      if (!doc.startsWith("<?", pos) && !doc.startsWith("<!", pos)) {
        return pos;
      }
      // A declaration or comment ends at its first '>'; the loop then looks for more white space
      // or markup.
      pos = endOfTag(doc, pos, null);
    }
  }

  /** Returns the index after the '>' that closes the tag at pos. */
  private static int endOfTag(String doc, int pos, String elementType) {
    int end = doc.indexOf('>', pos);
    if (end < 0) {
      throw new XmlParseException(elementType, lineAt(doc, pos), "missing '>'");
    }
    return end + 1;
  }

  private static int lineAt(String doc, int pos) {
    int line = 1;
    for (int i = 0; i < pos && i < doc.length(); i++) {
      if (doc.charAt(i) == '\n') {
        line++;
      }
    }
    return line;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    // Output has no attributes and always separate start and end tags, so <b/> comes back as
    // <b></b>.
    sb.append('<').append(name).append('>');
    for (int i = 0; i < children.size(); i++) {
      sb.append(children.elementAt(i));
    }
    if (value != null) {
      sb.append(value);
    }
    return sb.append("</").append(name).append('>').toString();
  }
}
