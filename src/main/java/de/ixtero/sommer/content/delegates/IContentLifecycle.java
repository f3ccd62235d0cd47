package de.ixtero.sommer.content.delegates;

import de.ixtero.sommer.content.IContent;
import de.ixtero.sommer.signal.Signal;

/**
 * How far a content has loaded, and who hears of changes.
 */
public interface IContentLifecycle {
    /**
     * In loading order; READY is last.
     */
    enum ReadyState {
        /**
         * CrossfadeView compares states with compareTo, so new states must keep loading order.
         */
        UNLOADED, LOADING, READY
    }

    ReadyState getReadyState();

    /**
     * The handler hears the content whenever its ready state changes.
     */
    void addReadyToDisplayHandler(Signal.Handler<IContent> handler);

    void removeReadyToDisplayHandler(Signal.Handler<IContent> handler);
}
