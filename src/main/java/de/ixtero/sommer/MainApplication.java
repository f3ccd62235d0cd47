/*
 * Application entry point that builds the Dagger object graph from getModules, fills static
 * injected fields, and runs the viewer upgrade step. It also offers static access to the context,
 * the application instance and the current foreground activity. These statics are set only in
 * onCreate, so getAppContext and getApplication return null before it runs.
 */
package de.ixtero.sommer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import dagger.ObjectGraph;

import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.persistence.UpgradeHelper;
import de.ixtero.sommer.utils.Version;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application {
	private static Context _context;

	private static MainApplication _application;

	private ObjectGraph _graph;
	
	// The activity currently set as the foreground activity.
	private static Activity _currentActivity;

	public static final Version VIEWER_VERSION = new Version(32, 5, 6);

	public static final Version MINIMUM_PARSEABLE_FORMAT_VERSION = new Version(1, 7);

	@Override
	public void onCreate() {
		_context = getApplicationContext();
		_application = this;

		// init runs before super.onCreate, so the graph exists and the upgrade has run before the
		// base class's onCreate.
		init();

		super.onCreate();
	}

	protected void init() {
		_graph = ObjectGraph.create(getModules().toArray());
		// Fills the static @Inject fields of the classes the modules list for static injection.
		_graph.injectStatics();

		// The upgrade helper comes from the graph, so this step must follow graph creation.
		_graph.get(UpgradeHelper.class).upgradeViewer();
	}

	/**
	 * Protected so a subclass can supply other modules; by default the list holds a single
	 * ApplicationModule built with this application.
	 */
	protected List<Object> getModules() {
		return Arrays.asList(new ApplicationModule(this));
	}

	public static Context getAppContext() {
		return _context;
	}

	public static Activity getCurrentActivity() {
		return _currentActivity;
	}

	public static void setCurrentActivity(Activity current) {
		DpsLog.d(DpsLogCategory.ACTIVITY, "MainApplication.setCurrentActivity(): %s", current);
		_currentActivity = current;
	}

	public static MainApplication getApplication() {
		return _application;
	}

	/**
	 * Uses the static context, so it works only after onCreate has set it.
	 */
	public static String getResourceString(int id) {
		return getAppContext().getResources().getString(id);
	}

	public ObjectGraph getApplicationGraph() {
		return _graph;
	}
}
