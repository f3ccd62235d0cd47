package de.ixtero.sommer.image;

import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Bookkeeping of the PDF engine's bitmaps: how many documents have been opened since the engine
 * last released its resources.
 */
@Singleton
public class BitmapPool {
    private int _documentsOpened = 0;

    @Inject
    public BitmapPool() {
    }

    /**
     * Both methods lock the pool, so a count and its reset never interleave.
     */
    public synchronized void onNewPDFDocument() {
        _documentsOpened++;
    }

    public synchronized void releaseResource() {
        DpsLog.d(DpsLogCategory.PDF, "Bitmaps released after %d documents", _documentsOpened);
        // The count restarts at zero after each release.
        _documentsOpened = 0;
    }
}
