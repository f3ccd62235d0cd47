/*
 * Runs under Robolectric against the real application graph, covering startup, the viewer-version
 * upgrade, reading ORMLite folios back from storage, the single open helper, the database upgrade,
 * agreement between the ORMLite config and the classes, and the activity lifecycle signals. Before
 * each test, TestSupport.reset starts the shared publisher server if it is not yet running,
 * empties the folio table and sets an unmetered Wi-Fi connection. The database outlives a single
 * test, so each test starts from that cleared state.
 */
package de.ixtero.sommer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.DatabaseTableConfigLoader;

import de.ixtero.sommer.library.operation.OperationManager;
import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.model.vo.FolioDescriptor;
import de.ixtero.sommer.persistence.ApplicationOpenHelper;
import de.ixtero.sommer.persistence.PersistenceManager;
import de.ixtero.sommer.persistence.UpgradeHelper;
import de.ixtero.sommer.utils.ActivityLifecycleService;
import de.ixtero.sommer.utils.PreferencesService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The start, persistence, the ORMLite config and the activity lifecycle signals.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void startShowsTheNativeLibraryAndStoresTheViewerVersion() throws Exception {
        // setup() takes the activity through create, start and resume, which starts the library
        // update.
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        // TestSupport.await runs the main looper's posted work and polls until no operations
        // remain. It tries up to 300 times, sleeping 50 ms between tries, and fails the test if
        // the condition never holds.
        TestSupport.await("the library update", () -> TestSupport.get(OperationManager.class).getCurrentOperations().size() == 0);

        assertTrue(activity.getFragmentManager().findFragmentByTag("libraryFragmentTag") instanceof NativeLibraryFragment);
        // After startup the stored viewer version is expected to be "32.5.6".
        assertEquals("32.5.6", TestSupport.get(PreferencesService.class).getString(R.string.viewerVersionPref));
    }

    @Test
    public void anOlderStoredViewerVersionIsUpgradedAndANewerOneKept() {
        PreferencesService preferences = TestSupport.get(PreferencesService.class);
        // 31.9.0 is below 32.5.6, so upgradeViewer is expected to overwrite it.
        preferences.setString(R.string.viewerVersionPref, "31.9.0");
        TestSupport.get(UpgradeHelper.class).upgradeViewer();
        assertEquals("32.5.6", preferences.getString(R.string.viewerVersionPref));

        // 33.0.0 is above 32.5.6, so upgradeViewer is expected to leave it as it is.
        preferences.setString(R.string.viewerVersionPref, "33.0.0");
        TestSupport.get(UpgradeHelper.class).upgradeViewer();
        assertEquals("33.0.0", preferences.getString(R.string.viewerVersionPref));
    }

    @Test
    public void aStoredFolioIsReadBackInjectedAndPostConstructedOnce() throws Exception {
        Dao<Folio, String> dao = TestSupport.get(PersistenceManager.class).createDao(Folio.class);
        Folio folio = new Folio("stored");
        FolioDescriptor descriptor = new FolioDescriptor();
        descriptor.magazineTitle = "Gespeichert";
        folio.updateWith(this, descriptor);
        // The folio needs post-construction before it is stored; once create has run, it no longer
        // does.
        assertTrue(folio.shouldPostConstruct());
        dao.create(folio);
        assertTrue(!folio.shouldPostConstruct());

        // Clearing the DAO's object cache makes queryForId build a new instance from the database
        // instead of returning the stored object, which is what the identity check below relies
        // on.
        dao.clearObjectCache();
        Folio readBack = dao.queryForId("stored");
        assertTrue(readBack != folio);
        assertEquals("Gespeichert", readBack.getMagazineTitle());
        // The instance read back from the database is expected not to need post-construction
        // either.
        assertTrue(!readBack.shouldPostConstruct());
        // injected: it asks its operation manager
        assertEquals(null, readBack.getCurrentStateChangingOperation());
        // A second query for the same id returns the instance that is now cached.
        assertTrue(readBack == dao.queryForId("stored"));
    }

    @Test(expected = IllegalStateException.class)
    public void aSecondOpenHelperIsRefused() {
        // Fetching the helper from the graph makes sure one instance exists, so the constructor
        // below must throw.
        TestSupport.get(ApplicationOpenHelper.class);
        new ApplicationOpenHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void anUpgradeOfTheDatabaseRebuildsItsTables() throws Exception {
        Dao<Folio, String> dao = TestSupport.get(PersistenceManager.class).createDao(Folio.class);
        dao.create(new Folio("old"));
        ApplicationOpenHelper helper = TestSupport.get(ApplicationOpenHelper.class);

        // An upgrade from version 6 to 7 is expected to rebuild the folio table, so the row stored
        // above is gone.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 6, 7);

        assertEquals(0, dao.countOf());
    }

    @Test
    public void theOrmLiteConfigDescribesEveryClassOfTheConfigToolAsItIsNow() throws Exception {
        // ViewerDatabaseConfigUtil is in the default package and its CLASSES field is private, so
        // it is reached through reflection.
        Field classesField = Class.forName("ViewerDatabaseConfigUtil").getDeclaredField("CLASSES");
        classesField.setAccessible(true);
        List<Class<?>> classes = Arrays.asList((Class<?>[]) classesField.get(null));
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.ormlite_config)));
        List<DatabaseTableConfig<?>> configs = DatabaseTableConfigLoader.loadDatabaseConfigFromReader(reader);

        ConnectionSource connectionSource = TestSupport.get(ApplicationOpenHelper.class).getConnectionSource();
        List<Class<?>> configured = new ArrayList<Class<?>>();
        for (DatabaseTableConfig<?> config : configs) {
            configured.add(config.getDataClass());
            // Building a config from the class's current annotations and comparing its field names
            // with the stored config shows whether the ormlite_config resource no longer matches
            // the class.
            DatabaseTableConfig<?> current = DatabaseTableConfig.fromClass(connectionSource, config.getDataClass());
            // The class name is the assertion message, so a failure names the class whose fields
            // differ.
            assertEquals(config.getDataClass().getName(), names(current, connectionSource), names(config, connectionSource));
        }
        assertEquals(11, classes.size());
        // The comparison uses sets, so order and duplicates are ignored: every listed class must
        // be configured and no other class may be.
        assertEquals(new HashSet<Class<?>>(classes), new HashSet<Class<?>>(configured));
    }

    private static List<String> names(DatabaseTableConfig<?> config, ConnectionSource connectionSource) throws Exception {
        // The field types are extracted first so that getFieldTypes has field types to return.
        config.extractFieldTypes(connectionSource);
        List<String> names = new ArrayList<String>();
        for (FieldType field : config.getFieldTypes(connectionSource.getDatabaseType())) {
            names.add(field.getFieldName());
        }
        return names;
    }

    @Test
    public void theLifecycleSignalsFireForAnActivity() {
        final List<String> events = new ArrayList<String>();
        ActivityLifecycleService service = TestSupport.get(ActivityLifecycleService.class);
        service.getActivityResumedSignal().add(activity -> events.add("resumed"));
        service.getActivityPostResumedSignal().add(activity -> events.add("postResumed"));
        service.getActivityPausedSignal().add(activity -> events.add("paused"));
        service.getActivityDestroyedSignal().add(activity -> events.add("destroyed"));

        // Robolectric takes the activity through create, start, resume, pause, stop and destroy.
        // Only resume, post-resume, pause and destroy have handlers, so exactly four events are
        // expected, in that order.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();

        assertEquals(Arrays.asList("resumed", "postResumed", "paused", "destroyed"), events);
    }
}
