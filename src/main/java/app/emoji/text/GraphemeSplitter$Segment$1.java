package app.emoji.text;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Formats a code point as hex text for {@link GraphemeSplitter.Segment#toString()}.
 */
public final class GraphemeSplitter$Segment$1 extends Lambda implements Function1 {
    public static final GraphemeSplitter$Segment$1 INSTANCE = new GraphemeSplitter$Segment$1();

    public GraphemeSplitter$Segment$1() {
        super(1);
    }

    public final String toHexString(int cp) {
        return Radix.INSTANCE.toHexString(cp);
    }

    @Override
    public Object invoke(Object value) {
        // Code points arrive boxed from the list. For example, 128512 prints as 1f600, in
        // lowercase with no prefix or padding.
        return this.toHexString(((Number) value).intValue());
    }
}
