/*
 * Fills SignalingArrayList's static signal factory field from the Dagger graph: attach looks up
 * the SignalFactory binding, and inject, which must come after attach, copies that binding's value
 * into the static field.
 */
package de.ixtero.sommer.signal.collection;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

import de.ixtero.sommer.signal.SignalFactory;

public final class SignalingArrayList$$StaticInjection extends StaticInjection {

    private Binding<SignalFactory> _signalFactory;

    @Override
    public void attach(Linker linker) {
        _signalFactory = (Binding<SignalFactory>) linker.requestBinding("de.ixtero.sommer.signal.SignalFactory",
                de.ixtero.sommer.signal.collection.SignalingArrayList.class);
    }

    @Override
    public void inject() {
        de.ixtero.sommer.signal.collection.SignalingArrayList._signalFactory = _signalFactory.get();
    }
}
