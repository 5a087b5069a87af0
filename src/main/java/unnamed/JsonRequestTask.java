/*
 * Builds JSON HTTP requests and turns their text responses into results for subclasses. Subclasses
 * supply the URI and the result parsing, and may override the HTTP method and a POST body.
 * createRequest picks a request type from the method name, attaches a body only for POST, and sets
 * Accept and Accept-Language headers. createResult trims the response and, when it is a top-level
 * array, wraps it under ROOT_KEY so the subclass parser receives a JSONObject in both cases. A
 * parse error becomes an INVALID_RESPONSE error result.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors;

import cz.msebera.android.httpclient.client.methods.HttpDelete;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.methods.HttpPut;
import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRequestTask extends HttpTask {
    /**
     * Key under which a top-level JSON array response is wrapped before subclass parsing, so [1,2]
     * becomes {"d":[1,2]}.
     */
    public static final String ROOT_KEY = "d";

    public abstract ITaskResult createResult(TicketInfo ticket, TaskContext context, JSONObject response) throws JSONException;
    public abstract String getUri(TicketInfo ticket, TaskContext context);

    /**
     * Matched case-sensitively against DELETE, GET, PUT and POST in createRequest.
     */
    public String getHttpMethod() {
        return "GET";
    }

    /**
     * Only consulted for POST; returning null sends the POST with no entity.
     */
    public JSONObject getPostContent(TicketInfo ticket, TaskContext context) throws JSONException {
        return null;
    }

    public JsonRequestTask() {
    }

    @Override
    public HttpUriRequest createRequest(TicketInfo ticket, TaskContext context) {
        String httpMethod = getHttpMethod();
        HttpRequestBase httpRequest2 = null;
        switch (httpMethod) {
            case "DELETE": {
                String url = getUri(ticket, context);
                httpRequest2 = new HttpDelete(url);
                break;
            }
            case "GET": {
                String url = getUri(ticket, context);
                httpRequest2 = new HttpGet(url);
                break;
            }
            case "PUT": {
                String url = getUri(ticket, context);
                httpRequest2 = new HttpPut(url);
                break;
            }
            case "POST": {
                String url = getUri(ticket, context);
                HttpPost b = new HttpPost(url);
                JSONObject postContent;
                try {
                    postContent = getPostContent(ticket, context);
                } catch (JSONException e) {
                    // A JSON failure while building the body is passed to
                    // Exceptions.rethrowUnchecked; if that returns, no request is built.
                    Exceptions.rethrowUnchecked(e);
                    return null;
                }
                if (postContent != null) {
                    StringEntity sbe = new StringEntity(postContent.toString(), StandardCharsets.UTF_8);
                    // The header names plain application/json, without the charset.
                    sbe.setContentType("application/json");
                    b.setEntity(sbe);
                }
                httpRequest2 = b;
                break;
            }
            default:
                break;
        }
        // An unsupported method leaves no request to set headers on.
        httpRequest2.setHeader("Accept", "application/json");
        // Asks the server for responses in the device's default locale, sent as a BCP 47 tag such
        // as cs-CZ.
        httpRequest2.setHeader("Accept-Language", Locale.getDefault().toLanguageTag());
        return httpRequest2;
    }

    @Override
    public ITaskResult createResult(TicketInfo ticket, TaskContext context, String content) {
        try {
            JSONObject jsonObj;
            // Trimming lets an array bracket still be detected after leading whitespace.
            content = content.trim();
            if (content.startsWith("[")) {
                // Wrap the array in an object
                jsonObj = new JSONObject();
                jsonObj.put(ROOT_KEY, new JSONArray(content));
            } else {
                jsonObj = new JSONObject(content);
	        }
            return createResult(ticket, context, jsonObj);
        } catch (JSONException ex) {
            return createErrorResult(ticket, context, TaskErrors.BaseError.INVALID_RESPONSE);
	    }
    }

}
