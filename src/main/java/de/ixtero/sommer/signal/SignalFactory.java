package de.ixtero.sommer.signal;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates the signals of the application's objects.
 */
@Singleton
public class SignalFactory {

    @Inject
    public SignalFactory() {
    }

    /**
     * Each call gives a new signal with no handlers; no two signals share handlers.
     */
    public <T> SignalImpl<T> createSignal() {
        return new SignalImpl<T>();
    }

    /**
     * A signal its owner can dispatch. Handlers run in the order they were added; a handler added
     * or removed during a dispatch takes effect from the next one.
     */
    public static class SignalImpl<T> implements Signal<T> {

        private final CopyOnWriteArrayList<Handler<T>> _handlers = new CopyOnWriteArrayList<Handler<T>>();

        private final CopyOnWriteArrayList<Handler<T>> _onceHandlers = new CopyOnWriteArrayList<Handler<T>>();

        @Override
        public void add(Handler<T> handler) {
            _handlers.addIfAbsent(handler);
        }

        @Override
        public void addOnce(Handler<T> handler) {
            // A handler that is already added stays permanent, because addOnce marks it as once
            // only when it is new.
            if (_handlers.addIfAbsent(handler)) {
                _onceHandlers.add(handler);
            }
        }

        @Override
        public void remove(Handler<T> handler) {
            _handlers.remove(handler);
            _onceHandlers.remove(handler);
        }

        public void dispatch(T data) {
            // The loop walks a snapshot of the list, so the removal below does not disturb it.
            for (Handler<T> handler : _handlers) {
                // A once-handler is dropped before it runs, so a nested dispatch cannot reach it
                // twice.
                if (_onceHandlers.remove(handler)) {
                    _handlers.remove(handler);
                }
                // An exception from a handler ends the dispatch, and later handlers do not hear
                // this value.
                handler.onDispatch(data);
            }
        }
    }
}
