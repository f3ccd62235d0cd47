/*
 * Main library screen. It finishes at once when launched as a new task on top of other activities,
 * locks its orientation, and shows either the HTML or the native library fragment, depending on
 * whether the HTML library assets are present. It also opens the authentication dialog on request.
 * Sign-in goes to the library fragment when that fragment handles sign-in itself, and otherwise to
 * the library model, retrying later when the model is busy.
 */
package de.ixtero.sommer;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import de.ixtero.sommer.auth.AuthProgressDialogFactory;
import de.ixtero.sommer.auth.AuthenticationFragment;
import de.ixtero.sommer.auth.AuthenticationHandlerFactory;
import de.ixtero.sommer.auth.ISignInHandler;
import de.ixtero.sommer.configuration.SettingsService;
import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.library.model.LibraryModel;
import de.ixtero.sommer.library.operation.SignIn;
import de.ixtero.sommer.purchasing.PurchasingActivity;
import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.utils.AssetUtils;
import de.ixtero.sommer.utils.DeviceUtils;
import de.ixtero.sommer.utils.ExternalIntentHandler;
import de.ixtero.sommer.utils.NetworkUtils;

import javax.inject.Inject;

public class LibraryActivity extends PurchasingActivity implements ISignInHandler {
	@Inject
	AssetUtils _assetUtils;

	@Inject
	AuthProgressDialogFactory _authProgressDialogFactory;

	@Inject
	AuthenticationHandlerFactory _authenticationHandlerFactory;

	@Inject
	DeviceUtils _deviceUtils;

	@Inject
	ExternalIntentHandler _externalIntentHandler;

	@Inject
	LibraryModel _libraryModel;

	@Inject
	NetworkUtils _networkUtils;

	@Inject
	SettingsService _settingsService;

	public LibraryActivity() {
		// Fields are injected here, before onCreate, so the application graph must already exist.
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This activity should not launch as a new task.
		if(!isTaskRoot() && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) ==
				Intent.FLAG_ACTIVITY_NEW_TASK) {
			// This branch is taken only when both hold: the activity is not its task's root and
			// its intent carries FLAG_ACTIVITY_NEW_TASK. A root launch, or a start without that
			// flag, carries on.
			DpsLog.w(DpsLogCategory.ACTIVITY, "FolioActivity should only launch as the root activity. Finishing.");
			finish();
			// Returning right after finish skips the orientation, layout and fragment setup for
			// this instance.
			return;
		}

		_deviceUtils.setOrientationFromManifestLock(this);

		super.setContentView(R.layout.activity_library);

		// Set up the library fragment.
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Looking up the tag first reuses a fragment the FragmentManager already restored after
		// recreation, so the HTML-or-native choice is made only when a new fragment is needed.
		Fragment fragment = getFragmentManager().findFragmentByTag("libraryFragmentTag");
		
		if(fragment == null) {
			if(isHTMLLibraryEnabled()) {
				fragment = new HtmlLibraryFragment();
			} else {
				fragment = new NativeLibraryFragment();
			}
		}
		
		// The fragment is always placed under libraryFragmentTag, which signIn relies on to find
		// it.
		transaction.replace(R.id.libraryContainer, fragment, "libraryFragmentTag");
		transaction.commit();
	}

	public void showAuthentication() {
		Fragment fragment = getFragmentManager().findFragmentByTag("authDialog");

		// The tag check keeps a second dialog from opening while one is attached.
		// executePendingTransactions makes the new dialog findable by tag at once, so a quick
		// repeated call sees it.
		if(fragment == null) {
			AuthenticationFragment authenticationFragment = new AuthenticationFragment();

			authenticationFragment.show(getFragmentManager(), "authDialog");
			getFragmentManager().executePendingTransactions();
		}
	}

	/**
	 * Returns true exactly when the HTML library is in use.
	 */
	public boolean shouldDisableNativeAlert() {
		return isHTMLLibraryEnabled();
	}

	private boolean isHTMLLibraryEnabled() {
		return _assetUtils.isHtmlLibraryAvailable();
	}

	@Override
	public SignIn signIn(final String username, final String password) {
		SignIn operation = null;

		Fragment fragment = getFragmentManager().findFragmentByTag("libraryFragmentTag");

		if(fragment instanceof ISignInHandler) {   // let the library fragment handle sign-in
			operation = ((ISignInHandler)fragment).signIn(username, password);
		} else {
			operation = _libraryModel.signIn(username, password);
		}

		// If no sign-in could be started, retry once the current state-changing operation is removed.
		if(operation == null) {
			// The handler runs once, when the operation currently blocking sign-in is removed; it
			// then calls signIn again with the same credentials, which may register another
			// handler if sign-in is still blocked. The null returned now tells the caller that
			// nothing has started yet.
			_libraryModel.getCurrentStateChangingOperation().getRemovedSignal().addOnce(new Signal.Handler() {
				@Override
				public void onDispatch(Object unused) {
					signIn(username, password);
				}
			});
		}

		return operation;
	}
}
