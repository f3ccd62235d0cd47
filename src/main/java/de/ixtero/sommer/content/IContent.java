package de.ixtero.sommer.content;

import de.ixtero.sommer.content.delegates.IContentLifecycle;

/**
 * A view of an article's content that becomes ready to display once loaded.
 */
public interface IContent {
    /**
     * Returns the delegate that tracks this view's readiness.
     */
    IContentLifecycle getLifecycleDelegate();
}
