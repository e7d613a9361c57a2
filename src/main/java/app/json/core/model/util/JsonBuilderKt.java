/*
 * Entry point for building JSON: json runs the given block against a fresh JsonBuilder and returns
 * its JsonData as a Printable; a JSONException thrown by set inside the block propagates out.
 */
package app.json.core.model.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.ui.gallery.Decryptor;

public final class JsonBuilderKt {
    public static final Printable json(Function1<? super JsonSetter, Unit> block) {
        Intrinsics.checkNotNullParameter(block, Decryptor.decrypt(""));
        JsonBuilder $this$apply = new JsonBuilder();
        block.invoke($this$apply);
        return $this$apply.build();
    }
}
