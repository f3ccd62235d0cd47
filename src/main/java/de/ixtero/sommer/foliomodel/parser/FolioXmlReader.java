/*
 * Builds an ArticleDescriptor from an article's Folio.xml by pulling start tags in document order.
 * The article tag is checked against the minimum parseable format version and gives the trusted
 * flag. Each tile tag opens a new Tile, which the thumbnail and content tags after it fill. Asset
 * paths are resolved against the article folder into file URIs. Parser, I/O and number errors
 * become FolioReaderException, the stream is always closed, and the tile list is reversed for
 * right binding.
 */
package de.ixtero.sommer.foliomodel.parser;

import de.ixtero.sommer.MainApplication;
import de.ixtero.sommer.ViewerExceptionCode;
import de.ixtero.sommer.foliomodel.Asset;
import de.ixtero.sommer.foliomodel.HtmlAsset;
import de.ixtero.sommer.foliomodel.PdfAsset;
import de.ixtero.sommer.foliomodel.RasterAsset;
import de.ixtero.sommer.foliomodel.Tile;
import de.ixtero.sommer.model.vo.ArticleDescriptor;
import de.ixtero.sommer.utils.BaseXmlParser;
import de.ixtero.sommer.utils.Version;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads an article's Folio.xml:
 * <pre>
 * &lt;article version="1.7.0" trusted="true"&gt;
 *   &lt;tile&gt;&lt;thumbnail href="thumb1.png"/&gt;&lt;content type="raster" href="page1.png"/&gt;&lt;/tile&gt;
 *   &lt;tile&gt;&lt;content type="pdf" href="pages.pdf" page="2"/&gt;&lt;/tile&gt;
 *   &lt;tile&gt;&lt;content type="html" href="index.html"/&gt;&lt;/tile&gt;
 * &lt;/article&gt;
 * </pre>
 * Files are named relative to the article's folder; tiles are in page order.
 */
@Singleton
public class FolioXmlReader extends BaseXmlParser {

    @Inject
    public FolioXmlReader() {
    }

    /**
     * With right binding the pages are turned from right to left, so the tiles come in reverse.
     */
    public ArticleDescriptor readArticleFolioXml(InputStream inputStream, File articleDir, boolean isRightBinding)
            throws FolioReaderException {
        ArticleDescriptor descriptor = new ArticleDescriptor();
        descriptor.tiles = new ArrayList<Tile>();
        try {
            XmlPullParser parser = createParser(inputStream);
            // The tile that thumbnail and content tags are written into, which stays the latest
            // tile until the next tile tag. Thumbnail or content tags before any tile tag are
            // ignored.
            Tile tile = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (name.equals("article")) {
                    String version = parser.getAttributeValue(null, "version");
                    // A missing version fails the same way as an older one. This
                    // FolioReaderException is not one of the caught types, so it leaves the method
                    // with its own code, and the finally block still closes the stream.
                    if (version == null || Version.fromString(version).compareTo(MainApplication.MINIMUM_PARSEABLE_FORMAT_VERSION) < 0) {
                        throw new FolioReaderException(ViewerExceptionCode.FOLIO_FORMAT_VERSION_NOT_SUPPORTED,
                                "Folio.xml version " + version + " is older than " + MainApplication.MINIMUM_PARSEABLE_FORMAT_VERSION);
                    }
                    descriptor.trustedContent = convertToBoolean(parser.getAttributeValue(null, "trusted"));
                } else if (name.equals("tile")) {
                    tile = new Tile();
                    // The tile is added at once, so a tile with no thumbnail or content stays in
                    // the list with null fields.
                    descriptor.tiles.add(tile);
                } else if (name.equals("thumbnail") && tile != null) {
                    tile.browseThumbnail = asset(new RasterAsset(), articleDir, parser);
                } else if (name.equals("content") && tile != null) {
                    String type = parser.getAttributeValue(null, "type");
                    // Any type other than pdf or html, including a missing type, is read as an
                    // image.
                    if ("pdf".equals(type)) {
                        PdfAsset pdfAsset = asset(new PdfAsset(), articleDir, parser);
                        // 1 is the fallback passed for the page attribute.
                        pdfAsset.page = convertToInt(parser.getAttributeValue(null, "page"), 1);
                        tile.content = pdfAsset;
                    } else if ("html".equals(type)) {
                        tile.content = asset(new HtmlAsset(), articleDir, parser);
                    } else {
                        tile.content = asset(new RasterAsset(), articleDir, parser);
                    }
                }
            }
        } catch (XmlPullParserException | IOException | NumberFormatException e) {
            // A NumberFormatException anywhere in the loop is reported as PARSE_ERROR, like parser
            // and I/O errors.
            throw new FolioReaderException(ViewerExceptionCode.PARSE_ERROR, "Folio.xml could not be read", e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        if (isRightBinding) {
            // The reversal runs after parsing, so tiles A, B, C become C, B, A.
            Collections.reverse(descriptor.tiles);
        }
        return descriptor;
    }

    private static <A extends Asset> A asset(A asset, File articleDir, XmlPullParser parser) {
        // The href is joined to the article folder; for example, page1.png in folder /x/article
        // becomes a file URI for /x/article/page1.png.
        asset.uri = new File(articleDir, parser.getAttributeValue(null, "href")).toURI();
        return asset;
    }
}
