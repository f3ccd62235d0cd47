package de.ixtero.sommer.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Injected by LibraryViewModel; nothing in this project calls it yet.
 */
@Singleton
public class RenditionUtils {

    /**
     * It holds no state; one instance is shared as a singleton.
     */
    @Inject
    public RenditionUtils() {
    }
}
