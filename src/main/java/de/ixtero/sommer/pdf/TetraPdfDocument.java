/*
 * A PdfDocument whose pages are drawn by an ARDocViewManager opened on the file path.
 */
package de.ixtero.sommer.pdf;

import android.graphics.Bitmap;

import com.adobe.reader.ARDocViewManager;

import java.io.IOException;

/**
 * A document of the engine behind TetraPdfLibrary.
 */
public class TetraPdfDocument extends PdfDocument {
    /**
     * This is kept as the concrete type because close calls trimCache, which the base PdfLibrary
     * lacks.
     */
    private final TetraPdfLibrary _library;
    private final ARDocViewManager _docViewManager;

    public TetraPdfDocument(TetraPdfLibrary library, String filePath) {
        super(library, filePath);
        _library = library;
        _docViewManager = new ARDocViewManager(filePath);
    }

    @Override
    public Bitmap renderPage(int page, float scale) throws IOException {
        return _docViewManager.drawPage(page, scale);
    }

    @Override
    protected void close() {
        // The base class calls this when the last reference is released, and releaseResources
        // calls it too. The view manager is handed to the library's trimCache.
        _library.trimCache(_docViewManager);
    }
}
