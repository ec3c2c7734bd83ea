/*
 * Checks ServerManager's offline guard. With no active network, getVersion and getToken must each
 * show the given string resource as a toast and send no request.
 */
package com.dorrelin.imageeditor.network;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.dorrelin.imageeditor.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerManagerTest {

    @Test
    public void offlineItShowsTheMessageAndSendsNothing() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The client refuses a synchronous handler at once: a request that went out would throw here.
        JsonHttpResponseHandler handler = new JsonHttpResponseHandler();
        handler.setUseSynchronousMode(true);

        ServerManager.getVersion(R.string.internet_connection_error_text, activity, 11, handler);
        ServerManager.getToken(R.string.internet_connection_error_text, activity, 11, "token", handler);

        // One toast for each of the two calls, and the latest one carries the given message.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.internet_connection_error_text), ShadowToast.getTextOfLatestToast());
    }
}
