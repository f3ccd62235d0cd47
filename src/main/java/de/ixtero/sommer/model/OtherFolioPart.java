package de.ixtero.sommer.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.ixtero.sommer.signal.SignalFactory;

import javax.inject.Inject;

/**
 * A part of a folio that is neither an article nor a section. Persisted; the part of the viewer that fills it is not in this project.
 */
@DatabaseTable(tableName = "other_folio_part")
public class OtherFolioPart {
    @Inject
    static SignalFactory _signalFactory;

    /**
     * This id is what FolioPartType stores for a part field and looks up again.
     */
    @DatabaseField(id = true)
    String _id;
}
