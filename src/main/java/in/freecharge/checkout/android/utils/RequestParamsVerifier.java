/*
 * Checks payment request maps before a payment starts and throws FreechargeSdkException with the
 * matching SdkErrorCodes entry at the first field that fails. A field fails when it is absent or
 * blank after trimming, so "  " counts as missing. Both checks register the return URLs through
 * FreeChargePaymentSdk.setEndUrls before the remaining fields are checked, so a request rejected
 * later still leaves its end URLs stored.
 */
package in.freecharge.checkout.android.utils;

import in.freecharge.checkout.android.FreeChargePaymentSdk;
import in.freecharge.checkout.android.commons.SdkErrorCodes;
import in.freecharge.checkout.android.exception.FreechargeSdkException;

import java.util.Map;

public class RequestParamsVerifier {

    /**
     * Add-money requests have a single end URL, callbackUrl, which must begin with "http"; https
     * also satisfies this. After it, merchantId, amount, loginToken, channel and checksum are
     * required in that order.
     */
    public static void inValidateAddMoneyPaymentRequest(Map requestParams) throws FreechargeSdkException {
        String callbackUrl = (String) requestParams.get("callbackUrl");
        // The blank check comes first, so a blank URL reports the missing-URL code and never the
        // bad-prefix one.
        if(callbackUrl ==null || callbackUrl.trim().equals("")) {
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK016.name(), SdkErrorCodes.FC_ERR_SDK016.getErrorMessage());
        } else if(!callbackUrl.startsWith("http")){
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK020.name(), SdkErrorCodes.FC_ERR_SDK020.getErrorMessage());
        } else {
            String[] endUrls = {callbackUrl};
            FreeChargePaymentSdk.setEndUrls(endUrls);
        }

        // Values are cast to String, so a non-String value raises ClassCastException instead of an
        // SDK error.
        if(requestParams.get("merchantId") ==null || ((String)requestParams.get("merchantId")).trim().equals(""))
        {
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK013.name(), SdkErrorCodes.FC_ERR_SDK013.getErrorMessage());
        }

        if(requestParams.get("amount") ==null || ((String)requestParams.get("amount")).trim().equals(""))
        {
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK011.name(), SdkErrorCodes.FC_ERR_SDK011.getErrorMessage());
        }


        if(requestParams.get("loginToken") ==null || ((String)requestParams.get("loginToken")).trim().equals(""))
        {
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK018.name(), SdkErrorCodes.FC_ERR_SDK018.getErrorMessage());
        }


        if(requestParams.get("channel") ==null || ((String)requestParams.get("channel")).trim().equals(""))
        {
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK012.name(), SdkErrorCodes.FC_ERR_SDK012.getErrorMessage());
        }

        if(requestParams.get("checksum") ==null || ((String)requestParams.get("checksum")).trim().equals(""))
        {
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK017.name(), SdkErrorCodes.FC_ERR_SDK017.getErrorMessage());
        }
    }

    /**
     * Checkout requests carry a success URL (surl) and a failure URL (furl), and each needs an
     * http prefix. After both pass, merchantTxnId, amount, channel, merchantId and checksum are
     * required in that order.
     */
    public static void inValidateCheckoutPaymentRequest(Map requestParams) throws FreechargeSdkException {
        String succUrl = (String) requestParams.get("surl");
        if(succUrl ==null || succUrl.trim().equals("")) {
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK006.name(), SdkErrorCodes.FC_ERR_SDK006.getErrorMessage());
        } else if(!succUrl.startsWith("http")){
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK021.name(), SdkErrorCodes.FC_ERR_SDK021.getErrorMessage());
        }

        String fUrl = (String) requestParams.get("furl");
        if(fUrl ==null || fUrl.trim().equals("")) {
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK007.name(), SdkErrorCodes.FC_ERR_SDK007.getErrorMessage());
        } else if(!fUrl.startsWith("http")){
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK022.name(), SdkErrorCodes.FC_ERR_SDK022.getErrorMessage());
        }

        // Both URLs become end URLs only once both have passed; the end-URL matcher scans every
        // entry, so their order here does not matter.
        String[] endUrls = {succUrl, fUrl};
        FreeChargePaymentSdk.setEndUrls(endUrls);

        if(requestParams.get("merchantTxnId") ==null || ((String)requestParams.get("merchantTxnId")).trim().equals(""))
        {
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK010.name(), SdkErrorCodes.FC_ERR_SDK010.getErrorMessage());
        }

        if(requestParams.get("amount") ==null || ((String)requestParams.get("amount")).trim().equals(""))
        {
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK011.name(), SdkErrorCodes.FC_ERR_SDK011.getErrorMessage());
        }

        if(requestParams.get("channel") ==null || ((String)requestParams.get("channel")).trim().equals(""))
        {
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK012.name(), SdkErrorCodes.FC_ERR_SDK012.getErrorMessage());
        }

        if(requestParams.get("merchantId") ==null || ((String)requestParams.get("merchantId")).trim().equals(""))
        {
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK013.name(), SdkErrorCodes.FC_ERR_SDK013.getErrorMessage());
        }

        if(requestParams.get("checksum") ==null || ((String)requestParams.get("checksum")).trim().equals(""))
        {
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK017.name(), SdkErrorCodes.FC_ERR_SDK017.getErrorMessage());
        }
    }
}
