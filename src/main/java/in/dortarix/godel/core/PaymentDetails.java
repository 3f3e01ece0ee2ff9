package in.dortarix.godel.core;

/**
 * The card brand and bank of the payment the secure browser runs, as the host passed them.
 */
public class PaymentDetails {
    private final String cardBrand;
    private final String bank;

    public PaymentDetails(String cardBrand, String bank) {
        this.cardBrand = cardBrand;
        this.bank = bank;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public String getBank() {
        return bank;
    }
}
