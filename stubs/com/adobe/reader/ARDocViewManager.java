package com.adobe.reader;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Stand-in for the PDF engine's view of one document. A PDF renderer is not part of this project:
 * each page is drawn as a blank white A4 page (595 x 842 points) at the scale asked for.
 */
public class ARDocViewManager {
    private final File _file;

    public ARDocViewManager(String filePath) {
        _file = new File(filePath);
    }

    public Bitmap drawPage(int page, float scale) throws IOException {
        if (!_file.isFile()) {
            throw new FileNotFoundException(_file.getPath());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.round(595 * scale), Math.round(842 * scale), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }
}
