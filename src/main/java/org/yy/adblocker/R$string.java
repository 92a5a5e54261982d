package org.yy.adblocker;

/**
 * String resource IDs. Each value packs package, type and entry as 0xPPTTEEEE. For example,
 * 0x7f0f001c splits into package 0x7f, type 0x0f (strings here) and entry 0x001c, which is 28.
 */
public final class R$string {
  /**
   * Entry numbers run without gaps in name order, so a leading underscore sorts before abc_ and
   * takes entry 0. Adding or removing any name renumbers every entry after it. These ints must
   * never be stored in preferences, files or a database; store the resolved text or the entry name
   * instead.
   */
  public static final int _xx_yuan = 0x7f0f0000;
  /**
   * The abc_ entries are AppCompat library strings. They share type 0x0f and the same unbroken
   * numbering as the app's own strings, so they shift too when names are added before them.
   */
  public static final int abc_action_bar_home_description = 0x7f0f0001;
  public static final int abc_action_bar_up_description = 0x7f0f0002;
  public static final int abc_action_menu_overflow_description = 0x7f0f0003;
  public static final int abc_action_mode_done = 0x7f0f0004;
  public static final int abc_activity_chooser_view_see_all = 0x7f0f0005;
  public static final int abc_activitychooserview_choose_application = 0x7f0f0006;
  public static final int abc_capital_off = 0x7f0f0007;
  public static final int abc_capital_on = 0x7f0f0008;
  public static final int abc_menu_alt_shortcut_label = 0x7f0f0009;
  public static final int abc_menu_ctrl_shortcut_label = 0x7f0f000a;
  public static final int abc_menu_delete_shortcut_label = 0x7f0f000b;
  public static final int abc_menu_enter_shortcut_label = 0x7f0f000c;
  public static final int abc_menu_function_shortcut_label = 0x7f0f000d;
  public static final int abc_menu_meta_shortcut_label = 0x7f0f000e;
  public static final int abc_menu_shift_shortcut_label = 0x7f0f000f;
  public static final int abc_menu_space_shortcut_label = 0x7f0f0010;
  public static final int abc_menu_sym_shortcut_label = 0x7f0f0011;
  public static final int abc_prepend_shortcut_label = 0x7f0f0012;
  public static final int abc_search_hint = 0x7f0f0013;
  public static final int abc_searchview_description_clear = 0x7f0f0014;
  public static final int abc_searchview_description_query = 0x7f0f0015;
  public static final int abc_searchview_description_search = 0x7f0f0016;
  public static final int abc_searchview_description_submit = 0x7f0f0017;
  public static final int abc_searchview_description_voice = 0x7f0f0018;
  public static final int abc_shareactionprovider_share_with = 0x7f0f0019;
  public static final int abc_shareactionprovider_share_with_application = 0x7f0f001a;
  public static final int abc_toolbar_collapse_description = 0x7f0f001b;
  /**
   * String used for description of about screen
   */
  public static final int about = 0x7f0f001c;
  public static final int accept = 0x7f0f001d;
  public static final int add = 0x7f0f001e;
  public static final int allow = 0x7f0f001f;
  public static final int app_feedback = 0x7f0f0020;
  /**
   * String used for application name
   */
  public static final int app_name = 0x7f0f0021;
  public static final int app_name_other = 0x7f0f0022;
  public static final int app_share = 0x7f0f0023;
  public static final int app_sys = 0x7f0f0024;
  public static final int app_user = 0x7f0f0025;
  public static final int app_white_list = 0x7f0f0026;
  public static final int avatar = 0x7f0f0027;
  public static final int block = 0x7f0f0028;
  public static final int block_rule_config = 0x7f0f0029;
  /**
   * Status for connected hosts file
   */
  public static final int block_status_active = 0x7f0f002a;
  /**
   * Status for disconnected hosts file
   */
  public static final int block_status_normal = 0x7f0f002b;
  public static final int buy = 0x7f0f002c;
  public static final int cancel = 0x7f0f002d;
  /**
   * String used for clear button
   */
  public static final int clear = 0x7f0f002e;
  public static final int click_choose_file = 0x7f0f002f;
  public static final int close = 0x7f0f0030;
  /**
   * Company info
   */
  public static final int company = 0x7f0f0031;
  public static final int confirm = 0x7f0f0032;
  public static final int contact_service = 0x7f0f0033;
  public static final int copy_success = 0x7f0f0034;
  /**
   * String for version name
   */
  public static final int current_version = 0x7f0f0035;
  /**
   * String used for removing hosts file
   */
  public static final int delete = 0x7f0f0036;
  public static final int delete_account = 0x7f0f0037;
  public static final int delete_account_tip = 0x7f0f0038;
  public static final int edit = 0x7f0f0039;
  public static final int edit_host = 0x7f0f003a;
  public static final int edit_source = 0x7f0f003b;
  /**
   * Error strings
   */
  public static final int error_copy_failed_details = 0x7f0f003c;
  /**
   * Each error_*_message has a matching error_*_details entry. Name order puts each _details one
   * below its _message, for example 0x7f0f003c for the details and 0x7f0f003d for the message.
   */
  public static final int error_copy_failed_message = 0x7f0f003d;
  public static final int error_disable_vpn_failed_details = 0x7f0f003e;
  public static final int error_disable_vpn_failed_message = 0x7f0f003f;
  public static final int error_download_failed_details = 0x7f0f0040;
  public static final int error_download_failed_message = 0x7f0f0041;
  public static final int error_enable_vpn_failed_details = 0x7f0f0042;
  public static final int error_enable_vpn_failed_message = 0x7f0f0043;
  /**
   * Error format for displaying unhandled exception details
   */
  public static final int error_format = 0x7f0f0044;
  public static final int error_no_connection_details = 0x7f0f0045;
  public static final int error_no_connection_message = 0x7f0f0046;
  public static final int error_not_enough_space_details = 0x7f0f0047;
  public static final int error_not_enough_space_message = 0x7f0f0048;
  public static final int error_private_file_failed_details = 0x7f0f0049;
  public static final int error_private_file_failed_message = 0x7f0f004a;
  public static final int error_revert_failed_details = 0x7f0f004b;
  public static final int error_revert_failed_message = 0x7f0f004c;
  public static final int export_failed = 0x7f0f004d;
  public static final int export_success = 0x7f0f004e;
  public static final int fail = 0x7f0f004f;
  /**
   * String used for help menu
   */
  public static final int help = 0x7f0f0050;
  /**
   * login prompt text
   */
  public static final int hint_user_name = 0x7f0f0051;
  /**
   * String used for home screen title
   */
  public static final int home = 0x7f0f0052;
  /**
   * String used for hosts file
   */
  public static final int host_block = 0x7f0f0053;
  public static final int host_list = 0x7f0f0054;
  public static final int host_white = 0x7f0f0055;
  public static final int hosts_adaway_source = 0x7f0f0056;
  public static final int hosts_adaway_source_2 = 0x7f0f0057;
  /**
   * Source dialog title
   */
  public static final int hosts_add_dialog_title = 0x7f0f0058;
  /**
   * String used to display hosts file extracted host count
   */
  public static final int hosts_count = 0x7f0f0059;
  /**
   * Source dialog url
   */
  public static final int hosts_dialog_url = 0x7f0f005a;
  /**
   * Source dialog url
   */
  public static final int hosts_dialog_url_hint = 0x7f0f005b;
  /**
   * Source dialog title
   */
  public static final int hosts_edit_dialog_title = 0x7f0f005c;
  /**
   * String shown when hosts file is not downloaded
   */
  public static final int hosts_not_available = 0x7f0f005d;
  public static final int hosts_peterlowe_source = 0x7f0f005e;
  /**
   * The idle time we consider that the hosts file was updated a few minutes ago
   */
  public static final int hosts_source_few_minutes = 0x7f0f005f;
  /**
   * Status when hosts file is installed
   */
  public static final int hosts_source_installed = 0x7f0f0060;
  /**
   * String for host file last update str
   */
  public static final int hosts_source_last_update = 0x7f0f0061;
  /**
   * These status texts take no quantity and resolve with getString. The count-based forms are
   * hosts_source_days and its siblings in R$plurals.
   */
  public static final int hosts_source_need_update = 0x7f0f0062;
  public static final int hosts_source_unknown_status = 0x7f0f0063;
  public static final int hosts_source_up_to_date = 0x7f0f0064;
  public static final int hosts_stevenblack_source = 0x7f0f0065;
  /**
   * Host list title
   */
  public static final int hosts_title = 0x7f0f0066;
  /**
   * Source dialog user source
   */
  public static final int hosts_user_source = 0x7f0f0067;
  /**
   * This is a string entry under type 0x0f, even though it is named id. It is not a view ID.
   */
  public static final int id = 0x7f0f0068;
  public static final int import_failed = 0x7f0f0069;
  public static final int import_success = 0x7f0f006a;
  public static final int intput_source_from = 0x7f0f006b;
  /**
   * Dialog title
   */
  public static final int intput_source_title = 0x7f0f006c;
  public static final int invite_code = 0x7f0f006d;
  public static final int invite_install = 0x7f0f006e;
  /**
   * String used to display alphabetical list sort
   */
  public static final int log_sort_alphabetical = 0x7f0f006f;
  /**
   * String used to display the top level domain list sort
   */
  public static final int log_sort_top_level_domain = 0x7f0f0070;
  public static final int login_agree = 0x7f0f0071;
  public static final int login_fail = 0x7f0f0072;
  public static final int login_first = 0x7f0f0073;
  /**
   * Profile status
   */
  public static final int login_or_register = 0x7f0f0074;
  public static final int login_success = 0x7f0f0075;
  public static final int logout = 0x7f0f0076;
  public static final int make_sure_logout = 0x7f0f0077;
  public static final int mine = 0x7f0f0078;
  public static final int modify_nickname = 0x7f0f0079;
  public static final int modify_success = 0x7f0f007a;
  public static final int more = 0x7f0f007b;
  public static final int need_agree_user = 0x7f0f007c;
  public static final int net_error = 0x7f0f007d;
  public static final int new_host_allow = 0x7f0f007e;
  public static final int new_host_block = 0x7f0f007f;
  public static final int new_source = 0x7f0f0080;
  /**
   * Nickname hint
   */
  public static final int nickname = 0x7f0f0081;
  public static final int nickname_dup = 0x7f0f0082;
  public static final int nickname_illegal = 0x7f0f0083;
  public static final int nickname_should_less = 0x7f0f0084;
  public static final int nickname_should_not_empty = 0x7f0f0085;
  public static final int no_market_tip = 0x7f0f0086;
  /**
   * String for no selected item in a spinner
   */
  public static final int none = 0x7f0f0087;
  /**
   * String used for inline error message when an empty field was encountered
   */
  public static final int not_empty = 0x7f0f0088;
  public static final int notification_update_app_available_text = 0x7f0f0089;
  public static final int notification_update_app_available_title = 0x7f0f008a;
  /**
   * Description for hosts file update notifications channel
   */
  public static final int notification_update_channel_description = 0x7f0f008b;
  /**
   * Name for hosts file update notifications channel
   */
  public static final int notification_update_channel_name = 0x7f0f008c;
  public static final int notification_update_host_available_text = 0x7f0f008d;
  public static final int notification_update_host_available_title = 0x7f0f008e;
  /**
   * Description for VPN service notifications channel
   */
  public static final int notification_vpn_channel_description = 0x7f0f008f;
  /**
   * Name for VPN service notifications channel
   */
  public static final int notification_vpn_channel_name = 0x7f0f0090;
  public static final int ok = 0x7f0f0091;
  /**
   * It is ok to log in for the first time, and it is not allowed to log in for the second time.
   */
  public static final int only_first_login_ok = 0x7f0f0092;
  public static final int only_show_custom = 0x7f0f0093;
  public static final int open = 0x7f0f0094;
  public static final int order_make_error = 0x7f0f0095;
  public static final int pay_error = 0x7f0f0096;
  public static final int pay_method = 0x7f0f0097;
  public static final int pay_now = 0x7f0f0098;
  public static final int pay_num = 0x7f0f0099;
  public static final int pay_success = 0x7f0f009a;
  public static final int pay_wechat = 0x7f0f009b;
  /**
   * Preference for selecting ad block method
   */
  public static final int pref_ad_block_method_key = 0x7f0f009c;
  public static final int pref_apply_method_def = 0x7f0f009d;
  /**
   * Preference category for automatic update
   */
  public static final int pref_automatic_update_daily_key = 0x7f0f009e;
  public static final int pref_available = 0x7f0f009f;
  /**
   * Preference for backup operation
   */
  public static final int pref_backup_key = 0x7f0f00a0;
  /**
   * Pairs with pref_custom_target_key just after it (0x7f0f00a1, then 0x7f0f00a2). Read that key
   * with this resolved text as the fallback, so an unset preference and its default agree.
   */
  public static final int pref_custom_target_def = 0x7f0f00a1;
  /**
   * Preference for selecting custom apply target
   */
  public static final int pref_custom_target_key = 0x7f0f00a2;
  /**
   * Default value for dark theme mode
   */
  public static final int pref_dark_theme_mode_def = 0x7f0f00a3;
  /**
   * The matching default is pref_dark_theme_mode_def at 0x7f0f00a3, one entry earlier, because
   * _def sorts before _key.
   */
  public static final int pref_dark_theme_mode_key = 0x7f0f00a4;
  public static final int pref_display_telemetry_consent_key = 0x7f0f00a5;
  /**
   * Preference category for developer
   */
  public static final int pref_enable_debug_key = 0x7f0f00a6;
  /**
   * Preference for VPN IP version 6 enablement
   */
  public static final int pref_enable_ipv6_key = 0x7f0f00a7;
  public static final int pref_enable_telemetry_key = 0x7f0f00a8;
  public static final int pref_first_sync = 0x7f0f00a9;
  /**
   * Preference for device reboot
   */
  public static final int pref_never_reboot_key = 0x7f0f00aa;
  /**
   * Preference category for apply hosts file
   */
  public static final int pref_open_hosts_key = 0x7f0f00ab;
  /**
   * First start privacy dialog agree
   */
  public static final int pref_privacy_agree = 0x7f0f00ac;
  /**
   * Default value for IPv4 redirection
   */
  public static final int pref_redirection_ipv4_def = 0x7f0f00ad;
  /**
   * Preference for IPv4 redirection
   */
  public static final int pref_redirection_ipv4_key = 0x7f0f00ae;
  /**
   * Default value for IPv6 redirection
   */
  public static final int pref_redirection_ipv6_def = 0x7f0f00af;
  /**
   * Preference for IPv6 redirection
   */
  public static final int pref_redirection_ipv6_key = 0x7f0f00b0;
  /**
   * Preference for restore operation
   */
  public static final int pref_restore_key = 0x7f0f00b1;
  public static final int pref_root_ad_block_method_key = 0x7f0f00b2;
  public static final int pref_token = 0x7f0f00b3;
  /**
   * Preference for update application check daily
   */
  public static final int pref_update_check_app_daily_key = 0x7f0f00b4;
  /**
   * Preference for update application check at startup
   */
  public static final int pref_update_check_app_startup_key = 0x7f0f00b5;
  /**
   * Preference for update hosts file check daily
   */
  public static final int pref_update_check_hosts_daily_key = 0x7f0f00b6;
  /**
   * Preference category for update check
   */
  public static final int pref_update_check_key = 0x7f0f00b7;
  /**
   * Preference for including beta release
   */
  public static final int pref_update_include_beta_releases_key = 0x7f0f00b8;
  /**
   * Preference for update check on WI-FI only
   */
  public static final int pref_update_only_on_wifi_key = 0x7f0f00b9;
  /**
   * This and pref_root_ad_block_method_key are separate entries from pref_ad_block_method_key at
   * 0x7f0f009c. Each resolves to its own text.
   */
  public static final int pref_vpn_ad_block_method_key = 0x7f0f00ba;
  /**
   * Default value for VPN excluded system apps preference
   */
  public static final int pref_vpn_excluded_system_apps_default = 0x7f0f00bb;
  /**
   * Preference for VPN excluded system apps
   */
  public static final int pref_vpn_excluded_system_apps_key = 0x7f0f00bc;
  /**
   * Default value for VPN excluded user apps preference
   */
  public static final int pref_vpn_excluded_user_apps_default = 0x7f0f00bd;
  /**
   * Preference for VPN excluded user apps
   */
  public static final int pref_vpn_excluded_user_apps_key = 0x7f0f00be;
  /**
   * Preference for starting VPN service on system boot
   */
  public static final int pref_vpn_service_on_boot_key = 0x7f0f00bf;
  /**
   * Preference for VPN service status
   */
  public static final int pref_vpn_service_status_key = 0x7f0f00c0;
  /**
   * Preference for VPN service watchdog enablement
   */
  public static final int pref_vpn_watchdog_enabled_key = 0x7f0f00c1;
  /**
   * Preference for selecting which certificate should be used to setup web server
   */
  public static final int pref_webserver_certificate_key = 0x7f0f00c2;
  /**
   * Preference for web server enablement
   */
  public static final int pref_webserver_enabled_key = 0x7f0f00c3;
  /**
   * Preference for web server icon
   */
  public static final int pref_webserver_icon_key = 0x7f0f00c4;
  public static final int pref_webserver_test_key = 0x7f0f00c5;
  public static final int privacy = 0x7f0f00c6;
  public static final int privacy_des = 0x7f0f00c7;
  public static final int privacy_title = 0x7f0f00c8;
  public static final int rate_support = 0x7f0f00c9;
  public static final int read_whole_privacy = 0x7f0f00ca;
  public static final int reject_to_use = 0x7f0f00cb;
  public static final int request_log = 0x7f0f00cc;
  /**
   * String used in the error dialog
   */
  public static final int retry = 0x7f0f00cd;
  public static final int save = 0x7f0f00ce;
  /**
   * Menu string while searching domains
   */
  public static final int search_menu_title = 0x7f0f00cf;
  public static final int share_app = 0x7f0f00d0;
  public static final int share_code_to_friend = 0x7f0f00d1;
  public static final int share_step = 0x7f0f00d2;
  public static final int share_title = 0x7f0f00d3;
  public static final int slogen = 0x7f0f00d4;
  /**
   * Log sort alphabetically button text
   */
  public static final int sort_az = 0x7f0f00d5;
  /**
   * Log sort by host button text
   */
  public static final int sort_host = 0x7f0f00d6;
  /**
   * Description for sort method button
   */
  public static final int sort_method = 0x7f0f00d7;
  public static final int source_edit_file = 0x7f0f00d8;
  /**
   * Label required string
   */
  public static final int source_edit_label_required = 0x7f0f00d9;
  public static final int source_edit_location_invalid = 0x7f0f00da;
  public static final int source_edit_url = 0x7f0f00db;
  /**
   * Location required string
   */
  public static final int source_edit_url_location_required = 0x7f0f00dc;
  /**
   * String used for start button
   */
  public static final int start = 0x7f0f00dd;
  /**
   * String used for applying source
   */
  public static final int status_apply_sources = 0x7f0f00de;
  /**
   * Format used for notification info text
   */
  public static final int status_bar_notification_info_overflow = 0x7f0f00df;
  /**
   * String used for checking hosts file
   */
  public static final int status_check = 0x7f0f00e0;
  /**
   * String used for copying checked hosts file
   */
  public static final int status_check_copy = 0x7f0f00e1;
  /**
   * String used for checking source
   */
  public static final int status_check_source = 0x7f0f00e2;
  public static final int status_copy_new_hosts = 0x7f0f00e3;
  /**
   * String used for creating new hosts file
   */
  public static final int status_create_new_hosts = 0x7f0f00e4;
  /**
   * String used for downloading source
   */
  public static final int status_download_source = 0x7f0f00e5;
  /**
   * String used for apply hosts file
   */
  public static final int status_hosts_updated = 0x7f0f00e6;
  /**
   * String used for checking hosts file change
   */
  public static final int status_no_update_found = 0x7f0f00e7;
  /**
   * String used for parsing source
   */
  public static final int status_parse_source = 0x7f0f00e8;
  /**
   * String used for reading source
   */
  public static final int status_read_source = 0x7f0f00e9;
  /**
   * String used for retrieving hosts file
   */
  public static final int status_retrieve = 0x7f0f00ea;
  public static final int status_revert = 0x7f0f00eb;
  /**
   * String used for reverting to original hosts file
   */
  public static final int status_revert_done = 0x7f0f00ec;
  /**
   * String used for synchronizing database
   */
  public static final int status_sync_database = 0x7f0f00ed;
  /**
   * String for active host file update
   */
  public static final int status_update_available = 0x7f0f00ee;
  /**
   * String used for vpn configuration upgrade
   */
  public static final int status_vpn_configuration_updated = 0x7f0f00ef;
  public static final int step_1 = 0x7f0f00f0;
  public static final int step_2 = 0x7f0f00f1;
  /**
   * String used for stop button
   */
  public static final int stop = 0x7f0f00f2;
  public static final int unavailable_please_upgrade = 0x7f0f00f3;
  /**
   * String used for generic unknown error
   */
  public static final int unknow_error = 0x7f0f00f4;
  /**
   * String used for commit button click
   */
  public static final int update = 0x7f0f00f5;
  public static final int use_expired_time = 0x7f0f00f6;
  public static final int user_info = 0x7f0f00f7;
  public static final int user_protocol = 0x7f0f00f8;
  public static final int vip_expired_time = 0x7f0f00f9;
  public static final int vip_expired_time_forever = 0x7f0f00fa;
  public static final int vip_goods = 0x7f0f00fb;
  public static final int vip_out_of_expire_please_pay = 0x7f0f00fc;
  public static final int vip_out_of_expired_time = 0x7f0f00fd;
  public static final int vpn_connect_des = 0x7f0f00fe;
  public static final int vpn_connect_title = 0x7f0f00ff;
  /**
   * The pause and resume labels resolve with getString like the vpn_notification_ status texts
   * that follow.
   */
  public static final int vpn_notification_action_pause = 0x7f0f0100;
  public static final int vpn_notification_action_resume = 0x7f0f0101;
  /**
   * String used for VPN notification paused text
   */
  public static final int vpn_notification_paused = 0x7f0f0102;
  /**
   * String used for VPN notification reconnecting text
   */
  public static final int vpn_notification_reconnecting = 0x7f0f0103;
  /**
   * String used for VPN notification reconnecting error text
   */
  public static final int vpn_notification_reconnecting_error = 0x7f0f0104;
  /**
   * String used for VPN notification running text
   */
  public static final int vpn_notification_running = 0x7f0f0105;
  /**
   * String used for VPN notification starting text
   */
  public static final int vpn_notification_starting = 0x7f0f0106;
  /**
   * String used for VPN notification stopped text
   */
  public static final int vpn_notification_stopped = 0x7f0f0107;
  /**
   * String used for VPN notification stopping text
   */
  public static final int vpn_notification_stopping = 0x7f0f0108;
  /**
   * String used for VPN notification title
   */
  public static final int vpn_notification_title = 0x7f0f0109;
  /**
   * String used for VPN notification waiting for network text
   */
  public static final int vpn_notification_waiting_for_net = 0x7f0f010a;
  public static final int wait = 0x7f0f010b;
  public static final int warning_delete_account = 0x7f0f010c;
  public static final int wechat_customer_service = 0x7f0f010d;
  public static final int wechat_customer_service_clip = 0x7f0f010e;
  public static final int wechat_friend = 0x7f0f010f;
  public static final int wechat_login = 0x7f0f0110;
  public static final int wechat_login_fail = 0x7f0f0111;
  public static final int wechat_timeline = 0x7f0f0112;
  public static final int write_code_when_login = 0x7f0f0113;
  public static final int wx_not_installed = 0x7f0f0114;
  /**
   * This is the last string entry. 0x0115 is 277, so counting entry 0 the type holds 278 strings.
   * An ID with type 0x0f and a higher entry resolves to nothing, and getString then throws
   * Resources.NotFoundException.
   */
  public static final int xx_yuan = 0x7f0f0115;
}
