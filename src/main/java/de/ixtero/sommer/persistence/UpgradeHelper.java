/*
 * Handles two upgrade steps: recording the running viewer version in preferences, and rebuilding
 * the database tables when the schema version changes. upgradeViewer compares the stored version
 * string with the running version. upgradeDatabase reads the ORMLite table configs from a raw
 * resource and drops and recreates each table, so every stored row in those tables is lost.
 */
package de.ixtero.sommer.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.DatabaseTableConfigLoader;
import com.j256.ormlite.table.TableUtils;

import de.ixtero.sommer.MainApplication;
import de.ixtero.sommer.R;
import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.utils.PreferencesService;
import de.ixtero.sommer.utils.Version;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Brings what an older viewer stored up to the running one.
 */
@Singleton
public class UpgradeHelper {
    private final Context _context;
    private final PreferencesService _preferencesService;

    @Inject
    public UpgradeHelper(Context context, PreferencesService preferencesService) {
        _context = context;
        _preferencesService = preferencesService;
    }

    /**
     * Stores the running viewer version, logging the upgrade when an older one was stored.
     */
    public void upgradeViewer() {
        // The stored version is null when none was ever stored, and that case counts as an
        // upgrade.
        String stored = _preferencesService.getString(R.string.viewerVersionPref);
        // An older stored version compares below zero and is overwritten with the running one. An
        // equal or newer stored version is left as it is, so running an older viewer keeps the
        // newer value.
        if (stored == null || Version.fromString(stored).compareTo(MainApplication.VIEWER_VERSION) < 0) {
            DpsLog.d(DpsLogCategory.PERSISTENCE, "Upgrading viewer from %s to %s", stored, MainApplication.VIEWER_VERSION);
            _preferencesService.setString(R.string.viewerVersionPref, MainApplication.VIEWER_VERSION.toString());
        }
    }

    /**
     * Rebuilds the tables of the persisted classes that the ORMLite config lists; what they held
     * is read again from the publisher's server.
     */
    public void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
        DpsLog.d(DpsLogCategory.PERSISTENCE, "Upgrading database from version %d to %d", oldVersion, newVersion);
        // Wraps the database that was passed in, so the table changes run directly on that handle.
        ConnectionSource connectionSource = new AndroidConnectionSource(db);
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(_context.getResources().openRawResource(R.raw.ormlite_config)), 4096);
            try {
                // Each listed table is dropped, with errors ignored when it does not exist, and
                // then created. The version numbers are only logged; they do not choose which
                // steps run.
                for (DatabaseTableConfig<?> config : DatabaseTableConfigLoader.loadDatabaseConfigFromReader(reader)) {
                    TableUtils.dropTable(connectionSource, config, true);
                    TableUtils.createTable(connectionSource, config);
                }
            } finally {
                // The reader is closed in finally, so the resource stream is closed whether
                // loading the config or a table step fails.
                reader.close();
            }
        } catch (SQLException | IOException e) {
            // The failure is rethrown as an unchecked exception, so it propagates out of the
            // upgrade instead of being swallowed.
            throw new IllegalStateException("The database could not be upgraded", e);
        }
    }
}
