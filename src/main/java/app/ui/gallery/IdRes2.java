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
    // the free-uses dialog (app.ui.main.quota.dialog2.AppInitializer)
    public static final int tv_title = R.id.tv_title;
    public static final int tv_dialog_des = R.id.tv_dialog_des;
    public static final int tv_no_left_times_des = R.id.tv_no_left_times_des;
    public static final int tv_left_times = R.id.tv_left_times;
    public static final int ll_layout_left_time_des = R.id.ll_layout_left_time_des;
    public static final int fl_unlock_vip = R.id.fl_unlock_vip;
    public static final int fl_ad = R.id.fl_ad;
    public static final int fl_countdown_ad = R.id.fl_countdown_ad;
    public static final int tv_countdown_ad = R.id.tv_countdown_ad;
    public static final int fl_share = R.id.fl_share;
    public static final int fl_countdown_share = R.id.fl_countdown_share;
    public static final int tv_countdown_share = R.id.tv_countdown_share;
    public static final int fl_continue = R.id.fl_continue;
    public static final int close_btn = R.id.close_btn;
    // the wallpaper options (app.wallpaper.share.dialog.WallpaperOptionsDialog)
    public static final int tv_set_lock_screen = R.id.tv_set_lock_screen;
    public static final int tv_set_as_wallpaper = R.id.tv_set_as_wallpaper;
    public static final int tv_set_both = R.id.tv_set_both;
    // the picture share card (app.ui.picture.BannerConfig)
    public static final int square_layout = R.id.square_layout;
    public static final int square_img = R.id.square_img;
    public static final int square_origin_img = R.id.square_origin_img;
    public static final int square_recycler_view = R.id.square_recycler_view;
    public static final int square_description = R.id.square_description;
    public static final int square_authorTv = R.id.square_authorTv;
    public static final int square_work_detail = R.id.square_work_detail;
    public static final int vertical_layout = R.id.vertical_layout;
    public static final int vertical_img = R.id.vertical_img;
    public static final int vertical_origin_img = R.id.vertical_origin_img;
    public static final int vertical_recycler_view = R.id.vertical_recycler_view;
    public static final int vertical_description = R.id.vertical_description;
    public static final int vertical_authorTv = R.id.vertical_authorTv;
    public static final int vertical_work_detail = R.id.vertical_work_detail;
    public static final int landscape_layout = R.id.landscape_layout;
    public static final int landscape_img = R.id.landscape_img;
    public static final int landscape_origin_img = R.id.landscape_origin_img;
    public static final int landscape_recycler_view = R.id.landscape_recycler_view;
    public static final int landscape_description = R.id.landscape_description;
    public static final int landscape_authorTv = R.id.landscape_authorTv;
    public static final int landscape_work_detail = R.id.landscape_work_detail;
    public static final int share_info = R.id.share_info;
    public static final int bg_img_view = R.id.bg_img_view;
    public static final int rootView = R.id.rootView;
}
