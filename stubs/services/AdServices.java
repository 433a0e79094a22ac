// Stand-in for the Mobile Ads SDK's service registry: its event logger is enabled and logs each event.
package services;

import android.content.Context;
import android.util.Log;

public final class AdServices {

    private static final EventLogger EVENT_LOGGER = new EventLogger();

    public static EventLogger eventLogger() {
        return EVENT_LOGGER;
    }

    public static final class EventLogger {

        public boolean isEnabled(Context context) {
            return true;
        }

        public void logAaEvent(Context context, String eventId) {
            Log.d("EventLogger", "_aa " + eventId);
        }

        public void logAcEvent(Context context, String eventId) {
            Log.d("EventLogger", "_ac " + eventId);
        }

        public void logAiEvent(Context context, String eventId) {
            Log.d("EventLogger", "_ai " + eventId);
        }
    }
}
