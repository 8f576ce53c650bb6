/*
 * Integer constants naming string resources, grouped by name prefix and declared in ascending
 * numeric order. Every field except app_name is initialised with a literal, so it is a
 * compile-time constant that javac copies into each class that reads it. Changing one of those
 * values therefore needs callers to be recompiled. app_name is a blank final set in the static
 * block, so its value is read at run time instead.
 */
package com.apps.cast;

/**
 * Resource identifiers for strings in the values folder.
 */
public final class StringRes {
    /**
     * The abc_ identifiers form one unbroken run from 2131689477 to 2131689503, one apart in
     * declaration order, 27 fields in all.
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

    /**
     * Being assigned in the static initializer rather than here, app_name is not a constant
     * expression. It cannot serve as a switch case label or an annotation value, and reading it
     * triggers initialisation of this class.
     */
    public static final int app_name;

    /**
     * cast_ identifiers ascend but are not all consecutive. This one and the next three run
     * 2131689515 to 2131689518, and the following field jumps to 2131689525, so a neighbour's id
     * cannot be found by adding one.
     */
    public static final int cast_ad_label = 2131689515;

    public static final int cast_casting_to_device = 2131689516;

    public static final int cast_closed_captions = 2131689517;

    public static final int cast_closed_captions_unavailable = 2131689518;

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

    /**
     * Another step of two here: cast_mute is 2131689543 and this field is 2131689545. From here
     * the cast_ run continues one apart up to cast_unmute at 2131689566.
     */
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

    /**
     * The common_ identifiers run unbroken from 2131689572 to 2131689589, 18 fields one apart.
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

    /**
     * The mr_ identifiers run unbroken from 2131689626 to 2131689650, 25 fields one apart in
     * declaration order.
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

    /**
     * The last three fields stand alone, with no neighbours in this class: 2131689685, 2131689696
     * and 2131689742.
     */
    public static final int search_menu_title = 2131689685;

    public static final int status_bar_notification_info_overflow = 2131689696;

    public static final int unknown_singer = 2131689742;

    static {
        // This value, 2131689508, falls between the abc_ run and the first cast_ field, so
        // ascending order across the class still holds.
        app_name = 2131689508;
    }
}
