package ch.bralanor.android.interfaces;

import ch.bralanor.android.serverHandler.RequestCode;

import org.json.JSONObject;

/**
 * Receives the reply of a JsonRequestHandler request on the main thread, with the request's code.
 */
public interface JsonResultInterface {
    void JsonResultSuccess(JSONObject response, RequestCode requestCode);

    void JsonResultError(JSONObject error, RequestCode requestCode);
}
