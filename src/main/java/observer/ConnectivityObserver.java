/*
 * Registers one default-network callback on the main looper at construction and turns a
 * lost-then-available pair into a single onConnectionRestored call. It also forwards ad clicks to
 * an AdsManager it owns.
 */
package observer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import ads.AdsManager;

/**
 * Watches the default network and tells its listener when a network comes back after being
 * lost. Callbacks run on the main thread.
 */
public class ConnectivityObserver {

    public interface Listener {
        void onConnectionRestored();
    }

    private final AdsManager adsManager;
    private Listener listener;
    /**
     * Starts false, so the onAvailable that the system delivers right after registration for an
     * existing network does not count as a recovery.
     */
    private boolean lost = false;

    public ConnectivityObserver(Context context) {
        adsManager = new AdsManager(context);
        context.getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(
                new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onLost(Network network) {
                        lost = true;
                    }

                    @Override
                    public void onAvailable(Network network) {
                        // The flag is cleared before notifying, so several onAvailable calls after
                        // one loss report only one restoration.
                        if (lost) {
                            lost = false;
                            listener.onConnectionRestored();
                        }
                    }
                }, new Handler(Looper.getMainLooper()));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onAdClicked() {
        adsManager.recordAdClick();
    }
}
