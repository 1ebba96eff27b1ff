package com.valmenex;

import android.view.View;

import app.eldelin.rewards.activity.Home_Screen;
import app.eldelin.rewards.model.HomeDialog;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

/**
 * Home screen taps. Kind 0 is the exit popup's Yes, which runs the default back handling. Kind 1
 * is a tap on the home dialog's banner, which opens the same target as its main button; the
 * dialog is not held here, so it stays open.
 */
public final class HomePopupClickListener implements View.OnClickListener {
    public final int kind;
    public final Home_Screen screen;

    public HomePopupClickListener(Home_Screen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Home_Screen.exitApp(screen);
                return;
            default:
                HomeDialog homeDialog = screen.mainResponse.getHomeDialog();
                GeneralUtilityFunctions.navigateByScreenNo(screen, homeDialog.getScreenNo(), homeDialog.getTitle(), homeDialog.getUrl(), homeDialog.getId(), null, homeDialog.getImage());
                return;
        }
    }
}
