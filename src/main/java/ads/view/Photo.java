/*
 * Image wrapper whose URL and optional validator live in a Builder and are read through the
 * Builder's static getters.
 */
package ads.view;

import android.text.TextUtils;

/**
 * 照片
 */
public class Photo {
    public Photo(Builder builder) {
        this.builder = builder;
    }

    public String getUrl() {
        // A null or empty URL becomes "", so callers never receive null.
        return TextUtils.isEmpty(Builder.getUrl(builder)) ? "" : Builder.getUrl(builder);
    }
    public Builder builder;
    public static final class Builder {
        public String url;

        public Builder setValidator(Validator validator) {
            this.validator = validator;
            return this;
        }

        public Validator validator;
        /**
         * Returns this without storing anything, so calls can be chained.
         */
        public Builder setEnabled(boolean enabled) {
            return this;
        }

        /**
         * The size is not stored, and only this is returned.
         */
        public Builder setSize(int size) {
            return this;
        }

        public Photo build() {
            return new Photo(this);
        }


        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static Validator getValidator(Builder builder) {
            return builder.validator;
        }
    }

    public boolean isValid() {
        // With no validator set, the photo counts as valid, and otherwise the validator decides.
        return Builder.getValidator(builder) == null ||Builder.getValidator(builder).isValid();
    }

    /**
     * 图片验证
     */
    public interface Validator {
        public boolean isValid();
    }
}
