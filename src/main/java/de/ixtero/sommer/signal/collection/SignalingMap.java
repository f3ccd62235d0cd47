package de.ixtero.sommer.signal.collection;

import de.ixtero.sommer.signal.Signal;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Read-only map view plus the add and remove signals. Values are the payload; keys are never
 * passed to listeners.
 */
public interface SignalingMap<K, V> {

   boolean isEmpty();

   boolean containsKey(final Object key);

   boolean containsValue(final Object value);

   V get(final Object key);

   Set<K> keySet();

   Collection<V> values();

   /**
    * Returns the number of elements in this collection.
    */
   int size();

   /**
    * Returns the signal that gets dispatched whenever elements have been added to this collection.
    *
    * @return the add signal.
    */
   Signal<List<V>> getAddSignal();

   /**
    * Returns the signal that gets dispatched whenever one or more elements have been removed from this collection.
    *
    * @return the remove signal.
    */
   Signal<List<V>> getRemoveSignal();

   /**
    * Returns a detached copy. Changes to it are not signalled.
    */
   Map<K, V> clone();

}
