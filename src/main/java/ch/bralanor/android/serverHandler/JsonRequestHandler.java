/*
 * Each handler builds its own Volley queue from the context it is given, and Volley runs the
 * queued requests in the background. getJsonObjReq turns a GET into either JsonResultSuccess or
 * JsonResultError on the interface, closing the optional progress dialog first on both paths.
 * updateFormDataRequestOnServer posts a form and ignores the outcome.
 */
package ch.bralanor.android.serverHandler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import ch.bralanor.android.interfaces.JsonResultInterface;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the app's requests through one Volley queue. Replies arrive on the main thread.
 */
public class JsonRequestHandler {
    private RequestQueue requestQueue;

    public JsonRequestHandler(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * GETs a JSON object and hands it, or the error body (an empty object if there is none), to the
     * callback with the code. With showProgress a progress dialog shows the message meanwhile.
     */
    public void getJsonObjReq(final JsonResultInterface jsonResultInterface, Activity activity, String url, final RequestCode requestCode, boolean showProgress, String message) {
        // The dialog is created before the request is queued, so this method must be called on the
        // UI thread when showProgress is true. With showProgress false the dialog stays null,
        // which dismiss accepts.
        final ProgressDialog progressDialog = showProgress ? ProgressDialog.show(activity, null, message) : null;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismiss(progressDialog);
                jsonResultInterface.JsonResultSuccess(response, requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismiss(progressDialog);
                // networkResponse is null when no reply came, as on a timeout or with no
                // connection; errorBody then hands the callback an empty object.
                jsonResultInterface.JsonResultError(errorBody(error.networkResponse), requestCode);
            }
        });
        // With caching off, each call reaches the server and no stored reply is delivered instead.
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * POSTs the parameters as a form; the reply is not used.
     */
    public void updateFormDataRequestOnServer(final Map<String, String> params, String url) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body when it builds the request.
                return params;
            }
        };
        requestQueue.add(request);
    }

    private static void dismiss(ProgressDialog progressDialog) {
        // isShowing keeps a dialog that was already closed from being dismissed a second time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private static JSONObject errorBody(NetworkResponse networkResponse) {
        try {
            if (networkResponse != null && networkResponse.data != null) {
                // The body is decoded as UTF-8 and then parsed. Text that is not a JSON object,
                // such as an HTML error page, throws JSONException, which is printed, and the
                // method falls through to return {}.
                return new JSONObject(new String(networkResponse.data, StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }
}
