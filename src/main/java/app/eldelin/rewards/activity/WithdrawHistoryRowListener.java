/*
 * Handles row actions for the withdraw history list on EarningHistory_Screen. Each action looks up
 * its row by adapter position in the screen's items list. Exceptions, such as a bad position, are
 * caught and printed, so a failing tap is logged rather than thrown.
 */
package app.eldelin.rewards.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import app.eldelin.rewards.adapter.WithdrawPointsHistory_Adapter;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

class WithdrawHistoryRowListener implements WithdrawPointsHistory_Adapter.ClickListener {
    public final EarningHistory_Screen screen;

    public WithdrawHistoryRowListener(EarningHistory_Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void onItemClick() {

    }

    @Override
    public final void onCopyCodeClick(int position) {
        try {
            // A row without a coupon code copies nothing and shows no toast.
            String code = screen.items.get(position).getCouponeCode();
            if (code != null) {
                ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", code);
                clipboard.setPrimaryClip(clip);
                GeneralUtilityFunctions.showToast(screen, "Copied!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onRaiseTicketClick(int position) {
        try {
            // Stored before the launch so that onActivityResult knows which row gets the returned
            // ticket id.
            screen.selectedPosition = position;

            // A ticket id that is empty or "0" means no ticket was raised yet, so the row opens
            // the raise form; any other id opens that ticket's status and is passed along as
            // ticketId.
            if (!GeneralUtilityFunctions.isNullOrEmpty(screen.items.get(position).getRaisedTicketId()) && !screen.items.get(position).getRaisedTicketId().equals("0")) {
                screen.startActivityForResult(new Intent(screen, Feddback_Screen.class)
                        .putExtra("withdrawId", screen.items.get(position).getId())
                        .putExtra("transactionId", screen.items.get(position).getTxnID())
                        .putExtra("title", "Check Ticket Status")
                        .putExtra("ticketId", screen.items.get(position).getRaisedTicketId()), 1000);
            } else {
                screen.startActivityForResult(new Intent(screen, Feddback_Screen.class)
                        .putExtra("withdrawId", screen.items.get(position).getId())
                        .putExtra("transactionId", screen.items.get(position).getTxnID())
                        .putExtra("title", "Raise a Ticket"), 1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onSeeDetailsClick(int position) {
        try {
            // Only withdraw type "10" has a details screen; a tap on any other type does nothing.
            if (screen.items.get(position).getWithdraw_type().equals("10")) {
                screen.startActivity(new Intent(screen, QrScannnerAndPayInfo_Screen.class).
                        putExtra("withdrawID", screen.items.get(position).getId()));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
