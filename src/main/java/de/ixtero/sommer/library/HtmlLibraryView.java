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

    @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
    public HtmlLibraryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new LibraryApiMediator(this), "nativeBridge");
        loadUrl("file:///android_asset/library/index.html");
    }
}
