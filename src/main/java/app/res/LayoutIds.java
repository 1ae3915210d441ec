/*
 * Holds named int constants that identify layout resources, in the same form as the drawable
 * constants. Each is a compile-time constant that callers copy in when they compile, and no two
 * fields share a value.
 */
package app.res;

public final class LayoutIds {
    /**
     * The three select_dialog fields take 2131493034, 2131493036 and, further down, 2131493035, so
     * their values are consecutive though they are declared apart.
     */
    public static final int select_dialog_item_material = 2131493034;
    public static final int select_dialog_singlechoice_material = 2131493036;
    /**
     * Notification layout values jump from 2131493018 to 2131493025, and part_time (2131493031) is
     * declared before part_chronometer (2131493030).
     */
    public static final int notification_action = 2131493017;
    public static final int notification_action_tombstone = 2131493018;
    public static final int notification_template_custom_big = 2131493025;
    public static final int notification_template_icon_group = 2131493026;
    public static final int notification_template_part_time = 2131493031;
    public static final int notification_template_part_chronometer = 2131493030;
    /**
     * The 28 abc_ fields use each value from 2131492864 to 2131492891 exactly once, in shuffled
     * declared order, with the support_ and select_dialog entries mixed in among them.
     */
    public static final int abc_screen_toolbar = 2131492887;
    public static final int abc_alert_dialog_material = 2131492873;
    public static final int abc_action_mode_close_item_material = 2131492869;
    public static final int abc_action_menu_layout = 2131492867;
    public static final int abc_action_menu_item_layout = 2131492866;
    public static final int abc_action_bar_up_container = 2131492865;
    public static final int abc_screen_simple = 2131492885;
    public static final int abc_action_bar_title_item = 2131492864;
    public static final int abc_screen_simple_overlay_action_mode = 2131492886;
    public static final int abc_select_dialog_material = 2131492890;
    public static final int abc_activity_chooser_view_list_item = 2131492871;
    public static final int abc_expanded_menu_layout = 2131492877;
    public static final int abc_list_menu_item_radio = 2131492881;
    public static final int abc_popup_menu_item_layout = 2131492883;
    public static final int abc_cascading_menu_item_layout = 2131492875;
    public static final int abc_screen_content_include = 2131492884;
    public static final int support_simple_spinner_dropdown_item = 2131493038;
    public static final int abc_list_menu_item_layout = 2131492880;
    public static final int select_dialog_multichoice_material = 2131493035;
    public static final int abc_list_menu_item_checkbox = 2131492878;
    public static final int abc_activity_chooser_view = 2131492870;
    public static final int abc_popup_menu_header_item_layout = 2131492882;
    public static final int abc_search_dropdown_item_icons_2line = 2131492888;
    public static final int abc_search_view = 2131492889;
    public static final int abc_action_mode_bar = 2131492868;
    public static final int abc_dialog_title_material = 2131492876;
    public static final int abc_list_menu_item_icon = 2131492879;
    public static final int abc_alert_dialog_title_material = 2131492874;
    public static final int abc_tooltip = 2131492891;
    /**
     * custom_dialog, at 2131492901, lies ten above the top of the abc_ run and below every
     * notification, select_dialog and support_ value.
     */
    public static final int custom_dialog = 2131492901;
    public static final int abc_alert_dialog_button_bar_material = 2131492872;
}
