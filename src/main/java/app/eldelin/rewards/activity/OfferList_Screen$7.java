/*
 * Opens the earning history screen for offers, passing type "11" and the title "Offers History",
 * when the ISLOGIN preference is true; otherwise it shows the login popup.
 */
package app.eldelin.rewards.activity;

import android.content.Intent;
import android.view.View;

import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.valmenex.PreferenceHelper;

class OfferList_Screen$7 implements View.OnClickListener {
    public final OfferList_Screen screen;

    @Override
    public final void onClick(View v){
            if (PreferenceHelper.getBoolean("ISLOGIN")){
                screen.startActivity(new Intent(screen, EarningHistory_Screen.class).putExtra("type","11").putExtra("title","Offers History"));
            }else {
                GeneralUtilityFunctions.showLoginPopup(screen);
            }
        }

        public OfferList_Screen$7(OfferList_Screen screen2) {
                screen = screen2;
            }
}
