/*
 * Calls the entitlement service's sign-in with the stored credentials on the background executor.
 * Whatever that call throws becomes the operation's throwable, which LibraryModel checks before
 * starting a LibraryUpdate.
 */
package de.ixtero.sommer.library.operation;

import de.ixtero.sommer.entitlement.EntitlementService;

import javax.inject.Inject;

/**
 * Signs the user in with the entitlement server.
 */
public class SignIn extends Operation<Void> {
    @Inject
    EntitlementService _entitlementService;

    private final String _userName;
    private final String _password;

    public SignIn(String userName, String password) {
        super(true);
        _userName = userName;
        _password = password;
    }

    @Override
    protected void doWork() throws Throwable {
        _entitlementService.signIn(_userName, _password);
    }
}
