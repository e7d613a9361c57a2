package app.json.core.model.util;

import okhttp3.logging.HttpLoggingInterceptor;

import kotlin.jvm.internal.Intrinsics;

import u917u941.u908u917.u939u908_2;

import app.ui.gallery.Decryptor;

public final class LogBuffer implements HttpLoggingInterceptor.Logger {
    public final StringBuilder buffer = new StringBuilder();

    @Override
    public void log(String str) {
        Intrinsics.checkNotNullParameter(str, Decryptor.decrypt(""));
        if (u939u908_2.गंियंह(str, Decryptor.decrypt(""), false, 2, (Object) null)) {
            this.buffer.setLength(0);
        }
        String line = str;
        if ((u939u908_2.गंियंह(str, Decryptor.decrypt(""), false, 2, (Object) null) && u939u908_2.यंुुंि(str, Decryptor.decrypt(""), false, 2, (Object) null)) || (u939u908_2.गंियंह(str, Decryptor.decrypt(""), false, 2, (Object) null) && u939u908_2.यंुुंि(str, Decryptor.decrypt(""), false, 2, (Object) null))) {
            String format = JsonFormatter.format(str);
            Intrinsics.checkNotNullExpressionValue(format, Decryptor.decrypt(""));
            line = format;
        }
        this.buffer.append(Intrinsics.stringPlus(line, "\n"));
        // The result of this check is not used.
        u939u908_2.गंियंह(str, Decryptor.decrypt(""), false, 2, (Object) null);
    }
}
