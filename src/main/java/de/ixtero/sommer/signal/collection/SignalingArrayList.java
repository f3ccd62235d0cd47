/*
 * ArrayList that reports its changes through signals, each payload being a fresh list. Each add
 * variant dispatches the added items on the add signal, while removals and clear dispatch the
 * removed items on the remove signal. The signals are created per instance from a factory held in
 * a static field, which has to be injected before the first list is constructed.
 */
package de.ixtero.sommer.signal.collection;

import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.signal.SignalFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class SignalingArrayList<E> extends ArrayList<E> implements SignalingList<E> {

   private static final long serialVersionUID = 4281171889657403472L;

   @Inject
   static SignalFactory _signalFactory;

   protected final SignalFactory.SignalImpl<List<E>> _addSignal;

   protected final SignalFactory.SignalImpl<List<E>> _removeSignal;

   protected final SignalFactory.SignalImpl<List<E>> _reorderSignal;

   //-- initialization -----------------------------------------------------------------------------------------------

   /**
    * Constructor.
    */
   public SignalingArrayList() {
      _addSignal = _signalFactory.createSignal();
      _removeSignal = _signalFactory.createSignal();
      _reorderSignal = _signalFactory.createSignal();
   }

   //-- modification -------------------------------------------------------------------------------------------------

   @Override
   public boolean add(final E item) {

      boolean result = false;
      // ArrayList.add always returns true, so every call dispatches a one-item list.
      if (super.add(item)) {
         final List<E> items = new ArrayList<>();
         items.add(item);
         _addSignal.dispatch(items);
         result = true;
      }
      return result;
   }

   @Override
   public void add(final int index, final E item) {

      // An index out of range throws here, before anything is dispatched.
      super.add(index, item);
      final List<E> items = new ArrayList<>();
      items.add(item);
      _addSignal.dispatch(items);
   }

   @Override
   public boolean addAll(final Collection<? extends E> collection) {

      boolean result = false;
      // The parent returns false for an empty collection, so adding nothing dispatches nothing;
      // the payload copies the argument, not this list.
      if (super.addAll(collection)) {
         _addSignal.dispatch(new ArrayList<>(collection));
         result = true;
      }
      return result;
   }

   @Override
   public boolean addAll(final int index, final Collection<? extends E> collection) {

      boolean result = false;
      if (super.addAll(index, collection)) {
         _addSignal.dispatch(new ArrayList<>(collection));
         result = true;
      }
      return result;
   }

   @Override
   public void clear() {

      if (!isEmpty()) {
         @SuppressWarnings("unchecked")
         final List<E> pushedItems = (List<E>) clone();
         super.clear();
         _removeSignal.dispatch(pushedItems);
      }
   }

   @Override
   public E remove(final int index) {

      final List<E> items = new ArrayList<>();
      final E item = super.remove(index);
      // A removed null element is still returned but is not dispatched.
      if (item != null) {
         items.add(item);
         _removeSignal.dispatch(items);
      }
      return item;
   }

   @Override
   public boolean remove(final Object item) {

      boolean result = false;
      if (super.remove(item)) {
         @SuppressWarnings("unchecked")
         final List<E> items = new ArrayList<>();
         // The payload holds the argument, which equals the removed element but may not be the
         // same object.
         items.add((E) item);
         _removeSignal.dispatch(items);
         result = true;
      }
      return result;
   }

   @Override
   public boolean removeAll(final Collection<?> collection) {

      boolean result = false;
      // The payload holds the items of this list that the argument collection contains, so items
      // that were never in this list are left out.
      final List<E> removedItems = new ArrayList<>();
      // Each occurrence is collected, so with this list [a, a, b] and argument {a} the payload is
      // [a, a].
      for (E item : this) {
         if (collection.contains(item)) {
            removedItems.add(item);
         }
      }
      // Dispatch happens only when the parent reports a change, so an argument sharing no items
      // with this list dispatches nothing.
      if (super.removeAll(collection)) {
         _removeSignal.dispatch(removedItems);
         result = true;
      }
      return result;
   }

   //-- interface SignalingList<E> -----------------------------------------------------------------------------------

   @Override
   public Signal<List<E>> getAddSignal() {

      return _addSignal;
   }

   @Override
   public Signal<List<E>> getRemoveSignal() {

      return _removeSignal;
   }

   @Override
   public Signal<List<E>> getReorderSignal() {

      return _reorderSignal;
   }

}
