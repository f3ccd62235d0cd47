/*
 * Drives the library activity under Robolectric and reads what it displays from the
 * LibraryViewModel's displayable folios and from the view tree. startLibrary, displayedTitles,
 * firstCover and findCover are static so other tests can reuse them (SignInTest calls startLibrary
 * and displayedTitles). The tests cover filtering and ordering of the feed, search, removal of
 * signal handlers on destroy, showing persisted folios offline, and the folio comparator.
 * Background work is awaited by polling until the OperationManager has no operations left.
 */
package de.ixtero.sommer;

import static org.junit.Assert.assertEquals;

import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ImageView;

import de.ixtero.sommer.library.CoverView;
import de.ixtero.sommer.library.model.LibraryModel;
import de.ixtero.sommer.library.model.LibraryViewModel;
import de.ixtero.sommer.library.operation.OperationManager;
import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.model.vo.FolioDescriptor;
import de.ixtero.sommer.persistence.PersistenceManager;
import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.signal.SignalFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The native library shows the publisher's folios.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from the state TestSupport.reset establishes
        // rather than from what the previous test left behind.
        TestSupport.reset();
    }

    static LibraryActivity startLibrary() throws InterruptedException {
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        // The second condition guards against a null list, which displayedTitles would iterate and
        // fail on; waiting only for the operations to drain is not enough for that.
        TestSupport.await("the library update", () -> TestSupport.get(OperationManager.class).getCurrentOperations().size() == 0
                && TestSupport.get(LibraryViewModel.class).getDisplayableFolios() != null);
        return activity;
    }

    static List<String> displayedTitles() {
        List<String> titles = new ArrayList<String>();
        // Titles come in the view model's display order, so comparing this list checks sorting as
        // well as filtering.
        for (Folio folio : TestSupport.get(LibraryViewModel.class).getDisplayableFolios()) {
            titles.add(folio.getMagazineTitle());
        }
        return titles;
    }

    @Test
    public void theFeedsFoliosShowNewestFirstWithTheirCoversAndWithoutTheUnentitledOne() throws Exception {
        final LibraryActivity activity = startLibrary();

        // "Auf dem Land" is neither viewable, free, priced nor entitled
        assertEquals(Arrays.asList("Am Meer", "Am See", "In den Bergen", "Im Garten"), displayedTitles());
        // The model still holds all five feed folios, including the unentitled one; only the view
        // model's displayable list leaves it out.
        assertEquals(5, TestSupport.get(LibraryModel.class).getFolios().size());
        // Covers are drawn asynchronously, so this waits until every displayed title is also
        // visible as text on screen.
        TestSupport.await("the covers", () -> Screens.visibleTexts(activity).containsAll(displayedTitles()));
        // The preview image arrives after the cover itself, so this separately waits for the first
        // visible cover's preview drawable.
        TestSupport.await("a preview", () -> ((ImageView) firstCover(activity).findViewById(R.id.coverPreview)).getDrawable() != null);
        // and persisted
        assertEquals(5, TestSupport.get(PersistenceManager.class).createDao(Folio.class).countOf());
    }

    static CoverView firstCover(LibraryActivity activity) {
        // Starts at the decor view, so any cover in the window can match; the search is depth
        // first in child order.
        return findCover(activity.getWindow().getDecorView(), null);
    }

    /**
     * The cover view showing the title (null: the first cover).
     */
    static CoverView findCover(android.view.View view, String title) {
        // Only visible CoverViews match; with a null title the first one found matches, otherwise
        // its coverTitle text must equal the title exactly.
        if (view instanceof CoverView && view.getVisibility() == android.view.View.VISIBLE && (title == null
                || title.equals(((android.widget.TextView) view.findViewById(R.id.coverTitle)).getText().toString()))) {
            return (CoverView) view;
        }
        // Recurses into each child in index order and returns the first hit; falls through to null
        // when no descendant matches.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                CoverView cover = findCover(((android.view.ViewGroup) view).getChildAt(i), title);
                if (cover != null) {
                    return cover;
                }
            }
        }
        return null;
    }

    @Test
    public void aSearchTextKeepsOnlyTheFoliosItMatches() throws Exception {
        LibraryActivity activity = startLibrary();

        ((EditText) activity.findViewById(R.id.searchField)).setText("berg");

        // The filter reacts to the text change asynchronously, so the result is polled; lowercase
        // "berg" matching "In den Bergen" shows the search ignores case.
        TestSupport.await("the search", () -> displayedTitles().equals(Arrays.asList("In den Bergen")));
    }

    @Test
    public void aDestroyedLibraryLeavesNoHandlersOnTheModels() throws Exception {
        // Handler counts are taken before the activity exists, so the singletons' existing
        // handlers form the baseline, and the test passes only if destroy removes exactly the
        // handlers the activity added.
        Signal<?> model = TestSupport.get(LibraryModel.class).getChangedSignal();
        Signal<?> viewModel = TestSupport.get(LibraryViewModel.class).getChangedSignal();
        int before = handlers(model) + handlers(viewModel);
        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        TestSupport.await("the library update", () -> TestSupport.get(OperationManager.class).getCurrentOperations().size() == 0);

        controller.pause().stop().destroy();

        assertEquals(before, handlers(model) + handlers(viewModel));
    }

    private static int handlers(Signal<?> signal) throws Exception {
        // Reads the private _handlers list by reflection; renaming that field in SignalImpl breaks
        // this helper.
        Field handlers = SignalFactory.SignalImpl.class.getDeclaredField("_handlers");
        handlers.setAccessible(true);
        return ((List<?>) handlers.get(signal)).size();
    }

    @Test
    public void offlineThePersistedFoliosStillShow() throws Exception {
        Folio folio = new Folio("persisted");
        FolioDescriptor descriptor = new FolioDescriptor();
        descriptor.magazineTitle = "Im Winter";
        descriptor.date = new Date();
        descriptor.free = true;
        folio.updateWith(this, descriptor);
        TestSupport.get(PersistenceManager.class).createDao(Folio.class).create(folio);
        // Turns the network off before startup, so the displayed list has to come from the folio
        // stored in the database just above.
        TestSupport.setNetwork(ConnectivityManager.TYPE_WIFI, false);

        startLibrary();

        // Only the persisted folio appears; none of the feed's folios are shown.
        assertEquals(Arrays.asList("Im Winter"), displayedTitles());
    }

    @Test
    public void foliosOfTheSameDateAndTitleAreOrderedByNumberThenStageFirst() {
        List<Folio> folios = new ArrayList<Folio>();
        // Four folios that differ only in id, number and stage; all share one title and leave the
        // date unset, and "d" has no number at all.
        for (String[] values : new String[][] { { "b", "2", "false" }, { "a", "10", "false" }, { "c", "2", "true" },
                { "d", null, "false" } }) {
            Folio folio = new Folio(values[0]);
            FolioDescriptor descriptor = new FolioDescriptor();
            descriptor.magazineTitle = "Sommer";
            descriptor.folioNumber = values[1];
            descriptor.stage = Boolean.valueOf(values[2]);
            folio.updateWith(this, descriptor);
            folios.add(folio);
        }
        // Uses the view model's comparator directly, with no activity or background update
        // involved.
        folios.sort(TestSupport.get(LibraryViewModel.class)._folioComparator);

        List<String> ids = new ArrayList<String>();
        for (Folio folio : folios) {
            ids.add(folio.getId());
        }
        // no number first; "10" < "2" as text; the stage folio before its twin
        assertEquals(Arrays.asList("d", "a", "c", "b"), ids);
    }
}
