package app.media;

import com.mellaria.hygptcts.R;

/** The strings (R.string) the video screens name. */
public final class Strings {
    private Strings() {
    }

    public static final int nc_camerax_option_video_filter = R.string.nc_camerax_option_video_filter;
    public static final int nc_camerax_option_video_enhance = R.string.nc_camerax_option_video_enhance;
    public static final int nc_camerax_please_choose = R.string.nc_camerax_please_choose;
    public static final int nc_camerax_processing = R.string.nc_camerax_processing;
}
