/*
 * Keeps the library's folios keyed by id, tracks whether the user is signed in, and reports
 * changes of "isSignedIn" and "currentStateChangingOperation" through its changed signal. Every
 * operation it starts is owned by it and run by the OperationManager. A handler on the manager's
 * list of current operations turns the adding and removing of this model's own state-changing
 * operations into change dispatches. Construction posts a first LibraryUpdate to the main looper,
 * and a sign-in that succeeds starts another one.
 */
package de.ixtero.sommer.library.model;

import android.os.Handler;
import android.os.Looper;

import dagger.ObjectGraph;

import de.ixtero.sommer.auth.AuthenticationProvider;
import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.library.operation.LibraryUpdate;
import de.ixtero.sommer.library.operation.Operation;
import de.ixtero.sommer.library.operation.OperationManager;
import de.ixtero.sommer.library.operation.SignIn;
import de.ixtero.sommer.library.operation.SignOut;
import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.model.PropertyChange;
import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.signal.SignalFactory;
import de.ixtero.sommer.signal.collection.SignalingHashMap;
import de.ixtero.sommer.signal.collection.SignalingMap;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folios of the library and the user's sign-in. Changes of its current state-changing
 * operation and of the sign-in are dispatched as property changes.
 */
@Singleton
public class LibraryModel {
    /**
     * Keyed by folio id. It is filled through addFolios and emptied through removeFolios, and it
     * is also handed out to listeners through getFolios.
     */
    private final SignalingHashMap<String, Folio> _folios = new SignalingHashMap<String, Folio>();
    private final SignalFactory.SignalImpl<List<PropertyChange<LibraryModel>>> _changedSignal;
    private final OperationManager _operationManager;
    private final ObjectGraph _graph;
    /**
     * Cached so that the authentication handler can ignore notifications that repeat the current
     * value.
     */
    private boolean _isSignedIn;

    /**
     * Shared by the add and remove signals, because either one changes what
     * getCurrentStateChangingOperation returns. It dispatches once per matching operation in the
     * batch. Operations owned by a folio, such as downloads, fail the identity check and are
     * ignored.
     */
    private final Signal.Handler<List<Operation<?>>> _operationsChangedHandler = new Signal.Handler<List<Operation<?>>>() {
        @Override
        public void onDispatch(List<Operation<?>> operations) {
            for (Operation<?> operation : operations) {
                if (operation.isStateChanging() && operation.getOwner() == LibraryModel.this) {
                    dispatchChange("currentStateChangingOperation");
                }
            }
        }
    };

    @Inject
    public LibraryModel(SignalFactory signalFactory, OperationManager operationManager,
            AuthenticationProvider authenticationProvider, ObjectGraph graph) {
        _changedSignal = signalFactory.createSignal();
        _operationManager = operationManager;
        _graph = graph;
        // Read before subscribing, so that the handler below dispatches only on a real change, for
        // example false to true, and not on a repeated false.
        _isSignedIn = authenticationProvider.isAuthenticated();
        authenticationProvider.getAuthenticationChangedSignal().add(new Signal.Handler<Boolean>() {
            @Override
            public void onDispatch(Boolean isSignedIn) {
                if (_isSignedIn != isSignedIn) {
                    _isSignedIn = isSignedIn;
                    dispatchChange("isSignedIn");
                }
            }
        });
        operationManager.getCurrentOperations().getAddSignal().add(_operationsChangedHandler);
        operationManager.getCurrentOperations().getRemoveSignal().add(_operationsChangedHandler);

        // Started once the creating call has returned, so the view models created along with it
        // see the update start.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                start(new LibraryUpdate());
            }
        });
    }

    public SignalingMap<String, Folio> getFolios() {
        return _folios;
    }

    public Signal<List<PropertyChange<LibraryModel>>> getChangedSignal() {
        return _changedSignal;
    }

    /**
     * Computed from the manager's list on each call and not cached, so it is null as soon as the
     * running operation has been removed.
     */
    public Operation<?> getCurrentStateChangingOperation() {
        return _operationManager.getCurrentStateChangingOperation(this);
    }

    public boolean isSignedIn() {
        return _isSignedIn;
    }

    /**
     * Null while another state-changing operation runs. A successful sign-in updates the library,
     * so the feed gives the user's entitlements.
     */
    public SignIn signIn(String userName, String password) {
        // A second sign-in is refused, not queued, so callers must handle null.
        if (getCurrentStateChangingOperation() != null) {
            return null;
        }
        SignIn signIn = start(new SignIn(userName, password));
        // The removed signal fires after the sign-in has left the manager's list, so the new
        // LibraryUpdate can become the current state-changing operation. A failed or cancelled
        // sign-in has a throwable and leaves the library as it is.
        signIn.getRemovedSignal().addOnce(new Signal.Handler<Operation<Void>>() {
            @Override
            public void onDispatch(Operation<Void> operation) {
                if (operation.getThrowable() == null) {
                    start(new LibraryUpdate());
                }
            }
        });
        return signIn;
    }

    public SignOut signOut() {
        // Obtained from the object graph instead of being constructed here, so it arrives with its
        // dependencies already set.
        return start(_graph.get(SignOut.class));
    }

    public void persist() throws SQLException {
        // Iterates over a copy of the values, so folios that another thread adds or removes
        // meanwhile do not disturb the loop. The first SQLException stops the loop, and the
        // remaining folios are not persisted.
        for (Folio folio : new ArrayList<Folio>(_folios.values())) {
            folio.persist();
        }
    }

    public void addFolios(Object key, List<Folio> folios) {
        // The LinkedHashMap keeps the list's order and collapses duplicate ids to the last folio
        // with that id. Two folios with id "a" are logged as 1 added.
        Map<String, Folio> added = new LinkedHashMap<String, Folio>();
        for (Folio folio : folios) {
            added.put(folio.getId(), folio);
        }
        DpsLog.v(DpsLogCategory.LIBRARY, "%d folios added by %s", added.size(), key);
        _folios.putAll(added);
    }

    /**
     * The ids are collected without removing duplicates, so the logged count is the list's size.
     */
    public void removeFolios(Object key, List<Folio> folios) {
        List<String> ids = new ArrayList<String>();
        for (Folio folio : folios) {
            ids.add(folio.getId());
        }
        DpsLog.v(DpsLogCategory.LIBRARY, "%d folios removed by %s", ids.size(), key);
        _folios.removeAll(ids);
    }

    /**
     * The owner is set before the manager lists the operation. Without that, the add signal's
     * handler and getCurrentStateChangingOperation(this) would not recognise the operation as this
     * model's.
     */
    private <O extends Operation<?>> O start(O operation) {
        operation.setOwner(this);
        return _operationManager.start(operation);
    }

    private void dispatchChange(String propertyName) {
        // Each dispatch carries exactly one property change.
        _changedSignal.dispatch(Collections.singletonList(new PropertyChange<LibraryModel>(propertyName)));
    }
}
