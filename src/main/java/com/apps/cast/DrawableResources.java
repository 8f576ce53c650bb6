/*
 * Holds a flat table of named int identifiers as public static final fields of one final class,
 * with no methods and no mutable state. Other code reads a field by name to get its number;
 * nothing here computes or looks up values. All but two fields are set inline. The other two,
 * music_album_bg and speed_circle, are assigned in the static initializer at the end, so they are
 * filled in when the class is initialized rather than copied into callers at compile time. Values
 * rise strictly in declaration order, with gaps, so no two fields share a value.
 */
package com.apps.cast;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * default public no-argument one, but every member is static and an instance carries no data.
 * Unless noted below, each field is a constant variable, and javac copies its value into every
 * class that uses it. A number changed here therefore reaches another class only after that class
 * is recompiled.
 */
public final class DrawableResources {
    /**
     * This is the first and smallest value, 2131230725, and each later field is larger than the
     * one before it. Lines from here through abc_vector_test form one unbroken run of 79
     * consecutive numbers, ending at 2131230803 (2131230803 - 2131230725 + 1 = 79).
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230725;
    public static final int abc_action_bar_item_background_material = 2131230726;
    public static final int abc_btn_borderless_material = 2131230727;
    public static final int abc_btn_check_material = 2131230728;
    public static final int abc_btn_check_material_anim = 2131230729;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
    public static final int abc_btn_colored_material = 2131230732;
    public static final int abc_btn_default_mtrl_shape = 2131230733;
    public static final int abc_btn_radio_material = 2131230734;
    public static final int abc_btn_radio_material_anim = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230736;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230738;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230739;
    public static final int abc_cab_background_internal_bg = 2131230740;
    public static final int abc_cab_background_top_material = 2131230741;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230742;
    public static final int abc_control_background_material = 2131230743;
    public static final int abc_dialog_material_background = 2131230744;
    public static final int abc_edit_text_material = 2131230745;
    public static final int abc_ic_ab_back_material = 2131230746;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230747;
    public static final int abc_ic_clear_material = 2131230748;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230749;
    public static final int abc_ic_go_search_api_material = 2131230750;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230751;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230752;
    public static final int abc_ic_menu_overflow_material = 2131230753;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230756;
    public static final int abc_ic_search_api_material = 2131230757;
    public static final int abc_ic_voice_search_api_material = 2131230758;
    public static final int abc_item_background_holo_dark = 2131230759;
    public static final int abc_item_background_holo_light = 2131230760;
    public static final int abc_list_divider_material = 2131230761;
    public static final int abc_list_divider_mtrl_alpha = 2131230762;
    public static final int abc_list_focused_holo = 2131230763;
    public static final int abc_list_longpressed_holo = 2131230764;
    public static final int abc_list_pressed_holo_dark = 2131230765;
    public static final int abc_list_pressed_holo_light = 2131230766;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230767;
    public static final int abc_list_selector_background_transition_holo_light = 2131230768;
    public static final int abc_list_selector_disabled_holo_dark = 2131230769;
    public static final int abc_list_selector_disabled_holo_light = 2131230770;
    public static final int abc_list_selector_holo_dark = 2131230771;
    public static final int abc_list_selector_holo_light = 2131230772;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230773;
    public static final int abc_popup_background_mtrl_mult = 2131230774;
    public static final int abc_ratingbar_indicator_material = 2131230775;
    public static final int abc_ratingbar_material = 2131230776;
    public static final int abc_ratingbar_small_material = 2131230777;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230778;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230779;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230780;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230781;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230782;
    public static final int abc_seekbar_thumb_material = 2131230783;
    public static final int abc_seekbar_tick_mark_material = 2131230784;
    public static final int abc_seekbar_track_material = 2131230785;
    public static final int abc_spinner_mtrl_am_alpha = 2131230786;
    public static final int abc_spinner_textfield_background_material = 2131230787;
    public static final int abc_star_black_48dp = 2131230788;
    public static final int abc_star_half_black_48dp = 2131230789;
    public static final int abc_switch_thumb_material = 2131230790;
    public static final int abc_switch_track_mtrl_alpha = 2131230791;
    public static final int abc_tab_indicator_material = 2131230792;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230793;
    public static final int abc_text_cursor_material = 2131230794;
    public static final int abc_text_select_handle_left_mtrl = 2131230795;
    public static final int abc_text_select_handle_middle_mtrl = 2131230796;
    public static final int abc_text_select_handle_right_mtrl = 2131230797;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230798;
    public static final int abc_textfield_default_mtrl_alpha = 2131230799;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_material = 2131230802;
    public static final int abc_vector_test = 2131230803;
    /**
     * Numbering resumes at 2131230822, so no field in this class holds 2131230804 through
     * 2131230821, and a value in that range matches none of the names here.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230822;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230823;
    public static final int btn_checkbox_unchecked_mtrl = 2131230824;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230825;
    public static final int btn_radio_off_mtrl = 2131230826;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230827;
    public static final int btn_radio_on_mtrl = 2131230828;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230829;
    /**
     * After 2131230829 the next value is 2131230837, which leaves 2131230830 through 2131230836
     * without a field. The cast_ block then runs without a gap for 56 fields, up to 2131230892.
     */
    public static final int cast_abc_scrubber_control_off_mtrl_alpha = 2131230837;
    public static final int cast_abc_scrubber_control_to_pressed_mtrl_000 = 2131230838;
    public static final int cast_abc_scrubber_control_to_pressed_mtrl_005 = 2131230839;
    public static final int cast_abc_scrubber_primary_mtrl_alpha = 2131230840;
    public static final int cast_album_art_placeholder = 2131230841;
    public static final int cast_album_art_placeholder_large = 2131230842;
    public static final int cast_expanded_controller_actionbar_bg_gradient_light = 2131230843;
    public static final int cast_expanded_controller_bg_gradient_light = 2131230844;
    public static final int cast_expanded_controller_live_indicator_drawable = 2131230845;
    public static final int cast_expanded_controller_seekbar_thumb = 2131230846;
    public static final int cast_expanded_controller_seekbar_track = 2131230847;
    public static final int cast_ic_expanded_controller_closed_caption = 2131230848;
    public static final int cast_ic_expanded_controller_forward30 = 2131230849;
    public static final int cast_ic_expanded_controller_mute = 2131230850;
    public static final int cast_ic_expanded_controller_pause = 2131230851;
    public static final int cast_ic_expanded_controller_play = 2131230852;
    public static final int cast_ic_expanded_controller_rewind30 = 2131230853;
    public static final int cast_ic_expanded_controller_skip_next = 2131230854;
    public static final int cast_ic_expanded_controller_skip_previous = 2131230855;
    public static final int cast_ic_expanded_controller_stop = 2131230856;
    public static final int cast_ic_mini_controller_closed_caption = 2131230857;
    public static final int cast_ic_mini_controller_forward30 = 2131230858;
    public static final int cast_ic_mini_controller_mute = 2131230859;
    public static final int cast_ic_mini_controller_pause = 2131230860;
    public static final int cast_ic_mini_controller_pause_large = 2131230861;
    public static final int cast_ic_mini_controller_play = 2131230862;
    public static final int cast_ic_mini_controller_play_large = 2131230863;
    public static final int cast_ic_mini_controller_rewind30 = 2131230864;
    public static final int cast_ic_mini_controller_skip_next = 2131230865;
    public static final int cast_ic_mini_controller_skip_prev = 2131230866;
    public static final int cast_ic_mini_controller_stop = 2131230867;
    public static final int cast_ic_mini_controller_stop_large = 2131230868;
    /**
     * The three numbered entries take consecutive values 2131230869, 2131230870 and 2131230871, so
     * within this class entry n equals 2131230869 + n for n from 0 to 2.
     */
    public static final int cast_ic_notification_0 = 2131230869;
    public static final int cast_ic_notification_1 = 2131230870;
    public static final int cast_ic_notification_2 = 2131230871;
    public static final int cast_ic_notification_connecting = 2131230872;
    public static final int cast_ic_notification_disconnect = 2131230873;
    public static final int cast_ic_notification_forward = 2131230874;
    public static final int cast_ic_notification_forward10 = 2131230875;
    public static final int cast_ic_notification_forward30 = 2131230876;
    public static final int cast_ic_notification_on = 2131230877;
    public static final int cast_ic_notification_pause = 2131230878;
    public static final int cast_ic_notification_play = 2131230879;
    public static final int cast_ic_notification_rewind = 2131230880;
    public static final int cast_ic_notification_rewind10 = 2131230881;
    public static final int cast_ic_notification_rewind30 = 2131230882;
    public static final int cast_ic_notification_skip_next = 2131230883;
    public static final int cast_ic_notification_skip_prev = 2131230884;
    public static final int cast_ic_notification_small_icon = 2131230885;
    public static final int cast_ic_notification_stop_live_stream = 2131230886;
    public static final int cast_ic_stop_circle_filled_grey600 = 2131230887;
    public static final int cast_ic_stop_circle_filled_white = 2131230888;
    public static final int cast_mini_controller_gradient_light = 2131230889;
    public static final int cast_mini_controller_progress_drawable = 2131230890;
    public static final int cast_skip_ad_label_border = 2131230891;
    public static final int cast_tooltip_background = 2131230892;
    /**
     * This is a gap of eight: 2131230893 through 2131230900 have no field here.
     */
    public static final int common_full_open_on_phone = 2131230901;
    /**
     * Values interleave by name, not by dark/light pair. The nine icon entries take 2131230902 to
     * 2131230910, and the nine text entries that follow take 2131230911 to 2131230919.
     */
    public static final int common_google_signin_btn_icon_dark = 2131230902;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230903;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230904;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230905;
    public static final int common_google_signin_btn_icon_disabled = 2131230906;
    public static final int common_google_signin_btn_icon_light = 2131230907;
    public static final int common_google_signin_btn_icon_light_focused = 2131230908;
    public static final int common_google_signin_btn_icon_light_normal = 2131230909;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230910;
    public static final int common_google_signin_btn_text_dark = 2131230911;
    public static final int common_google_signin_btn_text_dark_focused = 2131230912;
    public static final int common_google_signin_btn_text_dark_normal = 2131230913;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230914;
    public static final int common_google_signin_btn_text_disabled = 2131230915;
    public static final int common_google_signin_btn_text_light = 2131230916;
    public static final int common_google_signin_btn_text_light_focused = 2131230917;
    public static final int common_google_signin_btn_text_light_normal = 2131230918;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230919;
    /**
     * Numbering jumps from 2131230919 to 2131230948, so the 28 values in between name nothing in
     * this class.
     */
    public static final int googleg_disabled_color_18 = 2131230948;
    public static final int googleg_standard_color_18 = 2131230949;
    /**
     * Three values, 2131230950 to 2131230952, are skipped before this field.
     */
    public static final int ic_audiotrack_dark = 2131230953;
    public static final int ic_audiotrack_light = 2131230954;
    /**
     * Six values, 2131230955 through 2131230960, are skipped before this field.
     */
    public static final int ic_checked_checkbox = 2131230961;
    public static final int ic_dialog_close_dark = 2131230962;
    public static final int ic_dialog_close_light = 2131230963;
    /**
     * The 16 collapse frames 00 to 15 occupy 2131230964 through 2131230979 in order, so frame n is
     * 2131230964 + n. For example, frame 07 is 2131230964 + 7 = 2131230971, which matches its
     * initializer.
     */
    public static final int ic_group_collapse_00 = 2131230964;
    public static final int ic_group_collapse_01 = 2131230965;
    public static final int ic_group_collapse_02 = 2131230966;
    public static final int ic_group_collapse_03 = 2131230967;
    public static final int ic_group_collapse_04 = 2131230968;
    public static final int ic_group_collapse_05 = 2131230969;
    public static final int ic_group_collapse_06 = 2131230970;
    public static final int ic_group_collapse_07 = 2131230971;
    public static final int ic_group_collapse_08 = 2131230972;
    public static final int ic_group_collapse_09 = 2131230973;
    public static final int ic_group_collapse_10 = 2131230974;
    public static final int ic_group_collapse_11 = 2131230975;
    public static final int ic_group_collapse_12 = 2131230976;
    public static final int ic_group_collapse_13 = 2131230977;
    public static final int ic_group_collapse_14 = 2131230978;
    public static final int ic_group_collapse_15 = 2131230979;
    /**
     * The expand frames continue directly from the last collapse frame. Frame 00 is 2131230979 + 1
     * = 2131230980, frame n is 2131230980 + n, and frame 15 is 2131230995.
     */
    public static final int ic_group_expand_00 = 2131230980;
    public static final int ic_group_expand_01 = 2131230981;
    public static final int ic_group_expand_02 = 2131230982;
    public static final int ic_group_expand_03 = 2131230983;
    public static final int ic_group_expand_04 = 2131230984;
    public static final int ic_group_expand_05 = 2131230985;
    public static final int ic_group_expand_06 = 2131230986;
    public static final int ic_group_expand_07 = 2131230987;
    public static final int ic_group_expand_08 = 2131230988;
    public static final int ic_group_expand_09 = 2131230989;
    public static final int ic_group_expand_10 = 2131230990;
    public static final int ic_group_expand_11 = 2131230991;
    public static final int ic_group_expand_12 = 2131230992;
    public static final int ic_group_expand_13 = 2131230993;
    public static final int ic_group_expand_14 = 2131230994;
    public static final int ic_group_expand_15 = 2131230995;
    /**
     * Three values, 2131230996 to 2131230998, are skipped. The pause, play and stop pairs that
     * follow each take two adjacent values with dark first, from 2131230999 up to 2131231004.
     */
    public static final int ic_media_pause_dark = 2131230999;
    public static final int ic_media_pause_light = 2131231000;
    public static final int ic_media_play_dark = 2131231001;
    public static final int ic_media_play_light = 2131231002;
    public static final int ic_media_stop_dark = 2131231003;
    public static final int ic_media_stop_light = 2131231004;
    /**
     * The connected frames come as dark/light pairs for 00 through 30, 62 fields in all from
     * 2131231005 to 2131231066. Frame n dark is 2131231005 + 2n, and its light twin is one higher.
     * Worked check for n = 30: 2131231005 + 60 = 2131231065 for dark, and 2131231066 for light.
     */
    public static final int ic_mr_button_connected_00_dark = 2131231005;
    public static final int ic_mr_button_connected_00_light = 2131231006;
    public static final int ic_mr_button_connected_01_dark = 2131231007;
    public static final int ic_mr_button_connected_01_light = 2131231008;
    public static final int ic_mr_button_connected_02_dark = 2131231009;
    public static final int ic_mr_button_connected_02_light = 2131231010;
    public static final int ic_mr_button_connected_03_dark = 2131231011;
    public static final int ic_mr_button_connected_03_light = 2131231012;
    public static final int ic_mr_button_connected_04_dark = 2131231013;
    public static final int ic_mr_button_connected_04_light = 2131231014;
    public static final int ic_mr_button_connected_05_dark = 2131231015;
    public static final int ic_mr_button_connected_05_light = 2131231016;
    public static final int ic_mr_button_connected_06_dark = 2131231017;
    public static final int ic_mr_button_connected_06_light = 2131231018;
    public static final int ic_mr_button_connected_07_dark = 2131231019;
    public static final int ic_mr_button_connected_07_light = 2131231020;
    public static final int ic_mr_button_connected_08_dark = 2131231021;
    public static final int ic_mr_button_connected_08_light = 2131231022;
    public static final int ic_mr_button_connected_09_dark = 2131231023;
    public static final int ic_mr_button_connected_09_light = 2131231024;
    public static final int ic_mr_button_connected_10_dark = 2131231025;
    public static final int ic_mr_button_connected_10_light = 2131231026;
    public static final int ic_mr_button_connected_11_dark = 2131231027;
    public static final int ic_mr_button_connected_11_light = 2131231028;
    public static final int ic_mr_button_connected_12_dark = 2131231029;
    public static final int ic_mr_button_connected_12_light = 2131231030;
    public static final int ic_mr_button_connected_13_dark = 2131231031;
    public static final int ic_mr_button_connected_13_light = 2131231032;
    public static final int ic_mr_button_connected_14_dark = 2131231033;
    public static final int ic_mr_button_connected_14_light = 2131231034;
    public static final int ic_mr_button_connected_15_dark = 2131231035;
    public static final int ic_mr_button_connected_15_light = 2131231036;
    public static final int ic_mr_button_connected_16_dark = 2131231037;
    public static final int ic_mr_button_connected_16_light = 2131231038;
    public static final int ic_mr_button_connected_17_dark = 2131231039;
    public static final int ic_mr_button_connected_17_light = 2131231040;
    public static final int ic_mr_button_connected_18_dark = 2131231041;
    public static final int ic_mr_button_connected_18_light = 2131231042;
    public static final int ic_mr_button_connected_19_dark = 2131231043;
    public static final int ic_mr_button_connected_19_light = 2131231044;
    public static final int ic_mr_button_connected_20_dark = 2131231045;
    public static final int ic_mr_button_connected_20_light = 2131231046;
    public static final int ic_mr_button_connected_21_dark = 2131231047;
    public static final int ic_mr_button_connected_21_light = 2131231048;
    public static final int ic_mr_button_connected_22_dark = 2131231049;
    public static final int ic_mr_button_connected_22_light = 2131231050;
    public static final int ic_mr_button_connected_23_dark = 2131231051;
    public static final int ic_mr_button_connected_23_light = 2131231052;
    public static final int ic_mr_button_connected_24_dark = 2131231053;
    public static final int ic_mr_button_connected_24_light = 2131231054;
    public static final int ic_mr_button_connected_25_dark = 2131231055;
    public static final int ic_mr_button_connected_25_light = 2131231056;
    public static final int ic_mr_button_connected_26_dark = 2131231057;
    public static final int ic_mr_button_connected_26_light = 2131231058;
    public static final int ic_mr_button_connected_27_dark = 2131231059;
    public static final int ic_mr_button_connected_27_light = 2131231060;
    public static final int ic_mr_button_connected_28_dark = 2131231061;
    public static final int ic_mr_button_connected_28_light = 2131231062;
    public static final int ic_mr_button_connected_29_dark = 2131231063;
    public static final int ic_mr_button_connected_29_light = 2131231064;
    public static final int ic_mr_button_connected_30_dark = 2131231065;
    public static final int ic_mr_button_connected_30_light = 2131231066;
    /**
     * The connecting frames follow immediately with the same pair layout: frame n dark is
     * 2131231067 + 2n and light is 2131231068 + 2n. So frame 12 dark is 2131231067 + 24 =
     * 2131231091, and frame 30 light ends the run at 2131231128.
     */
    public static final int ic_mr_button_connecting_00_dark = 2131231067;
    public static final int ic_mr_button_connecting_00_light = 2131231068;
    public static final int ic_mr_button_connecting_01_dark = 2131231069;
    public static final int ic_mr_button_connecting_01_light = 2131231070;
    public static final int ic_mr_button_connecting_02_dark = 2131231071;
    public static final int ic_mr_button_connecting_02_light = 2131231072;
    public static final int ic_mr_button_connecting_03_dark = 2131231073;
    public static final int ic_mr_button_connecting_03_light = 2131231074;
    public static final int ic_mr_button_connecting_04_dark = 2131231075;
    public static final int ic_mr_button_connecting_04_light = 2131231076;
    public static final int ic_mr_button_connecting_05_dark = 2131231077;
    public static final int ic_mr_button_connecting_05_light = 2131231078;
    public static final int ic_mr_button_connecting_06_dark = 2131231079;
    public static final int ic_mr_button_connecting_06_light = 2131231080;
    public static final int ic_mr_button_connecting_07_dark = 2131231081;
    public static final int ic_mr_button_connecting_07_light = 2131231082;
    public static final int ic_mr_button_connecting_08_dark = 2131231083;
    public static final int ic_mr_button_connecting_08_light = 2131231084;
    public static final int ic_mr_button_connecting_09_dark = 2131231085;
    public static final int ic_mr_button_connecting_09_light = 2131231086;
    public static final int ic_mr_button_connecting_10_dark = 2131231087;
    public static final int ic_mr_button_connecting_10_light = 2131231088;
    public static final int ic_mr_button_connecting_11_dark = 2131231089;
    public static final int ic_mr_button_connecting_11_light = 2131231090;
    public static final int ic_mr_button_connecting_12_dark = 2131231091;
    public static final int ic_mr_button_connecting_12_light = 2131231092;
    public static final int ic_mr_button_connecting_13_dark = 2131231093;
    public static final int ic_mr_button_connecting_13_light = 2131231094;
    public static final int ic_mr_button_connecting_14_dark = 2131231095;
    public static final int ic_mr_button_connecting_14_light = 2131231096;
    public static final int ic_mr_button_connecting_15_dark = 2131231097;
    public static final int ic_mr_button_connecting_15_light = 2131231098;
    public static final int ic_mr_button_connecting_16_dark = 2131231099;
    public static final int ic_mr_button_connecting_16_light = 2131231100;
    public static final int ic_mr_button_connecting_17_dark = 2131231101;
    public static final int ic_mr_button_connecting_17_light = 2131231102;
    public static final int ic_mr_button_connecting_18_dark = 2131231103;
    public static final int ic_mr_button_connecting_18_light = 2131231104;
    public static final int ic_mr_button_connecting_19_dark = 2131231105;
    public static final int ic_mr_button_connecting_19_light = 2131231106;
    public static final int ic_mr_button_connecting_20_dark = 2131231107;
    public static final int ic_mr_button_connecting_20_light = 2131231108;
    public static final int ic_mr_button_connecting_21_dark = 2131231109;
    public static final int ic_mr_button_connecting_21_light = 2131231110;
    public static final int ic_mr_button_connecting_22_dark = 2131231111;
    public static final int ic_mr_button_connecting_22_light = 2131231112;
    public static final int ic_mr_button_connecting_23_dark = 2131231113;
    public static final int ic_mr_button_connecting_23_light = 2131231114;
    public static final int ic_mr_button_connecting_24_dark = 2131231115;
    public static final int ic_mr_button_connecting_24_light = 2131231116;
    public static final int ic_mr_button_connecting_25_dark = 2131231117;
    public static final int ic_mr_button_connecting_25_light = 2131231118;
    public static final int ic_mr_button_connecting_26_dark = 2131231119;
    public static final int ic_mr_button_connecting_26_light = 2131231120;
    public static final int ic_mr_button_connecting_27_dark = 2131231121;
    public static final int ic_mr_button_connecting_27_light = 2131231122;
    public static final int ic_mr_button_connecting_28_dark = 2131231123;
    public static final int ic_mr_button_connecting_28_light = 2131231124;
    public static final int ic_mr_button_connecting_29_dark = 2131231125;
    public static final int ic_mr_button_connecting_29_light = 2131231126;
    public static final int ic_mr_button_connecting_30_dark = 2131231127;
    public static final int ic_mr_button_connecting_30_light = 2131231128;
    /**
     * Numbering continues without a break from the connecting frames, so the disabled,
     * disconnected and grey entries take 2131231129 through 2131231133.
     */
    public static final int ic_mr_button_disabled_dark = 2131231129;
    public static final int ic_mr_button_disabled_light = 2131231130;
    public static final int ic_mr_button_disconnected_dark = 2131231131;
    public static final int ic_mr_button_disconnected_light = 2131231132;
    public static final int ic_mr_button_grey = 2131231133;
    /**
     * 2131231134 is skipped. This field takes 2131231135, and the volume entries after it run
     * consecutively to 2131231143.
     */
    public static final int ic_unchecked_checkbox = 2131231135;
    public static final int ic_vol_mute = 2131231136;
    public static final int ic_vol_type_speaker_dark = 2131231137;
    public static final int ic_vol_type_speaker_group_dark = 2131231138;
    public static final int ic_vol_type_speaker_group_light = 2131231139;
    public static final int ic_vol_type_speaker_light = 2131231140;
    public static final int ic_vol_type_tv_dark = 2131231141;
    public static final int ic_vol_type_tv_light = 2131231142;
    public static final int ic_vol_unmute = 2131231143;
    /**
     * The 43 values from 2131231144 through 2131231186 have no field here. The mr_ block starts at
     * 2131231187 and is consecutive through 2131231214, 28 fields in all.
     */
    public static final int mr_button_connected_dark = 2131231187;
    public static final int mr_button_connected_light = 2131231188;
    public static final int mr_button_connecting_dark = 2131231189;
    public static final int mr_button_connecting_light = 2131231190;
    public static final int mr_button_dark = 2131231191;
    public static final int mr_button_dark_static = 2131231192;
    public static final int mr_button_light = 2131231193;
    public static final int mr_button_light_static = 2131231194;
    public static final int mr_cast_checkbox = 2131231195;
    public static final int mr_cast_group_seekbar_track = 2131231196;
    public static final int mr_cast_mute_button = 2131231197;
    public static final int mr_cast_route_seekbar_track = 2131231198;
    public static final int mr_cast_stop = 2131231199;
    public static final int mr_cast_thumb = 2131231200;
    public static final int mr_dialog_close_dark = 2131231201;
    public static final int mr_dialog_close_light = 2131231202;
    public static final int mr_dialog_material_background_dark = 2131231203;
    public static final int mr_dialog_material_background_light = 2131231204;
    public static final int mr_group_collapse = 2131231205;
    public static final int mr_group_expand = 2131231206;
    /**
     * Dark/light pairs again occupy adjacent values with dark first: pause is
     * 2131231207/2131231208, play is 2131231209/2131231210 and stop is 2131231211/2131231212.
     */
    public static final int mr_media_pause_dark = 2131231207;
    public static final int mr_media_pause_light = 2131231208;
    public static final int mr_media_play_dark = 2131231209;
    public static final int mr_media_play_light = 2131231210;
    public static final int mr_media_stop_dark = 2131231211;
    public static final int mr_media_stop_light = 2131231212;
    public static final int mr_vol_type_audiotrack_dark = 2131231213;
    public static final int mr_vol_type_audiotrack_light = 2131231214;
    /**
     * This field has no initializer, so it is a blank final that the static block at the end must
     * assign exactly once; the compiler rejects the class if that assignment is removed or
     * repeated. It is not a constant variable, so classes that read it fetch 2131231216 at run
     * time instead of having it copied in. For the same reason it cannot serve as a switch case
     * label.
     */
    public static final int music_album_bg;
    /**
     * Numbering resumes at 2131231225, after the 2131231216 given to music_album_bg, so 2131231215
     * and 2131231217 through 2131231224 belong to no field. The notification_ and notify_ fields
     * are then consecutive up to 2131231236.
     */
    public static final int notification_action_background = 2131231225;
    public static final int notification_bg = 2131231226;
    public static final int notification_bg_low = 2131231227;
    public static final int notification_bg_low_normal = 2131231228;
    public static final int notification_bg_low_pressed = 2131231229;
    public static final int notification_bg_normal = 2131231230;
    public static final int notification_bg_normal_pressed = 2131231231;
    public static final int notification_icon_background = 2131231232;
    public static final int notification_template_icon_bg = 2131231233;
    public static final int notification_template_icon_low_bg = 2131231234;
    public static final int notification_tile_bg = 2131231235;
    public static final int notify_panel_notification_icon_bg = 2131231236;
    /**
     * Eighteen values, 2131231237 through 2131231254, are skipped. The quantum_ run is then
     * consecutive from 2131231255 to 2131231295, which makes 41 fields.
     */
    public static final int quantum_ic_art_track_grey600_48 = 2131231255;
    public static final int quantum_ic_bigtop_updates_white_24 = 2131231256;
    public static final int quantum_ic_cast_connected_white_24 = 2131231257;
    public static final int quantum_ic_cast_white_36 = 2131231258;
    public static final int quantum_ic_clear_white_24 = 2131231259;
    public static final int quantum_ic_closed_caption_grey600_36 = 2131231260;
    public static final int quantum_ic_closed_caption_white_36 = 2131231261;
    public static final int quantum_ic_forward_10_white_24 = 2131231262;
    public static final int quantum_ic_forward_30_grey600_36 = 2131231263;
    public static final int quantum_ic_forward_30_white_24 = 2131231264;
    public static final int quantum_ic_forward_30_white_36 = 2131231265;
    public static final int quantum_ic_keyboard_arrow_down_white_36 = 2131231266;
    public static final int quantum_ic_pause_circle_filled_grey600_36 = 2131231267;
    public static final int quantum_ic_pause_circle_filled_white_36 = 2131231268;
    public static final int quantum_ic_pause_grey600_36 = 2131231269;
    public static final int quantum_ic_pause_grey600_48 = 2131231270;
    public static final int quantum_ic_pause_white_24 = 2131231271;
    public static final int quantum_ic_play_arrow_grey600_36 = 2131231272;
    public static final int quantum_ic_play_arrow_grey600_48 = 2131231273;
    public static final int quantum_ic_play_arrow_white_24 = 2131231274;
    public static final int quantum_ic_play_circle_filled_grey600_36 = 2131231275;
    public static final int quantum_ic_play_circle_filled_white_36 = 2131231276;
    public static final int quantum_ic_refresh_white_24 = 2131231277;
    public static final int quantum_ic_replay_10_white_24 = 2131231278;
    public static final int quantum_ic_replay_30_grey600_36 = 2131231279;
    public static final int quantum_ic_replay_30_white_24 = 2131231280;
    public static final int quantum_ic_replay_30_white_36 = 2131231281;
    public static final int quantum_ic_replay_white_24 = 2131231282;
    public static final int quantum_ic_skip_next_grey600_36 = 2131231283;
    public static final int quantum_ic_skip_next_white_24 = 2131231284;
    public static final int quantum_ic_skip_next_white_36 = 2131231285;
    public static final int quantum_ic_skip_previous_grey600_36 = 2131231286;
    public static final int quantum_ic_skip_previous_white_24 = 2131231287;
    public static final int quantum_ic_skip_previous_white_36 = 2131231288;
    public static final int quantum_ic_stop_grey600_36 = 2131231289;
    public static final int quantum_ic_stop_grey600_48 = 2131231290;
    public static final int quantum_ic_stop_white_24 = 2131231291;
    public static final int quantum_ic_volume_off_grey600_36 = 2131231292;
    public static final int quantum_ic_volume_off_white_36 = 2131231293;
    public static final int quantum_ic_volume_up_grey600_36 = 2131231294;
    public static final int quantum_ic_volume_up_white_36 = 2131231295;
    /**
     * This is the second blank final, filled with 2131231347 by the static block. That value keeps
     * the ascending order, falling between 2131231295 above and 2131231355 below. Like
     * music_album_bg, it is read at run time rather than copied into callers.
     */
    public static final int speed_circle;
    /**
     * The last two values are consecutive, 2131231355 and 2131231356, and are the largest in the
     * class.
     */
    public static final int tooltip_frame_dark = 2131231355;
    public static final int tooltip_frame_light = 2131231356;

    static {
        // This block runs once, when the class is initialized, which Java triggers on first active
        // use such as reading either blank final. Reading one of the constant fields from another
        // class does not trigger it, because that value has already been copied into the reader.
        // The two assignments are independent, so their order here does not matter.
        music_album_bg = 2131231216;
        speed_circle = 2131231347;
    }
}
