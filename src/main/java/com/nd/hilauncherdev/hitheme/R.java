package com.nd.hilauncherdev.hitheme;

public final class R {
    public static final class drawable {
        public static final int app_detail_download_bg_normal = 2130837586;
        public static final int app_detail_download_bg_pressed = 2130837587;
        public static final int bdl_tme_btn_blue_selector = 2130837591;
        public static final int bdl_tme_btn_pause_bj = 2130837592;
        public static final int bdl_tme_comment_rating_little = 2130837593;
        public static final int bdl_tme_common_menu_selector = 2130837594;
        public static final int bdl_tme_downtask_title_bg = 2130837595;
        public static final int bdl_tme_gally_guide_round = 2130837596;
        public static final int bdl_tme_no_find_small = 2130837597;
        public static final int bdl_tme_progress_empty = 2130837598;
        public static final int bdl_tme_progress_full = 2130837599;
        public static final int bdl_tme_rating_little_1 = 2130837600;
        public static final int bdl_tme_rating_little_2 = 2130837601;
        public static final int blank_page_retry_normal = 2130837605;
        public static final int blank_page_retry_pressed = 2130837606;
        public static final int blank_page_retry_selector = 2130837607;
        public static final int card_common_bg_normal = 2130837620;
        public static final int card_common_bg_pressed = 2130837621;
        public static final int common_card_bg = 2130837629;
        public static final int common_empty_view = 2130837630;
        public static final int dbl_tme_btn_cancel_normal = 2130837632;
        public static final int dbl_tme_btn_delete_normal = 2130837633;
        public static final int dbl_tme_btn_pause_normal = 2130837634;
        public static final int dbl_tme_btn_play_normal = 2130837635;
        public static final int dbl_tme_common_menu = 2130837636;
        public static final int dbl_tme_common_menu_pressed = 2130837637;
        public static final int dbl_tme_lightbar_normal = 2130837638;
        public static final int dbl_tme_lightbar_selected = 2130837639;
        public static final int dbl_tme_tab_bg = 2130837640;
        public static final int dbl_tme_tab_scroll_tip = 2130837641;
        public static final int dbl_tme_tab_selected_bg = 2130837642;
        public static final int dbl_tme_tab_split = 2130837643;
        public static final int dbl_tme_title_repeat_bg = 2130837644;
        public static final int dbl_tme_title_second_bg = 2130837645;
        public static final int libui_button = 2130837764;
        public static final int libui_button_normal = 2130837765;
        public static final int libui_button_pressed = 2130837766;
        public static final int theme_shop_v6_loading_bj_mid = 2130837864;
        public static final int theme_shop_v6_loading_mid = 2130837865;
        public static final int theme_shop_v6_loading_mid_ani = 2130837866;
        public static final int theme_shop_v6_transparent = 2130837916;
    }
    
    public static final class style {
        public static final int Dialog = 2131230926;
        public static final int commentRatingBarLittle=2131231148;
    }

    public static final class id {
        public static final int theme_shop_detail_recommend_apps=2131558598;
        public static final int theme_shop_detail_recommend_app1_imageview=2131558600;
        public static final int theme_shop_detail_recommend_app1_textview=2131558601;
        public static final int theme_shop_detail_recommend_app2=2131558602;
        public static final int theme_shop_detail_recommend_app2_imageview=2131558603;
        public static final int theme_shop_detail_recommend_app2_textview=2131558604;
        public static final int theme_shop_detail_recommend_app3=2131558605;
        public static final int theme_shop_detail_recommend_app3_imageview=2131558606;
        public static final int theme_shop_detail_recommend_app3_textview=2131558607;
        public static final int theme_shop_detail_recommend_app1=2131558599;
        public static final int btndownload=2131558608; 
        public static final int theme_shop_theme_detail_author = 2131558592;
        public static final int theme_shop_theme_detail_ratingBar = 2131558594;
        public static final int theme_shop_theme_detail_size = 2131558595;
        public static final int theme_shop_theme_intro = 2131558597;
        public static final int theme_shop_theme_detail_image_large = 2131558609;
        public static final int theme_shop_theme_detail_author_ly = 2131558591;//作者
        public static final int grid_item_one = 2131558565;
        public static final int grid_item_three = 2131558567;
        public static final int grid_item_two = 2131558566;
        public static final int wait_layout = 2131558563;
        public static final int theme_shop_theme_list_grid = 2131558618;
        public static final int canel=2131558613;
        public static final int progress=2131558636;
        public static final int activity_title_head=2131558587;
        public static final int bdl_imgTheme=2131558620;
        public static final int bdl_theme_shop_item_price=2131558622;
        public static final int bdl_theme_shop_item_title=2131558621;
        public static final int cancel=2131558578;
        public static final int cancelly=2131558577;
        public static final int catagory_theme_main=2131558581;
        public static final int catagory_theme_wait_layout=2131558579;
        public static final int categoryImg=2131558583;
        public static final int categoryNameTV=2131558584;
        public static final int category_theme_list=2131558582;
        public static final int content=2131558612;
        public static final int contentFrame=2131558619;
        public static final int detailLayout=2131558596;
        public static final int downloadBnLayout=2131558568;
        public static final int downloadProgressLayout=2131558571;
        public static final int downloading_progressBar=2131558572;
        public static final int downprocess_horizontal=2131558569;
        public static final int frame_viewpager_tab_title_item_text=2131558632;
        public static final int framework_viewfactory_err_btn=2131558629;
        public static final int framework_viewfactory_err_textview=2131558628;
        public static final int framework_viewfactory_refresh_btn=2131558627;
        public static final int iv_delete=2131558570;
        public static final int largePreImg=2131558611;
        public static final int loadingmid=2131558615;
        public static final int main=2131558617;
        public static final int myphone_view_pager=2131558626;
        public static final int myphone_view_pager_tab=2131558625;
        public static final int neterror_layout=2131558580;
        public static final int nodata_layout=2131558616;
        public static final int nodate_desc=2131558631;
        public static final int nodate_img=2131558630;
        public static final int ok=2131558614;
        public static final int pageControl=2131558610;
        public static final int pause=2131558575;
        public static final int pausely=2131558574;
        public static final int pausetxt=2131558576;
        public static final int percent=2131558635;
        public static final int preference_activity_title_image=2131558589;
        public static final int preference_activity_title_text=2131558588;
        public static final int progressSize=2131558573;
        public static final int progress_small_title=2131558564;
        public static final int ratingBarLayout=2131558593;
        public static final int sumNumsTV=2131558586;
        public static final int themePreviewLayout=2131558590;
        public static final int updateNumsTV=2131558585;
        public static final int wait_layout2=2131558623;
        public static final int wait_layout2_tv=2131558624;
        public static final int widget_image=2131558633;
        public static final int widget_name=2131558634;
    }

    public static final class string {
        public static final int app_name=2131099705;
        public static final int common_tip=2131099769;
        public static final int common_button_cancel=2131099759;
        //共通ボタン 确认 確認
        public static final int common_button_confirm=2131099760;
        public static final int common_button_continue=2131099761;
        public static final int common_button_pause=2131099762;
        public static final int common_dialog_delete_theme_tips=2131099763;
        public static final int common_dialog_install_91launcher_tips=2131099764;
        public static final int common_loadend_hit=2131099765;
        //ローディングに失敗しました。
        public static final int common_loaderror_hit=2131099766;
        public static final int common_loading_hit=2131099767;
        public static final int common_neterror_tips=2131099768;
        public static final int down_launcher_error=2131099783;
        public static final int down_launcher_hit=2131099784;

        public static final int theme_shop_main_title=2131099920;
        //適用
        public static final int theme_shop_theme_apply=2131099921;
        public static final int theme_shop_theme_content_no=2131099922;
        public static final int theme_shop_theme_delete=2131099923;
        //テーマの詳細
        public static final int theme_shop_theme_describe_tip=2131099924;
        //ダウンロード中
        public static final int theme_shop_theme_downloading=2131099925;
        public static final int theme_shop_v2_theme_nodata_desc=2131099926;
        public static final int theme_shop_v2_theme_nodata_local=2131099927;
        //テーマデータが取得できません
        public static final int theme_shop_v6_gettheme_error=2131099928;
        //テーマ分類
        public static final int theme_shop_v6_theme_classify=2131099929;
        //ローカルテーマ
        public static final int theme_shop_v6_theme_local=2131099930;
        public static final int theme_shop_v6_theme_new_theme=2131099931;
        public static final int text_for_free=2131099916;
        public static final int theme_shop_detail_recommend_apps_title=2131099919;
    }

    public static final class layout {
        public static final int bdl_theme_shop_v6_ranking_grid_items_three=2130968608;
        public static final int bdl_theme_shop_v6_loading_style_mid=2130968607;
        public static final int bdl_tme_activity_bottom=2130968609;
        public static final int bdl_tme_catagory_list=2130968610;
        public static final int bdl_tme_catagory_list_grid_item=2130968611;
        public static final int bdl_tme_detail=2130968612;
        public static final int bdl_tme_detail_activity_preview=2130968613;
        public static final int bdl_tme_detail_large_image_item=2130968614;
        public static final int bdl_tme_dialog=2130968615;
        public static final int bdl_tme_list=2130968616;
        public static final int bdl_tme_list_activity=2130968617;
        public static final int bdl_tme_list_item=2130968618;
        public static final int bdl_tme_loading_style_bottom=2130968619;
        public static final int bdl_tme_main=2130968620;

        public static final int bdl_tme_neterror=2130968621;
        public static final int bdl_tme_nodata=2130968622;
        public static final int bdl_tme_tab_title_item=2130968623;
        public static final int bdl_tme_widget_download_notify=2130968624;        
    }

    public static final class color{
    	   public static final int ndtheme_white=2131492947;
    	   public static final int theme_head_title=2131492981;
    	   public static final int theme_shop_v6_price_free=2131492983;
    	   public static final int theme_shop_v6_tab_bg=2131492984;
    	   public static final int theme_shop_v6_detail_bg=2131492982;
    	   public static final int myphone_common_title_color1=2131492943;
    	   public static final int ndtheme_black=2131492944;
    	   public static final int ndtheme_notification_background_color=2131492945;
    	   public static final int ndtheme_notification_text_color=2131492946;
    	   
    }
    
    public static final class dimen {
    	public static final int theme_shop_v6_recomment_text_size=2131165399;
    	public static final int theme_shop_v6_recomment_new_img_width=2131165398;
    	public static final int theme_shop_v6_recomment_new_img_height=2131165397;
    	public static final int frame_viewpager_tab_textsize = 2131165316;
    	public static final int myphone_title_text_size = 2131165343;
    	public static final int myphone_top_content = 2131165344;
    	public static final int viewpager_tab_more_item=2131165405;
    	
    }
    
}
