package de.ixtero.sommer.library.operation;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Listed for the database config; the operation it records is not part of this project.
 */
@DatabaseTable(tableName = "section_download")
public class SectionDownload {
    @DatabaseField(id = true)
    String _id;
}
