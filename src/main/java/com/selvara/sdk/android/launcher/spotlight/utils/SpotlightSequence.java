package com.selvara.sdk.android.launcher.spotlight.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvara.sdk.android.launcher.spotlight.SpotlightConfig;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * The guided tour of a screen: each added view in turn is lit through a mask over the screen, with
 * its title and description beside it, until a tap moves on to the next one. A spotlight is shown
 * once: its usage id is remembered in preferences, and a view whose id is remembered is left out
 * until resetSpotlights forgets them all.
 */
public class SpotlightSequence {

    private static final String PREFERENCES = "spotlight_sequence";
    private static SpotlightSequence instance;

    private final Activity activity;
    private final SpotlightConfig config;
    private final Queue<Spotlight> queue = new ArrayDeque<Spotlight>();
    private Spotlight current;
    private SpotlightView shownView;

    private SpotlightSequence(Activity activity, SpotlightConfig config) {
        this.activity = activity;
        this.config = config;
    }

    /**
     * The tour of the activity: the one running there, or a new one with this config.
     */
    public static synchronized SpotlightSequence getInstance(Activity activity, SpotlightConfig config) {
        if (instance == null || instance.activity != activity || activity.isFinishing()) {
            instance = new SpotlightSequence(activity, config);
        }
        return instance;
    }

    /**
     * Forgets every spotlight shown, so each is shown again.
     */
    public static void resetSpotlights(Context context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Queues a spotlight on target, unless target is null, its usageId was shown already, or it is
     * queued or showing now.
     */
    public SpotlightSequence addSpotlight(View target, int titleRes, int descriptionRes, String usageId) {
        if (target == null || isShown(usageId) || (current != null && current.usageId.equals(usageId))) {
            return this;
        }
        for (Spotlight queued : queue) {
            if (queued.usageId.equals(usageId)) {
                return this;
            }
        }
        queue.add(new Spotlight(target, activity.getString(titleRes), activity.getString(descriptionRes), usageId));
        return this;
    }

    /**
     * Shows the first queued spotlight, unless one is showing already.
     */
    public void startSequence() {
        if (current == null) {
            showNext();
        }
    }

    private boolean isShown(String usageId) {
        return activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(usageId, false);
    }

    private void showNext() {
        if (shownView != null && shownView.getParent() != null) {
            ((ViewGroup) shownView.getParent()).removeView(shownView);
        }
        shownView = null;
        current = queue.poll();
        // Views that are not on screen (gone, or never laid out) are left out.
        while (current != null && (!current.target.isShown() || current.target.getWidth() == 0)) {
            current = queue.poll();
        }
        if (current == null || activity.isFinishing()) {
            current = null;
            synchronized (SpotlightSequence.class) {
                if (instance == this) {
                    instance = null;
                }
            }
            return;
        }
        activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(current.usageId, true).apply();
        shownView = new SpotlightView(activity, current);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(shownView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.isRevealAnimationEnabled()) {
            shownView.setAlpha(0f);
            shownView.animate().alpha(1f).setDuration(400).start();
        }
    }

    private static class Spotlight {
        final View target;
        final String title;
        final String description;
        final String usageId;

        Spotlight(View target, String title, String description, String usageId) {
            this.target = target;
            this.title = title;
            this.description = description;
            this.usageId = usageId;
        }
    }

    /**
     * The mask over the whole window with a hole around the target, and the texts beside it.
     */
    @SuppressLint("ViewConstructor")
    private class SpotlightView extends FrameLayout {
        private final Spotlight spotlight;
        private final Rect hole = new Rect();
        private final Paint maskPaint = new Paint();
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final LinearLayout texts;
        private final int padding;

        SpotlightView(Context context, Spotlight spotlight) {
            super(context);
            this.spotlight = spotlight;
            setWillNotDraw(false);
            float density = context.getResources().getDisplayMetrics().density;
            padding = (int) (8 * density);
            maskPaint.setColor(config.getMaskColor());
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(2 * density);
            borderPaint.setColor(0xFFFFFFFF);

            texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            int textPadding = (int) (24 * density);
            texts.setPadding(textPadding, textPadding, textPadding, textPadding);
            TextView title = new TextView(context);
            title.setText(spotlight.title);
            title.setTextColor(0xFFFFFFFF);
            title.setTextSize(20);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            TextView description = new TextView(context);
            description.setText(spotlight.description);
            description.setTextColor(0xFFFFFFFF);
            description.setTextSize(16);
            texts.addView(title);
            texts.addView(description);
            addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int[] targetLocation = new int[2];
            int[] ownLocation = new int[2];
            spotlight.target.getLocationInWindow(targetLocation);
            getLocationInWindow(ownLocation);
            int x = targetLocation[0] - ownLocation[0];
            int y = targetLocation[1] - ownLocation[1];
            hole.set(x - padding, y - padding, x + spotlight.target.getWidth() + padding,
                    y + spotlight.target.getHeight() + padding);
            // The texts go below a target in the upper half of the screen and above one in the
            // lower half.
            int textHeight = texts.getMeasuredHeight();
            int textTop = hole.centerY() < getHeight() / 2 ? hole.bottom : hole.top - textHeight;
            textTop = Math.max(0, Math.min(textTop, getHeight() - textHeight));
            texts.layout(0, textTop, getWidth(), textTop + textHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            canvas.drawRect(0, 0, width, Math.max(0, hole.top), maskPaint);
            canvas.drawRect(0, hole.bottom, width, height, maskPaint);
            canvas.drawRect(0, hole.top, Math.max(0, hole.left), hole.bottom, maskPaint);
            canvas.drawRect(hole.right, hole.top, width, hole.bottom, maskPaint);
            canvas.drawRect(hole, borderPaint);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                if (config.isPerformClick() && hole.contains((int) event.getX(), (int) event.getY())) {
                    spotlight.target.performClick();
                }
                showNext();
            }
            // Touches stop here, so the screen under the mask is not used during the tour.
            return true;
        }
    }
}
