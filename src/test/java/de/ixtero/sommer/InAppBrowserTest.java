/*
 * Launches the browser activity with a VIEW intent, finds its fragment by the tag
 * "browser_fragment", and checks that the fragment's web view loaded the intent's URL and that
 * MainApplication reports this activity as current. It then recreates the activity and checks
 * three things: the fragment manager hands back the same fragment, the fragment still holds the
 * same WebView, and the container has exactly one child, so re-attaching did not add a second
 * view.
 */
package de.ixtero.sommer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The in-app browser.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppBrowserTest {

    @Test
    public void theBrowserLoadsTheIntentsUrlAndKeepsItsFragmentAcrossARecreate() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:18093/library"));
        ActivityController<InAppBrowserActivity> controller = Robolectric.buildActivity(InAppBrowserActivity.class, intent).setup();
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentByTag("browser_fragment");
        WebView webView = webView(fragment);
        assertEquals("http://127.0.0.1:18093/library", shadowOf(webView).getLastLoadedUrl());
        assertSame(controller.get(), MainApplication.getCurrentActivity());

        // recreate runs a full destroy and create cycle, as a configuration change would, and
        // controller.get() afterwards returns the new activity instance.
        controller.recreate();

        assertSame(fragment, controller.get().getSupportFragmentManager().findFragmentByTag("browser_fragment"));
        assertEquals(1, ((android.view.ViewGroup) controller.get().findViewById(R.id.browserContainer)).getChildCount());
        assertSame(webView, webView(fragment));
    }

    /**
     * Takes the first child of the fragment's root view as the WebView; the cast fails if that
     * child is anything else.
     */
    private static WebView webView(Fragment fragment) {
        // the support library wraps a fragment's view
        return (WebView) ((android.view.ViewGroup) fragment.getView()).getChildAt(0);
    }
}
