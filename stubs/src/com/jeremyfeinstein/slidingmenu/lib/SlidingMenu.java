// Small stand-in for the outside SlidingMenu library (com.jeremyfeinstein.slidingmenu),
// written for this app. Only what the app calls; no animation and no swipe gestures.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int RIGHT = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final FrameLayout menuFrame;
    private final FrameLayout contentFrame;
    private int behindOffset;
    private boolean showing;
    private OnOpenedListener openedListener;
    private OnCloseListener closeListener;

    public SlidingMenu(Context context) {
        super(context);
        // The menu sits behind the content at the right; opening slides the content left.
        menuFrame = new FrameLayout(context);
        menuFrame.setVisibility(GONE);
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.RIGHT | Gravity.TOP));
        contentFrame = new FrameLayout(context);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The menu is always on the right. */
    public void setMode(int mode) {
    }

    /** This stand-in never opens the menu by swiping. */
    public void setTouchModeAbove(int touchMode) {
    }

    public void setBehindOffset(int pixels) {
        behindOffset = Math.max(0, pixels);
        applyState();
        requestLayout();
    }

    /** There is no slide animation to fade. */
    public void setFadeDegree(float degree) {
    }

    public void setMenu(View view) {
        menuFrame.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        menuFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Moves the activity's current content into this view and puts this view in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored here, and every child of the content view is moved; the library
        // also takes SLIDING_WINDOW, which puts the window's whole decor content under the menu
        // instead.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            contentFrame.addView(child);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyState();
    }

    public void toggle() {
        showing = !showing;
        applyState();
        if (showing) {
            if (openedListener != null) openedListener.onOpened();
        } else {
            if (closeListener != null) closeListener.onClose();
        }
    }

    public boolean isMenuShowing() {
        return showing;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    private int menuWidth(int totalWidth) {
        return Math.max(0, totalWidth - behindOffset);
    }

    private void applyState() {
        menuFrame.setVisibility(showing ? VISIBLE : GONE);
        // Content moves left by the menu width, so behindOffset pixels of it stay on the left.
        contentFrame.setTranslationX(showing ? -menuWidth(getWidth()) : 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        menuFrame.getLayoutParams().width = menuWidth(MeasureSpec.getSize(widthMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyState();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While open, the strip of content left showing takes taps and closes the menu.
        return showing && ev.getX() < behindOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!showing || ev.getX() >= behindOffset) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            toggle();
        }
        return true;
    }
}
