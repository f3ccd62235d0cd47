package de.ixtero.sommer.analytics;

import java.util.Locale;

/**
 * How a folio was paid for, from the library page's entitlement category.
 */
public enum PurchaseType {
    SINGLE, SUBSCRIPTION, FREE, UNKNOWN;

    /**
     * Case-insensitive; null or any other text gives UNKNOWN.
     */
    public static PurchaseType fromString(String value) {
        for (PurchaseType type : values()) {
            // Upper-casing uses Locale.US so the match does not depend on the device's locale;
            // "free" and "Free" both give FREE.
            if (type.name().equals(value == null ? null : value.toUpperCase(Locale.US))) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
