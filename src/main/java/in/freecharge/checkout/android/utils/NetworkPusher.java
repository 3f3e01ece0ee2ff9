/*
 * Performs one HTTPS request on its own thread, as described by an SdkServiceRequest, and reports
 * the outcome to that request's network handler. setSdkServiceRequest must be called before start,
 * because run reads the request on its first line. A volatile cancel flag is checked before
 * connecting and again once the response code arrives; a cancel seen at either point ends in
 * onFailed instead of a success call. Only status 200 is a success; a malformed URL, any other
 * code and each caught exception go to onFailed after logging.
 */
package in.freecharge.checkout.android.utils;

import in.freecharge.checkout.android.commons.SdkConstants;
import in.freecharge.checkout.android.commons.SdkServiceRequest;
import in.freecharge.checkout.android.commons.SdkTasks;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class NetworkPusher extends Thread {

    private String TAG = this.getClass().getName();
    private volatile Boolean isCancelled = false;
    private SdkServiceRequest sdkServiceRequest;

    /**
     * Installs a socket factory for HttpsURLConnection objects created from then on anywhere in
     * the process. Its trust managers come from the platform's default key store, chosen by
     * passing a null store to init.
     */
    private void setSocketFactory() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        String algorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(algorithm);
        tmf.init((KeyStore) null);
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }

    public Boolean isCancelled() {
        return isCancelled;
    }

    public void run() {
        try {
            URL requestURL = null;
            try {
                requestURL = new URL(sdkServiceRequest.getRequestUrl());
            } catch (MalformedURLException e) {
                FreechargeSdkLogs.e(TAG, e.getMessage());
                sdkServiceRequest.getNetworkHandler().onFailed();
                return;
            }
            if (!isCancelled()) {
                // The cast fails for a plain http URL; the ClassCastException is caught below and
                // reported as onFailed.
                HttpsURLConnection httpsConnection = (HttpsURLConnection) requestURL.openConnection();
                setSocketFactory();
                httpsConnection.setConnectTimeout(sdkServiceRequest.getRequestTimeout());
                httpsConnection.setRequestMethod(sdkServiceRequest.getRequestMethod());
                // Only POST sends headers and a body; any other method goes straight to reading
                // the response code.
                if (sdkServiceRequest.getRequestMethod().equals(SdkConstants.Urls.POST)) {
                    String[] headerNames = sdkServiceRequest.getRequestHeaderNames();
                    String[] headerValues = sdkServiceRequest.getRequestHeaderValues();
                    if (headerNames != null) {
                        // Names and values pair by index, so headerValues must be at least as long
                        // as headerNames, or the loop throws and the request fails.
                        for (int i = 0; i < headerNames.length; i++) {
                            httpsConnection.setRequestProperty(headerNames[i], headerValues[i]);
                        }
                    }
                    httpsConnection.setDoInput(true);
                    httpsConnection.setDoOutput(true);
                    httpsConnection.connect();
                    DataOutputStream out = new DataOutputStream(httpsConnection.getOutputStream());
                    // writeBytes keeps only the low byte of each char, so the params text should
                    // already be ASCII, such as the form text built by Utils.hashMapToUrlEncode.
                    out.writeBytes(sdkServiceRequest.getRequestParams());
                    out.flush();
                    out.close();
                }
                int responseCode = httpsConnection.getResponseCode();
                if(isCancelled()) {
                    sdkServiceRequest.getNetworkHandler().onFailed();
                } else {
                    String response = null;
                    switch (responseCode) {
                        case HttpsURLConnection.HTTP_OK:
                            // Analytics pushes skip the body and hand back the params that were
                            // sent.
                            if (sdkServiceRequest.getTasks().equals(SdkTasks.PUSH_ANALYTICS)) {
                                sdkServiceRequest.getNetworkHandler().onSuccessRtnRequest(sdkServiceRequest.getRequestParams());
                            } else {
                                InputStream input = httpsConnection.getInputStream();
                                BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                                StringBuffer responseBuffer = new StringBuffer();
                                String inputLine = null;
                                while((inputLine = reader.readLine())!=null){
                                    // Each line keeps a trailing carriage return, so a body with
                                    // lines a and b becomes "a\rb\r".
                                    responseBuffer.append(inputLine).append('\r');
                                }
                                reader.close();
                                response = responseBuffer.toString();
                                sdkServiceRequest.getNetworkHandler().onSuccessRtnResponse(response);
                            }
                            break;
                        default:
                            sdkServiceRequest.getNetworkHandler().onFailed();
                    }
                }
            } else {
                sdkServiceRequest.getNetworkHandler().onFailed();
            }
        } catch (IOException e) {
            FreechargeSdkLogs.e(TAG, e.getMessage());
            sdkServiceRequest.getNetworkHandler().onFailed();

        } catch (ClassCastException e) {
            FreechargeSdkLogs.e(TAG, e.getMessage());
            sdkServiceRequest.getNetworkHandler().onFailed();
        }catch (Exception e){
            FreechargeSdkLogs.e(TAG, e.getMessage());
            sdkServiceRequest.getNetworkHandler().onFailed();
        }
    }

    /**
     * Sets the flag that run checks; it does not interrupt a connect or read already in progress.
     */
    public void setCancelled(Boolean cancelled) {
        this.isCancelled = cancelled;
    }

    public void setSdkServiceRequest(SdkServiceRequest sdkServiceRequest) {
        this.sdkServiceRequest = sdkServiceRequest;
    }
}
