/*
 * Unchecked exception for XML parse failures, whose message names the element type, or the whole
 * definition when that is null, plus the line.
 */
package unnamed;

public class XmlParseException extends RuntimeException {
    private int lineNumber;

    public XmlParseException(String elementType, int lineNumber, String message) {
        super("XML Parse Exception during parsing of " + (elementType != null ? "a " + elementType + " element" : "the XML definition") + " at line " + lineNumber + ": " + message);
        this.lineNumber = lineNumber;
    }
}
