package de.ixtero.sommer.persistence;

/**
 * Declares no methods; only implementing the type carries meaning.
 */
public interface Persistable
{
    // marker interface
}
