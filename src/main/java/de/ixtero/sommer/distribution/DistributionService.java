/*
 * Acts as an authentication provider that starts signed out and holds only a flag and a change
 * signal. logout dispatches false only when the flag was true.
 */
package de.ixtero.sommer.distribution;

import de.ixtero.sommer.auth.AuthenticationProvider;
import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The authentication provider in content-viewer mode, where content is distributed to the device
 * and no entitlement server is asked.
 */
@Singleton
public class DistributionService implements AuthenticationProvider {
    private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;
    private boolean _authenticated = false;

    @Inject
    public DistributionService(SignalFactory signalFactory) {
        _authenticationChangedSignal = signalFactory.createSignal();
    }

    @Override
    public boolean isAuthenticated() {
        return _authenticated;
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }

    @Override
    public void logout() {
        // A logout while already signed out sends nothing, so listeners hear only real changes.
        if (_authenticated) {
            _authenticated = false;
            _authenticationChangedSignal.dispatch(false);
        }
    }
}
