/*
 * Checked exception that wraps the cause of a failure while parsing entitlements.
 */
package de.ixtero.sommer.entitlement;

/**
 * Exception during parsing of entitlements.
 */
public class EntitlementParserException extends Exception
{
    private static final long serialVersionUID = 1L;

    public EntitlementParserException(Throwable cause)
    {
        super(cause);
    }
}
