/*
 * Each test resets the TestSupport state and starts the library through LibraryTest.startLibrary.
 * It then signs in or out through the auth dialog opened from the entitlement banner, through the
 * activity or model directly, or through the entitlement services. Results are checked on the
 * LibraryModel's folios, the displayed titles and the dialog's views. Database rows are checked
 * after clearing ORMLite's object cache. The helpers poll until the OperationManager has no
 * operation left, because sign-in and sign-out finish in the background and the tests must not end
 * while one is still running.
 */
package de.ixtero.sommer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;

import de.ixtero.sommer.entitlement.DirectEntitlementResponse;
import de.ixtero.sommer.entitlement.DirectEntitlementService;
import de.ixtero.sommer.entitlement.EntitlementParserException;
import de.ixtero.sommer.entitlement.EntitlementService;
import de.ixtero.sommer.entitlement.EntitlementXmlParser;
import de.ixtero.sommer.library.EntitlementBannerView;
import de.ixtero.sommer.library.model.LibraryModel;
import de.ixtero.sommer.library.operation.Operation;
import de.ixtero.sommer.library.operation.OperationManager;
import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.model.vo.FolioDescriptor;
import de.ixtero.sommer.persistence.PersistenceManager;
import de.ixtero.sommer.signal.SignalFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/**
 * Sign-in and sign-out against the publisher's entitlement server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private LibraryActivity _activity;
    private LibraryModel _libraryModel;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        _activity = LibraryTest.startLibrary();
        _libraryModel = TestSupport.get(LibraryModel.class);
    }

    /**
     * Taps the link on the entitlement banner.
     */
    private View openDialog() {
        EntitlementBannerView banner = (EntitlementBannerView) _activity.findViewById(R.id.entitlementBanner);
        // The banner is a web view, so calling its client's URL override with the sign-in link
        // acts as the user's tap; the dialog is then looked up under "authDialog" in the framework
        // fragment manager, not the support one.
        shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "file:///android_asset/banner/signin");
        return ((DialogFragment) _activity.getFragmentManager().findFragmentByTag("authDialog")).getView();
    }

    private View signInThroughDialog(String userName, String password) {
        View dialog = openDialog();
        ((TextView) dialog.findViewById(R.id.userName)).setText(userName);
        ((TextView) dialog.findViewById(R.id.password)).setText(password);
        // performClick runs the click handler at once; any sign-in it starts finishes later, so
        // callers wait for its effects.
        dialog.findViewById(R.id.signInButton).performClick();
        return dialog;
    }

    private void awaitOperations() throws InterruptedException {
        TestSupport.await("the operations", () -> TestSupport.get(OperationManager.class).getCurrentOperations().size() == 0);
    }

    private Folio folio(String id) {
        // Looks the folio up by id in the model's folio map; the tests use ids the feed provides.
        return _libraryModel.getFolios().get(id);
    }

    @Test
    public void aKnownUserSignsInThroughTheDialogAndGetsTheirEntitlements() throws Exception {
        signInThroughDialog("anna@example.com", "sommerwind");

        // Waits for both the signed-in flag and the subscription entitlement that the server
        // grants for f2608; the operations must then drain before the dialog closes.
        TestSupport.await("the sign-in", () -> _libraryModel.isSignedIn() && "subscription".equals(folio("f2608").getEntitlementType()));
        awaitOperations();
        TestSupport.await("the dialog to close", () -> _activity.getFragmentManager().findFragmentByTag("authDialog") == null);
        assertEquals("purchase", folio("f2607a").getEntitlementType());
        // The folio hidden while signed out is listed once the sign-in entitles it.
        TestSupport.await("the entitled folio", () -> LibraryTest.displayedTitles().contains("Auf dem Land"));

        // Opening the dialog again while signed in shows the signed-in form with the user's name
        // instead of the input fields.
        View dialog = openDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.signedInForm).getVisibility());
        assertEquals("Signed in as anna@example.com", ((TextView) dialog.findViewById(R.id.signedInUser)).getText().toString());
    }

    @Test
    public void anAutoHidingBannerFollowsTheSignIn() throws Exception {
        // The setting is written before a second library activity is built, so that activity
        // starts with the banner auto-hiding.
        TestSupport.setSetting("AutoHideEntitlementBanner", "true");
        View banner = Robolectric.buildActivity(LibraryActivity.class).setup().get().findViewById(R.id.entitlementBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Signs in through the service rather than the dialog; the banner has to follow the
        // model's state either way.
        TestSupport.get(EntitlementService.class).signIn("ben@example.com", "regenbogen");

        TestSupport.await("the banner to hide", () -> banner.getVisibility() == View.GONE);
        // Lets the background work finish so that no operation is still running when the test
        // ends.
        awaitOperations();
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStaysSignedOut() throws Exception {
        final View dialog = signInThroughDialog("anna@example.com", "falsch");

        // The refusal surfaces in the dialog's message text as the server's error code, and the
        // model stays signed out.
        TestSupport.await("the refusal", () -> ((TextView) dialog.findViewById(R.id.authMessage)).getText().toString()
                .contains("INVALID_CREDENTIALS"));
        assertFalse(_libraryModel.isSignedIn());
    }

    @Test
    public void anEmptyFieldShowsAMessageAndSendsNothing() {
        View dialog = signInThroughDialog("anna@example.com", "");

        // An empty password is caught locally: the message is set at once and no operation is
        // started, which is checked right after the click without waiting.
        assertEquals(_activity.getString(R.string.signInFieldsMissing),
                ((TextView) dialog.findViewById(R.id.authMessage)).getText().toString());
        assertEquals(0, TestSupport.get(OperationManager.class).getCurrentOperations().size());
    }

    @Test
    public void signingOutResetsTheEntitlementsAndPersistsThem() throws Exception {
        signInThroughDialog("anna@example.com", "sommerwind");
        TestSupport.await("the sign-in", () -> "subscription".equals(folio("f2608").getEntitlementType()));
        awaitOperations();

        openDialog().findViewById(R.id.signOutButton).performClick();

        // Sign-out resets the entitlement type to the empty string, not to null.
        TestSupport.await("the sign-out", () -> !_libraryModel.isSignedIn() && "".equals(folio("f2608").getEntitlementType()));
        awaitOperations();
        Dao<Folio, String> dao = TestSupport.get(PersistenceManager.class).createDao(Folio.class);
        // Clears the DAO's object cache so queryForId reads the stored row instead of the cached
        // object, which proves the reset was written to the database.
        dao.clearObjectCache();
        assertEquals("", dao.queryForId("f2607a").getEntitlementType());
        assertFalse(LibraryTest.displayedTitles().contains("Auf dem Land"));
    }

    @Test
    public void offlineASignOutClearsOnlyIntegratorEntitlements() throws Exception {
        FolioDescriptor integrator = new FolioDescriptor();
        integrator.entitlementType = "integrator";
        folio("f2606").updateWith(this, integrator);
        FolioDescriptor purchase = new FolioDescriptor();
        purchase.entitlementType = "purchase";
        folio("f2607a").updateWith(this, purchase);
        // With the network off the sign-out clears only the integrator entitlement; the purchase
        // entitlement stays in memory.
        TestSupport.setNetwork(ConnectivityManager.TYPE_WIFI, false);

        _libraryModel.signOut();
        awaitOperations();

        assertEquals("", folio("f2606").getEntitlementType());
        assertEquals("purchase", folio("f2607a").getEntitlementType());
        Dao<Folio, String> dao = TestSupport.get(PersistenceManager.class).createDao(Folio.class);
        dao.clearObjectCache();
        // The cleared integrator entitlement is also persisted, checked against the database after
        // clearing the cache.
        assertEquals("", dao.queryForId("f2606").getEntitlementType());
    }

    @Test
    public void inContentViewerModeASignOutRemovesTheFoliosThatAreNotInstalled() throws Exception {
        // In this mode sign-out keeps only the installed folio, in both the model's map and the
        // database.
        TestSupport.setSetting("ContentViewerMode", "true");
        FolioDescriptor installed = new FolioDescriptor();
        installed.installed = true;
        folio("f2606").updateWith(this, installed);

        _libraryModel.signOut();
        awaitOperations();

        assertEquals(Arrays.asList("f2606"), Arrays.asList(_libraryModel.getFolios().keySet().toArray()));
        assertEquals(1, TestSupport.get(PersistenceManager.class).createDao(Folio.class).countOf());
    }

    @Test
    public void aSignInWhileAnotherOperationRunsStartsOnceThatOneIsRemoved() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        // An operation whose work blocks on the latch, keeping the operation manager busy until
        // the test releases it.
        Operation<Void> blocking = new Operation<Void>(true) {
            @Override
            protected void doWork() throws Throwable {
                release.await();
            }
        };
        // a test's operation is not in the module's injects: it is post-constructed here
        java.lang.reflect.Field signalFactory = Operation.class.getDeclaredField("_signalFactory");
        // Sets the private signal factory by reflection and only then calls postConstruct, the
        // same order injection would produce.
        signalFactory.setAccessible(true);
        signalFactory.set(blocking, TestSupport.get(SignalFactory.class));
        blocking.postConstruct();
        blocking.setOwner(_libraryModel);
        TestSupport.get(OperationManager.class).start(blocking);

        // While the blocking operation runs, signIn returns null instead of starting; after the
        // latch is released the sign-in has to start on its own.
        assertNull(_activity.signIn("anna@example.com", "sommerwind"));
        release.countDown();

        TestSupport.await("the deferred sign-in", () -> _libraryModel.isSignedIn());
        awaitOperations();
    }

    @Test
    public void versionOneSignsInWithAGetAndReportsARefusal() throws Exception {
        // With version 1 a refused sign-in comes back as a response with a null token, HTTP 401
        // and the error code, rather than as an exception.
        TestSupport.setSetting("Endpoints/DirectEntitlementVersion", "1");
        DirectEntitlementService service = TestSupport.get(DirectEntitlementService.class);

        assertTrue(service.getToken("ben@example.com", "regenbogen").token.length() > 0);
        DirectEntitlementResponse refused = service.getToken("ben@example.com", "sonne");
        assertNull(refused.token);
        assertEquals(401, refused.httpResponseCode);
        assertEquals("InvalidCredentials", refused.errorCode);
    }

    @Test(expected = EntitlementParserException.class)
    public void aBrokenEntitlementListIsAParserError() throws Exception {
        // A truncated entitlement list must make the parser throw EntitlementParserException.
        TestSupport.get(EntitlementXmlParser.class).parseEntitlements(
                new ByteArrayInputStream("<entitlements><entitlement".getBytes("UTF-8")));
    }
}
