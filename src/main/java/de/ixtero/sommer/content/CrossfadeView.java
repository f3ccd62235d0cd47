package de.ixtero.sommer.content;

import android.content.Context;
import android.widget.FrameLayout;

import de.ixtero.sommer.content.delegates.ContentLifecycleDelegate;
import de.ixtero.sommer.content.delegates.IContentLifecycle;
import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.signal.SignalFactory;

/**
 * Layers a tile's background (its thumbnail), foreground and viewport, each optional. A layer fades
 * in over the ones below once it is ready; the view is as ready as its readiest layer.
 */
public class CrossfadeView extends FrameLayout implements IContent {
    private static final int DEFAULT_DURATION = 300;

    private final ContentLifecycleDelegate _lifecycleDelegate;
    private final AssetView[] _layers;

    /**
     * A negative duration takes the default of 300 ms.
     */
    public CrossfadeView(Context context, LoadPriority.ContentType contentType, AssetView background,
            AssetView foreground, AssetView viewport, SignalFactory signalFactory, int duration) {
        super(context);
        _lifecycleDelegate = new ContentLifecycleDelegate(this, signalFactory);
        _layers = new AssetView[] { background, foreground, viewport };
        // Zero is kept and makes a layer appear at once; -1 gives 300 ms.
        final int fadeDuration = duration < 0 ? DEFAULT_DURATION : duration;

        Signal.Handler<IContent> layerChanged = new Signal.Handler<IContent>() {
            @Override
            public void onDispatch(IContent layer) {
                // Only a change to READY fades a layer in. A later change to another state leaves
                // its alpha as it is.
                if (layer.getLifecycleDelegate().getReadyState() == IContentLifecycle.ReadyState.READY) {
                    ((AssetView) layer).animate().alpha(1f).setDuration(fadeDuration);
                }
                // Each change of any layer recomputes the state of the whole view.
                updateReadyState();
            }
        };
        for (AssetView layer : _layers) {
            if (layer != null) {
                // the lowest layer shows at once, the others fade in over it
                layer.setAlpha(getChildCount() == 0
                        || layer.getLifecycleDelegate().getReadyState() == IContentLifecycle.ReadyState.READY ? 1f : 0f);
                // Layers are added as background, foreground, viewport; later children draw on
                // top. The first non-null one is the lowest, because the child count is read
                // before this call.
                addView(layer);
                // The handler is added after the alpha is set, so a layer that becomes ready later
                // fades in.
                layer.getLifecycleDelegate().addReadyToDisplayHandler(layerChanged);
            }
        }
        // Takes in layers that were already loading or ready when they were passed in.
        updateReadyState();
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycleDelegate;
    }

    private void updateReadyState() {
        IContentLifecycle.ReadyState readyState = IContentLifecycle.ReadyState.UNLOADED;
        for (AssetView layer : _layers) {
            // This relies on ReadyState's declaration order: the highest state among non-null
            // layers wins. With no layers it stays UNLOADED. A READY background with a LOADING
            // foreground gives READY.
            if (layer != null && layer.getLifecycleDelegate().getReadyState().compareTo(readyState) > 0) {
                readyState = layer.getLifecycleDelegate().getReadyState();
            }
        }
        _lifecycleDelegate.setReadyState(readyState);
    }
}
