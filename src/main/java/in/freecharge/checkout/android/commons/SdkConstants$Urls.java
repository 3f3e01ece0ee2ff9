package in.freecharge.checkout.android.commons;

public interface SdkConstants$Urls {
        /**
         * Base hosts; the paths below are appended to whichever one matches the SDK environment.
         * The system property fc.checkout.url, when set, stands for both (e.g. a loopback stand-in).
         */
        String PRODUCTION_CHECKOUT_URL = System.getProperty("fc.checkout.url", "https://checkout.examplepay.example");
        String SANDBOX_CHECKOUT_URL = System.getProperty("fc.checkout.url", "https://checkout-sandbox.examplepay.example");
        String INIT = "/api/v1/co/pay/init";
        /**
         * A numeric version is appended directly, e.g. "/configuration?configVersion=0".
         */
        String CONFIG_URL="/configuration?configVersion=";
        String ANALYTICS_URL="/logevent";
        int REQUEST_TIME_OUT = 8000;
        String POST = "POST";
        String GET = "GET";
        String ADD_MONEY = "/api/v1/co/oauth/wallet/add";

    }
