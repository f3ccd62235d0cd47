/*
 * Adds to the library model the folios persisted on the device that the model does not hold yet.
 * When online, it reads the feed: new ids become folios that are created in the database and
 * added, and known ids update the model's existing folio in place. It finally persists every folio
 * in the model. Folios missing from the feed are left in the library. Any failure in the feed step
 * still leaves the persisted folios in the model.
 */
package de.ixtero.sommer.library.operation;

import com.google.common.base.Strings;
import com.j256.ormlite.dao.Dao;

import de.ixtero.sommer.configuration.SettingsService;
import de.ixtero.sommer.entitlement.EntitlementService;
import de.ixtero.sommer.library.model.LibraryModel;
import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.model.vo.FolioDescriptor;
import de.ixtero.sommer.persistence.PersistenceManager;
import de.ixtero.sommer.utils.BaseXmlParser;
import de.ixtero.sommer.utils.HttpUtils;
import de.ixtero.sommer.utils.NetworkUtils;
import de.ixtero.sommer.utils.PullParserFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Fills the library: first with the folios persisted on the device, then, online, with the
 * publisher's library feed (Endpoints/Library):
 * {@code <issues><issue id=".." productId=".." title=".." folioNumber=".." date=".." price=".."
 * free="true" stage="false" entitlementType=".." preview=".." content=".." contentMd5=".."/></issues>}.
 * The signed-in user's token goes along, so the feed names that user's entitlements; links are
 * relative to the feed.
 */
public class LibraryUpdate extends Operation<Void> {
    @Inject
    EntitlementService _entitlementService;
    @Inject
    HttpUtils _httpUtils;
    @Inject
    LibraryModel _libraryModel;
    @Inject
    NetworkUtils _networkUtils;
    @Inject
    PersistenceManager _persistenceManager;
    @Inject
    SettingsService _settingsService;

    public LibraryUpdate() {
        super(true);
    }

    @Override
    protected void doWork() throws Throwable {
        Dao<Folio, String> dao = _persistenceManager.createDao(Folio.class);
        List<Folio> persisted = new ArrayList<Folio>();
        // Skipping ids the model already has keeps the Folio objects it shows, for example when an
        // update runs again after a sign-in.
        for (Folio folio : dao.queryForAll()) {
            if (!_libraryModel.getFolios().containsKey(folio.getId())) {
                persisted.add(folio);
            }
        }
        // Called even with an empty list, which only logs "0 folios added".
        _libraryModel.addFolios(_key, persisted);

        // Offline, the update ends after the persisted folios.
        if (_networkUtils.isOnline()) {
            List<Folio> added = new ArrayList<Folio>();
            for (FolioDescriptor descriptor : readFeed(_settingsService.getString("Endpoints/Library"))) {
                // The lookup includes folios just added from the database, so a persisted folio is
                // updated rather than created twice.
                Folio folio = _libraryModel.getFolios().get(descriptor.id);
                if (folio == null) {
                    folio = new Folio(descriptor.id);
                    folio.updateWith(_key, descriptor);
                    // persisting injects the new folio, so it is complete before the model shows it
                    dao.create(folio);
                    added.add(folio);
                } else {
                    // Existing folios are not written here. They are saved by the persist call
                    // after the loop.
                    folio.updateWith(_key, descriptor);
                }
            }
            // New folios reach the model in one batch, after every one of them has been created in
            // the database.
            _libraryModel.addFolios(_key, added);
            _libraryModel.persist();
        }
    }

    private List<FolioDescriptor> readFeed(String feedUrl) throws Exception {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        String token = _entitlementService.getToken();
        // With no token the request carries no authToken parameter.
        if (token != null) {
            parameters.add(new BasicNameValuePair("authToken", token));
        }
        HttpURLConnection connection = _httpUtils.createConnection(feedUrl, parameters, null, null, null, "GET", 0L);
        try {
            // A non-2xx answer throws, so no folio is updated or added from the feed.
            if (!HttpUtils.isHttpSuccessful(connection.getResponseCode())) {
                throw new IOException("The library feed answered " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            XmlPullParser parser = PullParserFactory.getInstance().buildParser();
            // A null encoding leaves the parser to detect the encoding itself.
            parser.setInput(in, null);
            List<FolioDescriptor> descriptors = new ArrayList<FolioDescriptor>();
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only issue start tags are read and every other element is skipped. Missing
                // attributes become null, except price and entitlementType, which become "".
                if (event == XmlPullParser.START_TAG && parser.getName().equals("issue")) {
                    FolioDescriptor descriptor = new FolioDescriptor();
                    descriptor.id = parser.getAttributeValue(null, "id");
                    descriptor.productId = parser.getAttributeValue(null, "productId");
                    descriptor.magazineTitle = parser.getAttributeValue(null, "title");
                    descriptor.folioNumber = parser.getAttributeValue(null, "folioNumber");
                    descriptor.date = BaseXmlParser.parseDateString(parser.getAttributeValue(null, "date"));
                    descriptor.price = Strings.nullToEmpty(parser.getAttributeValue(null, "price"));
                    descriptor.free = BaseXmlParser.convertToBoolean(parser.getAttributeValue(null, "free"));
                    descriptor.stage = BaseXmlParser.convertToBoolean(parser.getAttributeValue(null, "stage"));
                    descriptor.entitlementType = Strings.nullToEmpty(parser.getAttributeValue(null, "entitlementType"));
                    descriptor.previewUrl = resolve(feedUrl, parser.getAttributeValue(null, "preview"));
                    descriptor.contentUrl = resolve(feedUrl, parser.getAttributeValue(null, "content"));
                    descriptor.contentMd5 = parser.getAttributeValue(null, "contentMd5");
                    descriptors.add(descriptor);
                }
            }
            in.close();
            return descriptors;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * A null link stays null. A relative "covers/a.png" against a feed at "/feeds/library.xml"
     * resolves to "/feeds/covers/a.png" on the feed's host, while an absolute link is kept. A
     * malformed feed URL throws MalformedURLException, which is an IOException.
     */
    private static String resolve(String feedUrl, String link) throws IOException {
        return link == null ? null : new URL(new URL(feedUrl), link).toString();
    }
}
