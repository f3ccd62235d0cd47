package de.ixtero.sommer.library.operation;

import com.j256.ormlite.field.DatabaseField;

import de.ixtero.sommer.persistence.PostConstruct;
import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.signal.SignalFactory;

import java.util.UUID;

import javax.inject.Inject;

/**
 * A piece of work that OperationManager runs in the background. A state-changing operation is
 * its owner's current state-changing operation while it runs.
 */
public abstract class Operation<T> implements PostConstruct {
    @Inject
    SignalFactory _signalFactory;

    @DatabaseField(id = true)
    String _id = UUID.randomUUID().toString();

    /**
     * Handed to the objects this operation changes, to name the changer.
     */
    protected Object _key = this;

    private final boolean _isStateChanging;

    private Object _owner;

    /**
     * volatile because cancel may be called on any thread while the work reads the flag on the
     * executor thread.
     */
    private volatile boolean _cancelled = false;

    /**
     * volatile because it is written on the executor thread and read by callers on other threads.
     */
    volatile Throwable _throwable = null;

    /**
     * Once true, OperationManager.start skips injection and postConstruct.
     */
    private boolean _postConstructed = false;

    SignalFactory.SignalImpl<Operation<T>> _workDoneSignal;

    SignalFactory.SignalImpl<Operation<T>> _removedSignal;

    protected Operation(boolean isStateChanging) {
        _isStateChanging = isStateChanging;
    }

    @Override
    public boolean shouldPostConstruct() {
        return !_postConstructed;
    }

    @Override
    public void postConstruct() {
        _postConstructed = true;
        // The signals exist only from here on; before this, both signal getters return null.
        _workDoneSignal = _signalFactory.createSignal();
        _removedSignal = _signalFactory.createSignal();
    }

    protected abstract void doWork() throws Throwable;

    public String getId() {
        return _id;
    }

    public void setOwner(Object owner) {
        _owner = owner;
    }

    public Object getOwner() {
        return _owner;
    }

    public boolean isStateChanging() {
        return _isStateChanging;
    }

    /**
     * An operation that has not started yet will not; a running one stops where it checks.
     */
    public void cancel() {
        // Only sets a flag; the running work is not interrupted.
        _cancelled = true;
    }

    public boolean isCancelled() {
        return _cancelled;
    }

    /**
     * What the work threw; null when it succeeded or has not finished.
     */
    public Throwable getThrowable() {
        return _throwable;
    }

    /**
     * Dispatches this operation once its work is done, before it is removed.
     */
    @SuppressWarnings("rawtypes")
    public Signal getWorkDoneSignal() {
        return _workDoneSignal;
    }

    public Signal<Operation<T>> getRemovedSignal() {
        return _removedSignal;
    }
}
