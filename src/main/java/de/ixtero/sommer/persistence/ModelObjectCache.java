/*
 * Weak-reference ORMLite object cache. When a different object is stored under a key, it injects
 * that object from the application graph and runs its postConstruct if it asks for one. silentPut
 * stores without either step.
 */
package de.ixtero.sommer.persistence;

import com.j256.ormlite.dao.ReferenceObjectCache;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ModelObjectCache
    extends ReferenceObjectCache
{
    @Inject
    ObjectGraph applicationGraph;

    @Inject
    public ModelObjectCache()
    {
        super( true );
    }

    @Override
    public <T, ID> void put(
            final Class<T> clazz_, final ID id_, final T data_ )
    {
        // This is an identity comparison, so putting the same instance again skips storing,
        // injection and postConstruct.
        if( this.get( clazz_, id_ ) != data_ )
        {
            super.put( clazz_, id_, data_ );

            if(( data_ instanceof PostConstruct ) && ((PostConstruct) data_).shouldPostConstruct() )
            {
                applicationGraph.inject( data_ );
                ((PostConstruct)data_).postConstruct();
            }
        }
    }

    public <T, ID> void silentPut(
            final Class<T> clazz_, final ID id_, final T data_ )
    {
        super.put( clazz_, id_, data_ );
    }
}
