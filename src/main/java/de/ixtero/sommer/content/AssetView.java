/*
 * Image view that starts drawing as soon as it is constructed. Its state becomes LOADING, and the
 * renderer runs on the injected BackgroundExecutor. The bitmap is then set on the UI thread
 * through ThreadUtils. The lifecycle delegate ends at READY, or at UNLOADED when drawing failed.
 * Injection must come before the executor is used, which is why it is the first step after super.
 */
package de.ixtero.sommer.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import de.ixtero.sommer.MainApplication;
import de.ixtero.sommer.content.delegates.ContentLifecycleDelegate;
import de.ixtero.sommer.content.delegates.IContentLifecycle;
import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.foliomodel.Asset;
import de.ixtero.sommer.signal.SignalFactory;
import de.ixtero.sommer.utils.concurrent.BackgroundExecutor;
import de.ixtero.sommer.utils.concurrent.ThreadUtils;

import java.util.concurrent.Callable;

import javax.inject.Inject;

/**
 * Shows an asset as the bitmap its renderer draws off the main thread; ready once it shows.
 */
public class AssetView extends ImageView implements IContent {
    @Inject
    BackgroundExecutor _executor;

    @Inject
    ThreadUtils _threadUtils;

    private final ContentLifecycleDelegate _lifecycleDelegate;

    public AssetView(Context context, final Asset asset, final Callable<Bitmap> renderer,
            final LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        super(context);
        ((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);
        _lifecycleDelegate = new ContentLifecycleDelegate(this, signalFactory);
        setScaleType(ScaleType.FIT_CENTER);

        // Set before the task is queued, so handlers hear LOADING before they can hear the final
        // state.
        _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.LOADING);
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // Any exception from the renderer is logged and leaves the bitmap null; nothing is
                // thrown out of the executor task.
                try {
                    bitmap = renderer.call();
                } catch (Exception e) {
                    DpsLog.e(DpsLogCategory.FOLIO_VIEW, e, "The %s %s could not be drawn", contentType, asset.uri);
                }
                // The inner Runnable can only capture a final local, and bitmap is assigned twice.
                final Bitmap drawn = bitmap;
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap clears the image and sets the state to UNLOADED instead of
                        // READY.
                        setImageBitmap(drawn);
                        _lifecycleDelegate.setReadyState(drawn == null
                                ? IContentLifecycle.ReadyState.UNLOADED : IContentLifecycle.ReadyState.READY);
                    }
                });
            }
        });
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycleDelegate;
    }
}
