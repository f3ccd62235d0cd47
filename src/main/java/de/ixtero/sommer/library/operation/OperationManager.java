package de.ixtero.sommer.library.operation;

import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.signal.collection.SignalingArrayList;
import de.ixtero.sommer.signal.collection.SignalingList;
import de.ixtero.sommer.utils.concurrent.BackgroundExecutor;

import java.util.concurrent.CancellationException;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs operations in the background and lists those that have not finished.
 */
@Singleton
public class OperationManager {
    private final SignalingArrayList<Operation<?>> _currentOperations = new SignalingArrayList<Operation<?>>();
    private final BackgroundExecutor _executor;
    private final ObjectGraph _graph;

    @Inject
    public OperationManager(BackgroundExecutor executor, ObjectGraph graph) {
        _executor = executor;
        _graph = graph;
    }

    public SignalingList<Operation<?>> getCurrentOperations() {
        return _currentOperations;
    }

    /**
     * Injects and post-constructs a new operation, lists it and runs it on the background
     * executor. When its work is done, its throwable is recorded, its work-done signal fires, and
     * it is removed from the list before its removed signal fires.
     */
    public <O extends Operation<?>> O start(final O operation) {
        // Skipped for an operation that is already post-constructed, so its signals, and the
        // handlers on them, are kept.
        if (operation.shouldPostConstruct()) {
            _graph.inject(operation);
            operation.postConstruct();
        }
        // Listed before the work is queued, so the operation counts as current as soon as start
        // returns.
        synchronized (_currentOperations) {
            _currentOperations.add(operation);
        }
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                execute((Operation<?>) operation);
            }
        });
        return operation;
    }

    /**
     * The running state-changing operation that the owner has, or null.
     */
    public Operation<?> getCurrentStateChangingOperation(Object owner) {
        synchronized (_currentOperations) {
            for (Operation<?> operation : _currentOperations) {
                if (operation.isStateChanging() && operation.getOwner() == owner) {
                    return operation;
                }
            }
        }
        return null;
    }

    private <T> void execute(Operation<T> operation) {
        try {
            // A cancel that came before the work started becomes a CancellationException, recorded
            // like any other failure.
            if (operation.isCancelled()) {
                throw new CancellationException();
            }
            operation.doWork();
        } catch (Throwable throwable) {
            DpsLog.w(DpsLogCategory.LIBRARY, throwable, "%s failed", operation.getClass().getSimpleName());
            operation._throwable = throwable;
        }
        // Both signals dispatch on the executor thread; this one fires while the operation is
        // still listed.
        operation._workDoneSignal.dispatch(operation);
        synchronized (_currentOperations) {
            // Removed before the removed signal fires, so its handlers no longer find the
            // operation among the current ones.
            _currentOperations.remove(operation);
        }
        operation._removedSignal.dispatch(operation);
    }
}
