package de.ixtero.sommer.auth;

import de.ixtero.sommer.library.operation.SignIn;

/**
 * Starts a sign-in; null when none could be started now.
 */
public interface ISignInHandler {
    /**
     * AuthenticationFragment casts its activity to this type, so that activity must implement it.
     */
    SignIn signIn(String username, String password);
}
