/*
 * Hands each folio's preview URL to the injected image loader, which loads it into an ImageView.
 * Once a portrait width is set, the view reports that width to the loader instead of its own
 * measured width, so every preview is sized for the same width. The priority only goes into the
 * log.
 */
package de.ixtero.sommer.library.preview;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Shows the folios' preview images, loaded and cached by the image loader at the covers' width.
 */
@Singleton
public class FolioPreviewProvider {
    private final ImageLoader _imageLoader;
    /**
     * Zero means no width has been set. The field is volatile because the setter and the loader's
     * width query may run on different threads.
     */
    private volatile int _portraitWidthToCache = 0;

    @Inject
    public FolioPreviewProvider(ImageLoader imageLoader) {
        _imageLoader = imageLoader;
    }

    public void setPortraitWidthToCache(int width) {
        _portraitWidthToCache = width;
    }

    public void displayPreview(Folio folio, ImageView imageView, PreviewLoadPriority priority) {
        DpsLog.v(DpsLogCategory.LIBRARY, "Preview of %s asked for as %s", folio.getId(), priority);
        _imageLoader.displayImage(folio.getPreviewUrl(), new ImageViewAware(imageView) {
            @Override
            public int getWidth() {
                // With a width of 600 set, the loader sees 600 whatever the view measures. At zero
                // or below, it falls back to the view's own width.
                return _portraitWidthToCache > 0 ? _portraitWidthToCache : super.getWidth();
            }
        });
    }
}
