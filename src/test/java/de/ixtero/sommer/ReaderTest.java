/*
 * Exercises the reader side of the app under Robolectric. setUp extracts a folio archive into a
 * fresh cache folder and starts a bare Activity. The parse helper runs an ArticleParse through the
 * OperationManager, waits until no operation is left and rethrows any failure. The tests turn the
 * parsed tiles into views through ContentFactory, follow readiness through ContentReadyHandler and
 * lifecycle delegates, check how PdfLibrary shares documents, and drive the JavaScript bridge of
 * an HTML page. The bridge's replies are read back from the last URL the WebView loaded, which the
 * input helper parses.
 */
package de.ixtero.sommer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import de.ixtero.sommer.content.ContentFactory;
import de.ixtero.sommer.content.ContentReadyHandler;
import de.ixtero.sommer.content.CrossfadeView;
import de.ixtero.sommer.content.HtmlAssetView;
import de.ixtero.sommer.content.IContent;
import de.ixtero.sommer.content.delegates.ContentLifecycleDelegate;
import de.ixtero.sommer.content.delegates.IContentLifecycle.ReadyState;
import de.ixtero.sommer.folioview.model.FolioViewModel;
import de.ixtero.sommer.foliomodel.HtmlAsset;
import de.ixtero.sommer.foliomodel.PdfAsset;
import de.ixtero.sommer.foliomodel.RasterAsset;
import de.ixtero.sommer.foliomodel.Tile;
import de.ixtero.sommer.foliomodel.parser.FolioReaderException;
import de.ixtero.sommer.jsapi.ReadingApiMediator;
import de.ixtero.sommer.library.operation.ArticleParse;
import de.ixtero.sommer.library.operation.OperationManager;
import de.ixtero.sommer.model.Article;
import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.model.vo.FolioDescriptor;
import de.ixtero.sommer.pdf.PdfDocument;
import de.ixtero.sommer.pdf.PdfLibrary;
import de.ixtero.sommer.pdf.PdfManager;
import de.ixtero.sommer.signal.SignalFactory;
import de.ixtero.sommer.utils.concurrent.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Article parse, tile content, the reading API and PDF pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * Folder of the extracted article the tests parse; one test overwrites and deletes its
     * Folio.xml, so each test needs its own copy.
     */
    private File _articleDir;
    /**
     * Kept so a test can destroy the activity; the reading API test does this to cut off updates
     * to the page.
     */
    private ActivityController<Activity> _controller;
    private Activity _activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // the article of a folio, as a download extracts it
        File folder = new File(MainApplication.getAppContext().getCacheDir(), "reader" + System.nanoTime());
        // A relative path, resolved against the process's working directory.
        ZipFile zip = new ZipFile("stubs/publisher/data/content/f2606.zip");
        for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = entries.nextElement();
            File target = new File(folder, entry.getName());
            target.getParentFile().mkdirs();
            try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                // InputStream.transferTo copies the entry until end of stream; the
                // try-with-resources closes both streams for each entry.
                in.transferTo(out);
            }
        }
        zip.close();
        _articleDir = new File(folder, "article1");
        _controller = Robolectric.buildActivity(Activity.class).setup();
        _activity = _controller.get();
    }

    private Article parse(File articleDir, boolean isRightBinding) throws Exception {
        // Each call builds a new Article for folio f2606 on the given folder, so an earlier
        // parse's tiles are never reused.
        Article article = new Article("article1", new Folio("f2606"), articleDir);
        // The operation is kept so that its throwable can be checked once the manager is idle.
        ArticleParse parse = TestSupport.get(OperationManager.class).start(new ArticleParse(article, isRightBinding));
        // Waits for the whole operation list to empty, not for this parse alone, so any other
        // running operation also delays the return.
        TestSupport.await("the parse", () -> TestSupport.get(OperationManager.class).getCurrentOperations().size() == 0);
        // A failed parse does not throw into the test by itself; its throwable is rethrown here so
        // callers can catch FolioReaderException or FileNotFoundException.
        if (parse.getThrowable() != null) {
            throw (Exception) parse.getThrowable();
        }
        return article;
    }

    private static void awaitReady(final IContent content) throws InterruptedException {
        // Polls the content's lifecycle delegate until it reports READY.
        TestSupport.await("the content", () -> content.getLifecycleDelegate().getReadyState() == ReadyState.READY);
    }

    @Test
    public void aParsedArticlesTilesGiveContentThatBecomesReady() throws Exception {
        Article article = parse(_articleDir, false);
        List<Tile> tiles = article.getTiles();
        // The parsed article has four tiles: a raster page with a raster thumbnail at index 0, a
        // PDF tile at index 2 whose page field is 1, and the HTML tile at index 3 that the later
        // steps use.
        assertEquals(4, tiles.size());
        assertTrue(tiles.get(0).content instanceof RasterAsset && tiles.get(0).browseThumbnail instanceof RasterAsset);
        assertEquals(1, ((PdfAsset) tiles.get(2).content).page);
        ContentFactory factory = TestSupport.get(ContentFactory.class);

        final List<String> shown = new ArrayList<String>();
        IContent page = factory.contentForTile(article, tiles.get(0), _activity);
        IContent pdfPage = factory.contentForTile(article, tiles.get(2), _activity);
        // The handler watches both contents against ReadyState.READY under the key "pages"; the
        // listener records each show and hide as text so their order can be compared.
        new ContentReadyHandler("pages", Arrays.asList(page, pdfPage), new ContentReadyHandler.ContentReadyListener() {
            public void onShowContent(Object key) {
                shown.add("show " + key);
            }

            public void onHideContent(Object key) {
                shown.add("hide " + key);
            }
        }, ReadyState.READY, TestSupport.get(ThreadUtils.class));

        awaitReady(page);
        awaitReady(pdfPage);
        // Runs whatever is queued on the main looper, so any listener callbacks have happened
        // before the events are checked.
        ShadowLooper.idleMainLooper();
        // Only one show for the pair, and no hide, once both contents are ready.
        assertEquals(Arrays.asList("show pages"), shown);
        // background, then the page's own image over it
        assertEquals(2, ((CrossfadeView) page).getChildCount());
        assertNotNull(((ImageView) ((CrossfadeView) page).getChildAt(1)).getDrawable());
        // a PDF page without thumbnail: its page and its viewport
        assertEquals(2, ((CrossfadeView) pdfPage).getChildCount());

        // The anchor is set before the view is created; the factory appends it to the loaded URL
        // as a fragment and takes it from the article, which the next asserts check.
        article.setNamedAnchor("start");
        HtmlAssetView html = (HtmlAssetView) factory.contentForTile(article, tiles.get(3), _activity);
        assertEquals(new File(_articleDir, "index.html").toURI() + "#start", shadowOf(html).getLastLoadedUrl());
        assertTrue(shadowOf(html).getJavascriptInterface("nativeBridge") instanceof ReadingApiMediator);
        assertNull(article.getAndResetNamedAnchor());
        // Robolectric's WebView loads nothing, so the page-finished callback is called by hand;
        // that call is what turns the view READY.
        shadowOf(html).getWebViewClient().onPageFinished(html, shadowOf(html).getLastLoadedUrl());
        assertEquals(ReadyState.READY, html.getLifecycleDelegate().getReadyState());
    }

    @Test
    public void aRightBoundArticleTurnsBackwardsAndBrokenArticlesFail() throws Exception {
        // With right binding the first tile is the HTML asset, which sits at index 3 in the
        // unbound parse above, so the tile order is reversed.
        assertTrue(parse(_articleDir, true).getTiles().get(0).content instanceof HtmlAsset);

        File folioXml = new File(_articleDir, "Folio.xml");
        // A well-formed document whose version 1.6.9 makes the reader reject it with
        // FOLIO_FORMAT_VERSION_NOT_SUPPORTED.
        Files.write(folioXml.toPath(), "<article version=\"1.6.9\"><tile/></article>".getBytes(StandardCharsets.UTF_8));
        try {
            parse(_articleDir, false);
            fail("an old format was read");
        } catch (FolioReaderException e) {
            assertEquals(ViewerExceptionCode.FOLIO_FORMAT_VERSION_NOT_SUPPORTED, e.getErrorCode());
        }

        // The version changes to 1.7.0 but the tile element is left unclosed, so this time the
        // code is PARSE_ERROR and not a version error.
        Files.write(folioXml.toPath(), "<article version=\"1.7.0\"><tile></article>".getBytes(StandardCharsets.UTF_8));
        try {
            parse(_articleDir, false);
            fail("broken XML was read");
        } catch (FolioReaderException e) {
            assertEquals(ViewerExceptionCode.PARSE_ERROR, e.getErrorCode());
        }

        // With Folio.xml gone the parse fails with FileNotFoundException, and the LOGGING tag must
        // record VIEWER_ARTICLE_ERROR with MISSING_DATA.
        folioXml.delete();
        try {
            parse(_articleDir, false);
            fail("a missing Folio.xml was read");
        } catch (FileNotFoundException e) {
            assertTrue(ShadowLog.getLogsForTag("LOGGING").toString().contains("VIEWER_ARTICLE_ERROR MISSING_DATA"));
        }
    }

    @Test
    public void pdfDocumentsAreSharedByPathAndReferenceCounted() {
        PdfLibrary library = TestSupport.get(PdfManager.class).getLibrary();
        String path = new File(_articleDir, "pages.pdf").getPath();

        // Trace: each newPdfDocument for the same path adds a reference to one shared document and
        // each Release removes one; open and open gives 2, release gives 1, open gives 2, two
        // releases give 0, and only then does the next open return a new object.
        PdfDocument first = library.newPdfDocument(path);
        assertSame(first, library.newPdfDocument(path));
        first.Release();
        assertSame(first, library.newPdfDocument(path));
        first.Release();
        first.Release();
        assertNotSame(first, library.newPdfDocument(path));
        try {
            // An empty path is rejected with IllegalArgumentException, which the catch below
            // expects.
            library.newPdfDocument("");
            fail("a blank path was opened");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void theReadyHandlerShowsAndHidesAsTheContentChanges() {
        SignalFactory signals = TestSupport.get(SignalFactory.class);
        final ContentLifecycleDelegate[] delegates = new ContentLifecycleDelegate[2];
        List<IContent> contents = new ArrayList<IContent>();
        for (int i = 0; i < 2; i++) {
            final int index = i;
            // A lambda content needs its delegate and the delegate constructor needs the content;
            // the array lets the lambda read the delegate stored after it was made.
            IContent content = () -> delegates[index];
            delegates[i] = new ContentLifecycleDelegate(content, signals);
            contents.add(content);
        }
        final List<String> events = new ArrayList<String>();
        ContentReadyHandler handler = new ContentReadyHandler("group", contents, new ContentReadyHandler.ContentReadyListener() {
            public void onShowContent(Object key) {
                events.add("show");
            }

            public void onHideContent(Object key) {
                events.add("hide");
            }
        }, ReadyState.READY, TestSupport.get(ThreadUtils.class));

        // One ready content alone produces no event: the handler only shows once every content it
        // watches is ready.
        delegates[0].setReadyState(ReadyState.READY);
        assertEquals(Arrays.asList(), events);
        delegates[1].setReadyState(ReadyState.READY);
        // Trace: both ready gives show, the second one going back to LOADING gives hide, readiness
        // while disabled records nothing, and enabling again emits show because both are ready at
        // that point.
        delegates[1].setReadyState(ReadyState.LOADING);
        handler.setEnabled(false);
        delegates[1].setReadyState(ReadyState.READY);
        assertEquals(Arrays.asList("show", "hide"), events);
        handler.setEnabled(true);
        assertEquals(Arrays.asList("show", "hide", "show"), events);
    }

    @Test
    public void theReadingApiSendsTheCurrentFolio() throws Exception {
        Article article = parse(_articleDir, false);
        // Tile 3 is the HTML tile, and its view carries the nativeBridge interface that the page
        // would call.
        HtmlAssetView html = (HtmlAssetView) TestSupport.get(ContentFactory.class).contentForTile(article, article.getTiles().get(3), _activity);
        ReadingApiMediator bridge = (ReadingApiMediator) shadowOf(html).getJavascriptInterface("nativeBridge");
        FolioViewModel folioViewModel = TestSupport.get(FolioViewModel.class);
        Folio first = folio("f2606");
        folioViewModel.setCurrentFolio(first);

        // The page first reports that the bridge is initialized and then that the reading API is
        // ready; the reply is a URL ending in an .input(...,'_initialize') call whose seven
        // entries start with the current folio.
        bridge.out("{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"reader\"}}");
        bridge.out("{\"event\":{\"type\":\"ReadingAPIReady\",\"version\":\"1.0\",\"id\":\"reading\"}}");
        JSONArray services = input(shadowOf(html).getLastLoadedUrl(), "_initialize");
        assertEquals(7, services.length());
        assertEquals("f2606", services.getJSONObject(0).getJSONObject("update").getJSONObject("currentFolio").getString("id"));

        Folio second = folio("f2607a");
        folioViewModel.setCurrentFolio(second);
        assertEquals("f2607a", input(shadowOf(html).getLastLoadedUrl(), "_update").getJSONObject(0)
                .getJSONObject("update").getJSONObject("currentFolio").getString("id"));

        // Changing a folio that is no longer current must not send anything, so the last URL stays
        // the same; the change to the current folio is then sent as an update at
        // readingService.currentFolio with the new title.
        String before = shadowOf(html).getLastLoadedUrl();
        FolioDescriptor change = new FolioDescriptor();
        change.magazineTitle = "Neu";
        first.updateWith(this, change);
        assertEquals(before, shadowOf(html).getLastLoadedUrl());
        second.updateWith(this, change);
        JSONObject update = input(shadowOf(html).getLastLoadedUrl(), "_update").getJSONObject(0);
        assertEquals("readingService.currentFolio", update.getString("path"));
        assertEquals("Neu", update.getJSONObject("update").getString("title"));

        // once its activity is destroyed, the page gets no more updates
        before = shadowOf(html).getLastLoadedUrl();
        // Destroying the activity that owns the view stops updates, so making another folio
        // current loads nothing new.
        _controller.pause().stop().destroy();
        folioViewModel.setCurrentFolio(first);
        assertEquals(before, shadowOf(html).getLastLoadedUrl());
    }

    private static Folio folio(String id) {
        Folio folio = new Folio(id);
        // Injects the folio through the test's object graph before it is made current or updated.
        TestSupport.graph().inject(folio);
        return folio;
    }

    private static JSONArray input(String url, String context) throws Exception {
        assertTrue(url, url.endsWith(",'" + context + "')"));
        // Expects a URL of the form ...input(<array>,'<context>'): the substring starts 7
        // characters after ".input(" and drops the context plus 4 characters for the comma, two
        // quotes and closing parenthesis; for "x.input([1],'_update')" that gives "[1]".
        return new JSONArray(url.substring(url.indexOf(".input(") + 7, url.length() - context.length() - 4));
    }
}
