/*
 * Sign-in dialog. onCreateView shows one of two forms, chosen by LibraryModel.isSignedIn, and
 * checks the fields before a sign-in. The sign-in itself is handed to the hosting activity, which
 * must implement ISignInHandler because of the cast. The result comes back through the returned
 * SignIn's work-done signal and is posted to the message view, so the dialog changes run on that
 * view's thread. Signing out calls LibraryModel.signOut and closes the dialog.
 */
package de.ixtero.sommer.auth;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.ixtero.sommer.MainApplication;
import de.ixtero.sommer.R;
import de.ixtero.sommer.entitlement.EntitlementService;
import de.ixtero.sommer.library.model.LibraryModel;
import de.ixtero.sommer.library.operation.Operation;
import de.ixtero.sommer.library.operation.SignIn;
import de.ixtero.sommer.signal.Signal;

import javax.inject.Inject;

/**
 * The sign-in dialog: user name, password and a message line; signed in, it shows the user and
 * offers to sign out. Its activity starts the sign-in.
 */
public class AuthenticationFragment extends DialogFragment {
    @Inject
    EntitlementService _entitlementService;

    @Inject
    LibraryModel _libraryModel;

    private TextView _message;

    public AuthenticationFragment() {
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_authentication, container, false);
        // Read once when the view is built; the forms do not switch while the dialog stays open.
        final boolean signedIn = _libraryModel.isSignedIn();
        _message = view.findViewById(R.id.authMessage);
        view.findViewById(R.id.signInForm).setVisibility(signedIn ? View.GONE : View.VISIBLE);
        // The signed-in line is filled even when it is hidden; String.valueOf turns a null user
        // name into the text "null".
        view.findViewById(R.id.signedInForm).setVisibility(signedIn ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.signedInUser)).setText(
                getString(R.string.signedInAs, String.valueOf(_entitlementService.getUserName())));

        view.findViewById(R.id.signInButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // Only the user name is trimmed: a name of spaces counts as missing, while a
                // password of spaces counts as given.
                String userName = ((TextView) view.findViewById(R.id.userName)).getText().toString().trim();
                String password = ((TextView) view.findViewById(R.id.password)).getText().toString();
                if (userName.isEmpty() || password.isEmpty()) {
                    _message.setText(R.string.signInFieldsMissing);
                } else {
                    signIn(userName, password);
                }
            }
        });
        view.findViewById(R.id.signOutButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                _libraryModel.signOut();
                dismiss();
            }
        });
        return view;
    }

    private void signIn(String userName, String password) {
        // The cast throws ClassCastException when the activity does not implement ISignInHandler.
        // A null result means no sign-in was started, and no handler is added.
        SignIn signIn = ((ISignInHandler) getActivity()).signIn(userName, password);
        _message.setText(R.string.signingIn);
        if (signIn != null) {
            signIn.getWorkDoneSignal().addOnce(new Signal.Handler<Operation<Void>>() {
                @Override
                public void onDispatch(final Operation<Void> operation) {
                    // The work-done signal may be dispatched off the main thread, so the result is
                    // posted to the message view. No throwable closes the dialog; otherwise the
                    // throwable's message is shown.
                    _message.post(new Runnable() {
                        @Override
                        public void run() {
                            if (operation.getThrowable() == null) {
                                dismiss();
                            } else {
                                _message.setText(operation.getThrowable().getMessage());
                            }
                        }
                    });
                }
            });
        }
    }
}
