/*
 * Holds the folio the reader currently shows and announces each change with a message carrying the
 * old and the new folio. Setting the same folio again sends nothing.
 */
package de.ixtero.sommer.folioview.model;

import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.signal.ChangeSignalMessage;
import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folio that the reader shows.
 */
@Singleton
public class FolioViewModel {
    private final SignalFactory.SignalImpl<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;
    private Folio _currentFolio;

    @Inject
    public FolioViewModel(SignalFactory signalFactory) {
        _currentFolioChangedSignal = signalFactory.createSignal();
    }

    public Folio getCurrentFolio() {
        return _currentFolio;
    }

    public void setCurrentFolio(Folio folio) {
        Folio oldFolio = _currentFolio;
        _currentFolio = folio;
        // The check compares references, so an equal but distinct Folio object still counts as a
        // change. Setting null after a folio dispatches the old folio and null.
        if (oldFolio != folio) {
            _currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(oldFolio, folio));
        }
    }

    public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
        return _currentFolioChangedSignal;
    }
}
