package de.ixtero.sommer.pdf;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A PDF engine: its open documents by path, each shared by reference count.
 */
public abstract class PdfLibrary {
    protected boolean _initialized = false;

    protected final Context _appContext;

    protected final Map<String, PdfDocument> _pdfDocMap = new HashMap<String, PdfDocument>();

    public PdfLibrary(Context appContext) {
        _appContext = appContext;
    }

    /**
     * The open document of the path with one more reference; null when the engine did not start.
     */
    public abstract PdfDocument newPdfDocument(String filePath);

    /**
     * Runs the runnable on the engine's own thread, where its documents are drawn.
     */
    public abstract void postToWorkerThread(Runnable runnable);

    /**
     * Closes every open document, whatever its references.
     */
    public synchronized void releaseResources() {
        // The loop runs over a copy, so the map is not walked while documents close.
        for (PdfDocument document : new ArrayList<PdfDocument>(_pdfDocMap.values())) {
            document.close();
        }
        // Documents still referenced elsewhere are out of the map after this. A later Release
        // finds no entry, and HashMap.remove then does nothing.
        _pdfDocMap.clear();
    }

    /**
     * Release calls this with the library's lock already held. Java locks are reentrant, so this
     * does not block.
     */
    synchronized void remove(PdfDocument document) {
        _pdfDocMap.remove(document.getFilePath());
    }
}
