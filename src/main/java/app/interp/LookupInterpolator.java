/*
 * Maps an input in [0, 1] to an output by finding the two table samples around it, with the
 * samples spaced evenly across that range; subclasses supply the table through the constructor.
 */
package app.interp;

import support.FormatUtils;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {

    public final float[] values;

    public final float stepSize;

    public LookupInterpolator(float[] table) {
        super();
        this.values = table;
        // Needs at least two samples. Example: 5 samples give a spacing of 0.25.
        this.stepSize = 1.0f / (table.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if(input >= 1f) {
            return 1f;
        }

        if(input <= 0f) {
            return 0f;
        }

        float[] table =  this.values;
        // Example with 5 samples: input 0.6 gives index 2 and fraction (0.6 - 0.5) / 0.25 = 0.4.
        // The cap at length - 2 keeps index + 1 inside the table.
        int index = Math.min(((int)((((float)table.length) - 1f) * input)), table.length - 2);
        float step = this.stepSize;
        float fraction = (input - (step * ((float)index))) / step;
        return FormatUtils.lerp(table[index + 1], table[index], fraction, table[index]);
    }
}
