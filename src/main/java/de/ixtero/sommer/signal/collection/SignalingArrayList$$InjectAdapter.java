/*
 * Dagger binding that supplies SignalingArrayList instances by calling the no-argument
 * constructor. That constructor needs the class's static signal factory to be injected first, or
 * it fails.
 */
package de.ixtero.sommer.signal.collection;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class SignalingArrayList$$InjectAdapter extends Binding<de.ixtero.sommer.signal.collection
        .SignalingArrayList> implements Provider<de.ixtero.sommer.signal.collection.SignalingArrayList> {
    public SignalingArrayList$$InjectAdapter() {
        // The false argument marks the binding as not a singleton, so each get() builds a new
        // list.
        super("de.ixtero.sommer.signal.collection.SignalingArrayList<E>", "members/de.ixtero.sommer.signal.collection" +
                ".SignalingArrayList", false, de.ixtero.sommer.signal.collection.SignalingArrayList.class);
    }

    @Override
    public de.ixtero.sommer.signal.collection.SignalingArrayList get() {
        return new de.ixtero.sommer.signal.collection.SignalingArrayList();
    }
}
