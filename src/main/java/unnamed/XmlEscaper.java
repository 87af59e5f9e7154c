/*
 * Uses Guava's content escaper, which escapes ampersand and angle brackets but leaves quotes as
 * they are.
 */
package unnamed;

import com.google.common.xml.XmlEscapers;

/** Escapes text for an XML element's content. */
public final class XmlEscaper {

    private XmlEscaper() {}

    public static String escape(String text) {
        return XmlEscapers.xmlContentEscaper().escape(text);
    }
}
