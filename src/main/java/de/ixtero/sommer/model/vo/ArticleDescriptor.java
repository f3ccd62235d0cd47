package de.ixtero.sommer.model.vo;

import de.ixtero.sommer.foliomodel.Tile;

import java.util.List;

/**
 * What an article's Folio.xml says: its tiles in reading order, and whether its HTML may use the
 * reading API.
 */
public class ArticleDescriptor {
    /**
     * This must not be null, because Article.updateWith calls size() on it.
     */
    public List<Tile> tiles;
    public boolean trustedContent;
}
