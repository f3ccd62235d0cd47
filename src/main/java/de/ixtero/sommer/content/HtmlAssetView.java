/*
 * WebView that loads an HTML asset, at the anchor when one is given, and reports READY from
 * onPageFinished. When trusted is set, a ReadingApiMediator is exposed to the page's JavaScript as
 * "nativeBridge". The view follows its own activity through ActivityLifecycleService signals:
 * pausing and resuming that activity pause and resume the WebView. Destroying that activity
 * removes all three handlers and deactivates the mediator's services.
 */
package de.ixtero.sommer.content;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.common.base.Strings;

import de.ixtero.sommer.content.delegates.ContentLifecycleDelegate;
import de.ixtero.sommer.content.delegates.IContentLifecycle;
import de.ixtero.sommer.foliomodel.HtmlAsset;
import de.ixtero.sommer.jsapi.ReadingApiMediator;
import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.signal.SignalFactory;
import de.ixtero.sommer.utils.ActivityLifecycleService;

/**
 * An HTML page of an article, at the anchor when one is given; ready once the page has loaded.
 * Trusted content gets the reading API as its JavaScript bridge. The page pauses and resumes with
 * its activity.
 */
public class HtmlAssetView extends WebView implements IContent {
    private final ContentLifecycleDelegate _lifecycleDelegate;

    @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
    public HtmlAssetView(Context context, HtmlAsset asset, LoadPriority.ContentType contentType, String anchor,
            boolean trusted, SignalFactory signalFactory, final ActivityLifecycleService activityLifecycleService) {
        super(context);
        _lifecycleDelegate = new ContentLifecycleDelegate(this, signalFactory);
        // JavaScript is on for every page; the bridge object is added only when trusted is set.
        getSettings().setJavaScriptEnabled(true);
        // Kept in a final local so the destroyed handler can reach it; it stays null when trusted
        // is false.
        final ReadingApiMediator mediator = trusted ? new ReadingApiMediator(this) : null;
        if (trusted) {
            addJavascriptInterface(mediator, "nativeBridge");
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can run more than once, for example after each navigation;
                // repeats of READY cause no dispatch, because the delegate ignores unchanged
                // states.
                _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY);
            }
        });

        final Signal.Handler<Activity> paused = new Signal.Handler<Activity>() {
            @Override
            public void onDispatch(Activity activity) {
                // The signals fire for every activity; the identity check against this view's
                // context limits the effect to the hosting activity.
                if (activity == getContext()) {
                    onPause();
                }
            }
        };
        final Signal.Handler<Activity> resumed = new Signal.Handler<Activity>() {
            @Override
            public void onDispatch(Activity activity) {
                if (activity == getContext()) {
                    onResume();
                }
            }
        };
        activityLifecycleService.getActivityPausedSignal().add(paused);
        activityLifecycleService.getActivityResumedSignal().add(resumed);
        activityLifecycleService.getActivityDestroyedSignal().add(new Signal.Handler<Activity>() {
            @Override
            public void onDispatch(Activity activity) {
                if (activity == getContext()) {
                    activityLifecycleService.getActivityPausedSignal().remove(paused);
                    activityLifecycleService.getActivityResumedSignal().remove(resumed);
                    // Inside the anonymous handler, this is the handler itself, so it removes
                    // itself along with the paused and resumed handlers.
                    activityLifecycleService.getActivityDestroyedSignal().remove(this);
                    if (mediator != null) {
                        mediator.deactivateServices();
                    }
                }
            }
        });

        // LOADING is set before loadUrl, so the later READY is always a change and gets
        // dispatched.
        _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.LOADING);
        // The anchor is appended as a fragment: the uri "page.html" with anchor "s2" loads
        // "page.html#s2", and a null or empty anchor loads the uri alone.
        loadUrl(asset.uri + (Strings.isNullOrEmpty(anchor) ? "" : "#" + anchor));
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycleDelegate;
    }
}
