/*
 * Builds the XML credential body for a sign-in request and reads the sign-in reply into a
 * DirectEntitlementResponse. Parsing walks the reply with a pull parser obtained from the
 * BaseXmlParser superclass. It copies the result attributes and the auth token text and skips
 * other elements. Each I/O, XML or number failure is rethrown as DirectEntitlementParserException,
 * and the input stream is closed in all cases.
 */
package de.ixtero.sommer.entitlement;

import com.google.common.escape.Escaper;
import com.google.common.xml.XmlEscapers;

import de.ixtero.sommer.utils.BaseXmlParser;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The direct entitlement parser.
 */
@Singleton
public class DirectEntitlementParser extends BaseXmlParser
{
    @Inject
    DirectEntitlementParser()
    {
    }

    /**
     * Creates credential payload for SignInWithCredentials
     * 
     * @param emailAddress
     * @param password
     * @return credential payload as default xml format
     * @throws DirectEntitlementParserException
     */
    public String createCredentialsPayload(String emailAddress, String password) throws DirectEntitlementParserException
    {
        // Escaping keeps markup characters in the credentials from breaking the document, so an
        // email "a&b" is written as "a&amp;b". Null values become empty elements.
        Escaper xmlEscaper = XmlEscapers.xmlContentEscaper();
        // Values are escaped first and then placed into the fixed template, so email x@y and
        // password p give
        // <credentials><emailAddress>x@y</emailAddress><password>p</password></credentials>.
        return String.format("<credentials><emailAddress>%s</emailAddress><password>%s</password></credentials>",
            xmlEscaper.escape(emailAddress != null ? emailAddress : ""), xmlEscaper.escape(password != null ? password : ""));
    }

    /**
     * Parse Result of SignInWithCredentials request
     * 
     * @param inputStream
     *            stream to parse
     * @return {@link de.ixtero.sommer.entitlement.DirectEntitlementResponse}
     * @throws DirectEntitlementParserException
     *             Exception inside parsing
     */
    public DirectEntitlementResponse parseSignInResponse(InputStream inputStream) throws DirectEntitlementParserException
    {
        // A null stream returns this object unchanged: httpResponseCode -1, token and errorCode
        // null.
        DirectEntitlementResponse result = new DirectEntitlementResponse();
        if (inputStream != null)
        {
            try
            {
                XmlPullParser parser = createParser(inputStream);

                // The loop stops at the first END_TAG event it reads; text and other non-start
                // events are passed over by the continue below.
                while (parser.next() != XmlPullParser.END_TAG)
                {
                    if (parser.getEventType() != XmlPullParser.START_TAG)
                    {
                        continue;
                    }
                    String name = parser.getName();
                    if (name.equals("result"))
                    {
                        // Integer.parseInt throws NumberFormatException when the attribute is
                        // missing (null) or not a number, for example "abc"; that is caught below
                        // and wrapped.
                        result.httpResponseCode = Integer.parseInt(parser.getAttributeValue(null, "httpResponseCode"));
                        result.errorCode = parser.getAttributeValue(null, "errorCode");
                    }
                    else if (name.equals("authToken"))
                    {
                        result.token = readXmlTextNoFail(parser);
                    }
                    else
                    {
                        // Any element other than result or authToken is handed to skipTag instead
                        // of being read.
                        skipTag(parser);
                    }
                }
            }
            catch (IOException e)
            {
                throw new DirectEntitlementParserException(e);
            }
            catch (XmlPullParserException e)
            {
                throw new DirectEntitlementParserException(e);
            }
            catch (NumberFormatException e)
            {
                throw new DirectEntitlementParserException(e);
            }
            finally
            {
                // Close errors are swallowed so that they never replace an exception already being
                // thrown from the parse.
                if (inputStream != null)
                {
                    try
                    {
                        inputStream.close();
                    }
                    catch (Exception ignored)
                    {
                    }
                }
            }
        }
        return result;
    }
}
