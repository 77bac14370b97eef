package com.fyber.inneractive.sdk.external;

/**
 * Stand-in for a Fyber ad spot (see InneractiveAdManager). A request fills for a spot id of
 * Fyber's form (digits) once the SDK is initialised; otherwise it fails with INVALID_INPUT or
 * SDK_NOT_INITIALIZED. A filled spot is ready until its ad is shown.
 */
public class InneractiveAdSpot {
    private InneractiveUnitController controller;
    private RequestListener requestListener;
    boolean ready;

    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode);
    }

    public void addUnitController(InneractiveUnitController controller) {
        this.controller = controller;
        controller.spot = this;
    }

    public InneractiveUnitController getSelectedUnitController() {
        return controller;
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    public void requestAd(InneractiveAdRequest request) {
        InneractiveAdManager.MAIN.post(() -> {
            if (!InneractiveAdManager.wasInitialized()) {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.SDK_NOT_INITIALIZED);
            } else if (request.spotId == null || !request.spotId.matches("\\d+")) {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.INVALID_INPUT);
            } else {
                ready = true;
                requestListener.onInneractiveSuccessfulAdRequest(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
        requestListener = null;
    }
}
