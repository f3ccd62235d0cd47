package de.ixtero.sommer.signal;

/**
 * A typed event that handlers can listen to.
 */
public interface Signal<T> {

    /**
     * Receives the value of each dispatch.
     */
    interface Handler<T> {
        void onDispatch(T data);
    }

    /**
     * Adds a handler that hears every dispatch until it is removed. Adding it twice has no effect.
     */
    void add(Handler<T> handler);

    /**
     * Adds a handler that is removed after the first dispatch it hears.
     */
    void addOnce(Handler<T> handler);

    /**
     * Also cancels a pending addOnce. Removing a handler that was never added does nothing.
     */
    void remove(Handler<T> handler);
}
