package app.ui.gallery;

import com.mellaria.hygptcts.R;

/** The view ids (R.id) the code of this package and its bindings look up. */
public final class IdRes2 {
    private IdRes2() {
    }

    public static final int icon = R.id.icon;
    public static final int vip = R.id.vip;
    public static final int app_name = R.id.app_name;
    public static final int tvThinkAgain = R.id.tvThinkAgain;
    public static final int tvLogout = R.id.tvLogout;
    public static final int lottieView = R.id.lottieView;
    public static final int ivDrawResult = R.id.ivDrawResult;
    public static final int text = R.id.text;
    public static final int footer = R.id.footer;
    public static final int header = R.id.header;
    public static final int jietu = R.id.jietu;
    public static final int lvjing = R.id.lvjing;
    public static final int ly_concentration = R.id.ly_concentration;
    public static final int ly_edit = R.id.ly_edit;
    public static final int ly_sejie = R.id.ly_sejie;
    public static final int no_work = R.id.no_work;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int rlv = R.id.rlv;
    public static final int tiezhi = R.id.tiezhi;
    public static final int tuya = R.id.tuya;
    public static final int media = R.id.media;
    public static final int empty = R.id.empty;
    public static final int ly_pull = R.id.ly_pull;
    public static final int moved_view = R.id.moved_view;
    public static final int rl_about = R.id.rl_about;
    public static final int rl_agreement = R.id.rl_agreement;
    public static final int rl_appver = R.id.rl_appver;
    public static final int rl_personalinfo = R.id.rl_personalinfo;
    public static final int rl_privacy = R.id.rl_privacy;
    public static final int rl_thirdparty = R.id.rl_thirdparty;
    public static final int rv = R.id.rv;
    public static final int tv_appver = R.id.tv_appver;
    public static final int tv_my_wallpager = R.id.tv_my_wallpager;
    public static final int tv_no_data = R.id.tv_no_data;
    public static final int iv_back = R.id.iv_back;
    public static final int iv_photo = R.id.iv_photo;
    public static final int ll_main = R.id.ll_main;
    public static final int tv_both_screen = R.id.tv_both_screen;
    public static final int tv_home_screen = R.id.tv_home_screen;
    public static final int tv_lock_screen = R.id.tv_lock_screen;
    public static final int save_permission = R.id.save_permission;
    public static final int camera_permission = R.id.camera_permission;
    public static final int agree = R.id.agree;
    public static final int disagree = R.id.disagree;
    public static final int pager = R.id.pager;
    public static final int tab_layout = R.id.tab_layout;
    public static final int take_photo = R.id.take_photo;
    public static final int image_capture_button = R.id.image_capture_button;
    public static final int preview = R.id.preview;
    public static final int button1_1 = R.id.button1_1;
    public static final int button16_9 = R.id.button16_9;
    public static final int button3_4 = R.id.button3_4;
    public static final int button4_3 = R.id.button4_3;
    public static final int button9_16 = R.id.button9_16;
    public static final int button_crop = R.id.button_crop;
    public static final int button_rotation = R.id.button_rotation;
    public static final int clippingImageView = R.id.clippingImageView;
    public static final int content_container = R.id.content_container;
    public static final int layout_crop = R.id.layout_crop;
    public static final int layout_rotation = R.id.layout_rotation;
    public static final int layout_tab = R.id.layout_tab;
    public static final int ratation_left = R.id.ratation_left;
    public static final int ratation_right = R.id.ratation_right;
    public static final int ratation_updown = R.id.ratation_updown;
    public static final int ratation_vertical = R.id.ratation_vertical;
    public static final int image = R.id.image;
    public static final int recycler = R.id.recycler;
    public static final int button_brightness = R.id.button_brightness;
    public static final int button_contrast = R.id.button_contrast;
    public static final int button_saturation = R.id.button_saturation;
    public static final int cropImageView = R.id.cropImageView;
    public static final int seekbar_brightness = R.id.seekbar_brightness;
    public static final int seekbar_contrast = R.id.seekbar_contrast;
    public static final int seekbar_saturation = R.id.seekbar_saturation;
    public static final int btn_close = R.id.btn_close;
    public static final int btn_complete = R.id.btn_complete;
    public static final int progress_bar = R.id.progress_bar;
    public static final int fragment_container = R.id.fragment_container;
}
