/*
 * Holds one content's ReadyState, starting at UNLOADED, and dispatches the owning content to its
 * handlers only when the state actually changes.
 */
package de.ixtero.sommer.content.delegates;

import de.ixtero.sommer.content.IContent;
import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.signal.SignalFactory;

/**
 * The ready state of one content, dispatched to its handlers on each change.
 */
public class ContentLifecycleDelegate implements IContentLifecycle {
    private final IContent _content;
    private final SignalFactory.SignalImpl<IContent> _readyToDisplaySignal;
    /**
     * Volatile, so a state written on one thread is seen by reads on another.
     */
    private volatile ReadyState _readyState = ReadyState.UNLOADED;

    public ContentLifecycleDelegate(IContent content, SignalFactory signalFactory) {
        _content = content;
        _readyToDisplaySignal = signalFactory.createSignal();
    }

    @Override
    public ReadyState getReadyState() {
        return _readyState;
    }

    public void setReadyState(ReadyState readyState) {
        // Setting the same state again is a no-op: LOADING followed by LOADING dispatches once.
        if (_readyState != readyState) {
            _readyState = readyState;
            _readyToDisplaySignal.dispatch(_content);
        }
    }

    @Override
    public void addReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readyToDisplaySignal.add(handler);
    }

    @Override
    public void removeReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readyToDisplaySignal.remove(handler);
    }
}
