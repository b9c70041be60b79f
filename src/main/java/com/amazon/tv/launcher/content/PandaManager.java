/*
 * Creates a remote account by posting a JSON body holding email, password and full name over
 * HTTPS, then keeps the parsed JSON reply so its customer ID and access token can be read back.
 * createAccount clears all state, builds the body, opens a connection and hands it to doPost,
 * which writes the body and calls readPandaResponse. readPandaResponse records the URL, method,
 * status, headers and body in fields for later logging. Any I/O or protocol failure resets every
 * field, so createAccount returns false and both getters return null. The getters only give values
 * after a successful createAccount on the same instance.
 */
package com.amazon.tv.launcher.content;

import android.text.TextUtils;
import android.util.Log;

import com.amazon.tv.util.Utils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.Charsets;
import org.json.JSONException;
import org.json.JSONObject;

public class PandaManager {
    private static final String TAG = PandaManager.class.getSimpleName();

    /**
     * A silent server fails after 10 seconds of no data; an unreachable host fails after 15
     * seconds.
     */
    private static final int HTTP_CONNECTION_READ_TIMEOUT = 10 * 1000; /* milliseconds */
    private static final int HTTP_CONNECTION_TIMEOUT      = 15 * 1000; /* milliseconds */

    private static final String HTTP_HEADER_CONTENT_TYPE  = "Content-Type";
    private static final String HTTP_MIME_JSON            = "application/json";

    private static final String PANDA_CREATE_ACCOUNT_URL  = "https://api.amazon.com/auth/create/account";
    private static final String PANDA_JSON_PROP_USERNAME  = "full_name";
    private static final String PANDA_JSON_PROP_PASSWORD  = "password";
    private static final String PANDA_JSON_PROP_EMAIL     = "email";

    private static final String PANDA_JSON_PROP_ACCESS_TOKEN = "access_token";
    private static final String PANDA_JSON_PROP_CUSTOMER_ID  = "customer_id";

    /**
     * Details of the last exchange: readPandaResponse fills them and reset clears them, including
     * on every failure path in doPost.
     */
    private URL mPandaUrl;
    private String mPandaRequestMethod;
    private String mPandaResponseMessage = "";
    private Properties mPandaHeaders;
    private int mPandaResponseCode;
    private String mPandaResponseJSON;

    // Account info from our call to Panda create account
    private JSONObject mPandaCreatedAccountInfo;

    /**
     * Returns the JSON text of the request body, or null when any put throws. A null argument
     * leaves its key out of the object, because Android's JSONObject.put removes the mapping for a
     * null value.
     */
    private String createPandaDataString(String userName, String password, String emailAddr) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(PANDA_JSON_PROP_EMAIL, emailAddr);
            jsonObject.put(PANDA_JSON_PROP_PASSWORD, password);
            jsonObject.put(PANDA_JSON_PROP_USERNAME, userName);
        } catch (JSONException e) {
            Log.e(TAG, "Exception creating Panda data string " + e.getMessage());
            jsonObject = null;
        }

        return jsonObject != null ? jsonObject.toString() : null;
    }

    /**
     * Writes the captured exchange to the log at error level. Each header goes on its own entry,
     * and the body is split on newlines so that each body line becomes a separate log entry.
     */
    private void logPandaResponse() {
        Log.e(TAG, "Robin ===============================================");
        if (mPandaUrl != null)
            Log.e(TAG, "Robin URL: " + mPandaUrl.toString());

        Log.e(TAG, "Robin   Method: " + mPandaRequestMethod);
        Log.e(TAG, "Robin   ResponseCode: " + mPandaResponseCode);
        Log.e(TAG, "Robin   ResponseMessage: " + mPandaResponseMessage);

        if (mPandaHeaders != null) {
            Log.e(TAG, String.format("  Headers (%d):", mPandaHeaders.size()));
            for (Map.Entry<Object, Object> header : mPandaHeaders.entrySet()) {
                Log.e(TAG, String.format("Robin    %s: '%s'", header.getKey(), header.getValue()));
            }
        }

        if (mPandaResponseJSON != null && !mPandaResponseJSON.isEmpty()) {
            Log.e(TAG, "Robin JSON:");
            String[] responseParts = mPandaResponseJSON.split("\n");
            for (String part : responseParts) {
                Log.e(TAG, "Robin: " + part);
            }
        }

        Log.e(TAG, "Robin -----------------------------------------------");
    }

    /**
     * createAccount calls this first, so account info from an earlier call never survives a new
     * attempt. doPost also calls it when a request fails, which wipes fields readPandaResponse had
     * already set.
     */
    void reset() {
        mPandaUrl = null;
        mPandaHeaders = null;
        mPandaRequestMethod = null;
        mPandaResponseMessage = "";
        mPandaResponseCode = 0;
        mPandaResponseJSON = null;
        mPandaCreatedAccountInfo = null;
    }

    /**
     * Configures the connection for one JSON POST. Redirects are not followed, so a 3xx reply
     * comes back as it is. setDoOutput is what allows a request body to be written. If
     * openConnection throws, the result is null, and doPost then returns null without sending
     * anything.
     */
    private HttpsURLConnection getNewConnection(URL pandaUrl) {
        HttpsURLConnection newConnection = null;
        try {
            newConnection = (HttpsURLConnection) pandaUrl.openConnection();
            newConnection.setReadTimeout(HTTP_CONNECTION_READ_TIMEOUT);
            newConnection.setConnectTimeout(HTTP_CONNECTION_TIMEOUT);
            newConnection.setDoInput(true);
            newConnection.setDoOutput(true);
            newConnection.setInstanceFollowRedirects(false);
            newConnection.setRequestProperty(HTTP_HEADER_CONTENT_TYPE, HTTP_MIME_JSON);
        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException:", e);
        } catch (IOException e) {
            Log.e(TAG, "IOException:", e);
        }

        return newConnection;
    }

    /**
     * Reads the status, message and headers before the body. For a status of 400 or above,
     * HttpURLConnection.getInputStream throws IOException. That sends doPost to its IOException
     * branch, where reset erases the status and headers just recorded here.
     */
    private String readPandaResponse(HttpsURLConnection conn) throws IOException {
        mPandaUrl = conn.getURL();
        mPandaRequestMethod = conn.getRequestMethod();
        mPandaResponseCode = conn.getResponseCode();
        mPandaResponseMessage = conn.getResponseMessage();
        mPandaHeaders = new Properties();

        // HttpURLConnection gives the status line under a null key, which the null check skips. A
        // header with several values is stored as one string joined with "|"; for example, values
        // a and b become "a|b".
        Map<String, List<String>> headers = conn.getHeaderFields();
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            String headerName = header.getKey();
            List<String> headerValue = header.getValue();
            if (headerName != null && headerValue != null) {
                mPandaHeaders.setProperty(headerName, TextUtils.join("|", headerValue));
            }
        }

        StringBuffer mPandaResponseJSONBuffer = new StringBuffer();
        InputStream is = conn.getInputStream();
        InputStreamReader reader = new InputStreamReader(is, Charsets.UTF_8);
        try {
            int chr;
            // Reads one char at a time and stops at the first result that is not positive, which
            // includes -1 at end of stream. Closing the InputStream in finally releases the
            // reader's source.
            while ((chr = reader.read()) > 0) {
                mPandaResponseJSONBuffer.append((char) chr);
            }
        } finally {
            is.close();
        }
        mPandaResponseJSON = mPandaResponseJSONBuffer.toString();
        return mPandaResponseJSON;
    }

    /**
     * Returns the response body, or null when conn is null or the exchange fails. The request
     * method must be set before getOutputStream opens the connection. The body is flushed and
     * closed before the response is read. The finally block closes the writer and stream again and
     * disconnects on every path.
     */
    private String doPost(HttpsURLConnection conn, String data) {
        String pandaOutputResponse = null;

        if (conn != null) {
            OutputStream outputStream = null;
            BufferedWriter writer = null;
            try {
                conn.setRequestMethod("POST");
                outputStream = conn.getOutputStream();
                writer = new BufferedWriter(new OutputStreamWriter(outputStream, Charsets.UTF_8.name()));
                try {
                    writer.write(data);
                } finally {
                    writer.close();
                }
                outputStream.close();

                // getOutputStream has already connected, so this call does not open a second
                // connection.
                conn.connect();

                pandaOutputResponse = readPandaResponse(conn);

            } catch (ProtocolException e) {
                Log.e(TAG, "ProtocolException:", e);
                pandaOutputResponse = null;
                reset();
            } catch (IOException e) {
                Log.e(TAG, "IOException:", e);
                pandaOutputResponse = null;
                reset();
            } finally {
                Utils.closeStream(writer);
                Utils.closeStream(outputStream);
                conn.disconnect();
            }
        }

        return pandaOutputResponse;
    }

    /**
     * Returns true only when a body came back and parsed as a JSON object. For example, an empty
     * reply fails to parse, is logged, and leaves mPandaCreatedAccountInfo null, so the result is
     * false.
     */
    public boolean createAccount(String username, String password, String email) {
        reset();

        String pandaCreateAccountData = createPandaDataString(username, password, email);

        try {
            URL pandaCreateAccountUrl = new URL(PANDA_CREATE_ACCOUNT_URL);
            HttpsURLConnection conn = getNewConnection(pandaCreateAccountUrl);
            String newAccountInfo = doPost(conn, pandaCreateAccountData);
            if (newAccountInfo != null) {
                mPandaCreatedAccountInfo = new JSONObject(newAccountInfo);
            }

        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException (Panda Create Account URL " +
                    PANDA_CREATE_ACCOUNT_URL + "): " + e);
        } catch (JSONException e) {
            Log.e(TAG, "Robin - JSONException trying to parse Panda's newAccountInfo : " + e.getMessage());
        }

        return mPandaCreatedAccountInfo != null;
    }

    /**
     * Returns null before a successful createAccount. It also returns null when the reply lacks
     * the key, because getString throws and the exception is logged here.
     */
    public String getAccountCustomerId() {
        String customerId = null;

        try {
            if (mPandaCreatedAccountInfo != null) {
                customerId = mPandaCreatedAccountInfo.getString(PANDA_JSON_PROP_CUSTOMER_ID);
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException trying to get customer ID from Panda account info : " + e.getMessage());
        }

        return customerId;
    }

    /**
     * Same rules as getAccountCustomerId: returns null with no account info or no access_token
     * key.
     */
    public String getAccountAccessToken() {
        String accessToken = null;

        try {
            if (mPandaCreatedAccountInfo != null) {
                accessToken = mPandaCreatedAccountInfo.getString(PANDA_JSON_PROP_ACCESS_TOKEN);
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException trying to get access token from Panda account info : " + e.getMessage());
        }

        return accessToken;
    }
}
