/*
 * Stand-in for the X5 web view helper library's WebProgress, written for this app: a thin bar across
 * the top of a web page that fills with the load progress and hides when the page is loaded.
 */
package com.ycbjie.webviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WebProgress extends FrameLayout {

    private final Paint paint = new Paint();
    private int progress;

    public WebProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Shows the bar, empty, for a page that starts loading. */
    public void show() {
        setVisibility(VISIBLE);
        setProgress(0);
    }

    /** Fills the bar to progress (0-100); at 100 the page is loaded and the bar hides. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, 100));
        setVisibility(this.progress < 100 ? VISIBLE : GONE);
        invalidate();
    }

    public void setWebProgress(int newProgress) {
        setProgress(newProgress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
