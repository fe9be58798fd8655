package com.igexin.sdk;

public final class R
{
  public static final class id
  {
    public static final int m_background = 2131558916;
    public static final int app_name_title = 2131558917;
    public static final int app_logo = 2131558918;
    public static final int app_logo_province = 2131558919;
    public static final int app_name = 2131558920;
    public static final int app_version = 2131558921;
    public static final int app_size = 2131558922;
    public static final int app_need_size = 2131558923;
    public static final int app_progress = 2131558924;
    public static final int click_upload = 2131558925;
    public static final int upload_status = 2131558926;
    public static final int update = 2131558927;
    public static final int update_msg = 2131558928;
    public static final int update_msg1 = 2131558929;
    public static final int update_msg2 = 2131558930;
    public static final int down_click_linearLayout = 2131558931;
    public static final int other_operation = 2131558932;
    public static final int manage_app = 2131558933;
    public static final int wifi_download = 2131558934;
    public static final int next_time = 2131558935;
    public static final int click_down = 2131558936;
    public static final int click_down_img = 2131558937;
    public static final int maybe = 2131558938;
    public static final int maybe_list = 2131558939;
    public static final int recommend_lin1 = 2131558940;
    public static final int recommend_logo1 = 2131558941;
    public static final int rec_install1 = 2131558942;
    public static final int recommend_pro1 = 2131558943;
    public static final int status1 = 2131558944;
    public static final int recommend1 = 2131558945;
    public static final int recommend_lin2 = 2131558946;
    public static final int recommend_logo2 = 2131558947;
    public static final int rec_install2 = 2131558948;
    public static final int recommend_pro2 = 2131558949;
    public static final int status2 = 2131558950;
    public static final int recommend2 = 2131558951;
    public static final int recommend_lin3 = 2131558952;
    public static final int recommend_logo3 = 2131558953;
    public static final int rec_install3 = 2131558954;
    public static final int recommend_pro3 = 2131558955;
    public static final int status3 = 2131558956;
    public static final int recommend3 = 2131558957;
    public static final int recommend_lin4 = 2131558958;
    public static final int recommend_logo4 = 2131558959;
    public static final int rec_install4 = 2131558960;
    public static final int recommend_pro4 = 2131558961;
    public static final int status4 = 2131558962;
    public static final int recommend4 = 2131558963;
    public static final int notification_background = 2131559022;
    public static final int notification_layout = 2131559023;
    public static final int notification_icon = 2131559024;
    public static final int notification_right = 2131559025;
    public static final int notification_right_left = 2131559026;
    public static final int notification_right_top_left = 2131559027;
    public static final int notification_name = 2131559028;
    public static final int notification_version = 2131559029;
    public static final int notification_right_under_left = 2131559030;
    public static final int notification_fullsize = 2131559031;
    public static final int notification_diffsize = 2131559032;
    public static final int notification_update_icon = 2131559033;
    public static final int notification_update_text = 2131559034;
    public static final int download_layout = 2131559035;
    public static final int status = 2131559036;
    public static final int status_img = 2131559037;
    public static final int status_txt = 2131559038;
    public static final int download_app_name = 2131559039;
    public static final int download_app_version = 2131559040;
    public static final int downlaod_progress_horizontal = 2131559041;
    public static final int setup_layout = 2131559042;
    public static final int setup_app_name = 2131559043;
    public static final int setup_app_version = 2131559044;
    public static final int setup_message = 2131559045;
    public static final int setup_icon = 2131559046;
    public static final int setup_text = 2131559047;

    public static final int getui_icon_headsup = 2131558890;
    public static final int getui_title_headsup = 2131558891;
    public static final int getui_time_headsup = 2131558892;
    public static final int getui_message_headsup = 2131558893;
    public static final int getui_big_imageView_headsup = 2131558894;
    public static final int getui_big_text_headsup = 2131558895;
    public static final int getui_big_default_Content = 2131558896;
    public static final int getui_big_defaultView = 2131558897;
    public static final int getui_big_notification_icon = 2131558898;
    public static final int getui_big_notification_date = 2131558899;
    public static final int getui_big_notification_icon2 = 2131558900;
    public static final int getui_big_notification = 2131558901;
    public static final int getui_big_notification_title = 2131558902;
    public static final int getui_big_notification_title_center = 2131558903;
    public static final int getui_big_notification_content = 2131558904;
    public static final int getui_big_bigview_defaultView = 2131558905;
    public static final int getui_big_bigtext_defaultView = 2131558906;
    public static final int getui_notification_headsup = 2131558887;
    public static final int getui_bigview_banner = 2131558886;
    public static final int getui_bigview_expanded = 2131558885;
    public static final int getui_headsup_banner = 2131558888;
    public static final int getui_big_imageView_headsup2 = 2131558889;
    public static final int close = 2131558777;
    public static final int getui_notification_download_content = 2131558883;
    public static final int getui_notification_download_progressbar = 2131558884;
    public static final int getui_notification_style4 = 2131558882;
    public static final int getui_notification_style3_content = 2131558881;
    public static final int getui_notification_style3 = 2131558880;
    public static final int getui_notification__style2_title = 2131558879;
    public static final int getui_notification_style2 = 2131558878;
    public static final int getui_notification_style1_content = 2131558877;
    public static final int getui_notification_style1_title = 2131558876;
    public static final int getui_notification_style1 = 2131558875;
    public static final int getui_notification_icon2 = 2131558874;
    public static final int getui_notification_date = 2131558873;
    public static final int getui_notification_icon = 2131558872;
    public static final int getui_notification_bg = 2131558871;

  }

  public static final class layout
  {
    public static final int increment_popup_dialog = 2130968717;
    public static final int notification_inc = 2130968758;

    public static final int getui_notification = 2130968707;

  }
}
