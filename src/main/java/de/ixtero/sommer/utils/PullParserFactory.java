/*
 * Hands out one shared instance. Its buildParser asks XmlPullParserFactory for a new factory and a
 * new parser on each call, so each reader gets its own parser.
 */
package de.ixtero.sommer.utils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Builds the pull parsers of the XML readers.
 */
public class PullParserFactory {
    private static final PullParserFactory _instance = new PullParserFactory();

    public static PullParserFactory getInstance() {
        return _instance;
    }

    public XmlPullParser buildParser() throws XmlPullParserException {
        return XmlPullParserFactory.newInstance().newPullParser();
    }
}
