/*
 * Fragment that shows the HTML library layout. Each time it resumes, it asks the user to opt in to
 * usage tracking, but only if the settings ask for that prompt and no tracking choice has been
 * stored yet.
 */
package de.ixtero.sommer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.ixtero.sommer.analytics.TrackerServiceUtils;
import de.ixtero.sommer.configuration.SettingsService;
import de.ixtero.sommer.utils.PreferencesService;

import javax.inject.Inject;

public class HtmlLibraryFragment extends Fragment {
	@Inject
	SettingsService _settingsService;

	@Inject
	PreferencesService _preferencesService;

	@Inject
	TrackerServiceUtils _trackerServiceUtils;

	public HtmlLibraryFragment() {
		// Injection happens in the constructor, so MainApplication must have built its graph
		// before any instance is created.
		MainApplication.getApplication().getApplicationGraph().inject(this);

		// A retained instance survives configuration changes such as rotation instead of being
		// recreated.
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// A null setting counts as off. The prompt shows only while the tracking preference has
		// never been saved (null), so once the user answers, it stays hidden.
		Boolean showOptInDialog = _settingsService.getBoolean("Analytics/ShowOptInDialog");
		if(showOptInDialog != null && showOptInDialog &&
				_preferencesService.getBoolean(R.string.usageTrackingEnabledPref) == null) {
			_trackerServiceUtils.showEnableUsageTrackerPrompt(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_html_library, container, false);
	}
}
