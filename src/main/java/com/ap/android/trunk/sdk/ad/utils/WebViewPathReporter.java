/*
 * Reports the path a user took through a landing page to LANDING_PATH_API. WebTrackInfo holds the
 * landing id, slot, placement, landing URL and a list of trace entries. reportPathWithTrace
 * appends one entry to that list and then sends the whole record, while reportPath sends the
 * record as it is. Exceptions from both methods go to CoreUtils.handleExceptions, and request
 * errors and responses are ignored.
 */
package com.ap.android.trunk.sdk.ad.utils;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.http.VolleyListener;

import java.io.Serializable;
import java.util.List;

public class WebViewPathReporter {

    public static class WebTrackInfo implements Serializable {
        public String landingId;
        public String slotId;
        public String placementId;
        public List<String> landingTrace;
        public String landingUrl;

        /**
         * landingTrace is stored by reference, so entries that reportPathWithTrace appends are
         * visible to every holder of that list.
         */
        public WebTrackInfo(String landingId, String slotId, String placementId, List<String> landingTrace, String landingUrl) {
            this.landingId = landingId;
            this.slotId = slotId;
            this.placementId = placementId;
            this.landingTrace = landingTrace;
            this.landingUrl = landingUrl;
        }

        public String getLandingUrl() {
            return landingUrl;
        }

        public String getLandingId() {
            return landingId;
        }

        public String getSlotId() {
            return slotId;
        }

        public String getPlacementId() {
            return placementId;
        }

        public List<String> getLandingTrace() {
            return landingTrace;
        }
    }

    public static final String LANDING_PATH_API = "api_1008";

    public static void reportPathWithTrace(String trace, WebTrackInfo webTrackInfo) {
        try {
            // The list must accept add, or the exception goes to handleExceptions and nothing is
            // reported. With a null trace the existing list is still reported.
            if (trace != null && webTrackInfo != null) {
                webTrackInfo.getLandingTrace().add(trace);
            }

            reportPath(webTrackInfo);

        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }

    }

    public static void reportPath(final WebTrackInfo webTrackInfo) {

        try {
            // Returns silently if there is no app context, no info, or a null or empty landing id.
            if (APCore.getContext() == null || webTrackInfo == null || webTrackInfo.getLandingId() == null || webTrackInfo.getLandingId().equals("")) {
                return;
            }
            // The full trace list is sent each time, so each report repeats earlier entries along
            // with the new one. The timestamp here is a long of epoch milliseconds.
            CoreUtils.requestAPI(APCore.getContext(), LANDING_PATH_API, true, CoreUtils.buildMap(new String[]{"landing_id", "slot_id", "placement_id", "landing_trace", "landing_url", "timestamp"}, new Object[]{webTrackInfo.getLandingId(), webTrackInfo.getSlotId(), webTrackInfo.getPlacementId(), webTrackInfo.getLandingTrace(), webTrackInfo.getLandingUrl(), System.currentTimeMillis()}), new VolleyListener() {

                @Override
                public void before() {

                }

                @Override
                public void success(Object response) {
                    handleResponse((String) response);
                }

                @Override
                public void cancel() {

                }

                @Override
                public void error(String errorDetail) {

                }

                @Override
                public void after() {

                }

                private void handleResponse(String response) {

                }
            });
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
    }
}
