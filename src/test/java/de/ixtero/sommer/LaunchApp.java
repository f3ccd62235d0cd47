package de.ixtero.sommer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import de.ixtero.sommer.library.model.LibraryViewModel;
import de.ixtero.sommer.library.operation.OperationManager;
import de.ixtero.sommer.model.Folio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app the way a user would (launcher intent from the manifest) against the stand-in
 * publisher server, waits for the library to load, prints what is on screen and writes a
 * screenshot. Not a unit test: its name keeps it out of surefire's default includes.
 * Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.reset();
        // The activity comes from the manifest's MAIN/LAUNCHER entry, not from a fixed class.
        // Changing the launcher activity changes what this starts.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in AndroidManifest.xml", launcher);
        Class<? extends Activity> activityClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();

        // the library update and the previews load in the background
        final OperationManager operations = TestSupport.get(OperationManager.class);
        // No running operations only covers the library update. The sleep gives the background
        // preview loads time to finish, and idling the main looper then runs whatever they posted,
        // all before the screenshot is taken.
        TestSupport.await("the library update", () -> operations.getCurrentOperations().size() == 0);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        // The path is resolved against the working directory, so running from the project root
        // puts the picture under target/screenshots, named after the launched activity.
        File png = new File("target/screenshots/" + activityClass.getSimpleName() + ".png").getAbsoluteFile();
        Screens.screenshot(activity, png);
        System.out.println("Launched " + launcher.getComponent().flattenToShortString()
                + " (application " + context.getClass().getName() + ")");
        System.out.println("Library, in display order:");
        for (Folio folio : TestSupport.get(LibraryViewModel.class).getDisplayableFolios()) {
            System.out.println("  folio: " + folio.getMagazineTitle() + " (" + folio.getFolioNumber() + ")");
        }
        for (String text : Screens.visibleTexts(activity)) {
            System.out.println("  text: " + text);
        }
        System.out.println("Screenshot: " + png);
    }
}
