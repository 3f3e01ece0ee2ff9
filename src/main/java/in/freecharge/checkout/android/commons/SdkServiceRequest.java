/*
 * Mutable holder describing one HTTP request for NetworkPusher: method, URL, timeout, body,
 * parallel header arrays, the SdkTasks value and the NetworkHandler that gets the result.
 * SdkAnalytics fills one per event, gives it to a NetworkPusher with setSdkServiceRequest and
 * starts it.
 */
package in.freecharge.checkout.android.commons;

import in.freecharge.checkout.android.utils.NetworkHandler;

/**
 * One request for NetworkPusher: where, how, what to send, and who gets the result.
 */
public class SdkServiceRequest {
    private NetworkHandler networkHandler;
    private String requestMethod;
    private String requestUrl;
    /**
     * Stays 0 unless set; SdkAnalytics sets it from SdkConstants.Urls.REQUEST_TIME_OUT.
     */
    private int requestTimeout;
    private SdkTasks tasks;
    private String[] requestHeaderNames;
    private String[] requestHeaderValues;
    /**
     * The whole request body as one string; SdkAnalytics puts the event's JSON text here.
     */
    private String requestParams;

    public NetworkHandler getNetworkHandler() {
        return networkHandler;
    }

    public void setNetworkHandler(NetworkHandler networkHandler) {
        this.networkHandler = networkHandler;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public int getRequestTimeout() {
        return requestTimeout;
    }

    public void setRequestTimeout(int requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public SdkTasks getTasks() {
        return tasks;
    }

    public void setTasks(SdkTasks tasks) {
        this.tasks = tasks;
    }

    public String[] getRequestHeaderNames() {
        return requestHeaderNames;
    }

    public String[] getRequestHeaderValues() {
        return requestHeaderValues;
    }

    /** Header names and values, index by index. */
    public void setRequestHeaders(String[] names, String[] values) {
        // Both arrays are stored as given and their lengths are not compared, so callers pair them
        // index by index, as SdkAnalytics does with its single Content-Type entry.
        this.requestHeaderNames = names;
        this.requestHeaderValues = values;
    }

    public String getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }
}
