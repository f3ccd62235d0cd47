/*
 * Makes Callables that turn a RasterAsset or a PdfAsset into a Bitmap. Nothing is drawn until the
 * caller invokes call(); AssetView does so on its background executor. Raster assets are decoded
 * from their file. A PDF is opened through PdfManager's library and rendered on the library's
 * worker thread, and the document is released afterwards.
 */
package de.ixtero.sommer.content;

import android.graphics.Bitmap;

import de.ixtero.sommer.foliomodel.PdfAsset;
import de.ixtero.sommer.foliomodel.RasterAsset;
import de.ixtero.sommer.model.Article;
import de.ixtero.sommer.pdf.PdfDocument;
import de.ixtero.sommer.pdf.PdfLibrary;
import de.ixtero.sommer.pdf.PdfManager;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the renderers that draw an article's assets into bitmaps.
 */
@Singleton
public class RendererFactory {
    @Inject
    PdfManager _pdfManager;

    @Inject
    public RendererFactory() {
    }

    /**
     * Decodes the image file.
     */
    public Callable<Bitmap> rendererForAsset(final Article article, final RasterAsset asset) {
        return new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws IOException {
                // decodeFile returns null for a missing or undecodable file. That null becomes an
                // IOException naming the article and the uri, so the caller sees a failure instead
                // of an empty bitmap.
                Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(new File(asset.uri).getPath());
                if (bitmap == null) {
                    throw new IOException("Article " + article.getId() + ": " + asset.uri + " is not an image");
                }
                return bitmap;
            }
        };
    }

    /**
     * Draws the PDF page on the PDF library's worker thread: a quarter of its size for a
     * thumbnail, twice its size for the viewport, else at its size.
     */
    public Callable<Bitmap> rendererForPdfAsset(final Article article, final PdfAsset asset, final boolean thumbnail,
            final boolean viewport) {
        return new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                final PdfLibrary library = _pdfManager.getLibrary();
                final PdfDocument document = library.newPdfDocument(new File(asset.uri).getPath());
                // A null document is reported as an uninitialized library.
                if (document == null) {
                    throw new IOException("Article " + article.getId() + ": the PDF library is not initialized");
                }
                try {
                    // The FutureTask lets the calling thread wait: postToWorkerThread queues it,
                    // and get blocks until the worker has run it, rethrowing a render failure
                    // wrapped in ExecutionException.
                    FutureTask<Bitmap> page = new FutureTask<Bitmap>(new Callable<Bitmap>() {
                        @Override
                        public Bitmap call() throws IOException {
                            // A thumbnail wins over a viewport: with both flags true the scale is
                            // 0.25, and with neither flag it is 1.
                            return document.renderPage(asset.page, thumbnail ? 0.25f : viewport ? 2f : 1f);
                        }
                    });
                    library.postToWorkerThread(page);
                    return page.get();
                } finally {
                    // Runs whether rendering succeeds, fails, or the wait is interrupted, so each
                    // opened document is released exactly once.
                    document.Release();
                }
            }
        };
    }
}
