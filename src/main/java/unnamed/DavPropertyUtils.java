/*
 * Streams a WebDAV multistatus body with a namespace-aware pull parser and hands each response to
 * a callback as its href and a flat property map. Properties are first gathered per propstat and
 * are merged into the response map only when that propstat's status was 200, so properties from
 * other statuses never appear. readProperty recurses into nested property elements, and
 * findProperty reads the map back with the same key rule.
 */
package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function2;

/**
 * Reads a WebDAV multistatus answer. Each response's properties (of its 200 propstats) are keyed by
 * qualifiedName; a property's child elements are keyed "name/child".
 */
public final class DavPropertyUtils {
    /**
     * Index 0 is January.
     */
    public static final List<String> MONTH_NAMES = Arrays.asList("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
            "Aug", "Sep", "Oct", "Nov", "Dec");

    private DavPropertyUtils() {}

    /** The key of a property: its local name in the DAV: namespace (given as ""), else "{namespace}name". */
    public static String qualifiedName(String namespace, String name) {
        // For example, ("DAV:", "getetag") gives getetag and ("urn:x", "fileid") gives
        // {urn:x}fileid.
        return namespace.isEmpty() || namespace.equals("DAV:") ? name : "{" + namespace + "}" + name;
    }

    public static String findProperty(Map map, String namespace, String name) {
        return (String) map.get(qualifiedName(namespace, name));
    }

    /** Calls callback with (href, properties) for every response of the multistatus body. */
    public static void parseMultistatus(InputStream body, Function2 callback) throws IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // Without namespace processing, getName would include prefixes such as d:, and none of
            // the element names below would match.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(body, "UTF-8");
            String href = null;
            LinkedHashMap<String, String> props = null, propstat = null;
            boolean ok = false;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String name = parser.getName();
                if (event == XmlPullParser.START_TAG) {
                    if (name.equals("response")) {
                        // A new response resets href and starts an empty property map; props is
                        // null outside a response.
                        href = null;
                        props = new LinkedHashMap<>();
                    } else if (name.equals("href") && props != null && propstat == null) {
                        href = parser.nextText().trim();
                    } else if (name.equals("propstat")) {
                        propstat = new LinkedHashMap<>();
                        ok = false;
                    } else if (name.equals("status") && propstat != null) {
                        // Status lines look like "HTTP/1.1 200 OK"; the spaces around 200 keep
                        // other codes that contain those digits from matching.
                        ok = parser.nextText().contains(" 200 ");
                    } else if (name.equals("prop") && propstat != null) {
                        // nextTag skips whitespace and stops at prop's end tag, so each START_TAG
                        // here is one property element; readProperty leaves the parser on that
                        // element's end tag.
                        while (parser.nextTag() == XmlPullParser.START_TAG) {
                            readProperty(parser, qualifiedName(parser.getNamespace(), parser.getName()), propstat);
                        }
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    // When props is null the propstat lies outside any response, and it is
                    // ignored.
                    if (name.equals("propstat") && props != null) {
                        if (ok) props.putAll(propstat);
                        propstat = null;
                    } else if (name.equals("response") && href != null) {
                        callback.invoke(href, props);
                        props = null;
                    }
                }
            }
        } catch (XmlPullParserException e) {
            // Malformed XML reaches callers as an IOException, so they handle a single exception
            // type; responses already passed to callback stay delivered.
            throw new IOException(e);
        }
    }

    /** Reads the element at the parser into map under key (its text) and its children under key/child. */
    private static void readProperty(XmlPullParser parser, String key, Map<String, String> map)
            throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        // Only the element's direct text events are concatenated; a child element's text goes to
        // the child's own key.
        for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.TEXT) text.append(parser.getText());
            else if (event == XmlPullParser.START_TAG) readProperty(parser, key + "/" + parser.getName(), map);
        }
        // The key is stored after the children, so an element with only child elements gets an
        // empty string. For example, a resourcetype holding collection stores "" under
        // resourcetype and "" under resourcetype/collection.
        map.put(key, text.toString().trim());
    }
}
