package com.brilano.sdk.sdk.core;

public final class R {

	private R() {
	}

	public static final class drawable {

		private drawable() {
		}

		public static final int brilano_browser_close_icon = 0x7f07038d;

		public static final int brilano_core_blue_corner_button_bg = 0x7f07038e;

		public static final int brilano_core_icon_close = 0x7f07038f;

		public static final int brilano_core_loading = 0x7f070390;

		public static final int brilano_core_warn_icon = 0x7f070391;

		public static final int brilano_interstitial_loading_default = 0x7f070392;

		public static final int brilano_myoffer_ad_logo_default = 0x7f070393;

		public static final int brilano_myoffer_arrow_down_v2 = 0x7f070394;

		public static final int brilano_myoffer_base_close_icon = 0x7f070395;

		public static final int brilano_myoffer_bg_banner = 0x7f070396;

		public static final int brilano_myoffer_bg_banner_native = 0x7f070397;

		public static final int brilano_myoffer_bg_btn_cta_banner_radius_24 = 0x7f070398;

		public static final int brilano_myoffer_bg_circle_white = 0x7f070399;

		public static final int brilano_myoffer_bg_feedback_button = 0x7f07039a;

		public static final int brilano_myoffer_bg_shake_thumb_hint = 0x7f07039b;

		public static final int brilano_myoffer_close_icon = 0x7f07039c;

		public static final int brilano_myoffer_feedback_icon = 0x7f07039d;

		public static final int brilano_myoffer_finger_white_v1 = 0x7f07039e;

		public static final int brilano_myoffer_half_screen_bg_feedback_normal = 0x7f07039f;

		public static final int brilano_myoffer_half_screen_bg_feedback_pressed = 0x7f0703a0;

		public static final int brilano_myoffer_invalid_button_shape = 0x7f0703a1;

		public static final int brilano_myoffer_left_white_arrow = 0x7f0703a2;

		public static final int brilano_myoffer_native_bg_desc = 0x7f0703a3;

		public static final int brilano_myoffer_panel_textview_banner = 0x7f0703a4;

		public static final int brilano_myoffer_shake_icon = 0x7f0703a5;

		public static final int brilano_myoffer_splash_ad_label_bg = 0x7f0703a6;

		public static final int brilano_myoffer_splash_bg_info = 0x7f0703a7;

		public static final int brilano_myoffer_splash_bg_rectangle_btn_cta_asseblem = 0x7f0703a8;

		public static final int brilano_myoffer_splash_bg_skip = 0x7f0703a9;

		public static final int brilano_myoffer_video_mute_icon = 0x7f0703aa;

		public static final int brilano_myoffer_video_mute_v2 = 0x7f0703ab;

		public static final int brilano_myoffer_video_no_mute_v2 = 0x7f0703ac;

		public static final int brilano_player_view_placeholder_icon = 0x7f0703ad;
	}

	public static final class id {

		private id() {
		}

		public static final int brilano_base_media_ad_close = 0x7f09056e;

		public static final int brilano_base_media_view_content = 0x7f09056f;

		public static final int brilano_gdpr_btn_area = 0x7f090570;

		public static final int brilano_interstitial_iv_loading = 0x7f090571;

		public static final int brilano_interstitial_tv_loading = 0x7f090572;

		public static final int brilano_ll_title_desc = 0x7f090573;

		public static final int brilano_myoffer_ad_lable = 0x7f090574;

		public static final int brilano_myoffer_ad_local_logo = 0x7f090575;

		public static final int brilano_myoffer_ad_logo = 0x7f090576;

		public static final int brilano_myoffer_ad_logo_container = 0x7f090577;

		public static final int brilano_myoffer_banner_ad_desc = 0x7f090578;

		public static final int brilano_myoffer_banner_ad_from = 0x7f090579;

		public static final int brilano_myoffer_banner_ad_install_btn = 0x7f09057a;

		public static final int brilano_myoffer_banner_ad_logo_container = 0x7f09057b;

		public static final int brilano_myoffer_banner_ad_title = 0x7f09057c;

		public static final int brilano_myoffer_banner_center_line = 0x7f09057d;

		public static final int brilano_myoffer_banner_center_line2 = 0x7f09057e;

		public static final int brilano_myoffer_banner_close = 0x7f09057f;

		public static final int brilano_myoffer_banner_desc = 0x7f090580;

		public static final int brilano_myoffer_banner_icon = 0x7f090581;

		public static final int brilano_myoffer_banner_icon_container = 0x7f090582;

		public static final int brilano_myoffer_banner_root = 0x7f090583;

		public static final int brilano_myoffer_banner_self_ad_logo = 0x7f090584;

		public static final int brilano_myoffer_banner_self_ad_logo_label = 0x7f090585;

		public static final int brilano_myoffer_banner_template_view = 0x7f090586;

		public static final int brilano_myoffer_banner_view_id = 0x7f090587;

		public static final int brilano_myoffer_btn_close_id = 0x7f090588;

		public static final int brilano_myoffer_btn_close_shade_id = 0x7f090589;

		public static final int brilano_myoffer_btn_mute_id = 0x7f09058a;

		public static final int brilano_myoffer_button_group = 0x7f09058b;

		public static final int brilano_myoffer_center_line1 = 0x7f09058c;

		public static final int brilano_myoffer_center_line2 = 0x7f09058d;

		public static final int brilano_myoffer_count_down_view_id = 0x7f09058e;

		public static final int brilano_myoffer_feedback_ll_id = 0x7f09058f;

		public static final int brilano_myoffer_fl_invalid_btn = 0x7f090590;

		public static final int brilano_myoffer_four_element_container = 0x7f090591;

		public static final int brilano_myoffer_four_element_container_subinfo = 0x7f090592;

		public static final int brilano_myoffer_function_manage = 0x7f090593;

		public static final int brilano_myoffer_guide2click_container = 0x7f090594;

		public static final int brilano_myoffer_guide2click_mask = 0x7f090595;

		public static final int brilano_myoffer_guide_to_click_finger = 0x7f090596;

		public static final int brilano_myoffer_include_4_element = 0x7f090597;

		public static final int brilano_myoffer_invalid_btn = 0x7f090598;

		public static final int brilano_myoffer_iv_banner_icon = 0x7f090599;

		public static final int brilano_myoffer_ll_ad_mute = 0x7f09059a;

		public static final int brilano_myoffer_ll_title_desc_container = 0x7f09059b;

		public static final int brilano_myoffer_ll_top_content = 0x7f09059c;

		public static final int brilano_myoffer_main_resouce_container = 0x7f09059d;

		public static final int brilano_myoffer_media_ad_bg_blur = 0x7f09059e;

		public static final int brilano_myoffer_media_ad_container = 0x7f09059f;

		public static final int brilano_myoffer_media_ad_cta = 0x7f0905a0;

		public static final int brilano_myoffer_media_ad_cta_container = 0x7f0905a1;

		public static final int brilano_myoffer_media_ad_icon = 0x7f0905a2;

		public static final int brilano_myoffer_media_ad_main_image = 0x7f0905a3;

		public static final int brilano_myoffer_media_ad_main_image_container = 0x7f0905a4;

		public static final int brilano_myoffer_panel_cta_layout = 0x7f0905a5;

		public static final int brilano_myoffer_panel_view_blank = 0x7f0905a6;

		public static final int brilano_myoffer_permission_manage = 0x7f0905a7;

		public static final int brilano_myoffer_player_view_cover_icon_id = 0x7f0905a8;

		public static final int brilano_myoffer_player_view_cover_img_id = 0x7f0905a9;

		public static final int brilano_myoffer_player_view_id = 0x7f0905aa;

		public static final int brilano_myoffer_player_view_progress_bar_id = 0x7f0905ab;

		public static final int brilano_myoffer_privacy_agreement = 0x7f0905ac;

		public static final int brilano_myoffer_publisher_name = 0x7f0905ad;

		public static final int brilano_myoffer_rl = 0x7f0905ae;

		public static final int brilano_myoffer_rl_root = 0x7f0905af;

		public static final int brilano_myoffer_rl_title = 0x7f0905b0;

		public static final int brilano_myoffer_splash_ad_bottom_container = 0x7f0905b1;

		public static final int brilano_myoffer_splash_ad_content_image_area = 0x7f0905b2;

		public static final int brilano_myoffer_splash_ad_cta_layout = 0x7f0905b3;

		public static final int brilano_myoffer_splash_ad_lable = 0x7f0905b4;

		public static final int brilano_myoffer_splash_ad_lable_area = 0x7f0905b5;

		public static final int brilano_myoffer_splash_ad_title = 0x7f0905b6;

		public static final int brilano_myoffer_splash_bg = 0x7f0905b7;

		public static final int brilano_myoffer_splash_desc = 0x7f0905b8;

		public static final int brilano_myoffer_splash_icon = 0x7f0905b9;

		public static final int brilano_myoffer_splash_skip = 0x7f0905ba;

		public static final int brilano_myoffer_splash_skip_area = 0x7f0905bb;

		public static final int brilano_myoffer_splash_skip_shade_area = 0x7f0905bc;

		public static final int brilano_myoffer_template_bg_desc = 0x7f0905bd;

		public static final int brilano_myoffer_title_desc = 0x7f0905be;

		public static final int brilano_myoffer_tv_banner_desc = 0x7f0905bf;

		public static final int brilano_myoffer_tv_banner_title = 0x7f0905c0;

		public static final int brilano_myoffer_tv_reward_tip = 0x7f0905c1;

		public static final int brilano_myoffer_version_name = 0x7f0905c2;

		public static final int brilano_myoffer_wave_anim_image = 0x7f0905c3;

		public static final int brilano_myoffer_wave_anim_image2 = 0x7f0905c4;

		public static final int brilano_policy_agree_view = 0x7f0905c5;

		public static final int brilano_policy_content_view = 0x7f0905c6;

		public static final int brilano_policy_loading_view = 0x7f0905c7;

		public static final int brilano_policy_reject_view = 0x7f0905c8;

		public static final int brilano_policy_webview_area = 0x7f0905c9;

		public static final int brilano_tips = 0x7f0905ca;

		public static final int brilano_tips_area = 0x7f0905cb;

		public static final int brilano_web_load_fail_refresh = 0x7f0905cc;
	}

	public static final class layout {

		private layout() {
		}

		public static final int brilano_base_myoffer_media_ad_view = 0x7f0c0205;

		public static final int brilano_interstitial_loading_layout = 0x7f0c0206;

		public static final int brilano_myoffer_banner_ad_layout_template = 0x7f0c0207;

		public static final int brilano_myoffer_banner_native_ad_layout_300x250 = 0x7f0c0208;

		public static final int brilano_myoffer_banner_native_ad_layout_320x50 = 0x7f0c0209;

		public static final int brilano_myoffer_banner_native_ad_layout_320x90 = 0x7f0c020a;

		public static final int brilano_myoffer_banner_native_ad_layout_728x90 = 0x7f0c020b;

		public static final int brilano_myoffer_banner_native_ad_layout_no_main_res_320x90 = 0x7f0c020c;

		public static final int brilano_myoffer_feedback_button = 0x7f0c020d;

		public static final int brilano_myoffer_half_screen_empty_info = 0x7f0c020e;

		public static final int brilano_myoffer_half_screen_horizontal = 0x7f0c020f;

		public static final int brilano_myoffer_half_screen_vertical = 0x7f0c0210;

		public static final int brilano_myoffer_include_4_element = 0x7f0c0211;

		public static final int brilano_myoffer_include_4_element_banner = 0x7f0c0212;

		public static final int brilano_myoffer_include_4_element_with_feedback = 0x7f0c0213;

		public static final int brilano_myoffer_include_guide2click_container = 0x7f0c0214;

		public static final int brilano_myoffer_include_guide2click_mask = 0x7f0c0215;

		public static final int brilano_myoffer_include_invalid_button = 0x7f0c0216;

		public static final int brilano_myoffer_include_splash_ad_layout_ad_label = 0x7f0c0217;

		public static final int brilano_myoffer_include_splash_ad_layout_skip_area = 0x7f0c0218;

		public static final int brilano_myoffer_media_ad_view = 0x7f0c0219;

		public static final int brilano_myoffer_panel_view_bottom_banner = 0x7f0c021a;

		public static final int brilano_myoffer_panel_view_bottom_banner_without_icon = 0x7f0c021b;

		public static final int brilano_myoffer_panel_view_empty_info = 0x7f0c021c;

		public static final int brilano_myoffer_panel_view_endcard_horizontal_portrait = 0x7f0c021d;

		public static final int brilano_myoffer_panel_view_endcard_landscape = 0x7f0c021e;

		public static final int brilano_myoffer_panel_view_endcard_landscape_without_icon = 0x7f0c021f;

		public static final int brilano_myoffer_panel_view_endcard_portrait_without_icon = 0x7f0c0220;

		public static final int brilano_myoffer_panel_view_endcard_vertical_portrait = 0x7f0c0221;

		public static final int brilano_myoffer_panel_view_full_screen_empty_info = 0x7f0c0222;

		public static final int brilano_myoffer_panel_view_horizontal = 0x7f0c0223;

		public static final int brilano_myoffer_panel_view_horizontal_without_icon = 0x7f0c0224;

		public static final int brilano_myoffer_panel_view_letter = 0x7f0c0225;

		public static final int brilano_myoffer_panel_view_vertical = 0x7f0c0226;

		public static final int brilano_myoffer_panel_view_vertical_without_icon = 0x7f0c0227;

		public static final int brilano_myoffer_simple_guide_to_click_cta = 0x7f0c0228;

		public static final int brilano_myoffer_splash_ad_layout_asseblem_vertical_land = 0x7f0c0229;

		public static final int brilano_myoffer_splash_ad_layout_asseblem_vertical_port = 0x7f0c022a;

		public static final int brilano_myoffer_template_left_image = 0x7f0c022b;

		public static final int brilano_myoffer_template_left_text = 0x7f0c022c;

		public static final int brilano_myoffer_template_text_float = 0x7f0c022d;

		public static final int brilano_myoffer_template_top_image = 0x7f0c022e;

		public static final int brilano_myoffer_template_top_text = 0x7f0c022f;

		public static final int brilano_myoffer_thirdparty_full_screen = 0x7f0c0230;

		public static final int brilano_privace_policy_layout = 0x7f0c0231;

		public static final int brilano_web_load_fail_refresh = 0x7f0c0232;
	}

	public static final class string {

		private string() {
		}

		public static final int brilano_adx_sdk_check_tips_confirm = 0x7f1101fa;

		public static final int brilano_adx_sdk_check_tips_miss_adapter = 0x7f1101fb;

		public static final int brilano_adx_sdk_check_tips_miss_sdk = 0x7f1101fc;

		public static final int brilano_adx_sdk_check_tips_title = 0x7f1101fd;

		public static final int brilano_basead_ad_text = 0x7f1101fe;

		public static final int brilano_click_to_get_reward = 0x7f1101ff;

		public static final int brilano_interstitial_text_loading_default = 0x7f110200;

		public static final int brilano_interstitial_text_next_play = 0x7f110201;

		public static final int brilano_location_allow = 0x7f110202;

		public static final int brilano_location_ask_title = 0x7f110203;

		public static final int brilano_location_deny = 0x7f110204;

		public static final int brilano_myoffer_cta_install_now = 0x7f110205;

		public static final int brilano_myoffer_cta_learn_more = 0x7f110206;

		public static final int brilano_myoffer_panel_funtion = 0x7f110207;

		public static final int brilano_myoffer_panel_permission = 0x7f110208;

		public static final int brilano_myoffer_panel_privacy = 0x7f110209;

		public static final int brilano_myoffer_panel_version = 0x7f11020a;

		public static final int brilano_myoffer_shake_full_title = 0x7f11020b;

		public static final int brilano_myoffer_shake_full_title_download_type = 0x7f11020c;

		public static final int brilano_myoffer_splash_skip_text = 0x7f11020d;

		public static final int brilano_reward_in_close = 0x7f11020e;

		public static final int brilano_reward_none_for_click = 0x7f11020f;

		public static final int brilano_splash_ad_container_error = 0x7f110210;

		public static final int brilano_splash_mix_inter_will_close = 0x7f110211;

		public static final int brilano_web_download_file_cancel = 0x7f110212;

		public static final int brilano_web_download_file_confirm = 0x7f110213;

		public static final int brilano_web_download_file_confirm_title = 0x7f110214;

		public static final int brilano_web_land_page_dialog_stay = 0x7f110215;

		public static final int brilano_web_land_page_dialog_title = 0x7f110216;

		public static final int brilano_web_land_page_dialog_yes = 0x7f110217;

		public static final int brilano_web_load_fail_hint = 0x7f110218;

		public static final int brilano_web_load_fail_refresh = 0x7f110219;
	}

	public static final class style {

		private style() {
		}

		public static final int brilano_myoffer_banner_privacy_text_style = 0x7f1201ff;

		public static final int brilano_myoffer_half_screen = 0x7f120200;

		public static final int brilano_myoffer_half_screen_fit_by_o = 0x7f120201;

		public static final int brilano_myoffer_single_line = 0x7f120202;

		public static final int brilano_myoffer_single_line_nofontpadding = 0x7f120203;

		public static final int brilano_style_full_screen_translucent_dialog = 0x7f120204;

		public static final int brilano_system_dialog = 0x7f120205;
	}

	public static final class color {

		private color() {
		}

		public static final int brilano_color_40000000 = 0x7f05011e;

		public static final int brilano_color_73000000 = 0x7f05011f;

		public static final int brilano_color_99000000 = 0x7f050120;

		public static final int brilano_color_999999 = 0x7f050121;

		public static final int brilano_color__confirm_dialog_continue = 0x7f050122;

		public static final int brilano_color_cccccc = 0x7f050123;

		public static final int brilano_color_confirm_dialog_line = 0x7f050124;

		public static final int brilano_color_cta_text = 0x7f050125;

		public static final int brilano_color_d9ffffff = 0x7f050126;

		public static final int brilano_color_ff000000 = 0x7f050127;

		public static final int brilano_color_red_packet_glod = 0x7f050128;

		public static final int brilano_color_red_packet_glod2 = 0x7f050129;

		public static final int brilano_color_reload_button = 0x7f05012a;

		public static final int brilano_color_spread = 0x7f05012b;

		public static final int brilano_dailog_background_color = 0x7f05012c;

		public static final int brilano_splash_background_color = 0x7f05012d;

		public static final int brilano_splash_cta_color_single = 0x7f05012e;
	}

	public static final class dimen {

		private dimen() {
		}

		public static final int brilano_myoffer_ad_choice_margin_bottom = 0x7f060117;

		public static final int brilano_myoffer_ad_choice_margin_right = 0x7f060118;

		public static final int brilano_myoffer_ad_choice_margin_right_media_view = 0x7f060119;

		public static final int brilano_myoffer_banner_ad_logo_height = 0x7f06011a;

		public static final int brilano_myoffer_banner_ad_logo_height_l = 0x7f06011b;

		public static final int brilano_myoffer_banner_ad_logo_height_s = 0x7f06011c;

		public static final int brilano_myoffer_banner_ad_logo_height_xs = 0x7f06011d;

		public static final int brilano_myoffer_banner_ad_logo_width = 0x7f06011e;

		public static final int brilano_myoffer_banner_ad_logo_width_l = 0x7f06011f;

		public static final int brilano_myoffer_banner_ad_logo_width_s = 0x7f060120;

		public static final int brilano_myoffer_banner_ad_logo_width_xs = 0x7f060121;

		public static final int brilano_myoffer_half_screen_button_size = 0x7f060122;

		public static final int brilano_myoffer_half_screen_desc_size_landscape = 0x7f060123;

		public static final int brilano_myoffer_half_screen_desc_size_portrait = 0x7f060124;

		public static final int brilano_myoffer_half_screen_feedback_button_padding_left_right = 0x7f060125;

		public static final int brilano_myoffer_half_screen_feedback_button_padding_top_bottom = 0x7f060126;

		public static final int brilano_myoffer_half_screen_icon_size = 0x7f060127;

		public static final int brilano_myoffer_half_screen_title_size_landscape = 0x7f060128;

		public static final int brilano_myoffer_half_screen_title_size_portrait = 0x7f060129;

		public static final int brilano_myoffer_landscape_banner_cta_max_width = 0x7f06012a;

		public static final int brilano_myoffer_landscape_banner_cta_padding_horizontal = 0x7f06012b;

		public static final int brilano_myoffer_normal_ad_logo_height = 0x7f06012c;

		public static final int brilano_myoffer_normal_ad_logo_width = 0x7f06012d;

		public static final int brilano_myoffer_panel_text_size_large = 0x7f06012e;

		public static final int brilano_myoffer_panel_text_size_middle = 0x7f06012f;

		public static final int brilano_myoffer_panel_text_size_small = 0x7f060130;

		public static final int brilano_myoffer_splash_cta_height = 0x7f060131;

		public static final int brilano_myoffer_splash_cta_padding_horizontal = 0x7f060132;

		public static final int brilano_myoffer_splash_cta_padding_horizontal_v2 = 0x7f060133;

		public static final int brilano_myoffer_splash_cta_text_size = 0x7f060134;

		public static final int brilano_myoffer_spread_max_distance_large = 0x7f060135;

		public static final int brilano_myoffer_spread_max_distance_normal = 0x7f060136;

		public static final int brilano_myoffer_template_margin_bottom = 0x7f060137;

		public static final int brilano_myoffer_template_margin_white = 0x7f060138;
	}
}
