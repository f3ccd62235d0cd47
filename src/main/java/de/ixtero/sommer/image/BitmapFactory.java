package de.ixtero.sommer.image;

import de.ixtero.sommer.signal.SignalFactory;

import javax.inject.Inject;

/**
 * Injected by ContentFactory and named by ApplicationModule's static injections; nothing in this
 * project calls it yet.
 */
public class BitmapFactory {
    /**
     * Static, so it is set by static injection and shared by all instances.
     */
    @Inject
    static SignalFactory _signalFactory;

    @Inject
    public BitmapFactory() {
    }
}
