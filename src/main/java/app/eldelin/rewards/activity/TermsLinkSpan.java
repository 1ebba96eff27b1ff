/*
 * Clickable span over the "Terms & Condition" words of the consent sentence. A tap starts
 * Webshow_Screen with the terms URL from the cached home data, titled with app_terms and tagged
 * with Source UserConsent, and the span draws those words underlined in second_color.
 */
package app.eldelin.rewards.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.eldelin.rewards.R;
import app.eldelin.rewards.model.MainResponseModel;
import app.eldelin.rewards.utils.SharePreference;

import com.google.gson.Gson;

class TermsLinkSpan extends ClickableSpan {
    public final Singin_Screen activity;

    public TermsLinkSpan(Singin_Screen singin_Screen) {
        this.activity = singin_Screen;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        Singin_Screen singin_Screen = this.activity;
        try {
            Intent intent = new Intent(singin_Screen, Webshow_Screen.class);
            // The cached HomeData JSON is parsed again on each tap, so the page uses whatever
            // terms URL is stored at that moment. Any failure is caught and printed, and no page
            // opens.
            intent.putExtra("URL", new Gson().fromJson(SharePreference.getInstance().getString("HomeData"), MainResponseModel.class).getTermsConditionUrl());
            intent.putExtra("Title", singin_Screen.getResources().getString(R.string.app_terms));
            intent.putExtra("Source", "UserConsent");
            singin_Screen.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.text.style.ClickableSpan
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // The colour is read from resources on each redraw, so it follows the current theme
        // resources.
        textPaint.setColor(this.activity.getResources().getColor(R.color.second_color));
        textPaint.setUnderlineText(true);
    }
}
