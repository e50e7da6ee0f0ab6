/*
 * Animation callback that resets the activity's playing-count label to 0 and removes it from the
 * layout once an animation ends.
 */
package ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.TalriNor.SleepSounds.activities.MainActivity;

public class HideTextAnimationListener implements Animation.AnimationListener {

    public final MainActivity activity;

    public HideTextAnimationListener (MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart (Animation animation) {
    }

    @Override
    public void onAnimationEnd (Animation animation) {
        // The text is reset before hiding, so the label does not show an old count if it becomes
        // visible again before being updated.
        activity.playingCountText.setText("0");
        // GONE rather than INVISIBLE also gives up the label's space in the layout.
        activity.playingCountText.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat (Animation animation) {
    }
}
