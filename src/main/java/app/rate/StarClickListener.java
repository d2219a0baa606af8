/*
 * Maps a tap on a plain star to RateDialog.selectRating by reading the entry name of the view's
 * resource id, so one listener class serves all five stars.
 */
package app.rate;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StarClickListener implements View.OnClickListener {
    public final RateDialog owner;

    @Override
    public final void onClick(View it) {
        // The clicked star is recognised by the entry name of its view id.
        Pattern pattern = Pattern.compile("id/(.*?)$");
        // getResourceName returns "package:type/entry", e.g. "app:id/iv_star_four"; the lazy group
        // runs from the first "id/" to the end, giving "iv_star_four" and a rating of 4.
        String resourceName = this.owner.context.getResources().getResourceName(it.getId());
        Matcher matcher = pattern.matcher(resourceName);
        String match;
        if (!matcher.find(0)) {
            match = null;
        } else {
            match = matcher.group(1);
        }
        // A name without "id/" leaves match null and this check throws; names that match but are
        // not star ids reach default and do nothing.
        Intrinsics.checkNotNull(match);
        switch (match) {
            case "iv_star_five":
                this.owner.selectRating(5);
                break;
            case "iv_star_four":
                this.owner.selectRating(4);
                break;
            case "iv_star_one":
                this.owner.selectRating(1);
                break;
            case "iv_star_two":
                this.owner.selectRating(2);
                break;
            case "iv_star_three":
                this.owner.selectRating(3);
                break;
            default:
                break;
        }
    }

    public StarClickListener(RateDialog owner) {
        this.owner = owner;
    }
}
