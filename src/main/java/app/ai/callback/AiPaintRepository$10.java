package app.ai.callback;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import app.ai.bean.AiParams;
import app.ai.bean.AiPaintRequestProvider;

/**
 * Fills the ai_paint request body. Each call adds a fresh nonce and timestamp, so two fills of the
 * same instance differ.
 */
public final class AiPaintRepository$10 extends Lambda implements Function1 {
    public final String extraInfo;
    public final String keyWord;
    public final AiParams params;
    public final int playMode;
    public final AiPaintRequestProvider provider;
    public final String userId;

    public AiPaintRepository$10(String extraInfo, int playMode, String userId, String keyWord, AiPaintRequestProvider aiPaintRequestProvider, AiParams aiParams) {
        super(1);
        this.extraInfo = extraInfo;
        this.playMode = playMode;
        this.userId = userId;
        this.keyWord = keyWord;
        this.provider = aiPaintRequestProvider;
        this.params = aiParams;
    }

    @Override
    public Object invoke(Object obj) {
        fill((JSONObject) obj);
        return Unit.INSTANCE;
    }

    public final void fill(JSONObject it) {
        try {
            String extraParam;
            AiParams requestParams;
            Intrinsics.checkNotNullParameter(it, "it");
            it.put("nonce", UUID.randomUUID().toString());
            it.put("timestamp", String.valueOf(System.currentTimeMillis()));
            it.put("extraInfo", this.extraInfo);
            // -1 means unset (the requestAiPaint$default value), and playMode is then left out.
            int i = this.playMode;
            if (i != -1) {
                it.put("playMode", i);
            }
            it.put("userId", this.userId);
            String keyWordValue = "";
            // With a keyword, an extraParam containing "#user#" gets the keyword substituted in;
            // otherwise extraParam is appended. "cat" with "#user#, oil" gives "cat, oil", and
            // "cat" with ", oil" gives "cat, oil".
            if (true ^ (this.keyWord == null || this.keyWord.length() == 0)) {
                String inputKeyWord = this.keyWord;
                if (inputKeyWord != null) {
                    keyWordValue = inputKeyWord;
                }
                AiPaintRequestProvider aiPaintRequestProvider = this.provider;
                if (!(aiPaintRequestProvider == null || (requestParams = aiPaintRequestProvider.getParams()) == null || (extraParam = requestParams.getExtraParam()) == null)) {
                    keyWordValue = StringsKt.contains(extraParam, "#user#", false) ? StringsKt.replace(extraParam, "#user#", keyWordValue, false) : Intrinsics.stringPlus(keyWordValue, extraParam);
                }
                it.put("keyWord", keyWordValue);
            } else {
                // Without a keyword, extraParam is sent on its own, or "" when it is absent, so
                // "keyWord" is always present.
                AiPaintRequestProvider requestProvider = this.provider;
                CharSequence extraText = null;
                if (!(requestProvider == null || (requestParams = requestProvider.getParams()) == null)) {
                    extraText = requestParams.getExtraParam();
                }
                if (extraText == null || extraText.length() == 0) {
                    it.put("keyWord", "");
                } else {
                    String providerExtraParam = null;
                    AiPaintRequestProvider currentProvider = this.provider;
                    if (!(currentProvider == null || (requestParams = currentProvider.getParams()) == null)) {
                        providerExtraParam = requestParams.getExtraParam();
                    }
                    it.put("keyWord", providerExtraParam);
                }
            }
            // The optional parameters below are left out, rather than sent empty, when null or "".
            CharSequence ratio = this.params.getRatio();
            if (!(ratio == null || ratio.length() == 0)) {
                it.put("ratio", this.params.getRatio());
            }
            CharSequence style = this.params.getStyle();
            if (!(style == null || style.length() == 0)) {
                it.put("style", this.params.getStyle());
            }
            CharSequence guidingForce = this.params.getGuidingForce();
            if (!(guidingForce == null || guidingForce.length() == 0)) {
                it.put("guidingForce", this.params.getGuidingForce());
            }
            CharSequence engine = this.params.getEngine();
            if (!(engine == null || engine.length() == 0)) {
                it.put("engine", this.params.getEngine());
            }
            CharSequence enableFaceEnhance = this.params.getEnableFaceEnhance();
            if (!(enableFaceEnhance == null || enableFaceEnhance.length() == 0)) {
                it.put("enableFaceEnhance", this.params.getEnableFaceEnhance());
            }
            CharSequence colorMania = this.params.getColorMania();
            if (!(colorMania == null || colorMania.length() == 0)) {
                it.put("colorMania", this.params.getColorMania());
            }
            CharSequence pictureCorrelation = this.params.getPictureCorrelation();
            if (!(pictureCorrelation == null || pictureCorrelation.length() == 0)) {
                it.put("pictureCorrelation", this.params.getPictureCorrelation());
            }
            CharSequence url = this.params.getUrl();
            if (!(url == null || url.length() == 0)) {
                it.put("url", this.params.getUrl());
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged, since invoke cannot declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
