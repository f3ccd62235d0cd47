package de.ixtero.sommer.auth;

import de.ixtero.sommer.signal.Signal;

/**
 * Who the user is signed in with.
 */
public interface AuthenticationProvider {
    /**
     * The current state; each change of it also goes out on the signal below.
     */
    boolean isAuthenticated();

    /**
     * Dispatches the new state on each sign-in and sign-out.
     */
    Signal<Boolean> getAuthenticationChangedSignal();

    void logout();
}
