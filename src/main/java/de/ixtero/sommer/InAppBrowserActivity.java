/*
 * Activity that holds one InAppBrowserFragment in browserContainer under the tag browser_fragment.
 * On a fresh start it adds the fragment. After recreation it fetches the fragment back from the
 * saved state bundle, and adds a new one only if that lookup yields null. onSaveInstanceState
 * stores the reference so the next onCreate can find it.
 */
package de.ixtero.sommer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import de.ixtero.sommer.utils.DpsFragmentActivity;
import de.ixtero.sommer.webview.InAppBrowserFragment;

/**
 * An activity which hosts an {@link InAppBrowserFragment} and displays it.
 */
public class InAppBrowserActivity extends DpsFragmentActivity {
	/**
	 * Null until addFragment runs or restoration succeeds; onSaveInstanceState skips saving while
	 * it is null.
	 */
	private Fragment _fragment = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_in_app_browser);

		if(savedInstanceState == null) {
			addFragment();
		} else {
			// The key must match the one used in putFragment in onSaveInstanceState.
			_fragment = getSupportFragmentManager().getFragment(savedInstanceState, "browser_fragment");

			// If the saved fragment could not be restored, add a new one.
			if(_fragment == null) {
				addFragment();
			}
		}
	}

	private void addFragment() {
		FragmentManager fragMan = getSupportFragmentManager();
		FragmentTransaction transaction = fragMan.beginTransaction();

		_fragment = new InAppBrowserFragment();
		// Retaining keeps the same browser fragment instance across configuration changes.
		_fragment.setRetainInstance(true);
		transaction.add(R.id.browserContainer, _fragment, "browser_fragment");

		transaction.commit();  // save the changes
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if(_fragment != null) {
			getSupportFragmentManager().putFragment(outState, "browser_fragment", _fragment);
		}
	}
}
