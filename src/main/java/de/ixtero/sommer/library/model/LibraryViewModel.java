/*
 * Keeps a filtered, sorted list of folios for the library screen and signals listeners when that
 * list changes. Handlers on LibraryModel and OperationManager watch for library updates and
 * sign-outs, and a successful one triggers a recompute on the background executor.
 * updateDisplayableFolios copies the model's folios and drops those that should not be shown. It
 * then applies the text filter set through setFilterConstraint, sorts with _folioComparator and
 * dispatches _changedSignal only when the result differs from the previous list.
 */
package de.ixtero.sommer.library.model;

import com.google.common.base.Strings;

import de.ixtero.sommer.MainApplication;
import de.ixtero.sommer.configuration.SettingsService;
import de.ixtero.sommer.library.operation.FolioArchive;
import de.ixtero.sommer.library.operation.FolioDownload;
import de.ixtero.sommer.library.operation.FolioDownloadProgress;
import de.ixtero.sommer.library.operation.LibraryUpdate;
import de.ixtero.sommer.library.operation.Operation;
import de.ixtero.sommer.library.operation.OperationManager;
import de.ixtero.sommer.library.operation.SignOut;
import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.model.PropertyChange;
import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.signal.SignalFactory;
import de.ixtero.sommer.utils.RenditionUtils;
import de.ixtero.sommer.utils.concurrent.BackgroundExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * View model for library.
 *
 */
@Singleton
public class LibraryViewModel {

    @Inject
    BackgroundExecutor _executor;
    @Inject
    LibraryModel _libraryModel;
    @Inject
    OperationManager _operationManager;
    @Inject
    RenditionUtils _renditionUtils;
    @Inject
    SettingsService _settingsService;

    /**
     * Stays null until the first updateDisplayableFolios run, so getDisplayableFolios returns null
     * before then.
     */
    private List<Folio> _displayableFolios = null;

    /**
     * Dispatched with a null payload; listeners must re-read getDisplayableFolios.
     */
    private final SignalFactory.SignalImpl<Void> _changedSignal;

    /**
     * Null or empty means no text filtering; guarded by synchronized accessors.
     */
    private String _filterConstraint = null;

    /**
     * Constructor for Dagger use.
     *
     * @param signalFactory generator for dispatch {@link #_changedSignal}
     * @param model         {@link LibraryModel} whose {@link Signal} to listen to
     */
    @Inject
    public LibraryViewModel(SignalFactory signalFactory, LibraryModel model) {
        // Fills the @Inject fields here so that _operationManager is set before the next line uses
        // it.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        // The handler fields below are instance initializers, which Java runs before the
        // constructor body, so they are non-null here.
        _operationManager.getCurrentOperations().getAddSignal().add(_operationAddedHandler);
        _changedSignal = signalFactory.createSignal();
        // Listens on the constructor's model argument, while the handler itself reads the injected
        // _libraryModel field.
        model.getChangedSignal().add(_changeHandler);
    }

    private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
        @Override
        public void onDispatch(List<PropertyChange<LibraryModel>> propertyChanges) {
            // A single dispatch may carry several property changes; only
            // currentStateChangingOperation is acted on.
            for (PropertyChange<LibraryModel> propertyChange : propertyChanges) {
                if (propertyChange.getPropertyName()
                        .equals("currentStateChangingOperation")) {
                    // Reads the operation currently on the model rather than a value from the
                    // change event.
                    Operation<?> op = _libraryModel.getCurrentStateChangingOperation();

                    if (op instanceof LibraryUpdate || op instanceof SignOut) {
                        // addOnce lets each LibraryUpdate or SignOut trigger at most one refresh.
                        op.getWorkDoneSignal().addOnce(_updateDoneHandler);
                    }
                }
            }
        }
    };

    /**
     * Accessor for {@link #_changedSignal}.
     *
     * @return {@link #_changedSignal}
     */
    public SignalFactory.SignalImpl<Void> getChangedSignal() {
        return _changedSignal;
    }

    private final Signal.Handler<Operation<Void>> _updateDoneHandler = new Signal.Handler<Operation<Void>>() {

        @Override
        public void onDispatch(Operation<Void> operation) {
            // A failed update or sign-out leaves the current list untouched.
            if (operation.getThrowable() == null) {
                updateDisplayableFoliosAsync();
            }
        }
    };

    private final Signal.Handler<Operation<FolioDownloadProgress>> _folioDownloadDoneHandler = new
            Signal.Handler<Operation<FolioDownloadProgress>>() {

                @Override
                public void onDispatch(Operation<FolioDownloadProgress> operation) {
                }
            };

    private final Signal.Handler<Operation<Void>> _folioArchiveDoneHandler = new
            Signal.Handler<Operation<Void>>() {
                @Override
                public void onDispatch(Operation<Void> operation) {
                }
            };

    private final Signal.Handler<List<Operation<?>>> _operationAddedHandler = new
            Signal.Handler<List<Operation<?>>>() {

                @Override
                public void onDispatch(List<Operation<?>> operations) {
                    // Only the first operation of the dispatched list is inspected, so the list
                    // must be non-empty.
                    Operation<?> op = operations.get(0);
                    if (op != null) {
                        if (op instanceof FolioDownload) {
                            ((FolioDownload) op).getRemovedSignal().add(_folioDownloadDoneHandler);
                        } else if (op instanceof FolioArchive) {
                            ((FolioArchive) op).getRemovedSignal().add(_folioArchiveDoneHandler);
                        }
                    }
                }
            };

    /**
     * Asynchronically compute the list of displayable folios.
     *
     * Updates {@link #_displayableFolios}.
     */
    public void updateDisplayableFoliosAsync() {
        // Runs the full recompute on the executor's thread; _changedSignal is then dispatched from
        // that thread.
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                updateDisplayableFolios();
            }
        });
    }

    /**
     * Compute the list of displayable folios.
     *
     * Updates {@link #_displayableFolios}.
     */
    public void updateDisplayableFolios() {
        // Make sure to read the filter constraint only once (synchronization on 'this')
        String filterConstraint = getFilterConstraint();

        // Works on a copy so that removing entries never touches the model's map.
        List<Folio> folios = new ArrayList<Folio>(_libraryModel.getFolios().values());

        Iterator<Folio> folioIterator = folios.iterator();
        while (folioIterator.hasNext()) {
            Folio folio = folioIterator.next();

            // Content-viewer mode keeps only folios that are free or viewable.
            if (_settingsService.isAdobeContentViewer()) {
                if (!(folio.isFree() || folio.isViewable()) || !folioMatchesConstraint(folio, filterConstraint)) {
                    folioIterator.remove();
                }
            } else {
                // Otherwise a folio stays if any of these holds: viewable, busy with an operation,
                // free, has an entitlement type or has a price. Every kept folio must also match
                // the filter.
                if ((folio.isViewable()
                        || folio.getCurrentStateChangingOperation() != null
                        || folio.isFree()
                        || !Strings.isNullOrEmpty(folio.getEntitlementType())
                        || !Strings.isNullOrEmpty(folio.getPrice()))
                        && folioMatchesConstraint(folio, filterConstraint)) {
                    // keep entry
                } else {
                    folioIterator.remove();
                }
            }
        }

        // Sorting before the comparison makes the change check order-sensitive in a predictable
        // way.
        Collections.sort(folios, _folioComparator);

        // Relies on List.equals, which compares element by element; the first run always
        // dispatches because _displayableFolios starts null.
        if (!folios.equals(_displayableFolios)) {
            _displayableFolios = folios;
            _changedSignal.dispatch(null);
        }
    }

    private boolean folioMatchesConstraint(Folio folio, CharSequence constraint) {
        // A null or empty constraint matches every folio.
        if (constraint != null && constraint.length() != 0) {
            boolean match = false;
            // Both sides are upper-cased, so matching ignores case. For example, "spr" becomes
            // "SPR" and matches the title "Spring" via "SPRING".
            constraint = constraint.toString().toUpperCase();

            if (folio.getMagazineTitle() != null && folio.getMagazineTitle().toUpperCase().contains(constraint)) {
                match = true;
            }
            if (folio.getFolioNumber() != null && folio.getFolioNumber().toUpperCase().contains(constraint)) {
                match = true;
            }
            if (folio.getProductId() != null && folio.getProductId().toUpperCase().contains(constraint)) {
                match = true;
            }

            if (!match) {
                return false;
            }
        }
        // Reached when there is no constraint or when at least one of title, folio number or
        // product id contains it.
        return true;
    }

    /**
     * Accessor for list of folios to display.
     *
     * @return {@link #_displayableFolios}
     */
    public List<Folio> getDisplayableFolios() {
        // Returns the list built by the last update that produced a change; callers share that
        // instance.
        return _displayableFolios;
    }

    /**
     * Compare folios by: 1. date (descendingly), 2. magazine title (case insensitive), 3. folio
     * number (case insensitive).
     */
    public final Comparator<Folio> _folioComparator = new Comparator<Folio>() {

        @Override
        public int compare(Folio l, Folio r) {
            Date dateLeft = l.getDate();
            Date dateRight = r.getDate();
            int result = 0;
            if (dateLeft == null && dateRight == null) {
                result = 0;
            } else if (dateLeft == null) {
                // A folio without a date sorts before dated ones. A dated pair such as 2020 vs
                // 2019 gives -(1) = -1, so the newer folio comes first.
                result = -1;
            } else if (dateRight == null) {
                result = 1;
            } else {
                result = -dateLeft.compareTo(dateRight); // compare descendingly
            }
            if (result == 0) {
                String magazineTitleLeft = l.getMagazineTitle();
                String magazineTitleRight = r.getMagazineTitle();
                if (magazineTitleLeft == null && magazineTitleRight == null) {
                    result = 0;
                } else if (magazineTitleLeft == null) {
                    result = -1;
                } else if (magazineTitleRight == null) {
                    result = 1;
                } else {
                    // Titles, and then folio numbers, are compared ascending and ignoring case,
                    // with null values sorting first.
                    result = magazineTitleLeft
                            .compareToIgnoreCase(magazineTitleRight);
                }
                if (result == 0) {
                    String folioNumberLeft = l.getFolioNumber();
                    String folioNumberRight = r.getFolioNumber();
                    if (folioNumberLeft == null && folioNumberRight == null) {
                        result = 0;
                    } else if (folioNumberLeft == null) {
                        result = -1;
                    } else if (folioNumberRight == null) {
                        result = 1;
                    } else {
                        result = folioNumberLeft
                                .compareToIgnoreCase(folioNumberRight);
                    }
                }
                if (result == 0) {
                    boolean isStageLeft = l.isStage();
                    boolean isStageRight = r.isStage();
                    // Reversed comparison puts stage items first: left stage, right not gives
                    // FALSE.compareTo(TRUE) = -1.
                    result = Boolean.valueOf(isStageRight).compareTo(isStageLeft); // stage items first
                }
            }
            return result;
        }
    };

    /**
     * Set the filter constraint thread-safe.
     *
     * @param filterConstraint {@link #_filterConstraint}
     */
    public synchronized void setFilterConstraint(String filterConstraint) {
        // Does not recompute the list; the new value applies on the next updateDisplayableFolios
        // run.
        _filterConstraint = filterConstraint;
    }

    /**
     * Accessor for filter constraint thread-safe.
     *
     * @return {@link #_filterConstraint}.
     */
    public synchronized String getFilterConstraint() {
        return _filterConstraint;
    }
}
