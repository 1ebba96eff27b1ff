/*
 * Opens the wallet screen from the points area when the ISLOGIN preference is true; otherwise it
 * shows the login popup.
 */
package app.eldelin.rewards.activity;

import android.content.Intent;
import android.view.View;

import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.valmenex.PreferenceHelper;

class OfferList_Screen$5 implements View.OnClickListener {
    public final OfferList_Screen screen;

    @Override
    public final void onClick(View v){
            if (PreferenceHelper.getBoolean("ISLOGIN")){
                screen.startActivity(new Intent(screen, WalletDetails_Screen.class));
            }else {
                GeneralUtilityFunctions.showLoginPopup(screen);
            }
        }

        public OfferList_Screen$5(OfferList_Screen screen2) {
                screen = screen2;
            }
}
