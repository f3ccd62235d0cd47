package de.ixtero.sommer.pdf;

import de.ixtero.sommer.signal.SignalFactory;

import javax.inject.Inject;

/**
 * Named only by ApplicationModule's static injections; this project draws PDF pages with
 * TetraPdfLibrary.
 */
public class MuPdfLibrary {
    /**
     * This is set by static injection, and no instance of the class is needed for it.
     */
    @Inject
    static SignalFactory _signalFactory;
}
