package de.ixtero.sommer.library.operation;

import de.ixtero.sommer.model.Folio;

/**
 * Interface providing the necessary functions for monitor downloads
 */
public interface DownloadManager {
    /**
     * Monitors the given download.
     *
     * @param download download to monitor
     */
    public void monitor(final BaseFolioDownload<?> download);

    /**
     * Method for clearing the download queue except the top item
     */
    public void clearDownloadQueueExceptTop();

    /**
     * Method will be called when a folio is archived
     * @param folio the folio which was archived
     */
    public void informOfArchive(Folio folio);
}
