/*
 * Produces ORMLite DAOs. createDao takes the helper's connection source, creates the entity's
 * table if it is missing, builds the DAO and attaches the shared ModelObjectCache. Every returned
 * DAO therefore caches through one cache. The one-argument form fixes the ID type to String.
 */
package de.ixtero.sommer.persistence;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PersistenceManager
{
    @Inject
    ApplicationOpenHelper _helper;

    @Inject
    ModelObjectCache _modelObjectCache;

    @Inject
    public PersistenceManager()
    {
    }

    public <T, ID> Dao<T, ID> createDao(
            final Class<T> entityClazz_, final Class<ID> idClazz_ )
            throws SQLException
    {
        final ConnectionSource connectionSource = _helper.getConnectionSource();
        TableUtils.createTableIfNotExists( connectionSource, entityClazz_ );
        final Dao<T, ID> dao = DaoManager.createDao( connectionSource, entityClazz_ );

        // This is what sends objects cached by this DAO through ModelObjectCache.put, with its
        // injection and postConstruct handling.
        dao.setObjectCache( _modelObjectCache );

        return dao;
    }

    public <T> Dao<T, String> createDao(
            final Class<T> entityClazz_ )
            throws SQLException
    {
        return createDao( entityClazz_, String.class );
    }
}
