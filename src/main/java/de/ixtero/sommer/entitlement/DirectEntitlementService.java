/*
 * Signs a user in against the configured entitlement endpoint and returns the parsed reply.
 * getToken reads the protocol version and endpoint from SettingsService and builds request
 * parameters and an optional XML body. It then opens a connection through HttpUtils and hands a
 * successful reply stream to DirectEntitlementParser. The connection is disconnected whether or
 * not an exception is thrown.
 */
package de.ixtero.sommer.entitlement;

import com.google.common.base.Strings;

import de.ixtero.sommer.configuration.SettingsService;
import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.signal.SignalFactory;
import de.ixtero.sommer.utils.DeviceUtils;
import de.ixtero.sommer.utils.HttpUtils;
import de.ixtero.sommer.utils.UriUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

@Singleton
public class DirectEntitlementService
{
    private HttpUtils _httpUtils;
    private SettingsService _settingsService;
    private DeviceUtils _deviceUtils;
    private DirectEntitlementParser _xmlParser;

    @Inject
    public DirectEntitlementService(SignalFactory signalFactory, HttpUtils httpUtils, SettingsService settingsService, DeviceUtils deviceUtils,
        DirectEntitlementParser xmlParser)
    {
        _httpUtils = httpUtils;
        _settingsService = settingsService;
        _deviceUtils = deviceUtils;
        _xmlParser = xmlParser;
    }

    /**
     * Returns a response even when nothing is sent: empty credentials or an empty endpoint give
     * the default with httpResponseCode -1 and a null token. Network and parse failures propagate
     * to the caller as exceptions.
     */
    public DirectEntitlementResponse getToken(String userName, String password) throws Exception
    {
        HttpURLConnection connection = null;
        DirectEntitlementResponse response = new DirectEntitlementResponse();

        if (!Strings.isNullOrEmpty(userName) && !Strings.isNullOrEmpty(password))
        {
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			String method = "GET";
			String payload = null;

            int version = _settingsService.getInteger("Endpoints/DirectEntitlementVersion");
            // Version 1 sends the credentials as request parameters with GET; version 2 sends them
            // as an XML body with POST; any other value sends no credentials and keeps GET with no
            // body.
            if (version == 1)
            {
                method = "GET";
                parameters.add(new BasicNameValuePair("emailAddress", userName));
                parameters.add(new BasicNameValuePair("password", password));
            }
            else if (version == 2)
            {
            	method = "POST";
                payload = _xmlParser.createCredentialsPayload(userName, password);
            }

            // Application and device identifiers are added for every version, after any credential
            // parameters.
            parameters.add(new BasicNameValuePair("appId", _deviceUtils.getApplicationId()));
            parameters.add(new BasicNameValuePair("appVersion", _deviceUtils.getMarketingVersion()));
            parameters.add(new BasicNameValuePair("uuid", _deviceUtils.getDeviceId()));

            String serviceUrl = _settingsService.getString("Endpoints/DirectEntitlement");
			try
			{
				if (!Strings.isNullOrEmpty(serviceUrl))
				{
					List<Header> headers = new ArrayList<Header>();
					headers.add(new BasicHeader("Accept", "application/xml"));
					// The path /SignInWithCredentials is appended to the configured endpoint, and
					// the request asks for an XML reply.
					connection = _httpUtils.createConnection(UriUtils.combinePathParts(serviceUrl, "/SignInWithCredentials"), parameters, payload, headers, "application/xml", method, 0L);
					if (connection != null)
					{
						// Connect
						connection.connect();

						int responseCode = connection.getResponseCode();

						if (HttpUtils.isHttpSuccessful(responseCode))
						{
							// read xml response & parse
							response = _xmlParser.parseSignInResponse(connection.getInputStream());
						}
						else
						{
							// On a failing status, such as 401, only the code is recorded; token
							// and errorCode stay null.
							response.httpResponseCode = responseCode;
							DpsLog.e(DpsLogCategory.ENTITLEMENT, "Unsuccessful response code [%d] received from direct entitlement server.", responseCode);
						}
					}
					else
					{
						DpsLog.e(DpsLogCategory.ENTITLEMENT, "no connection available for host: %s", serviceUrl);
					}
				}
				else
				{
					DpsLog.e(DpsLogCategory.ENTITLEMENT, "direct entitlement endpoint setting is null or empty, so no direct entitlement was attempted.");
				}

				// Guarantees a non-null result to the caller whatever the parser returned.
				if (response == null)
				{
					response = new DirectEntitlementResponse();
				}
			}
			finally
			{
				// connection is assigned only once createConnection returns, so a failure before
				// that leaves nothing to disconnect.
				if (connection != null)
				{
					connection.disconnect();
				}
			}
        }
        else
        {
            // Username or password was null or empty
            DpsLog.e(DpsLogCategory.ENTITLEMENT, "username or password was null or empty");
        }
        return response;
    }
}
