/*
 * Handles a message by forwarding an event to the AdServices event logger. It does so only when
 * logging is enabled for the stored context. It reads eventName and eventId from the params map
 * and picks the logger call that matches the name.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.Map;

import services.AdServices;

public final class o00 implements j00 {
    private final Context a;

    @Override
    public final void a(Object target, Map params) {
        // When logging is disabled it returns before reading params, so no event is looked up or
        // logged.
        if(!AdServices.eventLogger().isEnabled(this.a)) {
            return;
        }
        String eventName = (String)params.get("eventName");
        String eventId = (String)params.get("eventId");
        switch(eventName) {
            case "_aa": {
                AdServices.eventLogger().logAaEvent(this.a, eventId);
                return;
            }
            case "_ac": {
                AdServices.eventLogger().logAcEvent(this.a, eventId);
                return;
            }
            case "_ai": {
                AdServices.eventLogger().logAiEvent(this.a, eventId);
                return;
            }
            // Names other than _aa, _ac and _ai are only written to the log, and no logger call is
            // made.
            default: {
                ih0.d("logScionEvent gmsg contained unsupported eventName");
            }
        }
    }

    public o00(Context context) {
        this.a = context;
    }
}
