/*
 * Gives each string a fixed int id as a public static final field, so callers can write a name
 * such as StringRes.dialog_ok wherever an id is expected instead of a bare number. Most fields are
 * set where they are declared, which makes them compile-time constants. Twelve are blank finals
 * that the static block at the end assigns when the class is initialised. The class keeps no other
 * state and has no methods. The only order that matters is that class initialisation, which the
 * JVM runs on first use, happens before a blank final is read.
 */
package app.res;

/**
 * String resource ids.
 */
public final class StringRes {
    /**
     * This is the lowest id in the class. From here the values rise in the same order the names
     * are declared, so each id appears on only one name. Because these initialised fields are
     * compile-time constants, Java copies their values into the classes that use them. Changing a
     * number here therefore has no effect on those classes until they are recompiled.
     */
    public static final int Current_projection_equipment = 2131689472;
    public static final int PortOccupied = 2131689473;
    public static final int PortOccupiedMsg = 2131689474;
    public static final int Privacy_policy = 2131689475;
    /**
     * The ids follow ASCII order of the names, so upper-case names come first. Warm_tips gets
     * 2131689476, far below warm_prompt at 2131689746, even though the two names differ only in
     * letters after the first word.
     */
    public static final int Warm_tips = 2131689476;
    /**
     * The abc_ names form one unbroken run from 2131689477 to 2131689503, with 27 constants and no
     * skipped values.
     */
    public static final int abc_action_bar_home_description = 2131689477;
    public static final int abc_action_bar_up_description = 2131689478;
    public static final int abc_action_menu_overflow_description = 2131689479;
    public static final int abc_action_mode_done = 2131689480;
    public static final int abc_activity_chooser_view_see_all = 2131689481;
    public static final int abc_activitychooserview_choose_application = 2131689482;
    public static final int abc_capital_off = 2131689483;
    public static final int abc_capital_on = 2131689484;
    public static final int abc_menu_alt_shortcut_label = 2131689485;
    public static final int abc_menu_ctrl_shortcut_label = 2131689486;
    public static final int abc_menu_delete_shortcut_label = 2131689487;
    public static final int abc_menu_enter_shortcut_label = 2131689488;
    public static final int abc_menu_function_shortcut_label = 2131689489;
    public static final int abc_menu_meta_shortcut_label = 2131689490;
    public static final int abc_menu_shift_shortcut_label = 2131689491;
    public static final int abc_menu_space_shortcut_label = 2131689492;
    public static final int abc_menu_sym_shortcut_label = 2131689493;
    public static final int abc_prepend_shortcut_label = 2131689494;
    public static final int abc_search_hint = 2131689495;
    public static final int abc_searchview_description_clear = 2131689496;
    public static final int abc_searchview_description_query = 2131689497;
    public static final int abc_searchview_description_search = 2131689498;
    public static final int abc_searchview_description_submit = 2131689499;
    public static final int abc_searchview_description_voice = 2131689500;
    public static final int abc_shareactionprovider_share_with = 2131689501;
    public static final int abc_shareactionprovider_share_with_application = 2131689502;
    public static final int abc_toolbar_collapse_description = 2131689503;
    public static final int aboutus_content = 2131689504;
    public static final int aboutus_version = 2131689505;
    public static final int action_devicelist = 2131689506;
    public static final int action_settings = 2131689507;
    /**
     * This is a blank final, so it is not a constant expression. Its value, 2131689508, is set in
     * the static block and fills the gap between action_settings (2131689507) and audio_folder
     * (2131689509). Other classes read it at run time instead of inlining it, and it cannot be
     * used as a switch case label.
     */
    public static final int app_name;
    public static final int audio_folder = 2131689509;
    public static final int background_activity = 2131689510;
    /**
     * The static block sets this to 2131689511. The next declared name, cache_clear, is
     * 2131689514, so 2131689512 and 2131689513 belong to no name in this class.
     */
    public static final int bad;
    public static final int cache_clear = 2131689514;
    /**
     * The cast_ names run without gaps from 2131689515 to 2131689566.
     */
    public static final int cast_ad_label = 2131689515;
    public static final int cast_casting_to_device = 2131689516;
    public static final int cast_closed_captions = 2131689517;
    public static final int cast_closed_captions_unavailable = 2131689518;
    public static final int cast_code_cut_off_title = 2131689519;
    public static final int cast_code_tap1 = 2131689520;
    public static final int cast_code_tap1_tap = 2131689521;
    public static final int cast_code_tap2 = 2131689522;
    public static final int cast_code_tip = 2131689523;
    public static final int cast_code_title = 2131689524;
    public static final int cast_connecting_to_device = 2131689525;
    public static final int cast_disconnect = 2131689526;
    public static final int cast_dynamic_group_name_format = 2131689527;
    public static final int cast_expanded_controller_ad_image_description = 2131689528;
    public static final int cast_expanded_controller_ad_in_progress = 2131689529;
    public static final int cast_expanded_controller_background_image = 2131689530;
    public static final int cast_expanded_controller_live_head_description = 2131689531;
    public static final int cast_expanded_controller_live_stream_indicator = 2131689532;
    public static final int cast_expanded_controller_loading = 2131689533;
    public static final int cast_expanded_controller_skip_ad_label = 2131689534;
    public static final int cast_expanded_controller_skip_ad_text = 2131689535;
    public static final int cast_forward = 2131689536;
    public static final int cast_forward_10 = 2131689537;
    public static final int cast_forward_30 = 2131689538;
    public static final int cast_intro_overlay_button_text = 2131689539;
    public static final int cast_invalid_stream_duration_text = 2131689540;
    public static final int cast_invalid_stream_position_text = 2131689541;
    public static final int cast_live_label = 2131689542;
    public static final int cast_mute = 2131689543;
    public static final int cast_no_sound_msg = 2131689544;
    public static final int cast_notification_connected_message = 2131689545;
    public static final int cast_notification_connecting_message = 2131689546;
    public static final int cast_notification_default_channel_name = 2131689547;
    public static final int cast_notification_disconnect = 2131689548;
    public static final int cast_pause = 2131689549;
    public static final int cast_play = 2131689550;
    public static final int cast_rewind = 2131689551;
    public static final int cast_rewind_10 = 2131689552;
    public static final int cast_rewind_30 = 2131689553;
    public static final int cast_seek_bar = 2131689554;
    public static final int cast_skip_next = 2131689555;
    public static final int cast_skip_prev = 2131689556;
    public static final int cast_stop = 2131689557;
    public static final int cast_stop_live_stream = 2131689558;
    public static final int cast_tracks_chooser_dialog_audio = 2131689559;
    public static final int cast_tracks_chooser_dialog_cancel = 2131689560;
    public static final int cast_tracks_chooser_dialog_closed_captions = 2131689561;
    public static final int cast_tracks_chooser_dialog_default_track_name = 2131689562;
    public static final int cast_tracks_chooser_dialog_none = 2131689563;
    public static final int cast_tracks_chooser_dialog_ok = 2131689564;
    public static final int cast_tracks_chooser_dialog_subtitles = 2131689565;
    public static final int cast_unmute = 2131689566;
    public static final int checkWIFI = 2131689567;
    public static final int circle_history_setting = 2131689568;
    public static final int circle_scan_ettings = 2131689569;
    public static final int click_to_view = 2131689570;
    public static final int close_the_slide_function = 2131689571;
    /**
     * The common_ names run from 2131689572 to 2131689589. After them, 2131689590 is skipped, and
     * device_already_connect resumes at 2131689591.
     */
    public static final int common_google_play_services_enable_button = 2131689572;
    public static final int common_google_play_services_enable_text = 2131689573;
    public static final int common_google_play_services_enable_title = 2131689574;
    public static final int common_google_play_services_install_button = 2131689575;
    public static final int common_google_play_services_install_text = 2131689576;
    public static final int common_google_play_services_install_title = 2131689577;
    public static final int common_google_play_services_notification_channel_name = 2131689578;
    public static final int common_google_play_services_notification_ticker = 2131689579;
    public static final int common_google_play_services_unknown_issue = 2131689580;
    public static final int common_google_play_services_unsupported_text = 2131689581;
    public static final int common_google_play_services_update_button = 2131689582;
    public static final int common_google_play_services_update_text = 2131689583;
    public static final int common_google_play_services_update_title = 2131689584;
    public static final int common_google_play_services_updating_text = 2131689585;
    public static final int common_google_play_services_wear_update_text = 2131689586;
    public static final int common_open_on_phone = 2131689587;
    public static final int common_signin_button_text = 2131689588;
    public static final int common_signin_button_text_long = 2131689589;
    public static final int device_already_connect = 2131689591;
    public static final int device_connect = 2131689592;
    public static final int device_name_not_connected = 2131689593;
    public static final int dialog_cancel = 2131689594;
    public static final int dialog_ok = 2131689595;
    public static final int diaplay_connect = 2131689596;
    public static final int download_google_service = 2131689597;
    public static final int download_tv = 2131689598;
    public static final int end = 2131689599;
    /**
     * These three are ordered by name rather than by meaning. feedback_three (2131689601) comes
     * before feedback_two (2131689602) because "th" sorts before "tw".
     */
    public static final int feedback_one = 2131689600;
    public static final int feedback_three = 2131689601;
    public static final int feedback_two = 2131689602;
    /**
     * 2131689603 has no name here. This id is 2131689604, and the static block sets general and
     * good to 2131689606 and 2131689607.
     */
    public static final int fs_user_agreement = 2131689604;
    /**
     * general is a blank final set to 2131689606. That leaves 2131689605 unnamed between it and
     * fs_user_agreement.
     */
    public static final int general;
    /**
     * good is a blank final set to 2131689607. google_cast_unsupported_media_type follows at
     * 2131689610, so 2131689608 and 2131689609 are unnamed.
     */
    public static final int good;
    public static final int google_cast_unsupported_media_type = 2131689610;
    /**
     * The value skips 2131689611 and 2131689612 before high_image. It skips again after
     * home_time_length (2131689615): layout_album starts at 2131689618.
     */
    public static final int high_image = 2131689613;
    public static final int home_create_time = 2131689614;
    public static final int home_time_length = 2131689615;
    public static final int layout_album = 2131689618;
    public static final int layout_focus_qrcode_text_one = 2131689619;
    public static final int layout_focus_qrcode_text_two = 2131689620;
    public static final int layout_scan = 2131689621;
    public static final int lite_image = 2131689622;
    public static final int local_video = 2131689623;
    public static final int media_init_time = 2131689624;
    public static final int mouse_prompt = 2131689625;
    /**
     * The mr_ names run without gaps from 2131689626 to 2131689650.
     */
    public static final int mr_button_content_description = 2131689626;
    public static final int mr_cast_button_connected = 2131689627;
    public static final int mr_cast_button_connecting = 2131689628;
    public static final int mr_cast_button_disconnected = 2131689629;
    public static final int mr_cast_dialog_title_view_placeholder = 2131689630;
    public static final int mr_chooser_searching = 2131689631;
    public static final int mr_chooser_title = 2131689632;
    public static final int mr_controller_album_art = 2131689633;
    public static final int mr_controller_casting_screen = 2131689634;
    public static final int mr_controller_close_description = 2131689635;
    public static final int mr_controller_collapse_group = 2131689636;
    public static final int mr_controller_disconnect = 2131689637;
    public static final int mr_controller_expand_group = 2131689638;
    public static final int mr_controller_no_info_available = 2131689639;
    public static final int mr_controller_no_media_selected = 2131689640;
    public static final int mr_controller_pause = 2131689641;
    public static final int mr_controller_play = 2131689642;
    public static final int mr_controller_stop = 2131689643;
    public static final int mr_controller_stop_casting = 2131689644;
    public static final int mr_controller_volume_slider = 2131689645;
    public static final int mr_dialog_default_group_name = 2131689646;
    public static final int mr_dialog_groupable_header = 2131689647;
    public static final int mr_dialog_transferable_header = 2131689648;
    public static final int mr_system_route_name = 2131689649;
    public static final int mr_user_route_category_name = 2131689650;
    public static final int network_has_been_disconnected = 2131689651;
    public static final int network_is_connected = 2131689652;
    /**
     * network_status is a blank final set to 2131689653 in the static block. That places it
     * between network_is_connected (2131689652) and no (2131689654).
     */
    public static final int network_status;
    public static final int no = 2131689654;
    public static final int no_support_wma = 2131689655;
    public static final int not_connected_equipment = 2131689656;
    public static final int not_equipment = 2131689657;
    public static final int note_identify_failed = 2131689658;
    public static final int note_no_flashlight = 2131689659;
    public static final int note_processing = 2131689660;
    public static final int note_scan_failed = 2131689661;
    public static final int now_playing = 2131689662;
    public static final int open_the_slide_function = 2131689663;
    public static final int please_connect = 2131689664;
    /**
     * These six power_msg names are blank finals. The static block gives them 2131689665 through
     * 2131689670 in the order they are declared here. That fills the span between please_connect
     * (2131689664) and pressed_again_to_exit_the_program (2131689671).
     */
    public static final int power_msg1;
    public static final int power_msg2;
    public static final int power_msg_huawei1;
    public static final int power_msg_huawei2;
    public static final int power_msg_samsung1;
    public static final int power_msg_xiaomi1;
    public static final int pressed_again_to_exit_the_program = 2131689671;
    /**
     * 2131689672 is skipped before this id.
     */
    public static final int recent_history = 2131689673;
    public static final int recent_history_bu = 2131689674;
    public static final int recent_history_shou = 2131689675;
    public static final int recent_history_zhang = 2131689676;
    /**
     * recent_history_zhang ends at 2131689676, so 2131689677 to 2131689683 belong to no name in
     * this class. From save_image onward, every id through 2131689750 is used, one per line.
     */
    public static final int save_image = 2131689684;
    public static final int search_menu_title = 2131689685;
    public static final int search_tip = 2131689686;
    /**
     * This name sorts between search_tip and set_text_titlt_one by its third letter, l before t.
     * That is why it sits here despite its mixed case.
     */
    public static final int selectAll = 2131689687;
    public static final int set_text_titlt_one = 2131689688;
    public static final int set_text_titlt_two = 2131689689;
    public static final int setting_power_msg = 2131689690;
    public static final int show_close = 2131689691;
    public static final int slide_off = 2131689692;
    public static final int slide_on = 2131689693;
    public static final int song_name = 2131689694;
    public static final int speed_cast = 2131689695;
    public static final int status_bar_notification_info_overflow = 2131689696;
    public static final int text_about_us = 2131689697;
    public static final int text_auto_play = 2131689698;
    public static final int text_device_connected = 2131689699;
    public static final int text_device_list = 2131689700;
    public static final int text_device_not_connected = 2131689701;
    public static final int text_faq = 2131689702;
    public static final int text_feedback = 2131689703;
    public static final int text_found_device_list = 2131689704;
    public static final int text_loacl_music = 2131689705;
    public static final int text_loading = 2131689706;
    public static final int text_more_tip = 2131689707;
    public static final int text_noresource = 2131689708;
    public static final int text_play_fluid = 2131689709;
    public static final int text_play_hd = 2131689710;
    public static final int text_refresh_device_list = 2131689711;
    public static final int text_return = 2131689712;
    public static final int text_scan_picture = 2131689713;
    public static final int text_scan_song_less = 2131689714;
    public static final int text_scan_songs_below = 2131689715;
    public static final int text_setting = 2131689716;
    public static final int text_title = 2131689717;
    public static final int text_title_clear_cache = 2131689718;
    public static final int text_title_history = 2131689719;
    public static final int text_title_history_music = 2131689720;
    public static final int text_title_history_picture = 2131689721;
    public static final int text_title_history_video = 2131689722;
    public static final int text_top_tab_app = 2131689723;
    public static final int text_top_tab_audio = 2131689724;
    public static final int text_top_tab_audio_navigation = 2131689725;
    public static final int text_top_tab_display = 2131689726;
    public static final int text_top_tab_file = 2131689727;
    public static final int text_top_tab_picture = 2131689728;
    public static final int text_top_tab_picture_navigation = 2131689729;
    public static final int text_top_tab_remote = 2131689730;
    public static final int text_top_tab_video = 2131689731;
    public static final int text_top_tab_video_navigation = 2131689732;
    public static final int text_update = 2131689733;
    public static final int text_wifi_not_connected = 2131689734;
    public static final int tip_tv = 2131689735;
    public static final int title_activity_history_setting = 2131689736;
    public static final int title_activity_media_settings = 2131689737;
    public static final int title_activity_playing_music = 2131689738;
    public static final int title_activity_playing_music_video = 2131689739;
    public static final int title_activity_tv_app_download = 2131689740;
    public static final int tv_play_error = 2131689741;
    public static final int unknown_singer = 2131689742;
    public static final int unsupported_media_type = 2131689743;
    public static final int update_warning = 2131689744;
    public static final int video_folder = 2131689745;
    public static final int warm_prompt = 2131689746;
    public static final int warm_prompt_content = 2131689747;
    public static final int whether_to_disconnect = 2131689748;
    public static final int wifi_disconnect = 2131689749;
    public static final int with_the_current_equipment_lost_contact = 2131689750;
    /**
     * yes is the last blank final. Its value is one above with_the_current_equipment_lost_contact
     * (2131689750), so it continues the ascending run.
     */
    public static final int yes;
    static {
        // This block runs once, during class initialisation. Each blank final above must be
        // assigned exactly once here, or the class does not compile. The assignments follow
        // declaration order, so the numbers rise down the block just as they do in the field list.
        app_name = 2131689508;
        bad = 2131689511;
        general = 2131689606;
        good = 2131689607;
        network_status = 2131689653;
        // power_msg1 and power_msg2 take 2131689665 and 2131689666, the first two of the six
        // consecutive values used for the power_msg names.
        power_msg1 = 2131689665;
        power_msg2 = 2131689666;
        // The remaining four take 2131689667 through 2131689670, one per name, in the same order
        // as their declarations.
        power_msg_huawei1 = 2131689667;
        power_msg_huawei2 = 2131689668;
        power_msg_samsung1 = 2131689669;
        power_msg_xiaomi1 = 2131689670;
        // At 2131689751, this is the largest id in the class, so all the ids here fall between
        // 2131689472 and 2131689751.
        yes = 2131689751;
    }
}
