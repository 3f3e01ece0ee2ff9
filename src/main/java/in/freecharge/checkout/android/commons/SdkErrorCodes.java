/*
 * Catalogues SDK error codes: each constant's name serves as the code and carries a human-readable
 * message returned by getErrorMessage. Inserting a constant anywhere but the end shifts the
 * ordinal of every constant after it, which matters to any code that relies on ordinal().
 */
package in.freecharge.checkout.android.commons;

public enum SdkErrorCodes {
    FC_ERR_SDK001("examplepay checkout sdk is not initialized"),
    FC_ERR_SDK002("start from activity is null"),
    FC_ERR_SDK003("examplepay checkout callback not registered"),
    FC_ERR_SDK004("payment request parameters not found"),
    FC_ERR_SDK005("payment request parameters is not a valid json"),
    FC_ERR_SDK006("success url not found in request parameters"),
    FC_ERR_SDK007("fail url not found in request parameters"),
    FC_ERR_SDK008("dortarix godel dependency not found please refer doc properly"),
    FC_ERR_SDK009(""),
    FC_ERR_SDK010("merchantTxnId not found in request parameters"),
    FC_ERR_SDK011("amount not found in request parameters"),
    FC_ERR_SDK012("channel not found in request parameters"),
    FC_ERR_SDK013("merchantId not found in request parameters"),
    FC_ERR_SDK014("checksum not found in request parameters"),
    FC_ERR_SDK015("examplepay add money callback is not registered"),
    FC_ERR_SDK016("add money callback url  not found in request parameters"),
    FC_ERR_SDK017("checksum not found in request parameters"),
    FC_ERR_SDK018("login token  not found in request parameters"),
    FC_ERR_SDK019("examplepay add money callback not registered"),
    FC_ERR_SDK020("examplepay add money callback url is not a valid url"),
    FC_ERR_SDK021("success url is invalid"),
    FC_ERR_SDK022("fail url is invalid");

    /**
     * Assigned only in the constructor, so each code keeps the message given in its declaration.
     */
    private String errorMessage;

    private SdkErrorCodes(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }
}
