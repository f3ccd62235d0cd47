package de.ixtero.sommer.utils;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The BaseXmlParser class implements convenient methods for creating an XmlParser out of an InputStream and
 * for working with an XMLPulParser.
 */
public class BaseXmlParser {
    //-- static initialization ----------------------------------------------------------------------------------------

    private static final DateFormat _dateParser =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US) {
                // SimpleDateFormat's Z pattern cannot read a trailing "Z" or an offset with a
                // colon. A trailing "Z" becomes "GMT", and otherwise a colon before the last two
                // digits is removed, so "-03:30" becomes "-0330".
                @Override
                public Date parse(String string, ParsePosition pos) {
                    return string.endsWith("Z")
                            ? super.parse(string.substring(0, string.length() - 1) + "GMT", pos)
                            : super.parse(string.replaceFirst(":(?=[0-9]{2}$)", ""), pos);
                }
            };

    //-- static methods -----------------------------------------------------------------------------------------------

    /**
     * Creates an XmlParser for an InputStream.
     *
     * @param is
     *           An InputStream.
     */
    protected static XmlPullParser createParser(final InputStream is) throws XmlPullParserException {
        // Namespace processing is off, so tag names are matched as they appear, prefixes included.
        final XmlPullParser parser = PullParserFactory.getInstance().buildParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // A null encoding lets the parser detect the encoding from the stream or the XML
        // declaration.
        parser.setInput(is, null);
        return parser;
    }

    /**
     * Reads text on the current level of a parser.
     *
     * @param parser
     *          A XmlPullParser.
     */
    protected static String readXmlText(final XmlPullParser parser) throws XmlPullParserException, IOException {
        String text = null;

        // Returns null for an element with no text, for example an empty element. The parser is
        // then left on that event, not on the next tag.
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.getText();
            // Moves past the end tag, so the caller continues after this element.
            parser.nextTag();
        }

        return text;
    }

    /**
     * Reads text on the current level of a parser; if the current tag doesn't contain a text, an empty string is
     * returned.
     *
     * @param parser
     *          A XmlPullParser.
     */
    protected static String readXmlTextNoFail(final XmlPullParser parser) throws XmlPullParserException, IOException {
        final String s = readXmlText(parser);
        return s != null ? s : "";
    }

    /**
     * Reads text on the current level of a parser and converts it to an integer.
     *
     * @param parser
     *          A XmlPullParser.
     */
    protected static int readTextAsInt(final XmlPullParser parser) throws XmlPullParserException, IOException {
        // A missing text gives 0, and a non-numeric text throws NumberFormatException.
        return convertToInt(readXmlText(parser));
    }

    /**
     * Reads text on the current level of a parser and converts it to a boolean.
     *
     * @param parser
     *          A XmlPullParser.
     */
    protected static boolean readTextAsBoolean(final XmlPullParser parser) throws XmlPullParserException, IOException {
        return convertToBoolean(readXmlText(parser));
    }

    /**
     * Reads text on the current level of a parser and converts it to a boolean.
     *
     * @param parser
     *          A XmlPullParser.
     * @param defaultValue
     *          If no text is found the default value is returned.
     */
    protected static boolean readTextAsBoolean(final XmlPullParser parser, final boolean defaultValue)
            throws XmlPullParserException, IOException {
        return convertToBoolean(readXmlText(parser), defaultValue);
    }

    /**
     * Skips the content of a tag.
     *
     * @param parser
     *          A XmlPullParser.
     */
    protected static void skipTag(final XmlPullParser parser) throws XmlPullParserException, IOException {
        // Call this on a START_TAG. The count starts at 1 and reaches 0 at the matching END_TAG,
        // so nested children are skipped as well.
        for (int depth = 1; depth != 0; ) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;

                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * Converts a string to a long or returns a default value for null strings.
     *
     * @param str
     *          The string to be converted.
     * @param defaultValue
     *          The value to be returned in case str equals null.
     */
    public static long convertToLong(final String str, final long defaultValue) {
        // Null gives the default, but an empty or non-numeric string throws NumberFormatException.
        return str != null ? Long.parseLong(str) : defaultValue;
    }

    /**
     * Converts a string to an int or returns a default value for null strings.
     *
     * @param str
     *          The string to be converted.
     * @param defaultValue
     *          The value to be returned in case str equals null.
     */
    public static int convertToInt(final String str, final int defaultValue) {
        return str != null ? Integer.parseInt(str) : defaultValue;
    }

    /**
     * Converts a string to an int.
     *
     * @param str
     *          The string to be converted.
     */
    public static int convertToInt(final String str) {
        return convertToInt(str, 0);
    }

    /**
     * Converts a string value to boolean.
     *
     * @param str
     *          The string value.
     */
    public static boolean convertToBoolean(final String str) {
        return convertToBoolean(str, false);
    }

    /**
     * Converts a string value to boolean.
     *
     * @param str
     *          The string value.
     * @param defaultValue
     *          The value to be returned in case str equals null.
     */
    public static boolean convertToBoolean(final String str, final boolean defaultValue) {
        // Only the exact lowercase "true" gives true. "TRUE" and "1" give false, and null gives
        // the default.
        return str != null ? str.equals("true") : defaultValue;
    }

    /**
     * Parses a date string and returns an instance of Date; null or empty strings yield null.
     * <p>
     * The shared date parser is not thread-safe; make sure it does not get accessed concurrently.
     *
     * @param dateString
     *          A date string in yyyy-MM-dd'T'HH:mm:ssZ format, for ex. 2012-11-27T12:17:11-03:30.
     */
    public static Date parseDateString(final String dateString) throws ParseException {
        if (dateString != null && !dateString.isEmpty()) {
            // The parser is shared and holds state, so calls on different threads can corrupt each
            // other's results.
            return _dateParser.parse(dateString);
        }
        return null;
    }

}
