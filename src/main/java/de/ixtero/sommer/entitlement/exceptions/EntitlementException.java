package de.ixtero.sommer.entitlement.exceptions;

import de.ixtero.sommer.ViewerException;
import de.ixtero.sommer.ViewerExceptionCode;

/**
 * A sign-in or entitlement request that the entitlement server refused or that did not reach it.
 */
public class EntitlementException extends ViewerException {
    private static final long serialVersionUID = 1L;

    /**
     * The code tells callers the kind of failure: bad credentials, an unreachable network, or an
     * unreadable answer.
     */
    public EntitlementException(ViewerExceptionCode errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    public EntitlementException(ViewerExceptionCode errorCode, String errorMessage, Throwable cause) {
        super(errorCode, errorMessage, cause);
    }
}
