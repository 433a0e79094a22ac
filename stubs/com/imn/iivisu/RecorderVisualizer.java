// Stands in for iiVisu's RecorderVisualizer (not served): draws the amplitudes it is given as bars, newest at the right.
package com.imn.iivisu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RecorderVisualizer extends View {
    private static final float BAR_SPACING = 8f;

    private final List<Integer> amps = new ArrayList<>();
    private final Paint paint = new Paint();

    public RecorderVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(BAR_SPACING / 2);
    }

    public void addAmp(int amp, int tickDuration) {
        amps.add(amp);
        invalidate();
    }

    public void clear() {
        amps.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        float x = getWidth() - BAR_SPACING / 2;
        for (int i = amps.size() - 1; i >= 0 && x > 0; i--, x -= BAR_SPACING) {
            float half = Math.max(1f, middle * amps.get(i) / Short.MAX_VALUE);
            canvas.drawLine(x, middle - half, x, middle + half, paint);
        }
    }
}
