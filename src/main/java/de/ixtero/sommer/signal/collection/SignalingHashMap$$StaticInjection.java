/*
 * Copies the SignalFactory from the Dagger graph into SignalingHashMap's static field: attach
 * requests the binding by its key, and inject, run after attach, stores that binding's value.
 */
package de.ixtero.sommer.signal.collection;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

import de.ixtero.sommer.signal.SignalFactory;

public final class SignalingHashMap$$StaticInjection extends StaticInjection {

    private Binding<SignalFactory> _signalFactory;

    @Override
    public void attach(Linker linker) {
        _signalFactory = (Binding<SignalFactory>) linker.requestBinding("de.ixtero.sommer.signal.SignalFactory",
                de.ixtero.sommer.signal.collection.SignalingHashMap.class);
    }

    @Override
    public void inject() {
        de.ixtero.sommer.signal.collection.SignalingHashMap._signalFactory = _signalFactory.get();
    }
}
