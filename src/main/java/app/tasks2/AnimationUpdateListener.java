package app.tasks2;

import android.animation.ValueAnimator;
import android.view.View;

import com.inmobi.media.g8;
import com.inmobi.media.r0;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;

    public final g8.a_2 target;

    public final View view;

    public AnimationUpdateListener(g8.a_2 owner, View view, int value) {
        mode = value;
        target = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                r0.b(target, view, valueAnimator);
                break;
            default:
                r0.a(target, view, valueAnimator);
                break;
        }
    }
}
