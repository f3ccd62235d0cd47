package de.ixtero.sommer.entitlement;

/**
 * The Class DirectEntitlementResponse for the direct entitlement XML response
 */
public class DirectEntitlementResponse
{
    /**
     * -1 means no code was recorded, either by parsing or from the HTTP status.
     */
    public int httpResponseCode = -1;
    public String token = null;
    public String errorCode = null;
}
