package com.selvara.sdk.android.launcher.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;

/**
 * The reader's page: a WebView showing one chapter laid out by the page script in columns one view
 * wide, one column a page. A horizontal swipe turns to the next or previous page of the chapter;
 * the page script itself opens the next or previous chapter at the chapter's ends. Paging works
 * once the chapter has reported its page count (setPageCount and changeChapterStatus(true));
 * resetPageInfo and changeChapterStatus(false) stop it while another chapter loads.
 */
public class HorizontalWebView extends WebView {

    private volatile int pageCount = 0;
    private volatile int currentPage = 0;
    private volatile boolean chapterLoaded = false;
    /**
     * Set for the touch that started with a long press (a text selection), which turns no page;
     * swiping is set for a touch that moved before a long press could start.
     */
    private boolean longPress = false;
    private boolean swiping = false;
    private float touchStartX;
    private int touchStartPage;

    public HorizontalWebView(Context context) {
        super(context);
    }

    public HorizontalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void changeChapterStatus(boolean chapterLoaded) {
        this.chapterLoaded = chapterLoaded;
    }

    public void resetPageInfo() {
        pageCount = 0;
        currentPage = 0;
    }

    public void setLongpress() {
        longPress = true;
    }

    /**
     * The page shown, counted from 0.
     */
    public int getChapterPageNumber() {
        return currentPage;
    }

    /**
     * Shows page (counted from 0) of the loaded chapter. Returns false, and stays, when no chapter
     * is loaded or the chapter has no such page. May be called from any thread.
     */
    public boolean goToPage(final int page) {
        if (!chapterLoaded || page < 0 || page >= pageCount) {
            return false;
        }
        currentPage = page;
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(page * getWidth(), 0);
            }
        });
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchStartX = event.getX();
            touchStartPage = currentPage;
            longPress = false;
            swiping = false;
        }
        if (!chapterLoaded || longPress || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            float distance = Math.abs(event.getX() - touchStartX);
            if (event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout()) {
                swiping |= distance > ViewConfiguration.get(getContext()).getScaledTouchSlop();
            } else if (!swiping) {
                // A finger held still for a long press selects text; the web view takes the rest
                // of this touch.
                longPress = true;
                return super.onTouchEvent(event);
            }
            // The page does not follow the finger; it turns when the finger is lifted.
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            float dx = event.getX() - touchStartX;
            // A swipe of an eighth of the width turns the page. At the chapter's first or last
            // page the lifted finger goes on to the page script, which opens the neighbouring
            // chapter; a swipe inside the chapter ends the web view's touch as cancelled, so it
            // makes no click.
            if (Math.abs(dx) > getWidth() / 8f && goToPage(dx < 0 ? touchStartPage + 1 : touchStartPage - 1)) {
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        // Keeps the page number right when a link or an anchor moves the page.
        if (chapterLoaded && getWidth() > 0) {
            currentPage = Math.max(0, Math.min(Math.round(left / (float) getWidth()),
                    Math.max(0, pageCount - 1)));
        }
    }
}
