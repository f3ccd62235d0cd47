/*
 * HashMap that reports additions and removals as lists of values. put and putAll dispatch on the
 * add signal, while remove, removeAll and clear dispatch on the remove signal; keys never appear
 * in a payload. Both signals are created per instance from a factory in a static field that must
 * be injected before construction.
 */
package de.ixtero.sommer.signal.collection;

import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.signal.SignalFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SignalingHashMap<K, V> extends HashMap<K, V> implements SignalingMap<K, V> {

   private static final long serialVersionUID = 6199928296346095212L;

   @Inject
   static SignalFactory _signalFactory;

   protected final SignalFactory.SignalImpl<List<V>> _addSignal;

   protected final SignalFactory.SignalImpl<List<V>> _removeSignal;

   //-- initialization -----------------------------------------------------------------------------------------------

   /**
    * Constructor.
    */
   public SignalingHashMap() {
      _addSignal = _signalFactory.createSignal();
      _removeSignal = _signalFactory.createSignal();
   }

   //-- modification -------------------------------------------------------------------------------------------------

   @Override
   public void clear() {

      // Values are copied before super.clear(), since the view is empty afterwards; an empty map
      // dispatches nothing.
      final List<V> pushedItems = new ArrayList<>(values());
      super.clear();

      if (!pushedItems.isEmpty()) {
         _removeSignal.dispatch(pushedItems);
      }
   }

   @Override
   public V put(final K key, final V value) {

      // Replacing a value sends the new value on the add signal only; the old value is returned
      // but not dispatched as removed.
      final V result = super.put(key, value);
      final List<V> pushedItems = new ArrayList<>();
      pushedItems.add(value);
      _addSignal.dispatch(pushedItems);
      return result;
   }

   @Override
   public void putAll(final Map<? extends K, ? extends V> map) {

      for (final Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
         // Calling super.put keeps this class's put from dispatching once per entry, so the whole
         // argument goes out in one payload.
         super.put(e.getKey(), e.getValue());
      }

      if (!map.isEmpty()) {
         _addSignal.dispatch(new ArrayList<>(map.values()));
      }
   }

   @Override
   public V remove(final Object key) {

      // A key that is absent, or mapped to null, returns null and dispatches nothing.
      final V result = super.remove(key);
      if (result != null) {
         final List<V> pushedItems = new ArrayList<>();
         pushedItems.add(result);
         _removeSignal.dispatch(pushedItems);
      }

      return result;
   }

   public void removeAll(final List<? extends K> keys) {

      final List<V> pushedItems = new ArrayList<>();

      for (final K key : keys) {
         // Absent or repeated keys yield null and are skipped, so keys [a, a, x] with only a
         // present give a one-value payload.
         final V value = super.remove(key);
         if (value != null) {
            pushedItems.add(value);
         }
      }

      if (!pushedItems.isEmpty()) {
         _removeSignal.dispatch(pushedItems);
      }
   }

   @Override
   public Map<K, V> clone() {

      // The copy is a plain HashMap, so it has no signals and changing it dispatches nothing.
      return new HashMap<>(this);
   }

   //-- interface SignalingMap<K, V> ---------------------------------------------------------------------------------

   @Override
   public Signal<List<V>> getAddSignal() {

      return _addSignal;
   }

   @Override
   public Signal<List<V>> getRemoveSignal() {

      return _removeSignal;
   }

}
