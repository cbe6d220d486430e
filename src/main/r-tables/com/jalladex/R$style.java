/*
 * Holds the integer resource IDs of the app's styles, one constant per style, for code that passes
 * a style or theme to Android APIs. The values run consecutively, one apart, in the order of the
 * names, with uppercase names sorted before lowercase ones.
 */
package com.jalladex;

/**
 * 应用中style声明
 *
 */
public final class R$style {
    /**
     * As a compile-time constant, each value is inlined into any class that reads it, so a changed
     * value only takes effect in classes compiled against it.
     */
    public static final int ActivityTheme = 2131427328;
    public static final int AnimationActivity = 2131427329;
    public static final int AppBaseTheme = 2131427330;
    /** 全屏 */
    public static final int AppBaseThemeFullScreen = 2131427331;
    public static final int AppBaseThemeNoBg = 2131427332;
    /** 统一Dialog样式 */
    public static final int AppDialogBaseTheme = 2131427333;
    public static final int AppTheme = 2131427334;
    public static final int CustomCheckboxTheme = 2131427335;
    /** 自定义Dialog样式 */
    public static final int CustomDialog = 2131427336;
    public static final int CustomDialogStyle = 2131427337;
    public static final int CustomProgressDialog = 2131427338;
    public static final int NPWidget = 2131427339;
    /**
     * Android's resource compiler writes the dots of a style name as underscores, so this constant
     * and the next two name styles nested under NPWidget.
     */
    public static final int NPWidget_Holo_Light_NumberPicker = 2131427340;
    public static final int NPWidget_Holo_NumberPicker = 2131427341;
    public static final int NPWidget_NumberPicker = 2131427342;
    public static final int QuickBuyTheme = 2131427343;
    public static final int SampleTheme = 2131427344;
    /**
     * The same dot-to-underscore rule applies here: this constant names a style below SampleTheme.
     */
    public static final int SampleTheme_Light = 2131427345;
    public static final int ThemeActivity = 2131427346;
    public static final int Widget = 2131427347;
    public static final int cinema_details_tv = 2131427348;
    public static final int customer_dialog = 2131427349;
    public static final int dialogActivity = 2131427350;
    public static final int dialogAnimationActivity = 2131427351;
    public static final int dot_style = 2131427352;
    public static final int horizontal_fill_line = 2131427353;
    public static final int horizontal_line = 2131427354;
    public static final int mProgressBarCircular = 2131427355;
    public static final int main_menu_animstyle = 2131427356;
    public static final int main_tab_bottom = 2131427357;
    public static final int me_home_iv_icon = 2131427358;
    public static final int me_home_right_jiantou = 2131427359;
    public static final int me_home_tv = 2131427360;
    public static final int me_info_tv = 2131427361;
    public static final int move_home_rb_score = 2131427362;
    public static final int myDialog = 2131427363;
    /**
     * A new style whose name sorts before these four would give each of them, and every later
     * constant, a new value.
     */
    public static final int myRatingBar = 2131427364;
    public static final int myRatingBar_small = 2131427365;
    public static final int myRatingBar_small_super = 2131427366;
    public static final int myRatingBar_small_test = 2131427367;
    public static final int noAnimation = 2131427368;
    public static final int noAnimationTheme = 2131427369;
    public static final int number_picker = 2131427370;
    public static final int order_checkbox_style = 2131427371;
    public static final int order_other_pay_animstyle = 2131427372;
    public static final int text_font_size_a = 2131427373;
    public static final int text_font_size_b = 2131427374;
    public static final int text_font_size_c = 2131427375;
    public static final int text_font_size_d = 2131427376;
    public static final int text_font_size_e = 2131427377;
    public static final int text_font_size_f = 2131427378;
    public static final int transparent = 2131427379;
    public static final int transparentFrameWindowStyle = 2131427380;
    public static final int transparentFrameWindowStyle2 = 2131427381;
    /**
     * This is the last and highest value; a style whose name sorts after this one would take the
     * next number.
     */
    public static final int vertical_line = 2131427382;
}
