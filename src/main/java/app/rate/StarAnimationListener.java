/*
 * Reacts to the end of the shared fill-star animation by posting ShowThanksTask on the main looper
 * 500 ms later, so the thanks text follows half a second after the stars fill; start and repeat
 * callbacks do nothing.
 */
package app.rate;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;

public final class StarAnimationListener implements Animation.AnimationListener {
    public final RateDialog owner;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new Handler(Looper.getMainLooper()).postDelayed(new ShowThanksTask(this.owner), 500);
    }

    public StarAnimationListener(RateDialog owner) {
        this.owner = owner;
    }
}
