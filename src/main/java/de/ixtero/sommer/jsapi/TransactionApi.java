package de.ixtero.sommer.jsapi;

import org.json.JSONObject;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The "transactionService" of the JavaScript API, for purchases; it announces itself and takes no actions yet.
 */
@Singleton
public class TransactionApi extends JsApiService {

    @Inject
    TransactionApi() {
    }

    @Override
    public String getName() {
        return "transactionService";
    }

    @Override
    protected JSONObject getInitJson() {
        // Only the path JSON is sent at init; the service adds no further data.
        return getPathJson();
    }
}
