/*
 * Callers set the scale with setTotalTime and the minimum mark with setFirstPointTime. They push
 * the running total with addBreakPointTime after each section, pop it with removeLastBreakPoint
 * when a section is deleted, and switch setCurrentState between START and PAUSE. onDraw turns
 * milliseconds into pixels through pixelsPerMilli. While recording, it adds the time since START
 * to the last break point and schedules the next frame itself, so the bar grows without further
 * calls.
 */
package cn.com.beldenor.pro.ui.shortvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * The recording time as a bar across the screen: the recorded sections with a gap at each
 * section's end (a break point, at the running total), the part being recorded growing while the
 * state is START, and a mark at the first point (the shortest video that may be saved).
 */
public class SectionProgressBar extends View {

    public enum State {
        START, PAUSE
    }

    private final Paint progressPaint = new Paint();
    private final Paint breakPaint = new Paint();
    private final Paint firstPointPaint = new Paint();
    /**
     * Running totals in milliseconds, in order, and the last one is the length of everything
     * recorded so far. For example, sections of 2 s and 3 s give 2000 and 5000.
     */
    private final LinkedList<Long> breakPoints = new LinkedList<Long>();

    private State state = State.PAUSE;
    /**
     * Uptime at the last switch to START; uptime does not jump when the wall clock is changed.
     */
    private long startTime;
    private long firstPointTime;
    private float pixelsPerMilli;

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#66000000"));
        progressPaint.setColor(Color.parseColor("#5f58a6"));
        breakPaint.setColor(Color.BLACK);
        firstPointPaint.setColor(Color.WHITE);
    }

    public void setFirstPointTime(long millis) {
        firstPointTime = millis;
        invalidate();
    }

    /**
     * The whole bar, the screen's width, stands for totalTime.
     */
    public void setTotalTime(Context context, long totalTime) {
        // Example: a 1080-pixel-wide screen and a totalTime of 15000 give 0.072 pixels per
        // millisecond, so 5000 ms is drawn at x = 360.
        pixelsPerMilli = (float) context.getResources().getDisplayMetrics().widthPixels / totalTime;
        invalidate();
    }

    public void setCurrentState(State state) {
        this.state = state;
        // Only START resets the start time; PAUSE keeps the old value, which onDraw then ignores.
        if (state == State.START) {
            startTime = SystemClock.uptimeMillis();
        }
        invalidate();
    }

    public void addBreakPointTime(long time) {
        breakPoints.add(time);
        invalidate();
    }

    public void removeLastBreakPoint() {
        // Removing from an empty list does nothing here instead of throwing.
        if (!breakPoints.isEmpty()) {
            breakPoints.removeLast();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        float gap = getResources().getDisplayMetrics().density * 2;
        // With no break points nothing is recorded yet, so the base is 0.
        long recorded = breakPoints.isEmpty() ? 0 : breakPoints.getLast();
        if (state == State.START) {
            recorded += SystemClock.uptimeMillis() - startTime;
            // Requesting the next frame from onDraw keeps the bar moving for as long as the state
            // is START. PAUSE ends the loop at the following draw.
            postInvalidateOnAnimation();
        }
        canvas.drawRect(0, 0, recorded * pixelsPerMilli, height, progressPaint);
        for (long time : breakPoints) {
            float x = time * pixelsPerMilli;
            // The gap lies just left of the break point, cutting into the end of the section
            // before it.
            canvas.drawRect(x - gap, 0, x, height, breakPaint);
        }
        float first = firstPointTime * pixelsPerMilli;
        // The first-point mark lies just right of its time, the same gap wide.
        canvas.drawRect(first, 0, first + gap, height, firstPointPaint);
    }
}
