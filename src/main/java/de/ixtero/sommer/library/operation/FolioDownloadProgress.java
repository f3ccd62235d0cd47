package de.ixtero.sommer.library.operation;

/**
 * The progress of a FolioDownload.
 */
public class FolioDownloadProgress extends DownloadProgress {

    public FolioDownloadProgress(long totalBytes) {
        // The total is -1 when the response gave no length.
        super(totalBytes);
    }
}
