package ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.TalriNor.SleepSounds.activities.MainActivity;

public class FadeInAnimationListener implements Animation.AnimationListener {

    public final MainActivity activity;

    public FadeInAnimationListener (MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart (Animation animation) {
        // Shown as the fade starts, with the current count in place of the "0" left by hiding.
        activity.playingCountText.setText("" + activity.playerService.getCount());
        activity.playingCountText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd (Animation animation) {
    }

    @Override
    public void onAnimationRepeat (Animation animation) {
    }
}
