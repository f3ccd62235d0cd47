/*
 * Shows dialogs on the current activity, chiefly a warning before a download over a metered
 * connection. warnUserIfMeteredConnectionBeforeDownload either runs the caller's action at once or
 * posts a dialog to the UI thread, whose buttons decide what runs. createAlertBuilder supplies the
 * builder that dialog needs. Collaborators arrive by field injection after construction.
 */
package de.ixtero.sommer.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;

import de.ixtero.sommer.MainApplication;
import de.ixtero.sommer.R;
import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AlertUtils {
   @Inject
   PreferencesService _preferencesService;

   @Inject
   NetworkUtils _networkUtils;

   @Inject
   ThreadUtils _threadUtils;

   @Inject
   public AlertUtils() {
   }

   /**
    * Returns null, after logging, when there is no current activity, so callers must check the
    * result.
    */
   public AlertDialog.Builder createAlertBuilder() {
      AlertDialog.Builder result = null;
      if (MainApplication.getCurrentActivity() != null) {
         result = new AlertDialog.Builder(MainApplication.getCurrentActivity());
      } else {
         DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot create dialog because the currentActivity is null");
      }
      return result;
   }

   public void warnUserIfMeteredConnectionBeforeDownload(final Runnable positiveRunnable,
         final Runnable negativeRunnable) {

      // Either a stored never-ask choice or a non-metered network skips the dialog. The action
      // then runs on the calling thread, whereas from the dialog it runs on the UI thread.
      if (_preferencesService.getBoolean(R.string.warningMobileNetworkNeverAskCheckBoxPref, false)
            || !_networkUtils.isNetworkMetered()) {
         positiveRunnable.run();
      } else {
         _threadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               // With no current activity there is nothing to show the dialog on, so nothing runs.
               final AlertDialog.Builder builder = createAlertBuilder();
               if (builder == null) {
                  return;
               }
               builder.setTitle(R.string.warning);
               builder.setMessage(R.string.downloadWarningMeteredNetwork);
               // Not cancelable, so the dialog only closes through one of its three buttons.
               builder.setCancelable(false);
               builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                     positiveRunnable.run();
                     dialog.dismiss();
                  }
               });

               builder.setNeutralButton(R.string.neverAskSomethingAgain, new DialogInterface.OnClickListener() {

                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                     // Storing the preference first means later calls take the direct path and
                     // never show this dialog again.
                     _preferencesService.setBoolean(R.string.warningMobileNetworkNeverAskCheckBoxPref, true);
                     positiveRunnable.run();
                     dialog.dismiss();
                  }
               });

               builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                     // negativeRunnable may be null, unlike positiveRunnable, which the other
                     // paths run unchecked.
                     if (negativeRunnable != null) {
                        negativeRunnable.run();
                     }
                     dialog.dismiss();
                  }
               });
               builder.show();
            }
         });
      }
   }
}
