/*
 * JavaScript bridge mediator for the reading view. It registers seven API services in the
 * inherited _services map, keyed by each service's getName(), and supplies the ready and actions
 * event type names that its JsApiMediator base uses.
 */
package de.ixtero.sommer.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

public class ReadingApiMediator extends JsApiMediator
{
	@Inject ReadingApi _readingApi;
	@Inject TransactionApi _transactionApi;
	@Inject DialogApi _dialogApi;
	@Inject DeviceApi _deviceApi;
	@Inject ConfigurationApi _configurationApi;
	@Inject AnalyticsApi _analyticsApi;
	@Inject FolioDataApi _folioDataApi;
	
    public ReadingApiMediator(WebView webView)
    {
        super(webView);
        
        /* Register the sub-services */
        _services.put(_readingApi.getName(), _readingApi);
        // A put with a name already in the map replaces the earlier service, so each service needs
        // a distinct name to stay reachable.
        _services.put(_transactionApi.getName(), _transactionApi);
        _services.put(_dialogApi.getName(), _dialogApi);
        _services.put(_deviceApi.getName(), _deviceApi);
        _services.put(_configurationApi.getName(), _configurationApi);
        _services.put(_analyticsApi.getName(), _analyticsApi);
        _services.put(_folioDataApi.getName(), _folioDataApi);
    }

    @Override
    protected String getJsApiReadyEventType()
    {
        return "ReadingAPIReady";
    }

    @Override
    protected String getJsApiActionsEventType()
    {
        return "ReadingAPIActions";
    }
}
