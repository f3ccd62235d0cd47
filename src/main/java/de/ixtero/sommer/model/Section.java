package de.ixtero.sommer.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.ixtero.sommer.signal.SignalFactory;

import javax.inject.Inject;

/**
 * A section of a folio. Persisted; the part of the viewer that fills it is not in this project.
 */
@DatabaseTable(tableName = "section")
public class Section {
    @Inject
    static SignalFactory _signalFactory;

    /**
     * This id is what FolioPartType stores for a part field and looks up again.
     */
    @DatabaseField(id = true)
    String _id;
}
