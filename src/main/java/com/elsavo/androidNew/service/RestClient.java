/*
 * Single entry point for web service calls. post picks GET or POST from request.method, resolves
 * the address and sends through one shared AsyncHttpClient. It then decodes the reply with one
 * shared ObjectMapper and reports through the Callback. Transport, status, serialization and JSON
 * failures all reach onError as a ServiceException, so callers handle only the two hooks.
 */
package com.elsavo.androidNew.service;

import android.os.Looper;

import com.elsavo.androidNew.models.remote.RequestBase;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Sends requests to the web service as JSON. A POST reply is {"d":{"ReturnValue":…,"ServiceException":…}};
 * a GET of a full address returns the bare payload. The JSON decides the result: an array gives an
 * ArrayList of type, an object gives type, anything else Boolean, Integer or String. Callbacks run
 * on the main thread.
 */
public class RestClient {

    /**
     * Prefixed to every request address that does not already start with http.
     */
    static final String BASE_URL = "http://webproxy.sportsapp.example";

    public static AsyncHttpClient client = new AsyncHttpClient();
    static ObjectMapper mapper = new ObjectMapper();

    public static void post(RequestBase request, final Class<?> type, final Callback callback) {
        // Any method other than "get", null included, is sent as a POST.
        final boolean get = "get".equals(request.method);
        // Example: a request address of /Bets becomes BASE_URL followed by /Bets, while an address
        // beginning with http is used unchanged.
        String url = request.getUrl().startsWith("http") ? request.getUrl() : BASE_URL + request.getUrl();
        // Created with the main looper, so the results arrive there whichever thread called post.
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                ServiceException error = null;
                Object result = null;
                try {
                    JsonNode value = mapper.readTree(body);
                    if (!get) {
                        // A reply with no "d" field leaves value null, so the next call throws and
                        // the catch below reports a generic error.
                        value = value.get("d");
                        error = mapper.treeToValue(value.get("ServiceException"), ServiceException.class);
                        value = value.get("ReturnValue");
                    }
                    // error is tested first, so a reply that carries a ServiceException but no
                    // ReturnValue goes to onError instead of throwing on the null value.
                    if (error == null && value.isArray()) {
                        // A JSON array is bound element by element into an ArrayList of the
                        // caller's type.
                        result = mapper.convertValue(value, mapper.getTypeFactory().constructCollectionType(ArrayList.class, type));
                    } else if (error == null && value.isObject()) {
                        result = mapper.treeToValue(value, type);
                    } else if (error == null) {
                        // Scalars are read as what the JSON holds, whatever class the caller passed.
                        result = mapper.treeToValue(value, Object.class);
                    }
                } catch (Exception e) {
                    // Malformed or unexpected JSON becomes an empty ServiceException, which
                    // callers cannot tell apart from a service error that has no code or message.
                    error = new ServiceException();
                }
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // Non-2xx statuses and network failures drop the status and body and report an
                // empty ServiceException.
                callback.onError(new ServiceException());
            }
        };
        if (get) {
            client.get(url, handler);
            return;
        }
        try {
            // The request object itself is serialized as the JSON body.
            StringEntity entity = new StringEntity(mapper.writeValueAsString(request), "UTF-8");
            // loopj ignores its contentType argument when the entity has one, so it is set here.
            entity.setContentType("application/json");
            client.post(null, url, entity, null, handler);
        } catch (IOException e) {
            // A serialization failure is reported at once on the calling thread, unlike every
            // other outcome, which arrives on the main looper.
            callback.onError(new ServiceException());
        }
    }

    /**
     * Rebinds an org.json object by round-tripping its text through the shared mapper.
     */
    public static <T> T parseObject(JSONObject object, Class<T> type) throws IOException {
        return mapper.readValue(object.toString(), type);
    }
}
