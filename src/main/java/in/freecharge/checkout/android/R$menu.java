/*
 * Holds the single menu integer copied from com.solsatra.android.GloftMOTR.R.menu, plus the same
 * name-only stream lookup through DisplayConfig.
 */
package in.freecharge.checkout.android;

import com.solsatra.android.wrapper.DisplayConfig;

import java.io.InputStream;

public final class R$menu {

    public static final int dortarix_payment_activity_menu = com.solsatra.android.GloftMOTR.R.menu.dortarix_payment_activity_menu;

    public static final InputStream GetResourceAsStream(Class clazz, String name) {
        return DisplayConfig.getResourceAsStream(name);
    }
}
