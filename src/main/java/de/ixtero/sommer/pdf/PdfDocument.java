package de.ixtero.sommer.pdf;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * An open PDF file, shared by reference count: it closes when the last reference is released.
 */
public abstract class PdfDocument {
    private final PdfLibrary _library;
    private final String _filePath;
    /**
     * The count starts at 0. The document is closed by the Release that brings it back to 0, so
     * every AddRef needs exactly one Release.
     */
    private int _references = 0;

    protected PdfDocument(PdfLibrary library, String filePath) {
        _library = library;
        _filePath = filePath;
    }

    public String getFilePath() {
        return _filePath;
    }

    public synchronized void AddRef() {
        _references++;
    }

    public void Release() {
        // The library's lock is taken first, then this one. Removal from the map and close happen
        // together, so no caller can get this document from the map once it is closing.
        synchronized (_library) {
            synchronized (this) {
                if (--_references == 0) {
                    _library.remove(this);
                    close();
                }
            }
        }
    }

    /**
     * Draws a page (counted from 1) at the scale of its size in points.
     */
    public abstract Bitmap renderPage(int page, float scale) throws IOException;

    protected abstract void close();
}
