/*
 * Checked exception that wraps the I/O, XML or number error raised while reading a sign-in reply.
 */
package de.ixtero.sommer.entitlement;

/**
 * Exception during parsing of DirectEntitlementResponse
 */
public class DirectEntitlementParserException extends Exception
{
    private static final long serialVersionUID = 1L;

    public DirectEntitlementParserException(Throwable cause)
    {
        super(cause);
    }
}
