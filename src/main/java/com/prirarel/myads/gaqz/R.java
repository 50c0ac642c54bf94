package com.prirarel.myads.gaqz;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int aabtg1=0x7f020000;
        public static final int adsr_item_bgbackground=0x7f020001;
        public static final int again_buttom=0x7f020002;
        public static final int an_no_clickyeson=0x7f020003;
        public static final int background_bg=0x7f020005;
        public static final int bgsecond=0x7f020006;
        public static final int btn_cancel=0x7f020007;
        public static final int btn_exit=0x7f020008;
        public static final int btn_mutilg=0x7f020009;
        public static final int btn_nogameexcellent=0x7f02000a;
        public static final int btn_rate=0x7f02000b;
        public static final int btn_yes_clickgameexcellent=0x7f02000c;
        public static final int btn_yesgameexcellent=0x7f02000d;
        public static final int bttuom_more_clicktg=0x7f02000e;
        public static final int common_button_exitcancel=0x7f02000f;
        public static final int common_button_exitmore=0x7f020010;
        public static final int common_button_exityes=0x7f020011;
        public static final int common_button_free=0x7f020012;
        public static final int common_more_arrowgameexcellent=0x7f020013;
        public static final int common_more_backgroundgameexcellent=0x7f020014;
        public static final int common_more_defaultgameexcellent=0x7f020015;
        public static final int common_more_freegameexcellent=0x7f020016;
        public static final int common_more_titlegameexcellent=0x7f020017;
        public static final int diagam=0x7f020030;
        public static final int dialog_freegameexcellent=0x7f020031;
        public static final int dialog_hotgameexcellent=0x7f020032;
        public static final int dialog_newgameexcellent=0x7f020033;
        public static final int dm_arrowsgameexcellent=0x7f020034;
        public static final int dm_featured_gamegameexcellent=0x7f020035;
        public static final int exit1=0x7f020036;
        public static final int exit2=0x7f020037;
        public static final int exitgamegameexcellent=0x7f020038;
        public static final int exitluckygame=0x7f020039;
        public static final int framegameexcellent=0x7f02003a;
        public static final int free_clickgameexcellent=0x7f02003b;
        public static final int freegameicon=0x7f02003c;
        public static final int ic_launcher=0x7f02003d;
        public static final int ic_launchergameexcellent=0x7f02003e;
        public static final int icon_photo_banner_close2=0x7f020043;
        public static final int jifen_rc_item_exit=0x7f020044;
        public static final int mor_itempng=0x7f020045;
        public static final int more_bg=0x7f020046;
        public static final int more_title=0x7f020047;
        public static final int moreapp_bg=0x7f020048;
        public static final int picturef=0x7f020049;
        public static final int qinzg=0x7f02004a;
        public static final int r_ad_dialxxx_bg=0x7f02004b;
        public static final int rate2=0x7f02004c;
        public static final int rate4_h=0x7f02004d;
        public static final int rate4star=0x7f02004e;
        public static final int rate5star=0x7f02004f;
        public static final int ratefirst=0x7f020050;
        public static final int ratethree_h=0x7f020051;
        public static final int share1=0x7f020052;
        public static final int share2=0x7f020053;
        public static final int vpi__tab_indicator=0x7f020054;
        public static final int vpi__tab_selected_focused_hologameexcellent=0x7f020055;
        public static final int vpi__tab_selected_hologameexcellent=0x7f020056;
        public static final int vpi__tab_selected_pressed_hologameexcellent=0x7f020057;
        public static final int vpi__tab_unselected_focused_hologameexcellent=0x7f020058;
        public static final int vpi__tab_unselected_hologameexcellent=0x7f020059;
        public static final int vpi__tab_unselected_pressed_hologameexcellent=0x7f02005a;
        public static final int wenzi=0x7f02005b;
        public static final int xiaoteng_dialog_frame_1=0x7f02005c;
        public static final int xiaoteng_dialog_frame_2=0x7f02005d;
        public static final int xiaoteng_dialog_frame_3=0x7f02005e;
    }
    public static final class id {
        public static final int action_settings=0x7f080019;
        public static final int appname=0x7f080016;
        public static final int backrelative=0x7f08000a;
        public static final int button1=0x7f080013;
        public static final int button3=0x7f08000f;
        public static final int button4=0x7f080011;
        public static final int content=0x7f080017;
        public static final int dialoglayout=0x7f080005;
        public static final int gridview=0x7f08000d;
        public static final int icon=0x7f08000c;
        public static final int imageView1=0x7f080006;
        public static final int iv_Close=0x7f080018;
        public static final int more=0x7f080008;
        public static final int no=0x7f080009;
        public static final int rate_bg=0x7f08000e;
        public static final int ratestar=0x7f080015;
        public static final int sItemIcon=0x7f080014;
        public static final int splash=0x7f08000b;
        public static final int srlayout=0x7f080010;
        public static final int textView1=0x7f080012;
        public static final int yes=0x7f080007;
    }
    public static final class layout {
        public static final int begin=0x7f030000;
        public static final int bigdiaxxx=0x7f030001;
        public static final int dialog_exit_style1=0x7f030002;
        public static final int diaxxx=0x7f030003;
        public static final int icon_item=0x7f030004;
        public static final int spre_diaout=0x7f030005;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class string {
        public static final int action_settings=0x7f050002;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int my_dialog=0x7f060003;
        public static final int processDialog=0x7f060002;
    }
}
