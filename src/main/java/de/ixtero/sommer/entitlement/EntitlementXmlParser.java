/*
 * Turns the entitlement server's XML body into a list of Entitlement objects. It pulls parser
 * events and reads the four attributes of each entitlement start tag.
 * EntitlementService.getEntitlements uses it, and it closes the stream it is given.
 */
package de.ixtero.sommer.entitlement;

import de.ixtero.sommer.utils.BaseXmlParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads the entitlement server's list:
 * {@code <entitlements><entitlement productId=".." type=".." subscriberId=".." subscriberType=".."/></entitlements>}.
 */
@Singleton
public class EntitlementXmlParser extends BaseXmlParser {

    @Inject
    EntitlementXmlParser() {
    }

    public List<Entitlement> parseEntitlements(InputStream inputStream) throws EntitlementParserException {
        List<Entitlement> result = new ArrayList<Entitlement>();
        try {
            XmlPullParser parser = createParser(inputStream);
            // Walks every event to the end of the document. Entitlement tags match by name at any
            // depth, and all other tags and text are skipped.
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("entitlement")) {
                    Entitlement entitlement = new Entitlement();
                    // An absent attribute leaves its field null.
                    entitlement.productId = parser.getAttributeValue(null, "productId");
                    entitlement.type = parser.getAttributeValue(null, "type");
                    entitlement.subscriberId = parser.getAttributeValue(null, "subscriberId");
                    entitlement.subscriberType = parser.getAttributeValue(null, "subscriberType");
                    result.add(entitlement);
                }
            }
        } catch (IOException e) {
            // Both failure kinds are wrapped in EntitlementParserException, which
            // EntitlementService maps to PARSE_ERROR.
            throw new EntitlementParserException(e);
        } catch (XmlPullParserException e) {
            throw new EntitlementParserException(e);
        } finally {
            // The stream is closed on every path, so callers must not read it again; an error
            // while closing is ignored.
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        // The list is empty when the document holds no entitlement tags.
        return result;
    }
}
