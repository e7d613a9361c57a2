package app.ai.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.ai.bean.AiHistoryRecord;
import app.ai.bean.AiPaintRequestProvider;
import app.ai.bean.AiParams;
import app.ai.bean.IntRange2;
import app.ai.config.server.ApiHost;
import app.ai.net.api.ApiException;
import app.net.ApiRequestUtils;
import app.net.PagedResult;
import app.net.ProgressListener;
import app.ai.net.util.ExifUtils;

/**
 * Singleton holding the wallpaper and AI paint request builders and response parsers; the Album$N
 * lambdas call back into INSTANCE.
 */
public final class AiPaintRepository {
    public static final AiPaintRepository INSTANCE = new AiPaintRepository();

    /**
     * Result of an AI paint submission; id is "" when the response was not a JSON object.
     */
    public static final class AiCreateBean {
        public final String id;

        public AiCreateBean(String id) {
            this.id = id;
        }

        public final String getId() {
            return this.id;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AiCreateBean)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.id, ((AiCreateBean) obj).id)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.id;
            return str == null ? 0 : str.hashCode();
        }

        @Override
        public String toString() {
            return "AiCreateBean(id=" + this.id + ")";
        }
    }

    /**
     * One generated image. Every entry parsed from one response carries that response's id as
     * resultId.
     */
    public static final class AiResultBean implements Serializable {
        public final String resultId;
        public final String thumbUrl;
        public final String url;

        public AiResultBean(String url, String thumbUrl, String resultId) {
            this.url = url;
            this.thumbUrl = thumbUrl;
            this.resultId = resultId;
        }

        public final String getUrl() {
            return this.url;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AiResultBean)) {
                return false;
            }
            AiResultBean aiResultBean = (AiResultBean) obj;
            if (!Intrinsics.areEqual(this.url, aiResultBean.url)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.thumbUrl, aiResultBean.thumbUrl)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.resultId, aiResultBean.resultId)) {
                return false;
            }
            return true;
        }

        /**
         * Combines url, thumbUrl and resultId with the usual 31 multiplier, counting null as 0, so
         * it agrees with equals.
         */
        @Override
        public int hashCode() {
            String url = this.url;
            int resultHash = 0;
            int urlHash = (url == null ? 0 : url.hashCode()) * 31;
            String thumbUrl = this.thumbUrl;
            int thumbHash = (urlHash + (thumbUrl == null ? 0 : thumbUrl.hashCode())) * 31;
            String resultId = this.resultId;
            if (resultId != null) {
                resultHash = resultId.hashCode();
            }
            return thumbHash + resultHash;
        }

        @Override
        public String toString() {
            return "AiResultBean(url=" + this.url + ", thumbUrl=" + this.thumbUrl + ", resultId=" + this.resultId + ")";
        }
    }

    /**
     * Path of the compressed copy: everything before the file name's last dot (or the whole path
     * when the name has none) plus "_c.jpg", e.g. "/a/b.png"
     * gives "/a/b_c.jpg". A null or blank path gives "".
     */
    public final String thumbPath(String path) {
        if (path == null || StringsKt.isBlank(path)) {
            return "";
        }
        int dotIndex = path.lastIndexOf('.');
        if (dotIndex <= path.lastIndexOf('/')) {
            dotIndex = path.length();
        }
        String substring = path.substring(0, dotIndex);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
        return Intrinsics.stringPlus(substring, "_c.jpg");
    }

    /**
     * Reads the free-usage counters for userId.
     */
    public final IntRange2 getFreeTimes(String userId) throws ApiException {
        Intrinsics.checkNotNullParameter(userId, "userId");
        return ApiRequestUtils.postJsonDirect(Intrinsics.stringPlus(ApiHost.hostOf(), "/v1/user/wallpaper/getFreeTimes"), new AiPaintRepository$4(userId), AiPaintRepository$3.INSTANCE);
    }

    /**
     * Parses a "creationList" page. A missing array gives an empty list, and input that is not a
     * JSONObject gives an empty PagedResult. An element that is not an object fails the not-null
     * check and throws.
     */
    public final PagedResult<AiHistoryRecord> parseCreationPage(Object obj) {
        PagedResult<AiHistoryRecord> pagedResult = new PagedResult<>();
        if (obj instanceof JSONObject) {
            JSONObject jSONObject = (JSONObject) obj;
            JSONArray optJSONArray = jSONObject.optJSONArray("creationList");
            ArrayList arrayList = new ArrayList();
            int length = optJSONArray == null ? 0 : optJSONArray.length();
            pagedResult.setCapacity(length);
            int i = 0;
            while (i < length) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(optJSONObject, "array.optJSONObject(i)");
                arrayList.add(new AiHistoryRecord(optJSONObject));
                i++;
            }
            pagedResult.set(arrayList, jSONObject);
        }
        return pagedResult;
    }

    /**
     * Maps the larger side, first rounded up to even, to a decode sample size: 1999 becomes 2000
     * and gives 1, 2001 becomes 2002 and gives 2, and 8001 becomes 8002 and gives 8.
     */
    public final int calcSampleSize(int width, int height) {
        int sampleSize;
        int evenWidth = width % 2 == 1 ? width + 1 : width;
        if (height % 2 == 1) {
            height++;
        }
        int max = Math.max(evenWidth, height);
        if (max <= 2000) {
            return 1;
        }
        if (max <= 4000) {
            return 2;
        }
        if (max <= 8000) {
            return 4;
        }
        if (max <= 16000) {
            return 8;
        }
        if (max <= 32000) {
            return 16;
        }
        if (max <= 64000) {
            return 32;
        }
        if (max <= 128000) {
            return 64;
        }
        double ceil = Math.ceil((1.0d * max) / 2000.0d);
        int power = 6;
        while (true) {
            sampleSize = (int) Math.pow(2.0d, power);
            if (ceil <= sampleSize) {
                break;
            }
            power++;
        }
        return sampleSize;
    }

    /**
     * Produces a re-encoded JPEG next to the source and returns its path. It returns the source
     * path when the file is missing, decoding yields nothing or writing fails, and "" when no
     * thumbnail path can be built.
     */
    public final String compressImage(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return path;
        }
        String thumbPath = thumbPath(path);
        if (thumbPath.length() == 0) {
            return "";
        }
        File thumbFile = new File(thumbPath);
        // An existing thumbnail is reused as is, without comparing it with the source.
        if (thumbFile.exists()) {
            return thumbPath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and MIME type.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        float length = file.length() / 1024.0f / 1024.0f;
        // Only large inputs (a side over 2000 px or a file over 5 MB) get a real decode. Otherwise
        // inJustDecodeBounds stays set, the decode below returns null and the original path is
        // returned.
        if (options.outWidth > 2000 || options.outHeight > 2000 || length > 5.0f) {
            options.inJustDecodeBounds = false;
            options.inSampleSize = calcSampleSize(options.outWidth, options.outHeight);
        }
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            Bitmap decodeFile = BitmapFactory.decodeFile(path, options);
            if (decodeFile == null) {
                return path;
            }
            // Only JPEG sources are rotated, by the angle ExifUtils.getRotation reports for the
            // path.
            if (Intrinsics.areEqual(options.outMimeType, "image/jpg") || Intrinsics.areEqual(options.outMimeType, "image/jpeg")) {
                decodeFile = rotateBitmap(decodeFile, ExifUtils.getRotation(path) * 1.0f);
            }
            byteArrayOutputStream = new ByteArrayOutputStream();
            // The output is always JPEG at quality 75, whatever the source format, which matches
            // the "_c.jpg" suffix.
            decodeFile.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
            fileOutputStream = new FileOutputStream(thumbFile);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
            byteArrayOutputStream.close();
            decodeFile.recycle();
        } catch (Exception e) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            return path;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            throw th;
        }
        // On success the streams are closed here, after the try block.
        try {
            fileOutputStream.close();
        } catch (Exception ignored) {
        }
        try {
            byteArrayOutputStream.close();
        } catch (Exception ignored) {
        }
        return thumbPath;
    }

    public final AiCreateBean parseCreateBean(Object obj) {
        return obj instanceof JSONObject ? new AiCreateBean(((JSONObject) obj).optString("id")) : new AiCreateBean("");
    }

    /**
     * JSONObject.quote escapes quotes and control characters, so the keyword stays a valid JSON
     * string: a"b gives {"userKeyword":"a\"b"}.
     */
    public final String buildUserKeyword(String keyword) {
        return "{\"userKeyword\":" + JSONObject.quote(keyword) + "}";
    }

    /**
     * Submits an AI paint job. A non-empty prompt is treated as a local image path and compressed
     * before upload. The last argument is true exactly when the prompt is non-empty.
     */
    public final AiCreateBean requestAiPaint(AiParams aiParams, String keyWord, AiPaintRequestProvider aiPaintRequestProvider, String extraInfo, int playMode, String userId, ProgressListener progressListener) throws ApiException {
        AiPaintRepository$10 paramsFiller;
        AiPaintRepository$6 resultParser;
        CharSequence promptText;
        Intrinsics.checkNotNullParameter(aiParams, "requestBean");
        String stringPlus = Intrinsics.stringPlus(ApiHost.hostOf(), "ai/innovation/ai_paint");
        String imagePath = "";
        if (!(aiParams.getPrompt() == null || aiParams.getPrompt().length() == 0)) {
            String prompt = aiParams.getPrompt();
            if (prompt != null) {
                imagePath = prompt;
            }
            imagePath = compressImage(imagePath);
        }
        paramsFiller = new AiPaintRepository$10(extraInfo, playMode, userId, keyWord, aiPaintRequestProvider, aiParams);
        resultParser = AiPaintRepository$6.INSTANCE;
        if (aiParams.getPrompt() == null || aiParams.getPrompt().length() == 0) {
            promptText = null;
        } else {
            promptText = aiParams.getPrompt();
        }
        return ApiRequestUtils.postFileRequest(stringPlus, imagePath, paramsFiller, progressListener, resultParser, promptText != null);
    }

    /**
     * Rotates into a new bitmap and recycles the input whenever a distinct bitmap comes back, so
     * callers must use only the returned one. If creation fails or returns null, the input is
     * returned untouched.
     */
    public final Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (createBitmap == null) {
                return bitmap;
            }
            // createBitmap can hand back the same instance, e.g. for 0 degrees; recycling it then
            // would destroy the result.
            if (!Intrinsics.areEqual(createBitmap, bitmap)) {
                bitmap.recycle();
            }
            return createBitmap;
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Parses "changeImages". Entries that are not objects are skipped, and a missing array or
     * non-object input gives an empty result.
     */
    public final PagedResult<AiResultBean> parseChangeImages(Object obj) {
        PagedResult<AiResultBean> pagedResult = new PagedResult<>();
        if (obj instanceof JSONObject) {
            JSONObject jSONObject = (JSONObject) obj;
            JSONArray optJSONArray = jSONObject.optJSONArray("changeImages");
            if (optJSONArray == null) {
                return pagedResult;
            }
            // The top-level id is copied into every image as its resultId.
            String optString = jSONObject.optString("id");
            ArrayList arrayList = new ArrayList();
            int length = optJSONArray.length();
            int i = 0;
            while (i < length) {
                int next = i + 1;
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    arrayList.add(new AiResultBean(optJSONObject.optString("url"), optJSONObject.optString("thumbUrl"), optString));
                }
                i = next;
            }
            pagedResult.setList(arrayList);
        }
        return pagedResult;
    }

    /**
     * Polls the images generated for a submitted id.
     */
    public final PagedResult<AiResultBean> getAiPaintResult(String id) throws ApiException {
        Intrinsics.checkNotNullParameter(id, "id");
        return ApiRequestUtils.postJsonDirect(Intrinsics.stringPlus(ApiHost.hostOf(), "v2/camera/changeface/record/ai_paint_result"), new AiPaintRepository$2(id), AiPaintRepository$7.INSTANCE);
    }

    /** The works screen's name (as AiPaintApi) for deleteWallpaper. */
    public final boolean deleteWork(int creationId, String userId) throws ApiException {
        return deleteWallpaper(creationId, userId);
    }

    public final boolean deleteWallpaper(int creationId, String userId) throws ApiException {
        Intrinsics.checkNotNullParameter(userId, "userId");
        // The AiPaintRepository$5 parser yields TRUE for any response, so this returns true whenever the
        // request completes without throwing.
        return ApiRequestUtils.postJsonDirect(Intrinsics.stringPlus(ApiHost.hostOf(), "/v1/user/wallpaper/delete"), new AiPaintRepository$8(creationId, userId), AiPaintRepository$5.INSTANCE).booleanValue();
    }

    /**
     * Loads one page of the user's creations, starting at startFrom and holding up to num entries.
     */
    /** The user centre's paging name for loadMineWallpapers. */
    public final PagedResult<AiHistoryRecord> queryPage(long startFrom, int num, String userId) throws ApiException {
        return loadMineWallpapers(startFrom, num, userId);
    }

    public final PagedResult<AiHistoryRecord> loadMineWallpapers(long startFrom, int num, String userId) throws ApiException {
        Intrinsics.checkNotNullParameter(userId, "userId");
        return ApiRequestUtils.postJsonDirect(Intrinsics.stringPlus(ApiHost.hostOf(), "v1/user/wallpaper/mine"), new AiPaintRepository$9(startFrom, num, userId), AiPaintRepository$1.INSTANCE);
    }

    public static final PagedResult<AiHistoryRecord> parseCreationList(AiPaintRepository album, Object obj) {
        return album.parseCreationPage(obj);
    }

    // Applies default values for the arguments whose bit is set in the mask.
    public static AiCreateBean requestAiPaint$default(AiPaintRepository album, AiParams aiParams, String keyWord, AiPaintRequestProvider aiPaintRequestProvider, String extraInfo, int playMode, String userId, ProgressListener progressListener, int mask, Object marker) throws ApiException {
        // Defaults are null for object arguments and -1 for playMode, which AiPaintRepository$10 treats as
        // "omit playMode".
        return album.requestAiPaint(aiParams, (mask & 2) != 0 ? null : keyWord, (mask & 4) != 0 ? null : aiPaintRequestProvider, (mask & 8) != 0 ? null : extraInfo, (mask & 16) != 0 ? -1 : playMode, (mask & 32) != 0 ? null : userId, (mask & 64) == 0 ? progressListener : null);
    }

    public static final AiCreateBean access$parseCreateBean(AiPaintRepository album, Object obj) {
        return album.parseCreateBean(obj);
    }

    public static final PagedResult<AiResultBean> access$parseChangeImages(AiPaintRepository album, Object obj) {
        return album.parseChangeImages(obj);
    }
}
