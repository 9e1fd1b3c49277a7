package com.ap.android.trunk.sdk.ad;

/**
 * Base of the SDK's own ads; here it only carries the event types that ADEventReporter sends.
 */
public abstract class APBaseAD {

    public enum ADEvent {
        // The server's value for this event is not in the SDK; a plain placeholder is sent.
        AD_EVENT_REQUEST("request");

        /**
         * Enum constants are shared, so changing this changes what every report of the event
         * sends.
         */
        public String value;

        ADEvent(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
