/*
 * Checks the app's bundled assets for entry pages: each method lists one asset folder and reports
 * whether it holds an index.html file.
 */
package de.ixtero.sommer.utils;

import android.content.Context;

import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;

import java.io.IOException;
import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AssetUtils {
   private Context _context;

   @Inject
   public AssetUtils(Context context) {
      _context = context;
   }

   public boolean evaluateBannerAvailability() {
      boolean result = false;

      try {
         // An IOException while listing is logged and leaves the result false, so an unreadable
         // folder counts as having no banner.
         String[] files = _context.getAssets().list("banner");
         for (String file : files) {
            if ("index.html".equals(file)) {
               result = true;
               break;
            }
         }
      } catch (IOException e) {
         DpsLog.e(DpsLogCategory.WEBVIEW,
               "Unable to evaluate existence of EntitlementBanner. No Banner will be shown.");

      }
      return result;
   }

   public boolean isHtmlLibraryAvailable() {
      boolean result = false;
      try {
         String[] bookshelfFiles = _context.getAssets().list("library");
         // The match is exact and only direct entries of the folder are listed, so an index.html
         // inside a subfolder does not count.
         result = Arrays.asList(bookshelfFiles).contains("index.html");
      } catch (IOException e) {
         DpsLog.e(DpsLogCategory.WEBVIEW, "Unable to evaluate existence of HTML library.");
      }
      return result;
   }
}
