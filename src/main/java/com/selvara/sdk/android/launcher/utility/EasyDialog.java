/*
 * Shows a floating bubble at a window point, inside a full-screen translucent Dialog. The setters
 * store the layout, colour, placement, margins, texts and animators, and each returns the same
 * instance so calls can be chained. show fills the two text views, measures the bubble, places it
 * by gravity, clamps it to the screen and plays all show animators together. A tap on the
 * full-screen root outside the bubble runs dismiss, which plays the dismiss animators together and
 * closes the dialog when they end.
 */
package com.selvara.sdk.android.launcher.utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvara.reader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bubble over the screen at a point, built by chained setters and shown by show. The bubble holds
 * the given layout on the given background colour; with layout_popup it shows the selected text
 * (copyToNote) and the note it goes to (copynotetitle). It comes and goes with the given
 * translation and alpha animations, and a tap outside it dismisses it when so set.
 */
public class EasyDialog {

    private final Context context;
    /**
     * The rounded container that holds content; every animator targets it, so translation and
     * alpha move the content and its background together.
     */
    private final FrameLayout bubble;
    private View content;
    /**
     * The caller's array is kept, not copied, so changes made to it before show still move the
     * bubble; the default is the window's top-left corner.
     */
    private int[] location = new int[]{0, 0};
    private int gravity = 0;
    private boolean touchOutsideDismiss = true;
    private boolean matchParent = false;
    private int marginLeft = 0;
    private int marginRight = 0;
    private String selectedText;
    private String selectedNote;
    private final List<Animator> showAnimators = new ArrayList<Animator>();
    private final List<Animator> dismissAnimators = new ArrayList<Animator>();
    private Dialog dialog;
    /**
     * Set once a dismiss has begun, so further outside taps during the dismiss animation start no
     * second animation and no second dialog.dismiss.
     */
    private boolean dismissing = false;

    public EasyDialog(Context context) {
        this.context = context;
        bubble = new FrameLayout(context);
        // A clickable bubble consumes its own taps, so only taps outside it reach the root's click
        // listener.
        bubble.setClickable(true);
        setBackgroundColor(0xFF000000);
    }

    public EasyDialog setLayoutResourceId(int layoutResourceId) {
        bubble.removeAllViews();
        // Inflated with the bubble as parent but not attached, so the layout's root params resolve
        // for a FrameLayout; a later call replaces the earlier content.
        content = LayoutInflater.from(context).inflate(layoutResourceId, bubble, false);
        bubble.addView(content);
        return this;
    }

    /**
     * The point, in window pixels, that the bubble is shown at.
     */
    public EasyDialog setLocation(int[] location) {
        this.location = location;
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // The corner radius is 8 dp; at density 2.75 that is 22 px.
        background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        bubble.setBackground(background);
        return this;
    }

    /**
     * Where the bubble stands from the point: 0 above it, 1 below it, 2 left of it, 3 right of it.
     */
    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * direction 0 moves along x, 1 along y, through the given offsets in pixels.
     */
    public EasyDialog setAnimationTranslationShow(int direction, int duration, float... values) {
        // Animators accumulate: each call adds one, and all added so far play together on every
        // show.
        showAnimators.add(translation(direction, duration, values));
        return this;
    }

    public EasyDialog setAnimationAlphaShow(int duration, float... values) {
        showAnimators.add(ObjectAnimator.ofFloat(bubble, View.ALPHA, values).setDuration(duration));
        return this;
    }

    public EasyDialog setAnimationTranslationDismiss(int direction, int duration, float... values) {
        dismissAnimators.add(translation(direction, duration, values));
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(int duration, float... values) {
        dismissAnimators.add(ObjectAnimator.ofFloat(bubble, View.ALPHA, values).setDuration(duration));
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean touchOutsideDismiss) {
        this.touchOutsideDismiss = touchOutsideDismiss;
        return this;
    }

    /**
     * Whether the bubble is as wide as the screen less its side margins.
     */
    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setSelectedText(String selectedText) {
        this.selectedText = selectedText;
        return this;
    }

    /**
     * The bubble's least distance, in pixels, from the left and right screen edges.
     */
    public EasyDialog setMarginLeftAndRight(int marginLeft, int marginRight) {
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        return this;
    }

    public EasyDialog setSelectedNote(String selectedNote) {
        this.selectedNote = selectedNote;
        return this;
    }

    public EasyDialog show() {
        // Without a layout there are no text views to fill.
        if (content != null) {
            setText(R.id.copyToNote, selectedText);
            setText(R.id.copynotetitle, selectedNote);
        }
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        int maxWidth = screen.widthPixels - marginLeft - marginRight;
        // The width limit is the screen less both margins. matchParent makes it the exact width;
        // otherwise the content may be narrower. The height is limited to the screen.
        bubble.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, matchParent ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST));
        int width = bubble.getMeasuredWidth();
        int height = bubble.getMeasuredHeight();
        int left;
        int top;
        switch (gravity) {
            case 1:
                left = location[0] - width / 2;
                top = location[1];
                break;
            case 2:
                left = location[0] - width;
                top = location[1] - height / 2;
                break;
            case 3:
                left = location[0];
                top = location[1] - height / 2;
                break;
            // Gravity 0, and any value other than 1, 2 or 3, lands here. With location {500, 800}
            // and a 300×100 bubble: left = 500 − 150 = 350 and top = 800 − 100 = 700, so the
            // bubble's bottom centre sits on the point.
            default:
                left = location[0] - width / 2;
                top = location[1] - height;
                break;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // On a 1080 px screen with margins of 20 and a width of 300, a left of 850 becomes
        // min(850, 760) = 760, and a left of −50 becomes 20. Top is kept between 0 and the screen
        // height less the bubble's height.
        params.leftMargin = Math.max(marginLeft, Math.min(left, screen.widthPixels - marginRight - width));
        params.topMargin = Math.max(0, Math.min(top, screen.heightPixels - height));

        FrameLayout root = new FrameLayout(context);
        root.addView(bubble, params);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (touchOutsideDismiss) {
                    dismiss();
                }
            }
        });
        // The translucent, title-less theme lets the screen behind show through, and the
        // MATCH_PARENT root covers the whole window to catch outside taps.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        // Started after dialog.show, so the bubble is attached when its animators run; with none
        // added the bubble simply appears.
        if (!showAnimators.isEmpty()) {
            AnimatorSet animators = new AnimatorSet();
            animators.playTogether(showAnimators);
            animators.start();
        }
        return this;
    }

    /**
     * Plays the dismiss animations, then closes the bubble.
     */
    private void dismiss() {
        if (dialog == null || dismissing) {
            return;
        }
        dismissing = true;
        // Without dismiss animators the dialog closes at once; otherwise it closes only when the
        // whole set ends.
        if (dismissAnimators.isEmpty()) {
            dialog.dismiss();
            return;
        }
        AnimatorSet animators = new AnimatorSet();
        animators.playTogether(dismissAnimators);
        animators.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dialog.dismiss();
            }
        });
        animators.start();
    }

    private Animator translation(int direction, int duration, float... values) {
        // Direction 0 animates TRANSLATION_X; any other value animates TRANSLATION_Y.
        return ObjectAnimator.ofFloat(bubble, direction == 0 ? View.TRANSLATION_X : View.TRANSLATION_Y, values)
                .setDuration(duration);
    }

    private void setText(int id, String text) {
        View view = content.findViewById(id);
        // The layout's own text stays when the id is not a TextView in content or the text was
        // never set.
        if (view instanceof TextView && text != null) {
            ((TextView) view).setText(text);
        }
    }
}
