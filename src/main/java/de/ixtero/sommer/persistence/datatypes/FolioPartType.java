/*
 * An ORMLite persister that stores an Article, Section or OtherFolioPart field as the part's id
 * string and loads it back by that id. Both directions fetch a DAO from the application graph's
 * PersistenceManager at call time. The graph must therefore be built before any such field is read
 * or written.
 */
package de.ixtero.sommer.persistence.datatypes;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

import de.ixtero.sommer.MainApplication;
import de.ixtero.sommer.model.Article;
import de.ixtero.sommer.model.OtherFolioPart;
import de.ixtero.sommer.model.Section;
import de.ixtero.sommer.persistence.PersistenceManager;

import java.sql.SQLException;

/**
 * Stores a field that holds a part of a folio (article, section or other part) as the part's id,
 * and reads it back from the part's table.
 */
public class FolioPartType extends StringType {
    private static final FolioPartType _singleton = new FolioPartType();

    private FolioPartType() {
        // The class list tells ORMLite which field types this persister handles.
        super(SqlType.STRING, new Class<?>[] { Article.class, Section.class, OtherFolioPart.class });
    }

    public static FolioPartType getSingleton() {
        return _singleton;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object javaToSqlArg(FieldType fieldType, Object part) throws SQLException {
        // The DAO is chosen by the value's runtime class, so the actual part type extracts its own
        // id. A null part throws at getClass.
        return persistenceManager().createDao((Class<Object>) part.getClass()).extractId(part);
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object id, int columnPos) throws SQLException {
        // The lookup uses the field's declared type, so the id is searched in that type's table.
        // An id with no row there reads back as null.
        return persistenceManager().createDao(fieldType.getType()).queryForId((String) id);
    }

    private static PersistenceManager persistenceManager() {
        return MainApplication.getApplication().getApplicationGraph().get(PersistenceManager.class);
    }
}
