/*
 * Signs in with the entitlement server, keeps the token and user name in the preferences, and
 * fetches the entitlement list with that token. signIn gets a token from DirectEntitlementService,
 * then stores the user name and the token; storing the token through setToken dispatches both
 * signals. isAuthenticated is derived from a stored token, so the signed-in state comes from the
 * preferences, and logout clears both entries. getEntitlements sends the stored token, app id and
 * device id to the configured endpoint and hands the XML body to EntitlementXmlParser.
 */
package de.ixtero.sommer.entitlement;

import com.google.common.base.Strings;

import de.ixtero.sommer.R;
import de.ixtero.sommer.ViewerExceptionCode;
import de.ixtero.sommer.auth.AuthenticationProvider;
import de.ixtero.sommer.configuration.SettingsService;
import de.ixtero.sommer.entitlement.exceptions.EntitlementException;
import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.signal.SignalFactory;
import de.ixtero.sommer.utils.DeviceUtils;
import de.ixtero.sommer.utils.HttpUtils;
import de.ixtero.sommer.utils.PreferencesService;
import de.ixtero.sommer.utils.UriUtils;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Signs in with the publisher's entitlement server and reads the signed-in user's entitlements.
 * The token and the user name are kept in the preferences, so a sign-in outlasts the process.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {
    private final DirectEntitlementService _directEntitlementService;
    private final EntitlementXmlParser _entitlementXmlParser;
    private final HttpUtils _httpUtils;
    private final SettingsService _settingsService;
    private final DeviceUtils _deviceUtils;
    private final PreferencesService _preferencesService;
    /**
     * Dispatches true or false on every setToken call, including a second sign-in while already
     * signed in.
     */
    private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;
    /**
     * Dispatches the new token, or null after logout.
     */
    private final SignalFactory.SignalImpl<String> _tokenChangedSignal;

    @Inject
    public EntitlementService(DirectEntitlementService directEntitlementService,
            EntitlementXmlParser entitlementXmlParser, HttpUtils httpUtils, SettingsService settingsService,
            DeviceUtils deviceUtils, PreferencesService preferencesService, SignalFactory signalFactory) {
        _directEntitlementService = directEntitlementService;
        _entitlementXmlParser = entitlementXmlParser;
        _httpUtils = httpUtils;
        _settingsService = settingsService;
        _deviceUtils = deviceUtils;
        _preferencesService = preferencesService;
        _authenticationChangedSignal = signalFactory.createSignal();
        _tokenChangedSignal = signalFactory.createSignal();
    }

    /**
     * Keeps the token the server gives for the credentials; a refusal throws with the server's
     * answer in the message.
     */
    public void signIn(String userName, String password) throws EntitlementException {
        DirectEntitlementResponse response;
        // Parser failures are caught before the general Exception clause so they map to
        // PARSE_ERROR. Every other failure of the call, not only I/O, becomes NETWORK_UNAVAILABLE.
        try {
            response = _directEntitlementService.getToken(userName, password);
        } catch (DirectEntitlementParserException e) {
            throw new EntitlementException(ViewerExceptionCode.PARSE_ERROR, "The sign-in answer could not be read", e);
        } catch (Exception e) {
            throw new EntitlementException(ViewerExceptionCode.NETWORK_UNAVAILABLE, "Sign in failed", e);
        }
        // A null or empty token counts as a refusal. HTTP 401 maps to INVALID_CREDENTIALS, and any
        // other code, such as 403 or a 200 without a token, maps to ENTITLEMENT_ERROR. The message
        // carries the HTTP code and the server's error code, or nothing if that is null.
        if (Strings.isNullOrEmpty(response.token)) {
            throw new EntitlementException(response.httpResponseCode == HttpURLConnection.HTTP_UNAUTHORIZED
                    ? ViewerExceptionCode.INVALID_CREDENTIALS : ViewerExceptionCode.ENTITLEMENT_ERROR,
                    "Sign in refused: HTTP " + response.httpResponseCode + " " + Strings.nullToEmpty(response.errorCode));
        }
        // The user name is stored before setToken, so listeners of the token signals can already
        // read it through getUserName.
        _preferencesService.setString(R.string.entitlementUserNamePref, userName);
        setToken(response.token);
    }

    @Override
    public boolean isAuthenticated() {
        // Signed in means a token is stored in the preferences; no separate in-memory flag exists.
        return getToken() != null;
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }

    @Override
    public void logout() {
        // Guarded so that a logout while signed out dispatches no signals.
        if (isAuthenticated()) {
            // The user name is cleared before the token, so neither is left when the signals fire.
            _preferencesService.setString(R.string.entitlementUserNamePref, null);
            setToken(null);
        }
    }

    public String getToken() {
        return _preferencesService.getString(R.string.entitlementTokenPref);
    }

    public String getUserName() {
        return _preferencesService.getString(R.string.entitlementUserNamePref);
    }

    public Signal<String> getTokenChangedSignal() {
        return _tokenChangedSignal;
    }

    /**
     * The entitlements of the signed-in user; none are given without a sign-in.
     */
    public List<Entitlement> getEntitlements() throws EntitlementException {
        HttpURLConnection connection = null;
        try {
            // A missing token is sent as an empty authToken parameter rather than left out.
            List<NameValuePair> parameters = Arrays.<NameValuePair>asList(
                    new BasicNameValuePair("authToken", Strings.nullToEmpty(getToken())),
                    new BasicNameValuePair("appId", _deviceUtils.getApplicationId()),
                    new BasicNameValuePair("uuid", _deviceUtils.getDeviceId()));
            // The URL is the DirectEntitlement endpoint from the settings with /entitlements
            // appended, requested with GET and an XML Accept header.
            connection = _httpUtils.createConnection(
                    UriUtils.combinePathParts(_settingsService.getString("Endpoints/DirectEntitlement"), "/entitlements"),
                    parameters, null, Arrays.<Header>asList(new BasicHeader("Accept", "application/xml")),
                    "application/xml", "GET", 0L);
            int responseCode = connection.getResponseCode();
            // Any non-success code throws ENTITLEMENT_ERROR before the body is read. That
            // exception is not an IOException, so it passes the catch clauses below unchanged.
            if (!HttpUtils.isHttpSuccessful(responseCode)) {
                throw new EntitlementException(ViewerExceptionCode.ENTITLEMENT_ERROR,
                        "Unsuccessful response code " + responseCode + " for the entitlements");
            }
            return _entitlementXmlParser.parseEntitlements(connection.getInputStream());
        } catch (IOException e) {
            throw new EntitlementException(ViewerExceptionCode.NETWORK_UNAVAILABLE, "The entitlements could not be read", e);
        } catch (EntitlementParserException e) {
            throw new EntitlementException(ViewerExceptionCode.PARSE_ERROR, "The entitlements could not be parsed", e);
        } finally {
            // The connection is disconnected on every path, including success after the parser has
            // read and closed the stream.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void setToken(String token) {
        _preferencesService.setString(R.string.entitlementTokenPref, token);
        // Both signals fire on every call, even if the token did not change. The boolean is true
        // for any non-null token.
        _authenticationChangedSignal.dispatch(token != null);
        _tokenChangedSignal.dispatch(token);
    }
}
