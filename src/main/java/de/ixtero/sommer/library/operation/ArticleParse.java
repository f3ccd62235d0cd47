/*
 * Loads an article's Folio.xml and applies the parsed descriptor to the article, as a
 * state-changing Operation owned by that article. The constructor stores the article and its
 * binding direction; injected services supply file, stream, parser and logging access. doWork
 * builds the path <article root>/Folio.xml, opens it and hands the stream and the right-binding
 * flag to FolioXmlReader. It then passes the resulting ArticleDescriptor to Article.updateWith
 * along with the operation's _key. A missing file or a parse failure is reported to LoggingService
 * and DpsLog, then rethrown.
 */
package de.ixtero.sommer.library.operation;

import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.foliomodel.parser.FolioReaderException;
import de.ixtero.sommer.foliomodel.parser.FolioXmlReader;
import de.ixtero.sommer.logging.LoggingService;
import de.ixtero.sommer.model.Article;
import de.ixtero.sommer.model.vo.ArticleDescriptor;
import de.ixtero.sommer.persistence.PersistenceManager;
import de.ixtero.sommer.utils.FileUtils;
import de.ixtero.sommer.utils.factories.StreamFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URISyntaxException;

import javax.inject.Inject;

/**
 * Operation for article parse, i.e. parsing the article's folio.xml to make the pages, imagemaps etc.
 * available.
 */
public class ArticleParse extends Operation<Void> {

    /**
     * The article being parsed, which is also this operation's owner.
     */
    private Article _article;

    @Inject
    FileUtils _fileUtils;
    @Inject
    FolioXmlReader _folioXmlReader;
    @Inject
    LoggingService _loggingService;
    @Inject
    PersistenceManager _persistenceManager;
    @Inject
    StreamFactory _streamFactory;
    /**
     * Passed through to the XML reader to control how pages are laid out.
     */
    boolean _isRightBinding = false;

    /**
     * Constructor.
     *
     * @param article Article to parse.
     * @param isRightBinding whether the folio uses right binding.
     */
    public ArticleParse(Article article, boolean isRightBinding) {
        // Parsing changes the state of its article.
        super(true);

        _article = article;
        _isRightBinding = isRightBinding;

        // Ties the operation to the article so that it is associated with that article.
        setOwner(article);
    }

    @Override
    public void doWork() throws FileNotFoundException, URISyntaxException, FolioReaderException, Throwable {
        try {
            // The article's root directory is expected to contain Folio.xml.
            File articleDir = _article.getRoot();
            File folioXml = _fileUtils.createFile(articleDir.getAbsolutePath() + File.separatorChar + "Folio.xml");

            // The stream opened here is closed by readArticleFolioXml.
            InputStream is = _streamFactory.createFileInputStream(folioXml);
            // The right-binding flag is passed on so the parsed descriptor reflects the folio's
            // binding direction.
            ArticleDescriptor desc = _folioXmlReader.readArticleFolioXml(is, articleDir, _isRightBinding);

            // _key comes from Operation and identifies this operation to the article's update.
            _article.updateWith(_key, desc);

        } catch (FileNotFoundException e) {
            // A missing Folio.xml is reported as a MISSING_DATA article error for this folio and
            // article.
            _loggingService
                    .createLogBuilder()
                    .setIssueId(_article.getFolio().getId())
                    .setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
                    .setClientEventErrorType(LoggingService.ClientEventErrorType.MISSING_DATA)
                    .setArticleId(_article.getId())
                    .setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
                    .send();
            DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Article manifest was not found %s", (Object) null);
            // Rethrown so the Operation machinery sees the failure; any other exception propagates
            // without this logging.
            throw e;
        } catch (FolioReaderException e) {
            // A parse failure is reported as an XML_PARSE error with the same issue and article
            // ids.
            _loggingService
                    .createLogBuilder()
                    .setIssueId(_article.getFolio().getId())
                    .setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
                    .setClientEventErrorType(LoggingService.ClientEventErrorType.XML_PARSE)
                    .setArticleId(_article.getId())
                    .setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
                    .send();
            DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Exception thrown while reading folio.");
            throw e;
        }
    }
}
