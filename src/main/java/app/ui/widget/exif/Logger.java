/*
 * Holds an immutable numerator and denominator pair for an EXIF rational, with value equality, a
 * matching hash and a "numerator/denominator" text form.
 */
package app.ui.widget.exif;

/**
 * A class for indicating EXIF rational type.
 */
public class Logger {

    public final long numerator;
    public final long denominator;

    // Class should be immutable.
    public Logger(long numerator, long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!(object instanceof Logger)) {
            return false;
        }
        Logger data = (Logger) object;
        // Compares the raw fields without reducing them, so 1/2 and 2/4 are not equal.
        return (this.numerator == data.numerator
                && this.denominator == data.denominator);
    }

    @Override
    public int hashCode() {
        // Folds each long into an int by XORing its high and low halves, then combines the two
        // with 31; for example, 1/2 gives 31*1+2 = 33.
        int result = (int) (numerator ^ (numerator >>> 32));
        return 31 * result + (int) (denominator ^ (denominator >>> 32));
    }

    @Override
    public String toString() {
        // Prints the fields as stored, for example "3/4", even when the denominator is 0.
        return numerator + "/" + denominator;
    }

    /**
     * Gets the numerator of the rational.
     */
    public long getNumerator() {
        return numerator;
    }

    /**
     * Gets the denominator of the rational.
     */
    public long getDenominator() {
        return denominator;
    }
}
