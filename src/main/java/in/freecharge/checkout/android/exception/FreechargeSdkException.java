package in.freecharge.checkout.android.exception;

/**
 * An SDK error handed to the merchant's onErrorOccurred: the name of an SdkErrorCodes constant
 * with its message.
 */
public class FreechargeSdkException extends Exception {
    private final String errorCode;

    public FreechargeSdkException(String errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
