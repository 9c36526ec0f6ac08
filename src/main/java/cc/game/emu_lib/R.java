package cc.game.emu_lib;

public final class R {
	public static final class drawable {
		public static final int drawable_selector_exit = 2130968576;
		public static final int drawable_selector_goto_game = 2130968577;
		public static final int ic_launcher = 2130968579;
		public static final int icon_bg = 2130968580;
		public static final int icon_exit = 2130968582;
		public static final int icon_exit_pre = 2130968583;
		public static final int icon_goto_game = 2130968584;
		public static final int icon_goto_game_pre = 2130968585;
		public static final int icon_header = 2130968586;
		public static final int tv_banner = 2130968592;
	}

	public static final class layout {
		public static final int activity_request_activity = 2131099650;
	}
	
	public static final class id {
		public static final int activity_request_activity_cancel = 2131034120;
		public static final int activity_request_activity_icon = 2131034121;
		public static final int activity_request_activity_sure = 2131034122;
		public static final int activity_request_activity_title = 2131034123;
	}
}
