package de.ixtero.sommer.library.operation;

import de.ixtero.sommer.signal.SignalFactory;

import javax.inject.Inject;

/**
 * Named only by ApplicationModule's static injections; downloads of folio sections are not part
 * of this project.
 */
public class BaseSectionDownload {
    /**
     * Filled by static injection, once for the class, not per instance.
     */
    @Inject
    static SignalFactory _signalFactory;
}
