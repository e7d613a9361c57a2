/*
 * Collects OkHttp logging output into one text buffer, one line per log call. A line that starts
 * with a marker prefix clears the buffer first, so the buffer holds only the lines since the
 * latest such line. Lines matching either of two prefix/suffix pairs are reformatted through
 * JsonFormatter before they are appended.
 */
package app.json.core.model.util;

import okhttp3.logging.HttpLoggingInterceptor;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import app.ui.gallery.Decryptor;

public final class LogBuffer implements HttpLoggingInterceptor.Logger {
    public final StringBuilder buffer = new StringBuilder();

    @Override
    public void log(String str) {
        Intrinsics.checkNotNullParameter(str, Decryptor.decrypt(""));
        if (StringsKt.startsWith(str, Decryptor.decrypt(""), false)) {
            // setLength(0) empties the buffer but keeps its capacity for the next request.
            this.buffer.setLength(0);
        }
        String line = str;
        if ((StringsKt.startsWith(str, Decryptor.decrypt(""), false) && StringsKt.endsWith(str, Decryptor.decrypt(""), false)) || (StringsKt.startsWith(str, Decryptor.decrypt(""), false) && StringsKt.endsWith(str, Decryptor.decrypt(""), false))) {
            String format = JsonFormatter.format(str);
            Intrinsics.checkNotNullExpressionValue(format, Decryptor.decrypt(""));
            line = format;
        }
        // Every line ends with a newline, whether it was reformatted or not, so the buffer reads
        // as one multi-line log.
        this.buffer.append(Intrinsics.stringPlus(line, "\n"));
        // The result of this check is not used.
        StringsKt.startsWith(str, Decryptor.decrypt(""), false);
    }
}
