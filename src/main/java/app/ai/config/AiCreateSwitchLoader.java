/*
 * Loads a list of AI creation switch entries from a JSON array once, when the singleton is built,
 * and exposes them together with the set of resource sub ids they reference. load() first reads
 * the file through AssetReader.INSTANCE.open and falls back to the app's bundled assets via
 * readAsset only when that pass left switches empty. parseSwitches turns each array object into an
 * AiCreateSwitch built from nested CreatePreview, CreateResource and CreateUI objects. switches
 * and resourceIds are shared mutable state that parseSwitches clears and refills. Companion and
 * the static getters forward to the same singleton and to the three static type strings.
 */
package app.ai.config;

import android.content.Context;

import com.ai.app.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

import org.corelab.daltarix.Daltarix;
import org.json.JSONArray;
import org.json.JSONObject;

import app.config.keys.AssetReader;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * AI 创作开关配置加载器，从 JSON 文件加载创作开关列表
 */
public final class AiCreateSwitchLoader {
    /**
     * The constructor runs load(), so the first access to this field does the file reading and
     * JSON parsing; it holds the same object as SingletonHolder.instance.
     */
    public static final AiCreateSwitchLoader instance = SingletonHolder.INSTANCE.getInstance();

    public static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        /**
         * Created when SingletonHolder is initialized, which the outer class triggers while
         * initializing its own instance field.
         */
        public static final AiCreateSwitchLoader instance = new AiCreateSwitchLoader();

        public final AiCreateSwitchLoader getInstance() {
            return instance;
        }
    }

    /**
     * Companion holds no state; each method forwards to a static member of the outer class.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final AiCreateSwitchLoader getInstance() {
            return AiCreateSwitchLoader.getInstance();
        }

        public final String getVoiceType() {
            return AiCreateSwitchLoader.getVoiceType();
        }

        public final String getEmojiType() {
            return AiCreateSwitchLoader.getEmojiType();
        }

        public final String getPhotoType() {
            return AiCreateSwitchLoader.getPhotoType();
        }
    }

    /**
     * Static and non-final, so any assignment changes what getVoiceType and Companion.getVoiceType
     * return for every caller.
     */
    public static String voiceType = "voice";
    public static String emojiType = "emoji";
    public static String photoType = "photo";

    /**
     * Filled in array order by parseSwitches; an entry is kept only when it has both a preview and
     * a create_ui object.
     */
    public ArrayList<AiCreateSwitch> switches = new ArrayList<>();
    /**
     * Sub ids of every parsed entry that has a resource object, including entries later dropped
     * for lacking preview or create_ui; the set collapses duplicates.
     */
    public HashSet<Integer> resourceIds = new HashSet<>();

    /**
     * Loading happens eagerly here, so building an instance performs file reading and JSON parsing
     * on the calling thread.
     */
    public AiCreateSwitchLoader() {
        load();
    }

    public AiCreateSwitchLoader(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * The stream is decoded with the platform default charset and is not closed here; load closes
     * it.
     */
    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        // Reads until the end of the stream. Lines are appended with no separator, which JSON
        // parsing accepts because line breaks only fall between tokens.
        String line;
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        return builder.toString();
    }

    public final void load() {
        try {
            // Fetched up front because the fallback read below needs it for getAssets().
            Context context = CameraApp.Companion.getContext();
            InputStream stream = AssetReader.INSTANCE.open("ai_create_switch.json");
            // A null stream skips straight to the fallback.
            if (stream != null) {
                try {
                    String content = readStream(stream);
                    JSONArray array = new JSONArray(content);
                    parseSwitches(array);
                } catch (Exception caught) {
                    // ignored: the bundled asset is used below if nothing was parsed
                } finally {
                    // Runs whether parsing succeeded or not; an IOException from close reaches the
                    // outer catch and is rethrown unchecked.
                    stream.close();
                }
            }
            try {
                // Also taken when the first source parsed but no entry was kept, for example when
                // every object lacked preview or create_ui, so the bundled copy replaces an empty
                // result.
                if (switches.isEmpty()) {
                    String asset = readAsset("ai_create_switch.json", context);
                    // If readAsset failed it returns an empty or partial string, JSONArray then
                    // throws, the catch below swallows it and switches stays empty.
                    JSONArray assetArray = new JSONArray(asset);
                    parseSwitches(assetArray);
                }
            } catch (Exception caught) {
            }
        } catch (Throwable thrown) {
            // Any Throwable not swallowed above, including one from getContext or close,
            // propagates with its original type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Lines are joined without separators; on IOException the trace is printed and whatever was
     * read so far is returned.
     */
    public final String readAsset(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        // try-with-resources closes the reader and the asset stream it wraps on every path.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)))) {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static final String getVoiceType() {
        return voiceType;
    }

    public static final String getEmojiType() {
        return emojiType;
    }

    /**
     * Returns the live list, not a copy, so callers see later reparsing and can modify it.
     */
    public final ArrayList<AiCreateSwitch> getSwitches() {
        return switches;
    }

    public static final String getPhotoType() {
        return photoType;
    }

    public final HashSet<Integer> getResourceIds() {
        return resourceIds;
    }

    /**
     * Clears both collections first, so each call replaces rather than appends. Example: for three
     * objects where the second has voice 1 while Daltarix.INSTANCE.isEnabled() is true and the
     * third has no create_ui, one switch is kept, and resourceIds holds the sub ids of the first
     * and third if they carry resource objects.
     */
    public final void parseSwitches(JSONArray array) {
        int length = array.length();
        switches.clear();
        resourceIds.clear();
        for (int i = 0; i < length; i++) {
            JSONObject item = array.optJSONObject(i);
            String name = item.optString("name");
            if (name == null) {
                name = "";
            }
            // Missing keys give 0 for both voice and default_select.
            int voice = item.optInt("voice", 0);
            int defaultSelect = item.optInt("default_select", 0);
            String namePlaceHolder = item.optString("name_place_holder");
            if (namePlaceHolder == null) {
                namePlaceHolder = "";
            }
            // While Daltarix is enabled, entries with voice == 1 are dropped entirely, including
            // their resource ids.
            if (!(Daltarix.INSTANCE.isEnabled() && voice == 1)) {
                JSONObject previewJson = item.optJSONObject("preview");
                CreatePreview createPreview = previewJson != null ? new CreatePreview(previewJson) : null;
                JSONObject resourceJson = item.optJSONObject("resource");
                CreateResource createResource = resourceJson != null ? new CreateResource(resourceJson) : null;
                if (createResource != null) {
                    // Cannot throw NumberFormatException, because the CreateResource JSON
                    // constructor already replaced an unparseable sub_id with "0"; sub_id "x12"
                    // therefore adds 0 to the set.
                    getResourceIds().add(Integer.parseInt(createResource.getSubId()));
                }
                JSONObject uiJson = item.optJSONObject("create_ui");
                CreateUI createUI = uiJson != null ? new CreateUI(uiJson) : null;
                // Entries without preview or create_ui are skipped, but their resource id was
                // already recorded above.
                if (!(createPreview == null || createUI == null)) {
                    AiCreateSwitch aiCreateSwitch = new AiCreateSwitch(name, namePlaceHolder, voice, defaultSelect, createPreview, createResource, createUI);
                    switches.add(aiCreateSwitch);
                }
            }
        }
    }

    /**
     * Same object as the instance field and SingletonHolder.getInstance().
     */
    public static final AiCreateSwitchLoader getInstance() {
        return instance;
    }

    // Rethrows a checked exception (e.g. from close()) without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast is erased at runtime, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...) so the
        // compiler treats the path as ended.
        throw (E) thrown;
    }

    /**
     * One parsed switch entry whose fields mirror the JSON keys name, name_place_holder, voice,
     * default_select, preview, resource and create_ui. Instances built by parseSwitches always
     * have non-null preview and ui, while resource may be null.
     */
    public static final class AiCreateSwitch implements Serializable {
        public final String name;
        public final String namePlaceHolder;
        public final int voice;
        public final int defaultSelect;
        public CreatePreview preview;
        public final CreateResource resource;
        public final CreateUI ui;

        public AiCreateSwitch(String name, String namePlaceHolder, int voice, int defaultSelect, CreatePreview preview, CreateResource resource, CreateUI ui) {
            this.name = name;
            this.namePlaceHolder = namePlaceHolder;
            this.voice = voice;
            this.defaultSelect = defaultSelect;
            this.preview = preview;
            this.resource = resource;
            this.ui = ui;
        }

        public final String getName() {
            return name;
        }

        /** The name lorvivan.ClassifyListActivity titles its screen with. */
        public final String getTitle() {
            // Returns the same value as getName().
            return name;
        }

        public final int getVoice() {
            return voice;
        }

        public final CreatePreview getPreview() {
            return preview;
        }

        public final CreateResource getResource() {
            return resource;
        }

        public final CreateUI getUi() {
            return ui;
        }

        public String toString() {
            return "AiCreateSwitch(name=" + name + ", name_place_holder=" + namePlaceHolder + ", voice=" + voice + ", default_select=" + defaultSelect + ", preview=" + preview + ", resource=" + resource + ", ui=" + ui + ")";
        }

        public int hashCode() {
            // Calls hashCode on name, preview and ui directly, so those three must be non-null;
            // namePlaceHolder and resource are null-checked. Fields are folded in declaration
            // order with multiplier 31.
            int hashCode = ((((((((name.hashCode() * 31) + (namePlaceHolder == null ? 0 : namePlaceHolder.hashCode())) * 31) + voice) * 31) + defaultSelect) * 31) + preview.hashCode()) * 31;
            CreateResource createResource = resource;
            return ((hashCode + (createResource == null ? 0 : createResource.hashCode())) * 31) + ui.hashCode();
        }

        /**
         * Compares all seven fields, using null-safe Intrinsics.areEqual for references, matching
         * the fields hashCode uses.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AiCreateSwitch)) {
                return false;
            }
            AiCreateSwitch aiCreateSwitch = (AiCreateSwitch) obj;
            if (!Intrinsics.areEqual(name, aiCreateSwitch.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(namePlaceHolder, aiCreateSwitch.namePlaceHolder)) {
                return false;
            }
            if (voice != aiCreateSwitch.voice) {
                return false;
            }
            if (defaultSelect != aiCreateSwitch.defaultSelect) {
                return false;
            }
            if (!Intrinsics.areEqual(preview, aiCreateSwitch.preview)) {
                return false;
            }
            if (!Intrinsics.areEqual(resource, aiCreateSwitch.resource)) {
                return false;
            }
            if (!Intrinsics.areEqual(ui, aiCreateSwitch.ui)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Preview data for one switch; when built from JSON only url and preDetectionResource come
     * from the input, while videoPath stays "" and localCoverId stays 0.
     */
    public static final class CreatePreview implements Serializable {
        public String videoPath;
        public int localCoverId;
        public String url;
        public boolean preDetectionResource;

        public CreatePreview(String videoPath, int localCoverId, String url, boolean preDetectionResource) {
            this.videoPath = videoPath;
            this.localCoverId = localCoverId;
            this.url = url;
            this.preDetectionResource = preDetectionResource;
        }

        // Default-argument constructor: each set bit in mask replaces that argument with its default
        public CreatePreview(String videoPath, int localCoverId, String url, boolean preDetectionResource, int mask, DefaultConstructorMarker marker) {
            // Bit 2 resets localCoverId to 0, bit 4 resets url to null and bit 8 resets
            // preDetectionResource to false; videoPath has no bit and is always passed through.
            // With mask 8 the first three arguments are kept and the flag is forced false.
            this(videoPath, (mask & 2) != 0 ? 0 : localCoverId, (mask & 4) != 0 ? null : url, (mask & 8) != 0 ? false : preDetectionResource);
        }

        public final String getVideoPath() {
            return videoPath;
        }

        public final String getUrl() {
            return url;
        }

        public String toString() {
            return "CreatePreview(videoPath=" + videoPath + ", localCoverId=" + localCoverId + ", url=" + url + ", preDetectionResource=" + preDetectionResource + ")";
        }

        public int hashCode() {
            // videoPath is dereferenced, so it must be non-null; url is null-checked.
            int hashCode = ((videoPath.hashCode() * 31) + localCoverId) * 31;
            String str = url;
            int result = hashCode + (str == null ? 0 : str.hashCode());
            return (result * 31) + (preDetectionResource ? 1 : 0);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CreatePreview)) {
                return false;
            }
            CreatePreview createPreview = (CreatePreview) obj;
            if (!Intrinsics.areEqual(videoPath, createPreview.videoPath)) {
                return false;
            }
            if (localCoverId != createPreview.localCoverId) {
                return false;
            }
            if (!Intrinsics.areEqual(url, createPreview.url)) {
                return false;
            }
            return preDetectionResource == createPreview.preDetectionResource;
        }

        public CreatePreview(JSONObject json) {
            // Mask 8 keeps "", 0 and null as given and forces the flag false before the JSON
            // fields overwrite url and the flag.
            this("", 0, null, false, 8, null);
            String optUrl = json.optString("url");
            url = optUrl == null ? "" : optUrl;
            // Only the integer 1 turns the flag on; 0, 2 or a missing key give false.
            preDetectionResource = json.optInt("pre_detection_resource", 0) == 1;
        }
    }

    /**
     * Resource reference of one switch; subId is kept as a string, but the JSON constructor
     * guarantees it parses as an int.
     */
    public static final class CreateResource implements Serializable {
        public String subId;
        public final int comparison;

        public CreateResource(String subId, int comparison) {
            this.subId = subId;
            this.comparison = comparison;
        }

        public final String getSubId() {
            return subId;
        }

        public final int getComparison() {
            return comparison;
        }

        public String toString() {
            return "CreateResource(sub_id=" + subId + ", comparison=" + comparison + ")";
        }

        public int hashCode() {
            // subId must be non-null; the JSON constructor never leaves it null.
            return (subId.hashCode() * 31) + comparison;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CreateResource)) {
                return false;
            }
            CreateResource createResource = (CreateResource) obj;
            if (!Intrinsics.areEqual(subId, createResource.subId)) {
                return false;
            }
            return comparison == createResource.comparison;
        }

        public CreateResource(JSONObject json) {
            // A missing comparison key gives 0.
            this(json.optString("sub_id") == null ? "0" : json.optString("sub_id"), json.optInt("comparison", 0));
            try {
                // Parsing only validates. On failure, for example sub_id "", "abc" or
                // "99999999999" (beyond int range), subId becomes "0", which parseSwitches relies
                // on.
                Integer.parseInt(subId);
            } catch (Exception e) {
                subId = "0";
            }
        }
    }

    /**
     * UI type string and enable flags for one switch; styleEnable and rateEnable are never read
     * from JSON.
     */
    public static final class CreateUI implements Serializable {
        public String type;
        public boolean voiceEnable;
        public boolean styleEnable;
        public boolean rateEnable;
        public boolean emojiEnable;
        public boolean imageEnable;

        public CreateUI(String type, boolean voiceEnable, boolean styleEnable, boolean rateEnable, boolean emojiEnable, boolean imageEnable) {
            this.type = type;
            this.voiceEnable = voiceEnable;
            this.styleEnable = styleEnable;
            this.rateEnable = rateEnable;
            this.emojiEnable = emojiEnable;
            this.imageEnable = imageEnable;
        }

        // Default-argument constructor: each set bit in mask replaces that argument with its default
        public CreateUI(String type, boolean voiceEnable, boolean styleEnable, boolean rateEnable, boolean emojiEnable, boolean imageEnable, int mask, DefaultConstructorMarker marker) {
            // Bits 1, 2, 4, 8, 0x10 and 0x20 reset, in order, type to "" and voiceEnable,
            // styleEnable, rateEnable, emojiEnable and imageEnable to false.
            this((mask & 1) != 0 ? "" : type, (mask & 2) != 0 ? false : voiceEnable, (mask & 4) != 0 ? false : styleEnable, (mask & 8) != 0 ? false : rateEnable,
                    (mask & 0x10) != 0 ? false : emojiEnable, (mask & 0x20) == 0 ? imageEnable : false);
        }

        public final String getType() {
            return type;
        }

        public String toString() {
            return "CreateUI(type=" + type + ", voice_enable=" + voiceEnable + ", style_enable=" + styleEnable + ", rate_enable=" + rateEnable + ", emoji_enable=" + emojiEnable + ", image_enable=" + imageEnable + ")";
        }

        public int hashCode() {
            // type must be non-null; both other constructors supply "" rather than null, the JSON
            // one through the optString check and the no-arg one through mask bit 1.
            int result = type.hashCode() * 31;
            result = (result + (voiceEnable ? 1 : 0)) * 31;
            result = (result + (styleEnable ? 1 : 0)) * 31;
            result = (result + (rateEnable ? 1 : 0)) * 31;
            result = (result + (emojiEnable ? 1 : 0)) * 31;
            return result + (imageEnable ? 1 : 0);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CreateUI)) {
                return false;
            }
            CreateUI createUI = (CreateUI) obj;
            if (!Intrinsics.areEqual(type, createUI.type)) {
                return false;
            }
            if (voiceEnable != createUI.voiceEnable) {
                return false;
            }
            if (styleEnable != createUI.styleEnable) {
                return false;
            }
            if (rateEnable != createUI.rateEnable) {
                return false;
            }
            if (emojiEnable != createUI.emojiEnable) {
                return false;
            }
            return imageEnable == createUI.imageEnable;
        }

        public CreateUI(JSONObject json) {
            // Mask 12 sets bits 4 and 8, forcing styleEnable and rateEnable to false, so this form
            // never enables them; voice_enable, emoji_enable and image_enable give false when
            // absent.
            this(json.optString("type") == null ? "" : json.optString("type"), json.optBoolean("voice_enable", false), false, false, json.optBoolean("emoji_enable", false), json.optBoolean("image_enable", false), 12, null);
        }

        public CreateUI() {
            // Mask 63 sets all six bits, so the null type becomes "" and every flag is false.
            this(null, false, false, false, false, false, 63, null);
        }
    }
}
