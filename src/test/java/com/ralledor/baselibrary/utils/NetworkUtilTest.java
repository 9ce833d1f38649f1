/*
 * Checks that NetworkUtil follows the active network reported by ConnectivityManager. It should
 * report connected for any connected network type, and Wi-Fi only when the active network is a
 * connected Wi-Fi one. It should report neither when that network is disconnected or absent. Each
 * case replaces the active NetworkInfo through Robolectric's shadow before asserting.
 */
package com.ralledor.baselibrary.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {
    @Test
    public void followsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(cm).setActiveNetworkInfo(info(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtil.isConnected(context));
        assertTrue(NetworkUtil.isWifiConnected(context));

        shadowOf(cm).setActiveNetworkInfo(info(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtil.isConnected(context));
        // A connected mobile network must count as connected yet not as Wi-Fi.
        assertFalse(NetworkUtil.isWifiConnected(context));

        shadowOf(cm).setActiveNetworkInfo(info(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
        assertFalse(NetworkUtil.isConnected(context));
        assertFalse(NetworkUtil.isWifiConnected(context));

        // A null active network must give false rather than throw.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtil.isConnected(context));
    }

    /**
     * Builds a NetworkInfo whose detailed state matches the given state: CONNECTED maps to
     * CONNECTED and any other state to DISCONNECTED. The 0 is the subtype and true marks the
     * network as available.
     */
    private static NetworkInfo info(int type, NetworkInfo.State state) {
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        return ShadowNetworkInfo.newInstance(detailed, type, 0, true, state);
    }
}
