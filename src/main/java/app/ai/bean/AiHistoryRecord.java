/*
 * Holds one generation history entry as public fields, filled either through the positional
 * constructors or by parsing a JSON object. The JSON constructor first runs the mask constructor
 * with every bit set, so all fields start as null or 0. It then overwrites them from the object,
 * building a nested AiParams from the aiParams object and an ExtraInfo from the extraInfo text.
 * Several accessors are alias pairs over one field, such as getId and getCreationId, or
 * getAiParams and getYijianBean.
 */
package app.ai.bean;

import java.io.Serializable;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serializable history entry. equals and hashCode cover the same twelve fields, toString all of them
 * but userId, so a new field has to be added to all three.
 */
public final class AiHistoryRecord implements Serializable {
    //历史记录创造ID
    public String creationId;
    //历史记录创造时间
    public Long createTime;
    //历史记录ID
    public String recordId;
    //历史记录状态
    public int status;
    //历史记录播放模式
    public int playMode;
    //失败原因
    public String failReason;
    //源文件url
    public String originUrl;
    //生成URL
    public String resultUrl;
    //生成缩略图URL
    public String resultThumbUrl;

    /**
     * Generation parameters. The JSON constructor builds them from the nested aiParams object, and
     * they stay null when that key is absent or is not an object.
     */
    public AiParams yijianBean;
    /**
     * Filled from the extraInfo key, which the JSON constructor reads as text and parses into a
     * JSONObject. The value is therefore expected as JSON text, and an absent or empty value
     * leaves this null.
     */
    public ExtraInfo extraInfoBean;
    /** The account the work belongs to (the works preview shows only the current account's). */
    public String userId;

    /** The work's id on the server (its creationId). */
    public final String getId() {
        return this.creationId;
    }

    /** The name the user centre's reopening uses for getYijianBean. */
    public final AiParams getAiParams() {
        return this.yijianBean;
    }

    public final AiParams getYijianBean() {
        return this.yijianBean;
    }
    public final void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfoBean = extraInfo;
    }

    public final ExtraInfo getExtraInfo() {
        return this.extraInfoBean;
    }

    public final String getResultUrl() {
        return this.resultUrl;
    }

    public final void setStatus(int status) {
        this.status = status;
    }


    public final String getRecordId() {
        return this.recordId;
    }


    public final String getOriginUrl() {
        return this.originUrl;
    }


    public final void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public final int getPlayMode() {
        return this.playMode;
    }


    public final int getStatus() {
        return this.status;
    }

    public final void setYijianBean(AiParams aiParams) {
        this.yijianBean = aiParams;
    }

    public final String getCreationId() {
        return this.creationId;
    }

    /**
     * Sets every field except userId, which stays null here; of the constructors, only the JSON
     * one fills it.
     */
    public AiHistoryRecord(String creationId, Long createTime, String recordId, int status, int playMode, String failReason, String originUrl, String resultUrl, String resultThumbUrl, AiParams aiParams, ExtraInfo extraInfo) {
        this.creationId = creationId;
        this.createTime = createTime;
        this.recordId = recordId;
        this.status = status;
        this.playMode = playMode;
        this.failReason = failReason;
        this.originUrl = originUrl;
        this.resultUrl = resultUrl;
        this.resultThumbUrl = resultThumbUrl;
        this.yijianBean = aiParams;
        this.extraInfoBean = extraInfo;
    }


    // Each set bit of defaultsMask replaces the matching argument with its default value
    public AiHistoryRecord(String creationId, Long createTime, String recordId, int status, int playMode, String failReason, String originUrl, String resultUrl, String resultThumbUrl, AiParams aiParams, ExtraInfo extraInfo, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits run in parameter order, from 1 for creationId up to 1024 for extraInfo. Reference
        // fields default to null and the two ints to 0. A mask of 2047 (all eleven bits) discards
        // every argument, while 6 (2 plus 4) nulls only createTime and recordId. The marker
        // argument is not read.
        this((defaultsMask & 1) != 0 ? null : creationId, (defaultsMask & 2) != 0 ? null : createTime, (defaultsMask & 4) != 0 ? null : recordId, (defaultsMask & 8) != 0 ? 0 : status, (defaultsMask & 16) != 0 ? 0 : playMode, (defaultsMask & 32) != 0 ? null : failReason, (defaultsMask & 64) != 0 ? null : originUrl, (defaultsMask & 128) != 0 ? null : resultUrl, (defaultsMask & 256) != 0 ? null : resultThumbUrl, (defaultsMask & 512) != 0 ? null : aiParams, (defaultsMask & 1024) != 0 ? null : extraInfo);
    }

    public AiHistoryRecord(JSONObject json) {
        // Delegation has to come first in a Java constructor, so every field is reset to its
        // default before parsing and is then overwritten below.
        this(null, null, null, 0, 0, null, null, null, null, null, null, 2047, null);
        Intrinsics.checkNotNullParameter(json, "json");
        try {
            // optString and optLong return "" and 0 for absent keys. Where a key is missing, a
            // parsed record therefore holds an empty string, not null, and a createTime of 0, not
            // null.
            this.creationId = json.optString("creationId");
            this.createTime = json.optLong("createTime");
            this.recordId = json.optString("recordId");
            this.status = json.optInt("status");
            this.playMode = json.optInt("playMode");
            this.failReason = json.optString("failReason");
            this.originUrl = json.optString("originUrl");
            this.resultUrl = json.optString("resultUrl");
            this.resultThumbUrl = json.optString("resultThumbUrl");
            this.userId = json.optString("userId");

            JSONObject optJSONObject = json.optJSONObject("aiParams");
            if (optJSONObject != null) {
                setYijianBean(new AiParams(optJSONObject));
            }
            // extraInfo is read as a string so that its JSON text can be parsed; an empty result,
            // as for a missing key, skips it. Text that is not a JSON object makes new JSONObject
            // throw JSONException.
            String optString = json.optString("extraInfo");
            if (optString != null && optString.length() != 0) {
                setExtraInfo(new ExtraInfo(new JSONObject(optString)));
            }
        } catch (Throwable e) {
            // rethrow always throws, so a checked JSONException leaves the constructor unchanged
            // without a throws clause. The leading throw only tells the compiler that this path
            // ends.
            throw rethrow(e);
        }
    }


    /**
     * Every field is null or 0, userId included.
     */
    public AiHistoryRecord() {
        this(null, null, null, 0, 0, null, null, null, null, null, null, 2047, null);
    }

    public String toString() {
        String creationId = this.creationId;
        Long createTime = this.createTime;
        String recordId = this.recordId;
        int status = this.status;
        int playMode = this.playMode;
        String failReason = this.failReason;
        String originUrl = this.originUrl;
        String resultUrl = this.resultUrl;
        String resultThumbUrl = this.resultThumbUrl;
        AiParams aiParams = this.yijianBean;
        ExtraInfo extraInfo = this.extraInfoBean;
        // AiParams.toString returns an empty string, so a set yijianBean prints as "yijianBean="
        // followed by nothing, while a null one prints "null".
        return "AiHistoryRecord(creationId=" + creationId + ", createTime=" + createTime + ", recordId=" + recordId + ", status=" + status + ", playMode=" + playMode + ", failReason=" + failReason + ", originUrl=" + originUrl + ", resultUrl=" + resultUrl + ", resultThumbUrl=" + resultThumbUrl + ", yijianBean=" + aiParams + ", extraInfo=" + extraInfo + ')';
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AiHistoryRecord)) {
            return false;
        }
        AiHistoryRecord aiHistoryRecord = (AiHistoryRecord) other;
        return Intrinsics.areEqual((Object) this.creationId, (Object) aiHistoryRecord.creationId) && Intrinsics.areEqual((Object) this.createTime, (Object) aiHistoryRecord.createTime) && Intrinsics.areEqual((Object) this.recordId, (Object) aiHistoryRecord.recordId) && this.status == aiHistoryRecord.status && this.playMode == aiHistoryRecord.playMode && Intrinsics.areEqual((Object) this.failReason, (Object) aiHistoryRecord.failReason) && Intrinsics.areEqual((Object) this.originUrl, (Object) aiHistoryRecord.originUrl) && Intrinsics.areEqual((Object) this.resultUrl, (Object) aiHistoryRecord.resultUrl) && Intrinsics.areEqual((Object) this.resultThumbUrl, (Object) aiHistoryRecord.resultThumbUrl) && Intrinsics.areEqual((Object) this.yijianBean, (Object) aiHistoryRecord.yijianBean) && Intrinsics.areEqual((Object) this.extraInfoBean, (Object) aiHistoryRecord.extraInfoBean) && Intrinsics.areEqual((Object) this.userId, (Object) aiHistoryRecord.userId);
    }

    public int hashCode() {
        String creationId = this.creationId;
        int extraInfoHash = 0;
        // Each null field adds 0, and each step multiplies the running total by 31, wrapping on
        // int overflow. With the three leading fields null, status 1 and playMode 2, playModeHash
        // is ((0 + 1) * 31 + 2) * 31 = 1023.
        int creationIdHash = (creationId == null ? 0 : creationId.hashCode()) * 31;
        Long createTime = this.createTime;
        int createTimeHash = (creationIdHash + (createTime == null ? 0 : createTime.hashCode())) * 31;
        String recordId = this.recordId;
        int playModeHash = (((((createTimeHash + (recordId == null ? 0 : recordId.hashCode())) * 31) + this.status) * 31) + this.playMode) * 31;
        String failReason = this.failReason;
        int failReasonHash = (playModeHash + (failReason == null ? 0 : failReason.hashCode())) * 31;
        String originUrl = this.originUrl;
        int originUrlHash = (failReasonHash + (originUrl == null ? 0 : originUrl.hashCode())) * 31;
        String resultUrl = this.resultUrl;
        int resultUrlHash = (originUrlHash + (resultUrl == null ? 0 : resultUrl.hashCode())) * 31;
        String resultThumbUrl = this.resultThumbUrl;
        int resultThumbUrlHash = (resultUrlHash + (resultThumbUrl == null ? 0 : resultThumbUrl.hashCode())) * 31;
        AiParams aiParams = this.yijianBean;
        int yijianBeanHash = (resultThumbUrlHash + (aiParams == null ? 0 : aiParams.hashCode())) * 31;
        ExtraInfo extraInfo = this.extraInfoBean;
        if (extraInfo != null) {
            extraInfoHash = extraInfo.hashCode();
        }
        return ((yijianBeanHash + extraInfoHash) * 31) + (this.userId == null ? 0 : this.userId.hashCode());
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so it never fails at run time and the original
        // throwable is thrown, checked or not. The RuntimeException return type lets callers write
        // throw rethrow(e).
        throw (T) thrown;
    }
}
