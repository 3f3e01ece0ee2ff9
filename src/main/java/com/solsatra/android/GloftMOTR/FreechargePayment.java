package com.solsatra.android.GloftMOTR;

import android.content.res.Resources;

import in.freecharge.checkout.android.FreeChargePaymentSdk;
import in.freecharge.checkout.android.commons.FreechargeSdkEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The wallet purchase: starts the checkout and brings its result back to the launcher, through
 * WalletPurchaseHandler (unlocked when paid, the wallet failure screen otherwise).
 */
public final class FreechargePayment {
    /**
     * The purchase waits on the SMS and phone-state permissions (Start's request 60 answers).
     */
    public static boolean smsPending = false;
    /**
     * The wallet screen shown, -1 for none.
     */
    public static int layoutId = -1;

    /**
     * Buys the full game with the wallet. Without the SMS and phone-state permissions (the
     * checkout reads the OTP and the device) the permission screen comes first.
     */
    public static void startPurchase(Start start) {
        SMSModel.walletPurchase = true;
        if (!LoadStatus.hasSmsPermission() || !LoadStatus.hasPhoneStatePermission()) {
            smsPending = true;
            LoadStatus.request(false, "android.permission.SEND_SMS", "android.permission.RECEIVE_SMS",
                    "android.permission.READ_SMS", "android.permission.READ_PHONE_STATE");
            return;
        }
        smsPending = false;
        Resources res = start.getResources();
        FreeChargePaymentSdk.init(start, res.getBoolean(R.bool.wallet_sandbox) ? FreechargeSdkEnvironment.SANDBOX : FreechargeSdkEnvironment.PRODUCTION);
        HashMap<String, String> order = new HashMap<>();
        order.put("merchantId", res.getString(R.string.wallet_merchant_id));
        order.put("merchantTxnId", SMSModel.getGameCode() + "-" + System.currentTimeMillis());
        order.put("amount", res.getString(R.string.wallet_amount));
        order.put("channel", "ANDROID");
        order.put("surl", res.getString(R.string.wallet_success_url));
        order.put("furl", res.getString(R.string.wallet_failure_url));
        order.put("checksum", checksum(order));
        FreeChargePaymentSdk.startSafePayment(start, order, new WalletPurchaseHandler(start));
    }

    /**
     * Shows a wallet screen in the launcher.
     */
    public static void startLayout(int layout) {
        layoutId = layout;
        Start.smsModel.setLayout(layout);
    }

    /**
     * SHA-256 (hex) of the order's fields sorted by name, "name=value|...": it lets the checkout
     * see the order arrive unchanged. It holds no secret.
     */
    static String checksum(Map<String, String> order) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(order).entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append('|');
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
