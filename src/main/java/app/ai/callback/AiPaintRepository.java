/*
 * Builds request bodies and parses responses for the wallpaper and AI paint endpoints, posting
 * each through ApiRequestUtils to a path under ApiHost.hostOf(). Each request method pairs a body
 * filler, a Function1 that writes fields into the JSONObject it is handed, with a parser, a
 * Function1 that turns the response object into a result bean. The paint, result and history
 * parsers route back into the shared INSTANCE. Before an AI paint upload, compressImage may write
 * a downsampled, rotated JPEG copy beside the source image. Every parser returns an empty or
 * default result when the response is not a JSONObject.
 */
package app.ai.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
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
 * Singleton holding the wallpaper and AI paint request builders and response parsers; the nested
 * parsers call back into INSTANCE.
 */
public final class AiPaintRepository {
    /**
     * Shared instance used by the nested parsers. The class has no mutable fields, so one instance
     * serves all calls.
     */
    public static final AiPaintRepository INSTANCE = new AiPaintRepository();

    /**
     * Handle for a created paint task. Its id is the response's "id" string, and it is "" when the
     * response lacks one or is not a JSONObject.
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
            // Intrinsics.areEqual treats two null ids as equal, which matches hashCode returning 0
            // for null.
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
     * One generated image from the result response. url and thumbUrl come from a "changeImages"
     * entry, while resultId is the response-level "id", so every image in one result shares it.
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

        @Override
        public int hashCode() {
            String url = this.url;
            int resultHash = 0;
            // Hash is (h(url) * 31 + h(thumbUrl)) * 31 + h(resultId), with null counted as 0. For
            // example, all-null fields give 0, and equal field values give equal hashes, as equals
            // requires.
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
        // A dot at or before the last slash is in a directory name, as in "/a.b/c" which becomes
        // "/a.b/c_c.jpg". A name with no dot gives -1, which is never greater than
        // lastIndexOf('/'), so the whole path is kept.
        if (dotIndex <= path.lastIndexOf('/')) {
            dotIndex = path.length();
        }
        String substring = path.substring(0, dotIndex);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
        return Intrinsics.stringPlus(substring, "_c.jpg");
    }

    /**
     * Posts {"userId": userId} and parses it with FreeTimesParser. The path here begins with "/",
     * unlike the paint and history paths. Request failures surface as ApiException.
     */
    public final IntRange2 getFreeTimes(String userId) throws ApiException {
        Intrinsics.checkNotNullParameter(userId, "userId");
        return ApiRequestUtils.postJsonDirect(Intrinsics.stringPlus(ApiHost.hostOf(), "/v1/user/wallpaper/getFreeTimes"), new FreeTimesBody(userId), FreeTimesParser.INSTANCE);
    }

    /**
     * Turns the "creationList" array into AiHistoryRecord entries and passes the whole response
     * object to PagedResult.set along with the list. A missing array gives an empty list that is
     * still set. A non-JSONObject input returns a fresh, untouched PagedResult.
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
                // optJSONObject returns null for a non-object entry, and this check then throws a
                // NullPointerException, so one bad entry fails the whole page instead of being
                // skipped.
                Intrinsics.checkNotNullExpressionValue(optJSONObject, "array.optJSONObject(i)");
                arrayList.add(new AiHistoryRecord(optJSONObject));
                i++;
            }
            pagedResult.set(arrayList, jSONObject);
        }
        return pagedResult;
    }

    /**
     * Picks a power-of-two BitmapFactory sample size so that the longer side, divided by it, is at
     * most about 2000 px. Odd dimensions are first rounded up to even. For example, 3000x1000
     * gives max 3000 and returns 2, and 5001x10 gives max 5002 and returns 4.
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
        // Beyond 128000 px the loop finds the smallest power of two at or above ceil(max / 2000).
        // For example, max 130000 gives ceil 65; 2^6 = 64 is too small, so the result is 128.
        // Because max > 128000 here, ceil is always above 64, so the result is at least 128.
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
     * Returns the path of a JPEG copy to upload, or the original path when no copy is made. A
     * missing source file returns the path unchanged. An existing "_c.jpg" file is reused as-is,
     * without checking it against the source.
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
        if (thumbFile.exists()) {
            return thumbPath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the image's dimensions and MIME type into options, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Size in MiB. For example, 6,291,456 bytes gives 6.0, which exceeds the 5.0 limit.
        float length = file.length() / 1024.0f / 1024.0f;
        // Only an image over 2000 px on either side or over 5 MiB switches to a real, sampled
        // decode. Otherwise inJustDecodeBounds stays true, the decode below returns null, and the
        // original path is returned without writing a copy.
        if (options.outWidth > 2000 || options.outHeight > 2000 || length > 5.0f) {
            options.inJustDecodeBounds = false;
            options.inSampleSize = calcSampleSize(options.outWidth, options.outHeight);
        }
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            Bitmap decodeFile = BitmapFactory.decodeFile(path, options);
            // A null bitmap also covers files BitmapFactory cannot decode. In that case the
            // original path is used.
            if (decodeFile == null) {
                return path;
            }
            // Only JPEG sources are rotated, by the angle ExifUtils.getRotation reports for the
            // path.
            if (Intrinsics.areEqual(options.outMimeType, "image/jpg") || Intrinsics.areEqual(options.outMimeType, "image/jpeg")) {
                decodeFile = rotateBitmap(decodeFile, ExifUtils.getRotation(path) * 1.0f);
            }
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Encodes at JPEG quality 75 into memory first, then writes the bytes to the "_c.jpg"
            // file in one call.
            decodeFile.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
            fileOutputStream = new FileOutputStream(thumbFile);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
            byteArrayOutputStream.close();
            // The bitmap is recycled once its bytes are written; it must not be used after this.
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
        // Success path: both streams are closed quietly before the copy's path is returned.
        // Closing a ByteArrayOutputStream a second time has no effect.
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
        // optString returns "" for a missing "id", so a malformed JSONObject and a non-JSONObject
        // response both give an empty id.
        return obj instanceof JSONObject ? new AiCreateBean(((JSONObject) obj).optString("id")) : new AiCreateBean("");
    }

    public final String buildUserKeyword(String keyword) {
        // JSONObject.quote escapes quotes and control characters, so the result stays valid JSON.
        // For example, a"b gives {"userKeyword":"a\"b"}.
        return "{\"userKeyword\":" + JSONObject.quote(keyword) + "}";
    }

    /**
     * Uploads a multipart paint request and returns the created task's id bean. Request failures
     * surface as ApiException.
     */
    public final AiCreateBean requestAiPaint(AiParams aiParams, String keyWord, AiPaintRequestProvider aiPaintRequestProvider, String extraInfo, int playMode, String userId, ProgressListener progressListener) throws ApiException {
        PaintRequestBody paramsFiller;
        PaintRequestParser resultParser;
        CharSequence promptText;
        Intrinsics.checkNotNullParameter(aiParams, "requestBean");
        // The path is appended to the host with no leading slash.
        String stringPlus = Intrinsics.stringPlus(ApiHost.hostOf(), "ai/innovation/ai_paint");
        String imagePath = "";
        // A non-empty aiParams.getPrompt() value is treated as a local file path and swapped for
        // the compressed copy's path. When it is empty or null, imagePath stays "".
        if (!(aiParams.getPrompt() == null || aiParams.getPrompt().length() == 0)) {
            String prompt = aiParams.getPrompt();
            if (prompt != null) {
                imagePath = prompt;
            }
            imagePath = compressImage(imagePath);
        }
        // The filler runs later, inside postFileRequest, so its nonce and timestamp are taken at
        // send time.
        paramsFiller = new PaintRequestBody(extraInfo, playMode, userId, keyWord, aiPaintRequestProvider, aiParams);
        resultParser = PaintRequestParser.INSTANCE;
        if (aiParams.getPrompt() == null || aiParams.getPrompt().length() == 0) {
            promptText = null;
        } else {
            promptText = aiParams.getPrompt();
        }
        // The final flag is true exactly when the prompt is non-empty, which is the same case in
        // which imagePath was set above.
        return ApiRequestUtils.postFileRequest(stringPlus, imagePath, paramsFiller, progressListener, resultParser, promptText != null);
    }

    /**
     * Returns a rotated copy filtered with bilinear sampling and recycles the input when a new
     * bitmap was made. The caller must not use the passed bitmap afterwards.
     */
    public final Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (createBitmap == null) {
                return bitmap;
            }
            // Bitmap.createBitmap can return the source itself, for example for a 0-degree
            // rotation. Recycling it then would invalidate the returned bitmap, so it is recycled
            // only when a different object came back.
            if (!Intrinsics.areEqual(createBitmap, bitmap)) {
                bitmap.recycle();
            }
            return createBitmap;
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Builds one AiResultBean per object entry in "changeImages", each stamped with the
     * response-level "id". Non-object entries are skipped here, unlike in parseCreationPage. A
     * missing array returns the result without a list set, and only setList is used, so the
     * response object itself is not passed on.
     */
    public final PagedResult<AiResultBean> parseChangeImages(Object obj) {
        PagedResult<AiResultBean> pagedResult = new PagedResult<>();
        if (obj instanceof JSONObject) {
            JSONObject jSONObject = (JSONObject) obj;
            JSONArray optJSONArray = jSONObject.optJSONArray("changeImages");
            if (optJSONArray == null) {
                return pagedResult;
            }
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
     * Posts {"id": id} to the paint-result path and parses the images with PaintResultParser.
     * Request failures surface as ApiException.
     */
    public final PagedResult<AiResultBean> getAiPaintResult(String id) throws ApiException {
        Intrinsics.checkNotNullParameter(id, "id");
        return ApiRequestUtils.postJsonDirect(Intrinsics.stringPlus(ApiHost.hostOf(), "v2/camera/changeface/record/ai_paint_result"), new PaintResultBody(id), PaintResultParser.INSTANCE);
    }

    /** The works screen's name (as AiPaintApi) for deleteWallpaper. */
    public final boolean deleteWork(int creationId, String userId) throws ApiException {
        return deleteWallpaper(creationId, userId);
    }

    public final boolean deleteWallpaper(int creationId, String userId) throws ApiException {
        // A null userId is rejected with an exception before any request is made.
        Intrinsics.checkNotNullParameter(userId, "userId");
        // DeleteResultParser yields TRUE for any response, so this returns true whenever the
        // request completes without throwing.
        return ApiRequestUtils.postJsonDirect(Intrinsics.stringPlus(ApiHost.hostOf(), "/v1/user/wallpaper/delete"), new DeleteBody(creationId, userId), DeleteResultParser.INSTANCE).booleanValue();
    }

    /** The user centre's paging name for loadMineWallpapers. */
    public final PagedResult<AiHistoryRecord> queryPage(long startFrom, int num, String userId) throws ApiException {
        return loadMineWallpapers(startFrom, num, userId);
    }

    /**
     * Posts one page request, with startFrom and num taken as given, and parses it with
     * MineWallpapersParser. The body also always carries a fixed playMode list.
     */
    public final PagedResult<AiHistoryRecord> loadMineWallpapers(long startFrom, int num, String userId) throws ApiException {
        Intrinsics.checkNotNullParameter(userId, "userId");
        return ApiRequestUtils.postJsonDirect(Intrinsics.stringPlus(ApiHost.hostOf(), "v1/user/wallpaper/mine"), new MineWallpapersBody(startFrom, num, userId), MineWallpapersParser.INSTANCE);
    }

    /**
     * Static bridge that MineWallpapersParser calls with INSTANCE.
     */
    public static final PagedResult<AiHistoryRecord> parseCreationList(AiPaintRepository album, Object obj) {
        return album.parseCreationPage(obj);
    }

    // Applies default values for the arguments whose bit is set in the mask.
    public static AiCreateBean requestAiPaint$default(AiPaintRepository album, AiParams aiParams, String keyWord, AiPaintRequestProvider aiPaintRequestProvider, String extraInfo, int playMode, String userId, ProgressListener progressListener, int mask, Object marker) throws ApiException {
        // Defaults are null for object arguments and -1 for playMode, which PaintRequestBody treats as
        // "omit playMode".
        return album.requestAiPaint(aiParams, (mask & 2) != 0 ? null : keyWord, (mask & 4) != 0 ? null : aiPaintRequestProvider, (mask & 8) != 0 ? null : extraInfo, (mask & 16) != 0 ? -1 : playMode, (mask & 32) != 0 ? null : userId, (mask & 64) == 0 ? progressListener : null);
    }

    /**
     * Static bridge used by PaintRequestParser.
     */
    public static final AiCreateBean access$parseCreateBean(AiPaintRepository album, Object obj) {
        return album.parseCreateBean(obj);
    }

    /**
     * Static bridge used by PaintResultParser.
     */
    public static final PagedResult<AiResultBean> access$parseChangeImages(AiPaintRepository album, Object obj) {
        return album.parseChangeImages(obj);
    }

    /**
     * Response parser for loadMineWallpapers; it delegates to AiPaintRepository.parseCreationPage.
     */
    public static final class MineWallpapersParser extends Lambda<PagedResult<AiHistoryRecord>> implements Function1<Object, PagedResult<AiHistoryRecord>> {
        public static final MineWallpapersParser INSTANCE = new MineWallpapersParser();

        public MineWallpapersParser() {
            super(1);
        }

        @Override
        public final PagedResult<AiHistoryRecord> invoke(Object it) {
            // A null response is rejected with an exception before any parsing.
            Intrinsics.checkNotNullParameter(it, "it");
            return AiPaintRepository.parseCreationList(AiPaintRepository.INSTANCE, it);
        }
    }

    /**
     * Body filler for getAiPaintResult that writes only {"id": id}.
     */
    public static final class PaintResultBody extends Lambda implements Function1 {
        public final String id;

        public PaintResultBody(String id) {
            super(1);
            this.id = id;
        }

        @Override
        public Object invoke(Object obj) {
            // The argument must be a JSONObject; anything else throws ClassCastException.
            fill((JSONObject) obj);
            return Unit.INSTANCE;
        }

        public final void fill(JSONObject it) {
            try {
                Intrinsics.checkNotNullParameter(it, "it");
                // JSONObject.put with a null value removes the key, so a null id sends an empty
                // object.
                it.put("id", this.id);
            } catch (JSONException e) {
                // put declares JSONException, which is passed on unwrapped because invoke cannot
                // declare it.
                throw sneakyThrow(e);
            }
        }

        // Rethrows a checked exception unchanged, since invoke cannot declare it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }

    /**
     * Parser for getFreeTimes. optInt gives 0 for any missing or non-numeric count, so a partial
     * response still yields a full IntRange2.
     */
    public static final class FreeTimesParser extends Lambda<IntRange2> implements Function1<Object, IntRange2> {
        public static final FreeTimesParser INSTANCE = new FreeTimesParser();

        public FreeTimesParser() {
            super(1);
        }

        @Override
        public final IntRange2 invoke(Object it) {
            Intrinsics.checkNotNullParameter(it, "it");
            IntRange2 intRange2 = new IntRange2();
            // A non-JSONObject response leaves the IntRange2 with its constructor defaults.
            if (it instanceof JSONObject) {
                JSONObject jSONObject = (JSONObject) it;
                intRange2.setMaxTimes(jSONObject.optInt("maxTimes"));
                intRange2.setUseTimes(jSONObject.optInt("useTimes"));
                intRange2.setLeftTimes(jSONObject.optInt("leftTimes"));
            }
            return intRange2;
        }
    }

    /**
     * Body filler for getFreeTimes. A null userId leaves the object empty, because put with null
     * removes the key.
     */
    public static final class FreeTimesBody extends Lambda implements Function1 {
        public final String userId;

        public FreeTimesBody(String userId) {
            super(1);
            this.userId = userId;
        }

        @Override
        public Object invoke(Object obj) {
            // The argument must be a JSONObject; anything else throws ClassCastException.
            fill((JSONObject) obj);
            return Unit.INSTANCE;
        }

        public final void fill(JSONObject it) {
            try {
                Intrinsics.checkNotNullParameter(it, "it");
                it.put("userId", this.userId);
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

    /**
     * Parser for deleteWallpaper that ignores the response content.
     */
    public static final class DeleteResultParser extends Lambda<Boolean> implements Function1<Object, Boolean> {
        public static final DeleteResultParser INSTANCE = new DeleteResultParser();

        public DeleteResultParser() {
            super(1);
        }

        @Override
        public final Boolean invoke(Object it) {
            Intrinsics.checkNotNullParameter(it, "it");
            return Boolean.TRUE;
        }
    }

    /**
     * Parser for requestAiPaint that maps the response to an AiCreateBean through INSTANCE.
     */
    public static final class PaintRequestParser extends Lambda<AiPaintRepository.AiCreateBean> implements Function1<Object, AiPaintRepository.AiCreateBean> {
        public static final PaintRequestParser INSTANCE = new PaintRequestParser();

        public PaintRequestParser() {
            super(1);
        }

        @Override
        public final AiPaintRepository.AiCreateBean invoke(Object it) {
            Intrinsics.checkNotNullParameter(it, "it");
            return AiPaintRepository.access$parseCreateBean(AiPaintRepository.INSTANCE, it);
        }
    }

    /**
     * Parser for getAiPaintResult that maps the response to a page of AiResultBean through
     * INSTANCE.
     */
    public static final class PaintResultParser extends Lambda<PagedResult<AiPaintRepository.AiResultBean>> implements Function1<Object, PagedResult<AiPaintRepository.AiResultBean>> {
        public static final PaintResultParser INSTANCE = new PaintResultParser();

        public PaintResultParser() {
            super(1);
        }

        @Override
        public final PagedResult<AiPaintRepository.AiResultBean> invoke(Object it) {
            Intrinsics.checkNotNullParameter(it, "it");
            return AiPaintRepository.access$parseChangeImages(AiPaintRepository.INSTANCE, it);
        }
    }

    /**
     * Body filler for deleteWallpaper that writes creationId and userId. A null userId drops that
     * key.
     */
    public static final class DeleteBody extends Lambda implements Function1 {
        public final int creationId;
        public final String userId;

        public DeleteBody(int creationId, String userId) {
            super(1);
            this.creationId = creationId;
            this.userId = userId;
        }

        @Override
        public Object invoke(Object obj) {
            // The argument must be a JSONObject; anything else throws ClassCastException.
            fill((JSONObject) obj);
            return Unit.INSTANCE;
        }

        public final void fill(JSONObject it) {
            try {
                Intrinsics.checkNotNullParameter(it, "it");
                it.put("creationId", this.creationId);
                it.put("userId", this.userId);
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

    /**
     * Body filler for loadMineWallpapers that writes the page start, page size and userId.
     */
    public static final class MineWallpapersBody extends Lambda implements Function1 {
        public final int num;
        public final long startFrom;
        public final String userId;

        public MineWallpapersBody(long startFrom, int num, String userId) {
            super(1);
            this.startFrom = startFrom;
            this.num = num;
            this.userId = userId;
        }

        @Override
        public Object invoke(Object obj) {
            fill((JSONObject) obj);
            return Unit.INSTANCE;
        }

        public final void fill(JSONObject it) {
            try {
                Intrinsics.checkNotNullParameter(it, "it");
                it.put("startFrom", this.startFrom);
                it.put("num", this.num);
                it.put("userId", this.userId);
                // playMode is always sent as the fixed array [0, 1, 2], whatever the caller
                // passes.
                JSONArray jSONArray = new JSONArray();
                jSONArray.put(0);
                jSONArray.put(1);
                jSONArray.put(2);
                it.put("playMode", jSONArray);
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

    /**
     * Body filler for requestAiPaint that merges the caller's keyword with the provider's extra
     * parameter and copies each non-empty AiParams field.
     */
    public static final class PaintRequestBody extends Lambda implements Function1 {
        public final String extraInfo;
        public final String keyWord;
        public final AiParams params;
        public final int playMode;
        public final AiPaintRequestProvider provider;
        public final String userId;

        public PaintRequestBody(String extraInfo, int playMode, String userId, String keyWord, AiPaintRequestProvider aiPaintRequestProvider, AiParams aiParams) {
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
                // A fresh random nonce and the current millisecond timestamp are written on every
                // fill, so each invocation produces a different body.
                it.put("nonce", UUID.randomUUID().toString());
                it.put("timestamp", String.valueOf(System.currentTimeMillis()));
                // A null extraInfo or userId drops that key, because put with null removes it.
                it.put("extraInfo", this.extraInfo);
                int i = this.playMode;
                // -1 is the sentinel from requestAiPaint$default meaning omit playMode. Any other
                // value, including 0, is sent.
                if (i != -1) {
                    it.put("playMode", i);
                }
                it.put("userId", this.userId);
                String keyWordValue = "";
                // With a non-empty keyword and a non-null provider extra parameter, every "#user#"
                // in the extra parameter is replaced by the keyword; without the marker, the extra
                // parameter is appended after the keyword. For example, "cat" with "a #user# in
                // space" gives "a cat in space", and "cat" with ", oil" gives "cat, oil". A
                // missing extra parameter sends the keyword alone.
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
                    // With an empty or null keyword, the provider's extra parameter is sent
                    // unchanged, "#user#" included. When it is missing or empty, keyWord is sent
                    // as "".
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
                // Each optional AiParams field is sent only when non-empty, so null and "" both
                // leave the key out of the body.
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
                // JSONException from put is passed on unwrapped because invoke cannot declare it.
                throw sneakyThrow(e);
            }
        }

        // Rethrows a checked exception unchanged, since invoke cannot declare it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
