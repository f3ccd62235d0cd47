package de.ixtero.sommer.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.foliomodel.Tile;
import de.ixtero.sommer.model.vo.ArticleDescriptor;
import de.ixtero.sommer.signal.SignalFactory;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

/**
 * An article of a folio: a folder of its extracted content with a Folio.xml that lists its tiles.
 */
@DatabaseTable(tableName = "article")
public class Article {
    /**
     * This field is static, so it is set by static injection and not per instance.
     */
    @Inject
    static SignalFactory _signalFactory;

    @DatabaseField(id = true)
    String _id;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    Folio _folio;
    @DatabaseField
    String _root;
    @DatabaseField
    boolean _trustedContent;

    /**
     * The tiles are not persisted. They are null after a load from the database until updateWith
     * is called.
     */
    private List<Tile> _tiles;

    /**
     * The anchor is not persisted and lives only in memory.
     */
    private String _namedAnchor;

    Article() {
        // for ORMLite
    }

    public Article(String id, Folio folio, File root) {
        _id = id;
        _folio = folio;
        // The root is stored as an absolute path, so getRoot does not depend on the working
        // directory.
        _root = root.getAbsolutePath();
    }

    /**
     * Keeps the parsed tiles and trust of the article.
     */
    public void updateWith(Object key, ArticleDescriptor descriptor) {
        // descriptor.tiles must not be null, because size() is called on it for the log.
        DpsLog.v(DpsLogCategory.FOLIO_PROCESSING, "Article %s: %d tiles from %s", _id, descriptor.tiles.size(), key);
        _tiles = descriptor.tiles;
        // The trust flag is a persisted field, but it reaches the database only when the article
        // is saved.
        _trustedContent = descriptor.trustedContent;
    }

    public String getId() {
        return _id;
    }

    public Folio getFolio() {
        return _folio;
    }

    public File getRoot() {
        return new File(_root);
    }

    public List<Tile> getTiles() {
        return _tiles;
    }

    public boolean isTrustedContent() {
        return _trustedContent;
    }

    /**
     * An anchor to open the article's HTML at, such as one a link named.
     */
    public void setNamedAnchor(String namedAnchor) {
        _namedAnchor = namedAnchor;
    }

    /**
     * The anchor is handed out once.
     */
    public String getAndResetNamedAnchor() {
        // Reading the anchor clears it, so a second call returns null until a new anchor is set.
        String anchor = _namedAnchor;
        _namedAnchor = null;
        return anchor;
    }
}
