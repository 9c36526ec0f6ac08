package cc.game.emu_psp.test;

public final class R {
	public static final class string {
		public static final int app_name = 2131165184;
		public static final int ga_trackingId = 2131165185;
		public static final int hello = 2131165186;
		public static final int shortcut_name = 2131165187;
		public static final int text_activity_init = 2131165188;
		public static final int text_game_file_ini = 2131165189;
		public static final int text_game_file_size = 2131165190;
		public static final int text_loading_game_notice = 2131165191;
		public static final int text_loading_game_notice_fail = 2131165192;
		public static final int toast_copy_qq_group_success = 2131165193;
	}

	public static final class layout {
		public static final int activity_init = 2131099648;
		public static final int activity_loading = 2131099649;
		public static final int activity_request_activity = 2131099650;
		public static final int main = 2131099651;
	}

	public static final class id {
		public static final int activity_init_qq_group = 2131034112;
		public static final int activity_loading_exit = 2131034113;
		public static final int activity_loading_fail_notice_layout = 2131034114;
		public static final int activity_loading_point = 2131034115;
		public static final int activity_loading_point_layout = 2131034116;
		public static final int activity_loading_progress = 2131034117;
		public static final int activity_loading_qq_group = 2131034118;
		public static final int activity_loading_retry = 2131034119;
		public static final int activity_request_activity_cancel = 2131034120;
		public static final int activity_request_activity_icon = 2131034121;
		public static final int activity_request_activity_sure = 2131034122;
		public static final int activity_request_activity_title = 2131034123;
	}

	public static final class drawable {
		public static final int drawable_selector_exit = 2130968576;
		public static final int drawable_selector_goto_game = 2130968577;
		public static final int ic_banner = 2130968578;
		public static final int ic_launcher = 2130968579;
		public static final int icon_bg = 2130968580;
		public static final int icon_cc_logo = 2130968581;
		public static final int icon_exit = 2130968582;
		public static final int icon_exit_pre = 2130968583;
		public static final int icon_goto_game = 2130968584;
		public static final int icon_goto_game_pre = 2130968585;
		public static final int icon_header = 2130968586;
		public static final int icon_init_bg = 2130968587;
		public static final int icon_loading_exit = 2130968588;
		public static final int icon_loading_retry = 2130968589;
		public static final int icon_logo = 2130968590;
		public static final int shape_progress = 2130968591;
		public static final int tv_banner = 2130968592;
	}

	public static final class dimen {
		public static final int common_dlg_radius = 2130903040;
		public static final int common_game_icon = 2130903041;
		public static final int common_input_47 = 2130903042;
		public static final int common_input_big = 2130903043;
		public static final int common_line = 2130903044;
		public static final int common_line_5 = 2130903045;
		public static final int common_line_large = 2130903046;
		public static final int common_line_small = 2130903047;
		public static final int common_margin = 2130903048;
		public static final int common_margin_10 = 2130903049;
		public static final int common_margin_11 = 2130903050;
		public static final int common_margin_15 = 2130903051;
		public static final int common_margin_18 = 2130903052;
		public static final int common_margin_20 = 2130903053;
		public static final int common_margin_23 = 2130903054;
		public static final int common_margin_5 = 2130903055;
		public static final int common_tag_margin_left = 2130903056;
		public static final int common_text_10 = 2130903057;
		public static final int common_text_11 = 2130903058;
		public static final int common_text_12 = 2130903059;
		public static final int common_text_13 = 2130903060;
		public static final int common_text_14 = 2130903061;
		public static final int common_text_15 = 2130903062;
		public static final int common_text_16 = 2130903063;
		public static final int common_text_17 = 2130903064;
		public static final int common_text_18 = 2130903065;
		public static final int common_text_19 = 2130903066;
		public static final int common_text_21 = 2130903067;
		public static final int common_text_22 = 2130903068;
		public static final int common_text_24 = 2130903069;
		public static final int common_text_9 = 2130903070;
	}

	public static final class color {
		public static final int color_bg = 2130837504;
		public static final int color_bg_80 = 2130837505;
		public static final int color_bg_light = 2130837506;
		public static final int color_black = 2130837507;
		public static final int color_black_deep = 2130837508;
		public static final int color_black_pre = 2130837509;
		public static final int color_blue = 2130837510;
		public static final int color_blue_80 = 2130837511;
		public static final int color_blue_down = 2130837512;
		public static final int color_blue_tag = 2130837513;
		public static final int color_c8c8c8 = 2130837514;
		public static final int color_common_white = 2130837515;
		public static final int color_common_white_pre = 2130837516;
		public static final int color_dlg_check_normal = 2130837517;
		public static final int color_dlg_content_bg = 2130837518;
		public static final int color_dlg_content_bg_pre = 2130837519;
		public static final int color_dlg_content_img_bg = 2130837520;
		public static final int color_dlg_content_img_bg_pre = 2130837521;
		public static final int color_dlg_content_input_hint = 2130837522;
		public static final int color_dlg_content_item_text = 2130837523;
		public static final int color_dlg_content_line = 2130837524;
		public static final int color_dlg_content_title = 2130837525;
		public static final int color_gray = 2130837526;
		public static final int color_line = 2130837527;
		public static final int color_line_pre = 2130837528;
		public static final int color_red = 2130837529;
		public static final int color_red_pre = 2130837530;
		public static final int color_ripple = 2130837531;
		public static final int color_text = 2130837532;
		public static final int color_text_BBBBBB = 2130837533;
		public static final int color_text_CFCFCF = 2130837534;
		public static final int color_text_c = 2130837535;
		public static final int color_text_dlg_gray = 2130837536;
		public static final int color_text_gray = 2130837537;
		public static final int color_text_gray_light = 2130837538;
		public static final int color_text_gray_light_10 = 2130837539;
		public static final int color_text_guide = 2130837540;
		public static final int color_text_main = 2130837541;
		public static final int color_text_search = 2130837542;
		public static final int color_translucence = 2130837543;
		public static final int color_translucence_40 = 2130837544;
		public static final int color_translucence_60 = 2130837545;
		public static final int color_transparent = 2130837546;
		public static final int color_transparent_10 = 2130837547;
		public static final int color_transparent_70 = 2130837548;
		public static final int color_transparent_deep = 2130837549;
		public static final int color_transparent_light = 2130837550;
		public static final int color_yellow = 2130837551;
		public static final int color_yellow_light = 2130837552;
		public static final int color_yellow_light_pre = 2130837553;
		public static final int color_yellow_pre = 2130837554;
		public static final int common_gray = 2130837555;
	}

	public static final class bool {
		public static final int ga_autoActivityTracking = 2130771968;
		public static final int ga_reportUncaughtExceptions = 2130771969;
	}
}
