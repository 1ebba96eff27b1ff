/*
 * Confirms a withdraw dialog. A tap is dropped within one second of the screen's lastClickTime.
 * The intent's type extra picks the check: for 1, the text must be ten characters and match the
 * shared phone pattern; otherwise it must match the item's own regex. A pass records
 * selectedPosition, closes the dialog and starts WithdrawPoint_Async with the item's id and type
 * and the trimmed input. A failure alerts with the item's hint name, and exceptions are printed
 * and swallowed.
 */
package com.valmenex;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import app.eldelin.rewards.activity.WithdrawsubList_Screen;
import app.eldelin.rewards.async.WithdrawPoint_Async;
import app.eldelin.rewards.model.WithdrawList;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import java.util.ArrayList;
import java.util.regex.Pattern;

// Validates the dialog input and, if valid, posts the withdrawal.
public final class WithdrawInputClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final EditText inputField;
    /**
     * Position in the screen's withdrawItems; out of range throws inside the try and is only
     * printed.
     */
    public final int index;
    public final WithdrawsubList_Screen screen;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = WithdrawsubList_Screen.initMarker;
        WithdrawsubList_Screen withdrawsubList_Screen = this.screen;
        withdrawsubList_Screen.getClass();
        try {
            // Ignore repeated taps within one second
            if (SystemClock.elapsedRealtime() - withdrawsubList_Screen.lastClickTime < 1000) {
                return;
            }
            withdrawsubList_Screen.lastClickTime = SystemClock.elapsedRealtime();
            // A missing type extra makes equals throw NullPointerException, which the outer catch
            // prints after lastClickTime was already stamped.
            boolean isTypeOne = withdrawsubList_Screen.getIntent().getStringExtra("type").equals("1");
            ArrayList arrayList = withdrawsubList_Screen.withdrawItems;
            EditText editText = this.inputField;
            int i2 = this.index;
            Dialog dialog = this.dialog;
            try {
                // Type-1 input failing this test drops to the next branch, which needs type other
                // than 1, so it always reaches the alert: nine digits, for example, gives the
                // Invalid message.
                if (isTypeOne && editText.getText().toString().trim().length() == 10 && GeneralUtilityFunctions.phonePattern.matcher(editText.getText().toString().trim()).matches()) {
                    withdrawsubList_Screen.selectedPosition = i2;
                    dialog.dismiss();
                    String id = ((WithdrawList) arrayList.get(i2)).getId();
                    ((WithdrawList) arrayList.get(i2)).getTitle();
                    String type = ((WithdrawList) arrayList.get(i2)).getType();
                    String input = editText.getText().toString().trim();
                    new WithdrawPoint_Async(withdrawsubList_Screen, id, type, input);
                    return;
                }
                // Pattern.matches compiles the item's regex on each tap and requires the whole
                // input to match; a malformed or null regex throws and is caught below.
                if (!withdrawsubList_Screen.getIntent().getStringExtra("type").equals("1") && Pattern.matches(((WithdrawList) arrayList.get(i2)).getRegxPatten(), editText.getText().toString().trim())) {
                    withdrawsubList_Screen.selectedPosition = i2;
                    dialog.dismiss();
                    String id2 = ((WithdrawList) arrayList.get(i2)).getId();
                    ((WithdrawList) arrayList.get(i2)).getTitle();
                    String type2 = ((WithdrawList) arrayList.get(i2)).getType();
                    String input2 = editText.getText().toString().trim();
                    new WithdrawPoint_Async(withdrawsubList_Screen, id2, type2, input2);
                    return;
                }
                GeneralUtilityFunctions.showAlertDialog(withdrawsubList_Screen, withdrawsubList_Screen.getString(app.eldelin.rewards.R.string.app_name), ((WithdrawList) arrayList.get(i2)).getHintName() + " is Invalid!", false);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public WithdrawInputClickListener(WithdrawsubList_Screen withdrawsubList_Screen, EditText editText, int i, Dialog dialog) {
        this.screen = withdrawsubList_Screen;
        this.inputField = editText;
        this.index = i;
        this.dialog = dialog;
    }
}
