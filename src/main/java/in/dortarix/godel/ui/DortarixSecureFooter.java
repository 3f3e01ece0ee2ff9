/*
 * Shows the secure-payment footer of the browser screen. setupFooter wires the info button to open
 * the secure-logo dialog through the shared dialog manager. It then fills the card-brand and bank
 * images from the fragment's payment details and the session. Each image keeps its layout
 * visibility unless a matching drawable is found, and is then made visible. onEventState
 * separately records the latest info text for each tracked checkout event.
 */
package in.dortarix.godel.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import in.freecharge.checkout.android.R$drawable;
import in.freecharge.checkout.android.R$id;
import in.dortarix.godel.core.EventType;
import in.dortarix.godel.ui.dialog.DortarixSafeDialogManager;
import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.util.SessionInfo;

public class DortarixSecureFooter {
  private final String logTag = DortarixSecureFooter.class.getName();
  private String waitingText = "Waiting...";
  DortarixBrowserFragment browserFragment;
  private String otpState;
  private String manualOtpState;
  private String sendSmsState;
  private String receivedOtp;
  private String acsState;

  public DortarixSecureFooter(DortarixBrowserFragment browserFragment) {
    super();
    this.browserFragment = browserFragment;
  }

  /**
   * Maps an exact, case-sensitive brand name to its drawable; any other name, such as "Visa" or
   * "RUPAY", returns 0, which callers treat as no image.
   */
  private int cardBrandImage(String cardBrand) {
    int image = 0;

    if (cardBrand.equals("VISA")) {
      image = R$drawable.dortarix_vbv;
    } else if (cardBrand.equals("MASTERCARD")) {
      image = R$drawable.dortarix_mastercard;
    } else if (cardBrand.equals("MAESTRO")) {
      image = R$drawable.dortarix_maestro;
    } else if (cardBrand.equals("DINERSCLUB")) {
      image = R$drawable.dortarix_diners_club;
    } else if (cardBrand.equals("DISCOVER")) {
      image = R$drawable.dortarix_discover;
    } else if (cardBrand.equals("JCB")) {
      image = R$drawable.dortarix_jcb;
    } else if (cardBrand.equals("AMEX")) {
      image = R$drawable.dortarix_amex;
    }
    return image;
  }

  /**
   * Resolves a drawable by name in the host app's package at run time; the name is lowercased
   * first, so "dortarix_ABC" finds "dortarix_abc", and Resources.getIdentifier returns 0 when no
   * such drawable exists.
   */
  private int getDrawableId(String bankImage) {
    Context context = browserFragment.getHostContext();
    int drawableSource = context.getResources().getIdentifier(bankImage.toLowerCase(), "drawable", context.getPackageName());
    DortarixLogger.log(logTag, "Returning Image Source - " + drawableSource);
    return drawableSource;
  }

  public void setupFooter(View layoutView) {
    ImageButton infoButton = (ImageButton) layoutView.findViewById(R$id.dortarix_secure_info);
    
    // The dialog manager is a process-wide singleton, so this uses whichever fragment first
    // created it, not necessarily this footer's.
    infoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DortarixSafeDialogManager.getInstance(browserFragment).showSecureLogo();
      }
    });

    showCardBrand(layoutView);
    showBankImage(layoutView);
  }

  public void onEventState(String state, String info) {
    // valueOf throws IllegalArgumentException for a state string that names no EventType constant,
    // and constants without a case below are ignored. Each case keeps only the latest info for its
    // event.
    EventType eventType = EventType.valueOf(state);
    switch(eventType) {
    case WAITING_FRAGMENT:
      waitingText = info;
      break;
    case REACHED_ACS_STATE:
      this.acsState = info;
      break;
    case REACHED_SEND_SMS_STATE:
      this.sendSmsState = info;
      break;
    case REACHED_OTP_STATE:
      this.otpState = info;
      break;
    case RECEIVED_OTP:
      this.receivedOtp = info;
      break;
    case REACHED_MANUAL_OTP_STATE:
      this.manualOtpState = info;
      break;
    }
  }

  public void showCardBrand(View layoutView) {
    String cardBrand = String.valueOf(browserFragment.getPaymentDetails().getCardBrand());
    if (cardBrand != null) {
      ImageView cardBrandView = (ImageView) layoutView.findViewById(R$id.card_brand);
      // A brand with no mapped drawable leaves the view untouched, keeping whatever visibility the
      // layout gives it.
      if (cardBrandImage(cardBrand) != 0) {
        cardBrandView.setImageResource(cardBrandImage(cardBrand));
        cardBrandView.setVisibility(View.VISIBLE);
      } else {
        DortarixLogger.log(logTag, "CardBrand image not found for " + cardBrand);
      }
    } else {
      DortarixLogger.log(logTag, "CardBrand is null");
    }
  }

  public void showBankImage(View layoutView) {
    String bank = browserFragment.getPaymentDetails().getBank();
    // The image name comes from the session value, not from the bank; the bank only decides
    // whether a lookup happens. For example, short code "abc" looks up drawable "dortarix_abc".
    String shortCode = SessionInfo.getInstance().getValue("bankImage");
    DortarixLogger.log(logTag, "Bank Image - " + shortCode);
    if (bank != null) {
      ImageView bankView = (ImageView) layoutView.findViewById(R$id.bank);
      int bankImage = getDrawableId("dortarix_" + shortCode);

      // getDrawableId returns 0 when the drawable is absent, so the bank view is shown only for an
      // image packaged with the app.
      if (bankImage != 0) {
        bankView.setImageResource(bankImage);
        bankView.setVisibility(View.VISIBLE);
      }
    } else {
      DortarixLogger.log(logTag, "Bank is null");
    }
  }
}
