package de.ixtero.sommer.library.operation;

import de.ixtero.sommer.model.Folio;

import javax.inject.Inject;

/**
 * A download of a folio's content, monitored by the DownloadManager. T is its progress.
 */
public abstract class BaseFolioDownload<T> extends Operation<T> {
    @Inject
    static DownloadManager _downloadManager;

    protected final Folio _folio;

    protected T _progress;

    protected BaseFolioDownload(Folio folio) {
        // State-changing and owned by the folio, so it is the folio's current state-changing
        // operation while it runs.
        super(true);
        _folio = folio;
        setOwner(folio);
    }

    @Override
    public void postConstruct() {
        super.postConstruct();
        // Called after super.postConstruct, because the manager listens on the removed signal
        // created there.
        _downloadManager.monitor(this);
    }

    public Folio getFolio() {
        return _folio;
    }

    /**
     * Null until the download has started.
     */
    public T getProgress() {
        return _progress;
    }
}
