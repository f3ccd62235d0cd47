/*
 * Tests the core rules the app relies on: how signal handlers are called, which items a list's
 * remove signal reports, how versions compare and print, and how URL path parts are joined. Each
 * test builds its own objects, so no state is shared between tests and they can run in any order.
 */
package de.ixtero.sommer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.signal.SignalFactory;
import de.ixtero.sommer.signal.collection.SignalingArrayList;
import de.ixtero.sommer.utils.UriUtils;
import de.ixtero.sommer.utils.Version;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules that the jobs rest on: signals, versions and URL paths.
 */
public class SignalTest {

    @Test
    public void handlersHearDispatchesInOrderOnceHandlersOnlyOnceAndChangesDuringADispatchFromTheNext() {
        final SignalFactory.SignalImpl<String> signal = new SignalFactory().createSignal();
        final List<String> heard = new ArrayList<String>();
        final Signal.Handler<String> late = value -> heard.add("late " + value);
        // Each time "first" runs it adds "late". The expected list shows "late" is first heard on
        // the next dispatch, "b", and that adding it again during "b" still yields a single "late
        // b".
        Signal.Handler<String> first = value -> {
            heard.add("first " + value);
            signal.add(late);
        };
        signal.add(first);
        // Adding the same handler twice is expected to register it once, so "a" yields a single
        // "first a".
        signal.add(first);
        signal.addOnce(value -> heard.add("once " + value));
        final Signal.Handler<String>[] removed = new Signal.Handler[1];
        // This handler removes "removed" while a dispatch is running. Because it was added before
        // "removed", it runs first during "a", yet "removed a" is still heard; the removal only
        // takes effect from "b".
        signal.add(value -> signal.remove(removed[0]));
        removed[0] = value -> heard.add("removed " + value);
        signal.add(removed[0]);

        signal.dispatch("a");
        signal.dispatch("b");

        assertEquals(Arrays.asList("first a", "once a", "removed a", "first b", "late b"), heard);
    }

    @Test
    public void aListsRemoveSignalCarriesOnlyTheItemsThatWereRemoved() throws Exception {
        // The list reads its signal factory from a static field, so the test sets that field
        // through reflection (set(null, ...)) before it creates a list.
        Field factory = SignalingArrayList.class.getDeclaredField("_signalFactory");
        factory.setAccessible(true);
        factory.set(null, new SignalFactory());
        SignalingArrayList<String> list = new SignalingArrayList<String>();
        list.addAll(Arrays.asList("a", "b", "a"));
        List<List<String>> removed = new ArrayList<List<String>>();
        list.getRemoveSignal().add(removed::add);

        // Only the two "a" entries are removed, and they arrive together as one list. "x" is not
        // in the list, so it adds nothing.
        list.removeAll(Arrays.asList("a", "x"));

        assertEquals(Arrays.asList(Arrays.asList("a", "a")), removed);
    }

    @Test
    public void versionsCompareByTheirPartsAndPrintAllThree() {
        // The missing third part prints as 0.
        assertEquals("1.7.0", Version.fromString("1.7").toString());
        // Parts compare as numbers, not text, so 10 beats 9.
        assertTrue(Version.fromString("1.10.0").compareTo(new Version(1, 9, 9)) > 0);
        assertTrue(new Version(1, 6, 9).compareTo(new Version(1, 7)) < 0);
        assertEquals(0, Version.fromString("32.5.6").compareTo(new Version(32, 5, 6)));
    }

    @Test
    public void pathPartsAreJoinedWithExactlyOneSlash() {
        // A trailing slash followed by a leading slash becomes one slash, and two bare parts get
        // one slash added between them.
        assertEquals("http://h/a/b", UriUtils.combinePathParts("http://h/a/", "/b"));
        assertEquals("http://h/a/b", UriUtils.combinePathParts("http://h/a", "b"));
    }
}
