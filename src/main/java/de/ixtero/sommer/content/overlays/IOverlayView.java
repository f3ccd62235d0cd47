package de.ixtero.sommer.content.overlays;

/**
 * A view of an overlay (a button, slideshow, video ...) on a page.
 */
public interface IOverlayView {
    OverlayData getData();

    /**
     * What Folio.xml says of the overlay.
     */
    class OverlayData {
        /**
         * The overlay's id as Folio.xml gives it.
         */
        public String id;
    }
}
