/*
 * Request body for the classify-list call made by fetchTagList; fillBody only checks its argument
 * for null and adds no fields.
 */
package app.ai.callback;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TagListRequestBody extends Lambda implements Function1 {
    public static final TagListRequestBody INSTANCE = new TagListRequestBody();

    public TagListRequestBody() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        fillBody((JSONObject) obj);
        return Unit.INSTANCE;
    }

    public final void fillBody(JSONObject it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
