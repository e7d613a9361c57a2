/*
 * Carries the settings of one generation request as strings, built positionally, empty, or from a
 * JSON object. In the JSON case the face-enhancement and colouring integers become the strings
 * "true" or "false". referenceDrawing holds either a local path or an http(s) URL, and getPrompt
 * and getUrl split it so that at most one of them returns it.
 */
package app.ai.bean;

import java.io.Serializable;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public class AiParams implements Serializable {
    public String keyWord;//关键词
    public String ratio;
    public String style;//风格选择
    public String guidingForce;
    public String engine;
    public String facialEnhancement;//是否开启人脸精修
    public String colorMania;//上色
    public String pictureCorrelation;//关联度
    /**
     * Set only by the positional constructor or by setExtraParam; the JSON constructor leaves it
     * null.
     */
    public String extraParam;
    public String referenceDrawing;

    public AiParams() {
    }

    public final String getRatio() {
        return this.ratio;
    }

    public final String getStyle() {
        return this.style;
    }


    public final String getFacialEnhancement() {
        return this.facialEnhancement;
    }

    // 关键词
    public final String getKeyWord() {
        return this.keyWord;
    }

    public AiParams(String keyWord, String ratio, String style, String guidingForce, String engine, String facialEnhancement, String colorMania, String pictureCorrelation, String extra, String referenceDrawing) {
        this.keyWord = keyWord;
        this.ratio = ratio;
        this.style = style;
        this.guidingForce = guidingForce;
        this.engine = engine;
        this.facialEnhancement = facialEnhancement;
        this.colorMania = colorMania;
        this.pictureCorrelation = pictureCorrelation;
        this.extraParam = extra;
        this.referenceDrawing = referenceDrawing;
    }


    /**
     * The reference picture to upload: referenceDrawing when it is a local path (a picture the
     * user chose), null when it is a remote URL (see getUrl).
     */
    public final String getPrompt() {
        return isRemote(referenceDrawing) ? null : referenceDrawing;
    }

    /**
     * The reference picture already on the server: referenceDrawing when it is an http(s) URL.
     */
    public final String getUrl() {
        return isRemote(referenceDrawing) ? referenceDrawing : null;
    }

    private static boolean isRemote(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    // The face-enhance flag under the name the request builder uses.
    public final String getEnableFaceEnhance() {
        return getFacialEnhancement();
    }

    public final String getReferenceDrawing() {
        return referenceDrawing;
    }

    public final String getExtraParam() {
        return extraParam;
    }

    public final void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public final String getGuidingForce() {
        return this.guidingForce;
    }

    public final String getEngine() {
        return this.engine;
    }


    // 参考图关联度
    public final String getPictureCorrelation() {
        return this.pictureCorrelation;
    }

    public final void setRatio(String ratio) {
        this.ratio = ratio;
    }


    public final String getColorMania() {
        return this.colorMania;
    }


    public AiParams(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, "json");
        this.keyWord = json.optString("keyWord");
        this.ratio = json.optString("ratio");
        this.style = json.optString("style");
        this.guidingForce = json.optString("guidingForce");
        this.engine = json.optString("engine");
        // Only the integer 1 maps to "true"; 0, 2 or a missing key give "false".
        // getEnableFaceEnhance therefore never returns null for a parsed object.
        this.facialEnhancement = json.optInt("facialEnhancement") == 1 ? "true" : "false";
        this.colorMania = json.optInt("colorMania") == 1 ? "true" : "false";
        this.pictureCorrelation = json.optString("pictureCorrelation");
        // A missing key yields "", which isRemote treats as local, so getPrompt then returns ""
        // rather than null.
        this.referenceDrawing = json.optString("referenceDrawing");
    }

    public String toString() {
        // Always returns an empty string, which is what AiHistoryRecord.toString prints for a set
        // yijianBean.
        return "";
    }
}
