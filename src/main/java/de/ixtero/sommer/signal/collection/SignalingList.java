package de.ixtero.sommer.signal.collection;

import de.ixtero.sommer.signal.Signal;

import java.util.List;

/**
 * Read-only view of a signaling list plus its change signals. Callers can observe the list but
 * cannot change it through this type.
 */
public interface SignalingList<E> extends Iterable<E> {

   /**
    * Returns the number of elements in this collection.
   */
   int size();

   /**
    * Returns the element at a given index.
    *
    * @param index
    *           the position of the element to be found.
    * @return the element at the given index.
    */
   E get(int index);
   
   /**
    * Returns an array, containing the elements of the collection.
    *
    * @param array
    *           the array, that contains the elements of the collection.
    * @return the collection.
    */
   <T> T[] toArray(final T[] array);

   /**
    * Returns the signal that gets dispatched whenever elements have been added to this collection.
    *
    * @return the add signal.
    */
   Signal<List<E>> getAddSignal();

   /**
    * Returns the signal that gets dispatched whenever one or more elements have been removed from this collection.
    *
    * @return the remove signal.
    */
   Signal<List<E>> getRemoveSignal();

   /**
    * Returns the signal that gets dispatched whenever the elements already in this collection have been reordered.
    *
    * @return the reorder signal.
    */
   Signal<List<E>> getReorderSignal();

}
