package de.ixtero.sommer.debug.log;

/**
 * The parts of the viewer that log; each category is the tag of its log lines.
 */
public enum DpsLogCategory {
    /**
     * Renaming a constant changes the tag its lines are logged under.
     */
    ACTIVITY,
    ANALYTICS,
    AUTHENTICATION,
    DOWNLOAD,
    ENTITLEMENT,
    FOLIO_PROCESSING,
    FOLIO_VIEW,
    HTML,
    JS_BRIDGE,
    LIBRARY,
    LOGGING,
    PDF,
    PERSISTENCE,
    WEBVIEW
}
