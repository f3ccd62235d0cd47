/*
 * ORMLite SQLite helper for the app database. It opens the database with a fixed name, schema
 * version 7 and the raw ormlite_config resource. A static counter makes it reject a second
 * instance, and the constructor registers two custom data persisters. onCreate does nothing, and
 * onUpgrade passes all schema changes to the injected UpgradeHelper.
 */
package de.ixtero.sommer.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.field.DataPersisterManager;
import com.j256.ormlite.support.ConnectionSource;

import de.ixtero.sommer.R;
import de.ixtero.sommer.persistence.datatypes.FolioPartType;
import de.ixtero.sommer.persistence.datatypes.OperationType;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ApplicationOpenHelper
    extends OrmLiteSqliteOpenHelper
{
    private static final String DATABASE_NAME = "de.ixtero.sommer.db";
    /**
     * Raising this makes the next open call onUpgrade with the stored and new versions, for
     * example 6 and 7.
     */
    private static final int DATABASE_VERSION = 7;

    private static final AtomicInteger _instanceCount = new AtomicInteger( 0 );

    @Inject
    UpgradeHelper _upgradeHelper;

    @Inject
    public ApplicationOpenHelper( final Context context_ )
    {
        super( context_, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config );

        // The increment is undone before throwing, so the count stays at 1 for the instance that
        // already exists.
        if( _instanceCount.incrementAndGet() != 1 )
        {
            _instanceCount.decrementAndGet();
            throw new IllegalStateException(
                    "Only one instance of ApplicationOpenHelper should exist. Use Dagger Injection!" );
        }

        DataPersisterManager.registerDataPersisters( FolioPartType.getSingleton() );
        DataPersisterManager.registerDataPersisters( OperationType.getSingleton() );
    }

    /**
     * No tables are made here; PersistenceManager.createDao creates each table with
     * createTableIfNotExists.
     */
    @Override
    public void onCreate( final SQLiteDatabase db_, final ConnectionSource source_ )
    {
    }

    @Override
    public void onUpgrade(
            final SQLiteDatabase db_, final ConnectionSource source_, final int oldVersion_, final int newVersion_ )
    {
        _upgradeHelper.upgradeDatabase( db_, oldVersion_, newVersion_ );
    }
}
