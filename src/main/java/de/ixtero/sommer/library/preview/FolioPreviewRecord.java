package de.ixtero.sommer.library.preview;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Listed for the database config; previews are cached by the image loader's disc cache.
 */
@DatabaseTable(tableName = "folio_preview_record")
public class FolioPreviewRecord {
    /**
     * This is the primary key and the table's only column.
     */
    @DatabaseField(id = true)
    String _id;
}
