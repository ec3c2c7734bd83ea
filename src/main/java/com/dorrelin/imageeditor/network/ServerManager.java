package com.dorrelin.imageeditor.network;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dorrelin.imageeditor.R;
import com.dorrelin.imageeditor.support.Constants;
import com.dorrelin.imageeditor.support.SupportedClass;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Calls the ad-settings server, whose address is the string resource server_url. The answer goes
 * to the given handler on the caller's thread. Offline, the message resource is shown as a toast
 * and nothing is sent.
 */
public class ServerManager {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * The same check as SupportedClass.checkConnection: an active network exists.
     */
    public static boolean isInternetConnected(Context context) {
        return SupportedClass.checkConnection(context);
    }

    /**
     * Asks for the ad settings of this app, Constants.APP_ID.
     */
    public static void getVersion(int messageRes, Activity activity, int requestCode, JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("app_id", Constants.APP_ID);
        post(messageRes, activity, Constants.API_VERSION, params, handler);
    }

    /**
     * Registers the push token of this install.
     */
    public static void getToken(int messageRes, Activity activity, int requestCode, String token, JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("app_id", Constants.APP_ID);
        params.put(Constants.TOKEN, token);
        post(messageRes, activity, Constants.API_TOKEN, params, handler);
    }

    private static void post(int messageRes, Context context, String api, RequestParams params, JsonHttpResponseHandler handler) {
        if (!isInternetConnected(context)) {
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
            return;
        }
        client.post(context, context.getString(R.string.server_url) + api, params, handler);
    }
}
