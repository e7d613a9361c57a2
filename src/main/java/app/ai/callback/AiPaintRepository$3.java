package app.ai.callback;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ai.bean.IntRange2;

/**
 * Parser for getFreeTimes. Missing keys read as 0 through optInt, and a non-object response leaves
 * the IntRange2 as constructed.
 */
public final class AiPaintRepository$3 extends Lambda<IntRange2> implements Function1<Object, IntRange2> {
    public static final AiPaintRepository$3 INSTANCE = new AiPaintRepository$3();

    public AiPaintRepository$3() {
        super(1);
    }

    @Override
    public final IntRange2 invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        IntRange2 intRange2 = new IntRange2();
        if (it instanceof JSONObject) {
            JSONObject jSONObject = (JSONObject) it;
            intRange2.setMaxTimes(jSONObject.optInt("maxTimes"));
            intRange2.setUseTimes(jSONObject.optInt("useTimes"));
            intRange2.setLeftTimes(jSONObject.optInt("leftTimes"));
        }
        return intRange2;
    }
}
