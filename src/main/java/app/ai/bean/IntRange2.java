package app.ai.bean;

import java.io.Serializable;

/**
 * Plain bounds holder. Both start at 0, and nothing enforces min <= max.
 */
public final class IntRange2 implements Serializable {
    public int min;
    public int max;

    public final int getMax() {
        return max;
    }

    public final void setMin(int min) {
        this.min = min;
    }

    public final void setMax(int max) {
        this.max = max;
    }

    public final int getMin() {
        return min;
    }

    // The free-times quota under the names its parser uses: the most times allowed is max, the
    // times left is min, the times used is not kept (setReserved).
    public final void setMaxTimes(int maxTimes) {
        setMax(maxTimes);
    }

    public final void setLeftTimes(int leftTimes) {
        setMin(leftTimes);
    }

    public final void setUseTimes(int useTimes) {
        setReserved(useTimes);
    }

    @Override
    public String toString() {
        return "";
    }

    // The value is not stored
    public final void setReserved(int reserved) {}
}
