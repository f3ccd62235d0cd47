package de.ixtero.sommer.auth;

import javax.inject.Inject;

/**
 * Injected by LibraryActivity; nothing in this project calls it yet.
 */
public class AuthenticationHandlerFactory {

    /**
     * Empty constructor so the injector can create it.
     */
    @Inject
    public AuthenticationHandlerFactory() {
    }
}
