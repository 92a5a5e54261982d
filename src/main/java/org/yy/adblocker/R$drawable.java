/*
 * Maps each drawable name used by the app to a fixed int resource identifier, so code can refer to
 * an image, shape or selector by a Java constant and pass that number to Android resource lookups.
 * Every member is a static final int constant, apart from an empty constructor, so nothing is
 * computed at run time and no state ever changes. The identifiers form one unbroken run: each
 * value is exactly one more than the value above it, and the names appear in ascending
 * alphabetical order. Because the fields are constant expressions, Java copies their values into
 * any class that reads them when that class is compiled.
 */
package org.yy.adblocker;

public final class R$drawable {
    /**
     * Base of the run: 2131230720 is 0x7F080000 in hex, which under the Android resource ID layout
     * holds package byte 0x7F, type byte 0x08 and entry index 0x0000. Every later constant keeps
     * the same top two bytes and only raises the entry index, so the low sixteen bits of any value
     * give its position in this list, starting from zero here.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230720;
    public static final int abc_action_bar_item_background_material = 2131230721;
    public static final int abc_btn_borderless_material = 2131230722;
    public static final int abc_btn_check_material = 2131230723;
    public static final int abc_btn_check_material_anim = 2131230724;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230725;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230726;
    public static final int abc_btn_colored_material = 2131230727;
    public static final int abc_btn_default_mtrl_shape = 2131230728;
    public static final int abc_btn_radio_material = 2131230729;
    public static final int abc_btn_radio_material_anim = 2131230730;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230731;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230732;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230733;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230734;
    public static final int abc_cab_background_internal_bg = 2131230735;
    public static final int abc_cab_background_top_material = 2131230736;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230737;
    public static final int abc_control_background_material = 2131230738;
    public static final int abc_dialog_material_background = 2131230739;
    public static final int abc_edit_text_material = 2131230740;
    public static final int abc_ic_ab_back_material = 2131230741;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230742;
    public static final int abc_ic_clear_material = 2131230743;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230744;
    public static final int abc_ic_go_search_api_material = 2131230745;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230746;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230747;
    public static final int abc_ic_menu_overflow_material = 2131230748;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230749;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230750;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230751;
    public static final int abc_ic_search_api_material = 2131230752;
    public static final int abc_ic_voice_search_api_material = 2131230753;
    public static final int abc_item_background_holo_dark = 2131230754;
    public static final int abc_item_background_holo_light = 2131230755;
    public static final int abc_list_divider_material = 2131230756;
    public static final int abc_list_divider_mtrl_alpha = 2131230757;
    public static final int abc_list_focused_holo = 2131230758;
    public static final int abc_list_longpressed_holo = 2131230759;
    public static final int abc_list_pressed_holo_dark = 2131230760;
    public static final int abc_list_pressed_holo_light = 2131230761;
    /**
     * Dark and light variants of the same name sit on neighbouring values only because
     * alphabetical order places them together; for example the dark variant here is 2131230762 and
     * the light one 2131230763, and nothing in the numbers links the two.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230762;
    public static final int abc_list_selector_background_transition_holo_light = 2131230763;
    public static final int abc_list_selector_disabled_holo_dark = 2131230764;
    public static final int abc_list_selector_disabled_holo_light = 2131230765;
    public static final int abc_list_selector_holo_dark = 2131230766;
    public static final int abc_list_selector_holo_light = 2131230767;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230768;
    public static final int abc_popup_background_mtrl_mult = 2131230769;
    public static final int abc_ratingbar_indicator_material = 2131230770;
    public static final int abc_ratingbar_material = 2131230771;
    public static final int abc_ratingbar_small_material = 2131230772;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230773;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230774;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230775;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230776;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230777;
    public static final int abc_seekbar_thumb_material = 2131230778;
    public static final int abc_seekbar_tick_mark_material = 2131230779;
    public static final int abc_seekbar_track_material = 2131230780;
    public static final int abc_spinner_mtrl_am_alpha = 2131230781;
    public static final int abc_spinner_textfield_background_material = 2131230782;
    public static final int abc_star_black_48dp = 2131230783;
    public static final int abc_star_half_black_48dp = 2131230784;
    public static final int abc_switch_thumb_material = 2131230785;
    public static final int abc_switch_track_mtrl_alpha = 2131230786;
    public static final int abc_tab_indicator_material = 2131230787;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230788;
    public static final int abc_text_cursor_material = 2131230789;
    public static final int abc_text_select_handle_left_mtrl = 2131230790;
    public static final int abc_text_select_handle_middle_mtrl = 2131230791;
    public static final int abc_text_select_handle_right_mtrl = 2131230792;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230793;
    public static final int abc_textfield_default_mtrl_alpha = 2131230794;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230795;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230796;
    public static final int abc_textfield_search_material = 2131230797;
    public static final int abc_vector_test = 2131230798;
    /**
     * The entries after the abc_ block continue the same sequence with no gap: bg_btn_accent is
     * 2131230799, one above abc_vector_test at 2131230798, so its entry index is 79, or 0x4F.
     */
    public static final int bg_btn_accent = 2131230799;
    public static final int bg_edit_solid = 2131230800;
    public static final int btn_checkbox_checked_mtrl = 2131230801;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230802;
    public static final int btn_checkbox_unchecked_mtrl = 2131230803;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230804;
    public static final int btn_radio_off_mtrl = 2131230805;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230806;
    public static final int btn_radio_on_mtrl = 2131230807;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230808;
    /**
     * ic_home at 2131230809 is entry 89 (0x59). No two constants share a value, so comparing a
     * drawable id against one of these fields matches at most one name.
     */
    public static final int ic_home = 2131230809;
    public static final int ic_home_selected = 2131230810;
    public static final int ic_icon_allowed = 2131230811;
    public static final int ic_icon_blocked = 2131230812;
    public static final int ic_launcher_background = 2131230813;
    public static final int ic_mine = 2131230814;
    public static final int ic_mine_selected = 2131230815;
    public static final int ic_pause_24dp = 2131230816;
    /**
     * The values are plain ints, so the Java compiler accepts any of them wherever an int is
     * expected; nothing in the type stops a drawable id from being mixed up with another kind of
     * resource id or with an ordinary number.
     */
    public static final int icon_about = 2131230817;
    public static final int icon_allow = 2131230818;
    public static final int icon_app = 2131230819;
    public static final int icon_avatar_default = 2131230820;
    public static final int icon_block = 2131230821;
    public static final int icon_dns = 2131230822;
    public static final int icon_fb = 2131230823;
    public static final int icon_help = 2131230824;
    public static final int icon_pay_wechat = 2131230825;
    public static final int icon_rate = 2131230826;
    public static final int icon_right_arrow = 2131230827;
    public static final int icon_rule = 2131230828;
    public static final int icon_search = 2131230829;
    public static final int icon_share = 2131230830;
    public static final int icon_share_more = 2131230831;
    public static final int icon_status_active = 2131230832;
    public static final int icon_status_normal = 2131230833;
    public static final int icon_vip_active = 2131230834;
    public static final int icon_vip_normal = 2131230835;
    public static final int icon_wechat = 2131230836;
    public static final int icon_wx_session = 2131230837;
    public static final int icon_wx_timeline = 2131230838;
    public static final int logo = 2131230839;
    /**
     * notification_action_background at 2131230840 is entry 120 (0x78); the run stays contiguous
     * through the notification and notify entries that follow.
     */
    public static final int notification_action_background = 2131230840;
    public static final int notification_bg = 2131230841;
    public static final int notification_bg_low = 2131230842;
    public static final int notification_bg_low_normal = 2131230843;
    public static final int notification_bg_low_pressed = 2131230844;
    public static final int notification_bg_normal = 2131230845;
    public static final int notification_bg_normal_pressed = 2131230846;
    public static final int notification_icon_background = 2131230847;
    public static final int notification_template_icon_bg = 2131230848;
    public static final int notification_template_icon_low_bg = 2131230849;
    public static final int notification_tile_bg = 2131230850;
    public static final int notify_panel_notification_icon_bg = 2131230851;
    public static final int progressbar_web = 2131230852;
    public static final int return_icon_gray = 2131230853;
    /**
     * The selector_ constants are ids like the others; whatever states a selector switches between
     * live in the resource itself, not in these numbers.
     */
    public static final int selector_btn_negative = 2131230854;
    public static final int selector_btn_positive = 2131230855;
    public static final int selector_mode = 2131230856;
    public static final int selector_status = 2131230857;
    public static final int selector_tab_home = 2131230858;
    public static final int selector_tab_settings = 2131230859;
    public static final int selector_tab_text = 2131230860;
    public static final int selector_vip = 2131230861;
    /**
     * tooltip_frame_dark at 2131230862 is entry 142, one below the last constant.
     */
    public static final int tooltip_frame_dark = 2131230862;
    /**
     * The run ends here at 2131230863, which is 0x7F08008F, entry 143. With the base at entry 0,
     * that gives 144 constants in all. Any class compiled against these values holds its own copy
     * of each number, so a changed value here reaches that class only when it is compiled again.
     */
    public static final int tooltip_frame_light = 2131230863;

    /**
     * The class holds only static constants, so an instance carries no state and this constructor
     * does nothing; the fields are read directly through the class name.
     */
    public R$drawable() {
    }
}
