/*
 * Handles touch on a pie or radar chart: a tap toggles a highlight, a drag past a small threshold
 * rotates the chart, and a release computes an angular velocity for a fling. onTouch first passes
 * each event to the gesture detector and handles down, move and up itself only when the detector
 * does not consume it. Down clears the samples and records the start angle. Move adds samples and
 * rotates. Up turns the samples into angularVelocity and decelerationStartTime and posts a redraw.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieRadarChartBase;

import java.util.ArrayList;

public final class PieRadarTouchListener extends ChartGestureListener {
    /**
     * Offset between the finger's angle and the chart rotation at touch down, so a drag rotates
     * relative to where the finger started.
     */
    public float startAngle = 0.0F;
    /**
     * Timestamped angle samples, oldest first, from which the release velocity is measured.
     */
    public ArrayList<TimedValue> velocitySamples = new ArrayList<>();
    public long decelerationStartTime;
    /**
     * Degrees per second at release; negative means counter-clockwise and zero means no fling.
     */
    public float angularVelocity;
    public TouchPoint lastTouch = new TouchPoint();

    public PieRadarTouchListener(Chart chart) {
        super(chart);
    }

    /**
     * Converts the touch point to an angle through the chart's m method and appends it with the
     * current animation time.
     */
    public final void addVelocitySample(float x, float y) {
        long currentTime = AnimationUtils.currentAnimationTimeMillis();
        ArrayList<TimedValue> samples = velocitySamples;
        float angle = ((PieRadarChartBase) chart).m(x, y);
        TimedValue sample = new TimedValue();
        sample.timestamp = currentTime;
        sample.value = angle;
        samples.add(sample);

        // drop samples older than one second, but keep at least two
        for (int size = samples.size(); size - 2 > 0 && currentTime - samples.get(0).timestamp > 1000L; --size) {
            // E.g. with samples at 0, 500, 1400 and 1500 ms, only the first is dropped: the one at
            // 500 ms is exactly 1000 ms old, which does not exceed the limit.
            samples.remove(0);
        }

    }


    @Override
    public final void onLongPress(MotionEvent event) {
        ((PieRadarChartBase) chart).getOnChartGestureListener();
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        Chart chart = this.chart;
        Chart base = (PieRadarChartBase) chart;
        base.getOnChartGestureListener();
        if (!base.f) {
            return false;
        } else {
            ChartHighlight highlight = base.d(event.getX(), event.getY());
            // Tapping an entry equal to the last highlight, or empty space, clears the highlight,
            // so repeated taps toggle it on and off.
            if (highlight != null && !highlight.equalTo(lastHighlight)) {
                chart.f(highlight);
                lastHighlight = highlight;
            } else {
                chart.f(null);
                lastHighlight = null;
            }

            return true;
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ArrayList<TimedValue> samples = velocitySamples;
        TouchPoint touch = lastTouch;
        // Events the gesture detector consumes skip the rotation logic but still return true.
        if (!gestureDetector.onTouchEvent(event)) {
            Chart chart = this.chart;
            PieRadarChartBase base = (PieRadarChartBase) chart;
            // Rotation handling runs only while the chart's P flag is set; otherwise the event is
            // returned as handled with no further work.
            if (base.P) {
                float x = event.getX();
                float y = event.getY();
                int action = event.getAction();
                // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE; other actions fall
                // through to the final return.
                if (action != 0) {
                    if (action == 1) {
                        // The chart's g flag gates both flinging here and sample collection on
                        // down and move.
                        if (base.g) {
                            angularVelocity = 0.0F;
                            addVelocitySample(x, y);
                            float velocity;
                            if (!samples.isEmpty()) {
                                TimedValue first = samples.get(0);
                                TimedValue last = samples.get(samples.size() - 1);
                                TimedValue previous = first;
                                // find the newest sample whose angle differs from the last one
                                for (int index = samples.size() - 1; index >= 0; index--) {
                                    previous = samples.get(index);
                                    if (previous.value != last.value) {
                                        break;
                                    }
                                }

                                // Elapsed time spans the first to the last sample; zero becomes
                                // 0.1 s so the division below stays finite.
                                float seconds = (last.timestamp - first.timestamp) / 1000.0F;
                                if (seconds == 0.0F) {
                                    seconds = 0.1F;
                                }

                                // Direction comes from the last two distinct angles. A jump over
                                // 270 degrees means the angle wrapped past 0/360, so the direction
                                // flips: previous 350 and last 10 first reads counter-clockwise,
                                // then becomes clockwise.
                                boolean clockwise = last.value >= previous.value;
                                if (Math.abs(last.value - previous.value) > 270.0) {
                                    clockwise = !clockwise;
                                }

                                // Unwraps the sweep across 0/360 by writing into the stored
                                // samples, which the next touch down clears; e.g. first 350 and
                                // last 20 makes last 380, a 30-degree sweep that gives 60 degrees
                                // per second over 0.5 s.
                                float lastValue = last.value;
                                float firstValue = first.value;
                                if (lastValue - firstValue > 180.0) {
                                    first.value = (float) (firstValue + 360.0);
                                } else if (firstValue - lastValue > 180.0) {
                                    last.value = (float) (lastValue + 360.0);
                                }

                                velocity = Math.abs((last.value - first.value) / seconds);
                                if (!clockwise) {
                                    velocity = -velocity;
                                }
                            } else {
                                velocity = 0.0F;
                            }

                            angularVelocity = velocity;
                            // A nonzero velocity records the fling start time and posts an
                            // animation-frame redraw.
                            if (velocity != 0.0F) {
                                decelerationStartTime = AnimationUtils.currentAnimationTimeMillis();
                                chart.postInvalidateOnAnimation();
                            }
                        }

                        ViewParent parent = base.getParent();
                        if (parent != null) {
                            // Lets the parent intercept touches again after a drag had locked it
                            // out.
                            parent.requestDisallowInterceptTouchEvent(false);
                        }

                        // Back to mode 0, so the next gesture must cross the drag threshold again.
                        touchMode = 0;
                        chart.getOnChartGestureListener();
                        return true;
                    }

                    if (action == 2) {
                        if (base.g) {
                            addVelocitySample(x, y);
                        }

                        // Mode 0 means no drag yet. Once the finger moves more than 8 dp from the
                        // down point, mode 6 marks a rotation drag and the parent is told not to
                        // intercept. The move that crosses the threshold does not rotate; rotation
                        // starts on the next move.
                        if (touchMode == 0) {
                            float dx = x - touch.x;
                            float dy = y - touch.y;
                            if ((float) Math.sqrt(dy * dy + dx * dx) > DisplayUtils.dpToPx(8.0F)) {
                                touchMode = 6;
                                ViewParent parent = base.getParent();
                                if (parent != null) {
                                    parent.requestDisallowInterceptTouchEvent(true);
                                }

                                chart.getOnChartGestureListener();
                                return true;
                            }
                        }

                        if (touchMode == 6) {
                            // Subtracting startAngle keeps the grabbed point under the finger: a
                            // finger at 100 degrees with rotation 30 gives startAngle 70, so
                            // moving the finger to 130 sets rotation 60.
                            base.setRotationAngle(base.m(x, y) - startAngle);
                            base.invalidate();
                        }

                        chart.getOnChartGestureListener();
                        return true;
                    }
                } else {
                    chart.getOnChartGestureListener();
                    // Touch down zeroes the velocity and clears old samples, then stores the
                    // anchor point used by the drag threshold.
                    angularVelocity = 0.0F;
                    samples.clear();
                    if (base.g) {
                        addVelocitySample(x, y);
                    }

                    startAngle = base.m(x, y) - base.getRawRotationAngle();
                    touch.x = x;
                    touch.y = y;
                }
            }
        }

        return true;
    }
}
