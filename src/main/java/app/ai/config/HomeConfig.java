/*
 * Builds promotion content from home_config.json and shares it through an instance created when
 * the class first initializes: a list of PromoCard tags plus an optional PromoAction banner.
 * HomeBeanConfig is the parsed value. Its JSON constructor fills the tag list from the tagInfo
 * array and keeps the bannerInfo object only when it reports itself valid. parse wraps that
 * construction and returns null on any failure, so the base loader falls back to the bundled asset
 * copy.
 */
package app.ai.config;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.ai.bean.PromoAction;
import app.ai.bean.PromoCard;

public final class HomeConfig extends JsonConfigLoader<HomeConfig.HomeBeanConfig> {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public static final HomeConfig INSTANCE = SingletonHolder.INSTANCE.getInstance();

    /**
     * Compared and hashed over both fields. tagList is final, but its contents are mutable, and
     * the JSON constructor fills the list in place.
     */
    public static final class HomeBeanConfig implements Serializable {
        public final ArrayList<PromoCard> tagList;
        public PromoAction bannerInfo;

        public final ArrayList<PromoCard> getTagList() {
            return this.tagList;
        }

        public final PromoAction getBannerInfo() {
            return this.bannerInfo;
        }

        public String toString() {
            return "HomeBeanConfig(tagList=" + this.tagList + ", bannerInfo=" + this.bannerInfo + ')';
        }

        public int hashCode() {
            return (this.tagList.hashCode() * 31) + (this.bannerInfo == null ? 0 : this.bannerInfo.hashCode());
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof HomeBeanConfig)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.tagList, ((HomeBeanConfig) other).tagList)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.bannerInfo, ((HomeBeanConfig) other).bannerInfo)) {
                return false;
            }
            return true;
        }

        public HomeBeanConfig(ArrayList<PromoCard> arrayList, PromoAction promoAction) {
            this.tagList = arrayList;
            this.bannerInfo = promoAction;
        }

        public /* synthetic */ HomeBeanConfig(ArrayList arrayList, PromoAction promoAction, int $mask, DefaultConstructorMarker $constructor_marker) {
            // Default-argument bridge: mask bit 1 substitutes a new empty list for tagList, and
            // bit 2 substitutes null for bannerInfo. The no-arg constructor's mask of 3 therefore
            // yields an empty list and no banner.
            this(($mask & 1) != 0 ? new ArrayList() : arrayList, ($mask & 2) != 0 ? null : promoAction);
        }

        public HomeBeanConfig() {
            this(null, (PromoAction) null, 3, (DefaultConstructorMarker) null);
        }

        public HomeBeanConfig(JSONObject json) {
            this();
            PromoAction promoAction;
            // The list is already empty after this(). Array slots that are not JSON objects are
            // skipped, so tagInfo [{...}, 5, {...}] produces two cards.
            getTagList().clear();
            JSONArray jSONArray2 = json.optJSONArray("tagInfo");
            if (jSONArray2 != null) {
                int length = jSONArray2.length();
                int i = 0;
                while (i < length) {
                    int i2 = i + 1;
                    JSONObject optJSONObject = jSONArray2.optJSONObject(i);
                    if (optJSONObject != null) {
                        getTagList().add(new PromoCard(optJSONObject));
                    }
                    i = i2;
                }
            }
            // A missing bannerInfo key leaves the field null from this(). A present but invalid
            // banner is also stored as null, so the field is only non-null for banners that passed
            // isValid.
            JSONObject optJSONObject2 = json.optJSONObject("bannerInfo");
            if (optJSONObject2 != null) {
                PromoAction promoAction2 = new PromoAction(optJSONObject2);
                if (promoAction2.isValid()) {
                    promoAction = promoAction2;
                } else {
                    promoAction = null;
                }
                this.bannerInfo = promoAction;
            }
        }
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Companion() {
        }

        public final HomeConfig getInstance() {
            return HomeConfig.getInstance();
        }
    }

    public static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        public static final HomeConfig holder = new HomeConfig();

        public final HomeConfig getInstance() {
            return holder;
        }
    }

    public static final HomeConfig getInstance() {
        return INSTANCE;
    }

    @Override // app.ai.config.JsonConfigLoader
    public HomeBeanConfig parse(JSONObject dto) {
        try {
            // Exceptions thrown while building PromoCard or PromoAction objects also land in this
            // catch, which discards any tags parsed so far.
            HomeBeanConfig m = new HomeBeanConfig(dto);
            setData(m);
            return getData();
        } catch (Throwable e) {
            // a config that fails to parse is treated as missing
            return null;
        }
    }

    @Override
    public String getFileName() {
        return "home_config.json";
    }
}
