/*
 * Robolectric tests for the library activity when it shows an HTML page. Each test builds the
 * activity with an AssetUtils that reports the HTML library as available, sets it up, and waits
 * for the library update to leave the operation manager. The page is played by calling out on the
 * LibraryApiMediator that is registered on the WebView as "nativeBridge". Answers are read back
 * from the last URL the WebView loaded, of the form
 * javascript:window.bridge.input(json,'context'). The handshake in ready comes first, because it
 * names the window.bridge object that these URLs call.
 */
package de.ixtero.sommer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.CheckBox;

import de.ixtero.sommer.analytics.TrackerService;
import de.ixtero.sommer.entitlement.EntitlementService;
import de.ixtero.sommer.jsapi.LibraryApiMediator;
import de.ixtero.sommer.library.model.LibraryModel;
import de.ixtero.sommer.library.operation.OperationManager;
import de.ixtero.sommer.library.settings.SettingsActivity;
import de.ixtero.sommer.model.vo.FolioDescriptor;
import de.ixtero.sommer.utils.AssetUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The HTML library, its JavaScript library API and the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlLibraryTest {
    private ActivityController<LibraryActivity> _controller;
    private WebView _webView;
    private LibraryApiMediator _bridge;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        _controller = Robolectric.buildActivity(LibraryActivity.class);
        // as if the publisher had put a page at assets/library/index.html
        _controller.get()._assetUtils = new AssetUtils(MainApplication.getAppContext()) {
            @Override
            public boolean isHtmlLibraryAvailable() {
                return true;
            }
        };
        _controller.setup();
        // Waits for the library update to finish so the folio data is loaded before messages are
        // sent.
        TestSupport.await("the library update", () -> TestSupport.get(OperationManager.class).getCurrentOperations().size() == 0);
        // The fragment's view is the WebView itself, so the cast holds.
        _webView = (WebView) _controller.get().getFragmentManager().findFragmentByTag("libraryFragmentTag").getView();
        // Reads back the object the activity added under the JavaScript interface name
        // "nativeBridge".
        _bridge = (LibraryApiMediator) shadowOf(_webView).getJavascriptInterface("nativeBridge");
    }

    private void send(String message) {
        _bridge.out(message);
        // Idling the main looper runs the work the bridge posted, so its javascript: URL is loaded
        // before the caller reads it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private void ready() {
        // The page first reports where its bridge object lives. That location, window.bridge, is
        // the one used in the input URLs that lastInput checks.
        send("{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"window.bridge\"}}");
        // The API-ready event comes wrapped in an array, so the bridge takes both a single event
        // and a list.
        send("[{\"event\":{\"type\":\"LibraryAPIReady\",\"version\":\"2.0.0\",\"id\":\"library\"}}]");
    }

    private void act(String actionsJson) {
        // The actions array is wrapped in a LibraryAPIActions event.
        send("{\"event\":{\"type\":\"LibraryAPIActions\",\"actions\":" + actionsJson + "}}");
    }

    /**
     * The JSON of the last javascript: input call, which must be for the context.
     */
    private JSONArray lastInput(String context) throws Exception {
        String url = shadowOf(_webView).getLastLoadedUrl();
        String prefix = "javascript:window.bridge.input(";
        assertTrue(url, url.startsWith(prefix) && url.endsWith(",'" + context + "')"));
        // Cuts the prefix and the closing ",'context')", which is the context's length plus 4
        // characters: a comma, two quotes and a parenthesis. For "_update" that is 11 characters,
        // leaving only the JSON array.
        return new JSONArray(url.substring(prefix.length(), url.length() - context.length() - 4));
    }

    @Test
    public void theHtmlLibraryLoadsItsPageWithTheBridgeAndAsksForTheOptInOnce() {
        assertTrue(_controller.get().getFragmentManager().findFragmentByTag("libraryFragmentTag") instanceof HtmlLibraryFragment);
        // The page is loaded from the assets folder through a file URL.
        assertEquals("file:///android_asset/library/index.html", shadowOf(_webView).getLastLoadedUrl());
        assertNotNull(_bridge);

        // Confirming the opt-in dialog turns tracking on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(TestSupport.get(TrackerService.class).getTrackerEnabled());

        // The dialog record is reset so that any dialog shown after the pause and resume would be
        // seen. None appears, so the opt-in is asked only once.
        ShadowAlertDialog.reset();
        _controller.pause().resume();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theBridgeInitializesTheEightServicesAndSendsFolioUpdates() throws Exception {
        ready();

        JSONArray services = lastInput("_initialize");
        StringBuilder paths = new StringBuilder();
        for (int i = 0; i < services.length(); i++) {
            paths.append(services.getJSONObject(i).getString("path")).append(' ');
        }
        // The eight services arrive in a fixed order. The trailing space comes from the loop,
        // which appends one after every path.
        assertEquals("authenticationService libraryService transactionService dialogService deviceService "
                + "configurationService analyticsService settingsService ", paths.toString());
        // libraryService is the second entry, and its folio map holds five folios.
        assertEquals(5, services.getJSONObject(1).getJSONObject("update").getJSONArray("folioMap").length());

        FolioDescriptor change = new FolioDescriptor();
        change.price = "1,99 €";
        // A change to one folio sends a partial update addressed to its entry in folioMap,
        // carrying the new price.
        TestSupport.get(LibraryModel.class).getFolios().get("f2606").updateWith(this, change);
        JSONObject update = lastInput("_update").getJSONObject(0);
        assertEquals("libraryService.folioMap['f2606']", update.getString("path"));
        assertEquals("1,99 €", update.getJSONObject("update").getString("price"));
    }

    @Test
    public void aDestroyedLibraryPageGetsNoMoreUpdates() throws Exception {
        ready();
        // The last loaded URL is kept, so any later call to the page would show as a change.
        String before = shadowOf(_webView).getLastLoadedUrl();

        _controller.pause().stop().destroy();
        TestSupport.get(EntitlementService.class).signIn("ben@example.com", "regenbogen");
        TestSupport.get(TrackerService.class).setTrackerEnabled(true);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        // The sign-in and the tracking change, which the last test shows being sent to a live
        // page, reach the destroyed one not at all.
        assertEquals(before, shadowOf(_webView).getLastLoadedUrl());
    }

    @Test
    public void aMalformedMessageIsLoggedAndIgnored() {
        ready();
        String before = shadowOf(_webView).getLastLoadedUrl();

        // Truncated JSON that cannot be parsed.
        send("{\"event\":");
        // An actions event without actions, and a ready event with version "2" and id "x"; neither
        // may produce a call to the page.
        send("[{\"event\":{\"type\":\"LibraryAPIActions\"}}, {\"event\":{\"type\":\"LibraryAPIReady\",\"version\":\"2\",\"id\":\"x\"}}]");

        assertEquals(before, shadowOf(_webView).getLastLoadedUrl());
        // The rejected messages are logged under the JS_BRIDGE tag.
        assertTrue(ShadowLog.getLogsForTag("JS_BRIDGE").size() > 0);
    }

    @Test
    public void theCallsOfThePageReachTheirServices() throws Exception {
        ready();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers a viewer for exactly this URL, so the package manager resolves an activity for
        // it.
        shadowOf(_controller.get().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")), browser);

        act("[{\"action\":\"call\",\"path\":\"configurationService\",\"data\":{\"method\":\"canOpenURL\","
                + "\"url\":\"http://example.com/\",\"callbackId\":\"c1\"}}]");
        // The answer carries back the page's callbackId, which matches it to the call.
        JSONObject answer = lastInput("_update").getJSONObject(0).getJSONObject("update");
        assertEquals("c1", answer.getString("callbackId"));
        assertTrue(answer.getBoolean("urlCanBeOpened"));

        act("[{\"action\":\"call\",\"path\":\"authenticationService\",\"data\":{\"method\":\"displaySignIn\"}}]");
        assertNotNull(_controller.get().getFragmentManager().findFragmentByTag("authDialog"));

        // Tracking is switched on before the events are sent.
        TestSupport.get(TrackerService.class).setTrackerEnabled(true);
        act("[{\"action\":\"call\",\"path\":\"analyticsService\",\"data\":{\"method\":\"trackCustomEvent\","
                + "\"event\":{\"analyticsEvent\":\"customEvent3\",\"variables\":{\"productId\":\"p3\"}}}},"
                + "{\"action\":\"call\",\"path\":\"analyticsService\",\"data\":{\"method\":\"trackPurchaseStart\","
                + "\"event\":{\"variables\":{\"productId\":\"p1\",\"entitlementCategory\":\"single\"}}}}]");
        // Tracked events are checked through the ANALYTICS log, where names come out upper-cased:
        // customEvent3 becomes CUSTOM_EVENT3 and the category single becomes SINGLE.
        String tracked = ShadowLog.getLogsForTag("ANALYTICS").toString();
        assertTrue(tracked, tracked.contains("CUSTOM_EVENT3 [p3") && tracked.contains("FOLIO_PURCHASE_START [SINGLE, p1"));

        act("[{\"action\":\"call\",\"path\":\"settingsService\",\"data\":{\"method\":\"displaySettingsDialog\"}}]");
        // The settings screen is started for a result.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(_controller.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void signInNetworkAndTrackingChangesAreSentToThePage() throws Exception {
        ready();

        EntitlementService entitlementService = TestSupport.get(EntitlementService.class);
        entitlementService.signIn("ben@example.com", "regenbogen");
        JSONObject signIn = lastInput("_update").getJSONObject(0);
        assertEquals("authenticationService", signIn.getString("path"));
        // The sign-in update carries the entitlement service's current token.
        assertEquals(entitlementService.getToken(), signIn.getJSONObject("update").getString("token"));

        TestSupport.setNetwork(ConnectivityManager.TYPE_WIFI, false);
        // The broadcast reaches the receiver that NetworkUtils registered for CONNECTIVITY_ACTION.
        // Its dispatch reaches the page as a deviceService update.
        _controller.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        JSONObject network = lastInput("_update").getJSONObject(0);
        assertEquals("deviceService", network.getString("path"));
        assertEquals(false, network.getJSONObject("update").getBoolean("isOnline"));

        // A separate settings activity. Its checkbox starts unchecked, since tracking is off in
        // this test until the click.
        CheckBox usageTracking = (CheckBox) Robolectric.buildActivity(SettingsActivity.class).setup().get()
                .findViewById(R.id.usageTracking);
        assertTrue(!usageTracking.isChecked());
        // Clicking turns tracking on, and the change is pushed to the page under
        // settingsService.analytics.
        usageTracking.performClick();
        assertTrue(TestSupport.get(TrackerService.class).getTrackerEnabled());
        JSONObject tracking = lastInput("_update").getJSONObject(0);
        assertEquals("settingsService.analytics", tracking.getString("path"));
        assertTrue(tracking.getJSONObject("update").getBoolean("isEnabled"));
    }
}
