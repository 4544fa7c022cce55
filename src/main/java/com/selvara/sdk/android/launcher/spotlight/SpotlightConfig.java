package com.selvara.sdk.android.launcher.spotlight;

import android.graphics.Color;

/**
 * How the guided tour shows its spotlights: the colour of the mask over the screen, whether the
 * mask fades in, and whether tapping the lit view also clicks it.
 */
public class SpotlightConfig {

    private int maskColor = Color.argb(200, 0, 0, 0);
    private boolean revealAnimationEnabled = true;
    private boolean performClick = false;

    public int getMaskColor() {
        return maskColor;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public boolean isRevealAnimationEnabled() {
        return revealAnimationEnabled;
    }

    public void setRevealAnimationEnabled(boolean revealAnimationEnabled) {
        this.revealAnimationEnabled = revealAnimationEnabled;
    }

    public boolean isPerformClick() {
        return performClick;
    }

    public void setPerformClick(boolean performClick) {
        this.performClick = performClick;
    }
}
