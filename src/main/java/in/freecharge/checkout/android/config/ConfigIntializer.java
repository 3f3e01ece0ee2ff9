/*
 * Fetches the remote SDK configuration when the device has a connection. initialize builds a GET
 * request to the configuration path of the host chosen by the current SDK environment, attaches a
 * handler, and hands the request to NetworkPusher; a successful response body goes to
 * SdkConfig.setSdkConfig, which parses and stores it. Without a connection nothing is sent and the
 * values already loaded stay in effect.
 */
package in.freecharge.checkout.android.config;

import in.freecharge.checkout.android.FreeChargePaymentSdk;
import in.freecharge.checkout.android.commons.FreechargeSdkEnvironment;
import in.freecharge.checkout.android.commons.SdkConstants;
import in.freecharge.checkout.android.commons.SdkServiceRequest;
import in.freecharge.checkout.android.commons.SdkTasks;
import in.freecharge.checkout.android.utils.NetworkHandler;
import in.freecharge.checkout.android.utils.NetworkPusher;
import in.freecharge.checkout.android.utils.Utils;

public class ConfigIntializer {

    public void initialize() {
        if (Utils.checkConnection(FreeChargePaymentSdk.getContext())) {
            SdkServiceRequest sdkServiceRequest = new SdkServiceRequest();
            // Only the response callback acts; the failure and request callbacks are empty, so a
            // failed fetch leaves the current configuration untouched.
            NetworkHandler networkHandler = new NetworkHandler() {
                @Override
                public void onFailed() {

                }

                @Override
                public void onSuccessRtnRequest(String request) {

                }

                @Override
                public void onSuccessRtnResponse(String response) {
                    SdkConfig.setSdkConfig(response);
                }
            };

            sdkServiceRequest.setNetworkHandler(networkHandler);
            sdkServiceRequest.setRequestMethod(SdkConstants.Urls.GET);
            // Example: in SANDBOX with stored version 3 the URL is the sandbox host followed by
            // /configuration?configVersion=3.
            sdkServiceRequest.setRequestUrl(((FreeChargePaymentSdk.getSdkEnvironment() == FreechargeSdkEnvironment.SANDBOX) ? SdkConstants.Urls.SANDBOX_CHECKOUT_URL : SdkConstants.Urls.PRODUCTION_CHECKOUT_URL) + SdkConstants.Urls.CONFIG_URL + SdkConfig.getSdkConfigVersion());
            sdkServiceRequest.setRequestTimeout(SdkConstants.Urls.REQUEST_TIME_OUT);
            sdkServiceRequest.setTasks(SdkTasks.GET_CONFIG);
            NetworkPusher networkPusher = new NetworkPusher();
            networkPusher.setSdkServiceRequest(sdkServiceRequest);
            networkPusher.start();
        }
    }
}
