package de.ixtero.sommer.pdf;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the PDF library that draws PDF pages, started on first use.
 */
@Singleton
public class PdfManager {
    private final Context _context;
    private PdfLibrary _library;

    @Inject
    public PdfManager(Context context) {
        _context = context;
    }

    /**
     * This is synchronized so that concurrent first callers share one library. It is created on
     * the first call and then kept.
     */
    public synchronized PdfLibrary getLibrary() {
        if (_library == null) {
            _library = new TetraPdfLibrary(_context);
        }
        return _library;
    }
}
