package de.ixtero.sommer.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import de.ixtero.sommer.jsapi.LibraryApiMediator;

/**
 * The publisher's HTML library, assets/library/index.html, with the library API as its
 * JavaScript bridge.
 */
public class HtmlLibraryView extends WebView {
    private final LibraryApiMediator _mediator;

    @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
    public HtmlLibraryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        _mediator = new LibraryApiMediator(this);
        // Added before loadUrl so the page finds nativeBridge on its first load, since an
        // interface only shows up on pages loaded after it is added.
        addJavascriptInterface(_mediator, "nativeBridge");
        loadUrl("file:///android_asset/library/index.html");
    }

    /**
     * The view leaves the window when its fragment's view is destroyed.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs on every detach, stopping the services the mediator started for the page.
        _mediator.deactivateServices();
    }
}
