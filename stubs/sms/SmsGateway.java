/*
 * Stand-in for the SMS billing gateway at the profile's server number (a billing service, not
 * rebuilt here). The phone's order SMS is handed to it as the operator would deliver it; it
 * answers that nothing was paid, and the answer goes back to the phone as an SMS_RECEIVED
 * broadcast carrying a GSM SMS-DELIVER PDU.
 */
package sms;

import android.content.Intent;

import java.io.ByteArrayOutputStream;

public class SmsGateway {
    /**
     * The number the gateway answers from.
     */
    public static final String NUMBER = "81212";

    /**
     * The answer to an order SMS.
     */
    protected String answer(String order) {
        return "Payment not received. The game stays locked.";
    }

    /**
     * Receives an order and returns the broadcast that delivers the answer to the phone.
     */
    public Intent receive(String order) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{deliverPdu(NUMBER, answer(order))});
        intent.putExtra("format", "3gpp");
        return intent;
    }

    /**
     * An SMS-DELIVER PDU (3GPP TS 23.040) with no service centre, the sender's number and the text
     * in the GSM 7-bit alphabet, whose letters, digits, space and . , : ! ? are ASCII's.
     */
    static byte[] deliverPdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(from.length());
        pdu.write(0x81);
        for (int i = 0; i < from.length(); i += 2) {
            int low = from.charAt(i) - '0';
            int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0x0F;
            pdu.write(high << 4 | low);
        }
        pdu.write(0x00);
        pdu.write(0x00);
        pdu.writeBytes(new byte[]{0x62, 0x21, 0x61, 0x21, 0x00, 0x00, 0x00});
        pdu.write(text.length());
        int bits = 0;
        int pending = 0;
        for (int i = 0; i < text.length(); i++) {
            pending |= (text.charAt(i) & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(pending & 0xFF);
                pending >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            pdu.write(pending & 0xFF);
        }
        return pdu.toByteArray();
    }
}
