package de.ixtero.sommer.webview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A browser for the URL in its activity's intent data. The page is kept while the retained
 * fragment outlives a recreated activity.
 */
public class InAppBrowserFragment extends Fragment {
    private WebView _webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds and loads the view. Later calls reuse it with its page,
        // detached from the old parent, because a view has only one.
        if (_webView == null) {
            _webView = new WebView(getActivity());
            // A plain WebViewClient keeps followed links in this view.
            _webView.setWebViewClient(new WebViewClient());
            _webView.loadUrl(getActivity().getIntent().getDataString());
        } else if (_webView.getParent() != null) {
            ((ViewGroup) _webView.getParent()).removeView(_webView);
        }
        return _webView;
    }
}
