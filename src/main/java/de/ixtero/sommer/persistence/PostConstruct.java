/*
 * ModelObjectCache.put injects objects of this type and then calls postConstruct, but only when
 * shouldPostConstruct returns true.
 */
package de.ixtero.sommer.persistence;

public interface PostConstruct
{
    boolean shouldPostConstruct();
    void postConstruct();
}
