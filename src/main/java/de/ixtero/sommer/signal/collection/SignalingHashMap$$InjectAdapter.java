/*
 * Dagger binding that supplies a new SignalingHashMap on each get() by calling its no-argument
 * constructor, which needs the class's static signal factory to be injected beforehand.
 */
package de.ixtero.sommer.signal.collection;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class SignalingHashMap$$InjectAdapter extends Binding<de.ixtero.sommer.signal.collection.SignalingHashMap>
        implements Provider<de.ixtero.sommer.signal.collection.SignalingHashMap> {
    public SignalingHashMap$$InjectAdapter() {
        super("de.ixtero.sommer.signal.collection.SignalingHashMap<K, V>", "members/de.ixtero.sommer.signal" +
                ".collection.SignalingHashMap", false, de.ixtero.sommer.signal.collection.SignalingHashMap.class);
    }

    @Override
    public de.ixtero.sommer.signal.collection.SignalingHashMap get() {
        return new de.ixtero.sommer.signal.collection.SignalingHashMap();
    }
}
