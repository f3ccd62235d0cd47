package de.ixtero.sommer.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.ixtero.sommer.LibraryActivity;

/**
 * The banner above the covers that invites the user to sign in: assets/banner/index.html. Any
 * link on it opens the sign-in dialog.
 */
public class EntitlementBannerView extends WebView {

    public EntitlementBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (getContext() instanceof LibraryActivity) {
                    ((LibraryActivity) getContext()).showAuthentication();
                }
                // Returning true keeps the banner page in place for every link; outside a
                // LibraryActivity a tapped link does nothing at all.
                return true;
            }
        });
        loadUrl("file:///android_asset/banner/index.html");
    }
}
