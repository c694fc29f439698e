package com.evtenix.game.issue;

public final class R {
    public static final class anim {
        public static final int sm_bank_info_scale = 2130968576;
        public static final int sm_cycle_7 = 2130968577;
        public static final int sm_image_scale = 2130968578;
        public static final int sm_popup_enter = 2130968579;
        public static final int sm_popup_exit = 2130968580;
        public static final int sm_shake = 2130968581;
        public static final int yx_float_left_go_anim = 2130968582;
        public static final int yx_float_left_vs_anim = 2130968583;
        public static final int yx_float_right_go_anim = 2130968584;
        public static final int yx_float_right_vs_anim = 2130968585;
        public static final int yx_in_from_left = 2130968586;
        public static final int yx_in_from_right = 2130968587;
        public static final int yx_out_to_left = 2130968588;
        public static final int yx_out_to_right = 2130968589;
    }
    public static final class color {
        public static final int back_button_focus = 2131034129;
        public static final int back_button_normal = 2131034127;
        public static final int back_button_shadow_focus = 2131034130;
        public static final int back_button_shadow_normal = 2131034128;
        public static final int transparent_background = 2131034112;
        public static final int dialog_transparent_background = 2131034113;
        public static final int green = 2131034114;
        public static final int input_title = 2131034115;
        public static final int input_hint = 2131034116;
        public static final int input_edit_hint = 2131034117;
        public static final int input_edit_content = 2131034118;
        public static final int tab_font = 2131034120;
        public static final int user_hint = 2131034119;
       
        public static final int query_list_odd_bg = 2131034122;
        public static final int query_list_even_bg = 2131034121;
        public static final int query_list_item_1 = 2131034123;
        public static final int query_list_item_2 = 2131034124;
        public static final int query_list_item_3 = 2131034125;
        public static final int query_list_item_4 = 2131034126;
        public static final int yx_back_item_sel = 0x7f050023;
        public static final int yx_item_bg1_h = 0x7f050029;
        public static final int yx_item_bg2_h = 0x7f05002b;
        public static final int yx_item_btn2_bg_h = 0x7f05002f;
        public static final int yx_check_btn_sel = 0x7f05001e;
        public static final int yx_check_btn_no = 0x7f05001f;
        public static final int yx_background = 0x7f05001b;
        public static final int yx_pic_background_r = 0x7f05001c;
        public static final int yx_pic_background_p = 0x7f05001d;
        public static final int yx_buttom_txt_color = 0x7f050018;
        public static final int yx_item_bg3 = 0x7f05002c;
        public static final int yx_item_bg3_h = 0x7f05002d;
        public static final int yx_item_bg2 = 0x7f05002a;
        public static final int yx_item_bg1 = 0x7f050028;
        public static final int yx_item_btn2_bg = 0x7f05002e;
        public static final int yx_float_tab_color_nor = 0x7f050027;
        public static final int yx_blue = 0x7f050017;
        public static final int yx_belonging_font_color = 0x7f050026;
        public static final int yx_all_list_item_bg = 0x7f050025;
        public static final int yx_ic_size_txt = 0x7f050024;
        public static final int yx_ic_back_sel = 0x7f050022;
        public static final int yx_ic_make_earn_sel = 0x7f050021;
        public static final int yx_transparent = 0x7f05001a;
        public static final int yx_transparent_background = 0x7f050020;
        public static final int yx_red = 0x7f050016;
        public static final int yx_white = 0x7f050015;
        public static final int yx_green = 0x7f050019;
        public static final int yx_Black = 0x7F050013;
        public static final int yx_White = 0x7f050014;
    }
    public static final class dimen {
        public static final int button_height = 2131099648;
        public static final int bottom_tab_font_size = 2131099649;
        public static final int bottom_tab_padding_up = 2131099650;
        public static final int bottom_tab_padding_drawable = 2131099651;
        public static final int switch_logo_bottom_padding = 2131099652;
        public static final int yx_login_padding_left_right = 2131099653;
        public static final int yx_login_padding_bottom = 2131099654;
        public static final int yx_login_register_edit_height = 2131099655;
    }
    public static final class drawable {
        public static final int yx_bg_header = 2130837523;
        
        public static final int sm_pay_comfirm_button = 2130837514;
        public static final int sm_auth_button = 2130837509;
        public static final int yx_customer_spin_btn = 0x7f020032;
        public static final int sm_auth_btn_bg_gray = 0x7f020002;
        public static final int sm_auth_btn_bg_normal = 0x7f020003;
        public static final int sm_auth_btn_bg_select = 0x7f020004;
        public static final int sm_pay_bg = 0x7f020009;
        public static final int sm_close_btn = 0x7f020006;
        public static final int sm_close_btn_normal = 0x7f020007;
        public static final int sm_close_btn_select = 0x7f020008;
        public static final int sm_phone = 0x7f02000d;
        public static final int sm_pay_comfirm_normal = 0x7f02000b;
        public static final int sm_pay_comfirm_selected = 0x7f02000c;
        public static final int yx_back_bg = 0x7f02000f;
        public static final int yx_back_bg1 = 0x7f020010;
        public static final int yx_bd_under1 = 0x7f020011;
        public static final int yx_bd_under2 = 0x7f020012;
        public static final int yx_bind_btn1 = 0x7f020015;
        public static final int yx_bind_btn1_h = 0x7f020016;
        public static final int yx_bind_btn1_sel = 0x7f020017;
        public static final int yx_bind_btn2 = 0x7f020018;
        public static final int yx_bind_btn2_h = 0x7f020019;
        public static final int yx_item_bg2_sel = 0x7f02003d;
        public static final int yx_bind_btn2_sel = 0x7f02001a;
        public static final int yx_bind_code = 0x7f02001b;
        public static final int yx_bind_code_bg = 0x7f02001c;
        public static final int yx_bind_phone = 0x7f02001d;
        public static final int yx_bind_phone_desc = 0x7f02001e;
        public static final int yx_bind_phone_icon = 0x7f02001f;
        public static final int yx_bg_up = 0x7f020014;
        public static final int yx_btn_cancle_bg = 0x7f020020;
        public static final int yx_btn_cancle_nor = 0x7f020021;
        public static final int yx_btn_cancle_sel = 0x7f020022;
        public static final int yx_btn_right_arrow = 0x7f020023;
        public static final int yx_btn_sure_bg = 0x7f020024;
        public static final int yx_btn_sure_nor = 0x7f020025;
        public static final int yx_btn_sure_sel = 0x7f020026;
        public static final int yx_close_icon = 0x7f020027;
        public static final int yx_customer_check = 0x7f020028;
        public static final int yx_customer_check_h = 0x7f020029;
        public static final int yx_customer_menu_bottom = 0x7f02002a;
        public static final int yx_customer_menu_bottom_h = 0x7f02002b;
        public static final int yx_customer_menu_bottom_sel = 0x7f02002c;
        public static final int yx_customer_menu_record = 0x7f02002d;
        public static final int yx_item_bg3_sel = 0x7f02003e;
        public static final int yx_customer_menu_service = 0x7f02002e;
        public static final int yx_customer_menu_top = 0x7f02002f;
        public static final int yx_customer_menu_top_h = 0x7f020030;
        public static final int yx_customer_menu_top_sel = 0x7f020031;
        public static final int yx_edit_delete = 0x7f020033;
        public static final int yx_find_psw = 0x7f020034;
        public static final int yx_find_psw_h = 0x7f020035;
        public static final int yx_find_psw_icon = 0x7f020036;
        public static final int yx_find_psw_sel = 0x7f020037;
        public static final int yx_find_psw_title = 0x7f020038;
        public static final int yx_item_bg1_sel = 0x7f02003b;
        public static final int yx_item_bg2 = 0x7f02003c;
        public static final int yx_item_btn2_bg_sel = 0x7f020040;
        public static final int yx_icon_progress = 0x7f020039;
        public static final int yx_icon_ux_1 = 0x7f02003a;
        public static final int yx_item_bg4 = 0x7f02003f;
        public static final int yx_login_back = 0x7f020041;
        public static final int yx_login_back_h = 0x7f020042;
        public static final int yx_login_back_sel = 0x7f020043;
        public static final int yx_login_bg1 = 0x7f020044;
        public static final int yx_login_bg2 = 0x7f020045;
        public static final int yx_login_bg3 = 0x7f020046;
        public static final int yx_login_btn = 0x7f020047;
        public static final int yx_login_btn_bg = 0x7f020048;
        public static final int yx_login_btn_h = 0x7f020049;
        public static final int yx_login_btn_sel = 0x7f02004a;
        public static final int yx_login_changer_bg = 0x7f02004b;
        public static final int yx_login_check = 0x7f02004c;
        public static final int yx_login_check_h = 0x7f02004d;
        public static final int yx_login_edit_bg = 0x7f02004e;
        public static final int yx_login_progress = 0x7f02004f;
        public static final int yx_login_progress_icon = 0x7f020050;
        public static final int yx_login_psw = 0x7f020051;
        public static final int yx_login_service_icon = 0x7f020052;
        public static final int yx_login_switch_account_selector = 0x7f020053;
        public static final int yx_login_title = 0x7f020054;
        public static final int yx_nav1_bg = 0x7f020056;
        public static final int yx_nav1_line = 0x7f020057;
        public static final int yx_nav1_title_line_sel = 0x7f020058;
        public static final int yx_nav1_title_style = 0x7f020059;
        public static final int yx_password_hide = 0x7f02005a;
        public static final int yx_password_show = 0x7f02005b;
        public static final int yx_phone_register_bg = 0x7f02005c;
        public static final int yx_phone_register_nor = 0x7f02005d;
        public static final int yx_phone_register_sel = 0x7f02005e;
        public static final int yx_pop_bg1 = 0x7f02005f;
        public static final int yx_popwindow_bg = 0x7f020060;
        public static final int yx_progress = 0x7f020061;
        public static final int yx_recharge_item_sel = 0x7f020062;
        public static final int yx_recharge_main_back = 0x7f020063;
        public static final int yx_recharge_main_help = 0x7f020064;
        public static final int yx_recharge_main_item = 0x7f020065;
        public static final int yx_recharge_main_item_h = 0x7f020066;
        public static final int yx_recharge_resume = 0x7f020067;
        public static final int yx_recharge_resume_text_style = 0x7f020068;
        public static final int yx_login_uid = 0x7f020055;
        public static final int yx_reg_btn_sel = 0x7f020069;
        public static final int yx_reg_btn_sel1 = 0x7f02006a;
        public static final int yx_reg_phone_title = 0x7f02006b;
        public static final int yx_register_btn = 0x7f02006c;
        public static final int yx_register_btn1 = 0x7f02006d;
        public static final int yx_register_btn1_h = 0x7f02006e;
        public static final int yx_register_btn_h = 0x7f02006f;
        public static final int yx_register_hint_title = 0x7f020070;
        public static final int yx_register_icon = 0x7f020071;
        public static final int yx_select_reg_title = 0x7f020072;
        public static final int yx_st_cft = 0x7f020073;
        public static final int yx_st_dx = 0x7f020074;
        public static final int yx_st_jwk = 0x7f020075;
        public static final int yx_alipay_info = 0x7f02000e;
        public static final int yx_st_lt = 0x7f020076;
        public static final int yx_st_mo9 = 0x7f020077;
        public static final int yx_st_sms = 0x7f020078;
        public static final int yx_st_ub = 0x7f020079;
        public static final int yx_st_wy = 0x7f02007a;
        public static final int yx_st_yd = 0x7f02007b;
        public static final int yx_st_zfb = 0x7f02007c;
        public static final int yx_switch_account_normal = 0x7f02007d;
        public static final int yx_switch_account_pressed = 0x7f02007e;
        public static final int yx_system_select = 0x7f02007f;
        public static final int yx_username_reg_bg = 0x7f020080;
        public static final int yx_username_reg_nor = 0x7f020081;
        public static final int yx_username_reg_sel = 0x7f020082;
        public static final int yx_warning_icon = 0x7f020083;
        public static final int yx_background_bg = 0x7f020084;
        
    }
    public static final class layout {
        public static final int main_sm_sky_pay = 0x7f030000;
        public static final int yx_account_bind1 = 0x7f030001;
        public static final int yx_account_bind2 = 0x7f030002;
        public static final int yx_account_change = 0x7f030003;
        public static final int yx_account_user_service = 0x7f030004;
        public static final int yx_customer_help = 0x7f030005;
        public static final int yx_customer_main_content = 0x7f030006;
        public static final int yx_customer_main_indicator = 0x7f030007;
        public static final int yx_customer_msg = 0x7f030008;
        public static final int yx_customer_msg_list = 0x7f030009;
        public static final int yx_customer_service = 0x7f03000a;
        public static final int yx_find_password_activity_layout = 0x7f03000b;
        public static final int yx_float_window = 0x7f03000c;
        public static final int yx_loading_page = 0x7f03000d;
        public static final int yx_login = 0x7f03000e;
        public static final int yx_login_activity_layout = 0x7f03000f;
        public static final int yx_login_main = 0x7f030010;
        public static final int yx_login_menu_item = 0x7f030011;
        public static final int yx_login_menu_layout = 0x7f030012;
        public static final int yx_login_type_item = 0x7f030013;
        public static final int yx_recharge_bao_web = 0x7f030014;
        public static final int yx_recharge_card = 0x7f030015;
        public static final int yx_recharge_cft = 0x7f030016;
        public static final int yx_recharge_head = 0x7f030017;
        public static final int yx_recharge_main_content = 0x7f030018;
        public static final int yx_recharge_main_head = 0x7f030019;
        public static final int yx_recharge_main_indicator = 0x7f03001a;
        public static final int yx_recharge_mo9 = 0x7f03001b;
        public static final int yx_recharge_mo9_web = 0x7f03001c;
        public static final int yx_recharge_pay_dialog_activity = 0x7f03001d;
        public static final int yx_recharge_record = 0x7f03001e;
        public static final int yx_recharge_record_list_item = 0x7f03001f;
        public static final int yx_recharge_resume_dialog = 0x7f030020;
        public static final int yx_recharge_sms = 0x7f030021;
        public static final int yx_recharge_union = 0x7f030022;
        public static final int yx_recharge_zfb = 0x7f030023;
        public static final int yx_recharge_zfb_activity = 0x7f030024;
        public static final int yx_register_activity_layout = 0x7f030025;
        public static final int yx_register_by_name = 0x7f030026;
        public static final int yx_register_by_phone = 0x7f030027;
        public static final int yx_register_dialog = 0x7f030028;
        public static final int yx_select_register_method = 0x7f030029;
        public static final int yx_wap_layout = 0x7f03002a;
    }
    public static final class id {
        public static final int main_sm_sky_pay_fl = 0x7f080000;
        public static final int main_sky_pay_rl = 0x7f080002;
        public static final int main_sky_pay_sv_ll = 0x7f08000b;
        
        public static final int main_sky_pay_sv = 0x7f08000a;
        public static final int main_sky_pay_ll = 0x7f080001;
        public static final int main_sky_pay_inside_ll = 0x7f080003;
        public static final int main_sky_pay_button_ll = 0x7f080012;
        public static final int tv_hint = 0x7f08000f;
        public static final int main_sky_pay_middle_rl = 0x7f080009;
        public static final int main_sky_pay_top_rl = 0x7f080004;
        public static final int main_sky_pay_middle_inside_rl = 0x7f08000c;
        public static final int hint_progressBar = 0x7f080010;
        public static final int cancel_btn = 0x7f080008;

        public static final int main_sky_pay_button_rl = 0x7f080011;

        public static final int comfirm_btn = 0x7f080013;

        public static final int tv_cp_hint = 0x7f08000e;

        public static final int iv_user_phone = 0x7f080006;


        public static final int tv_user_phone = 0x7f080007;
        public static final int pay_progressBar = 0x7f08000d;
        public static final int auth_btn = 0x7f080005;

        public static final int yx_loading_lay = 0x7f080028;
        public static final int tv_content = 0x7f080023;

        public static final int yx_account = 0x7f080022;
        public static final int yx_switch_account = 0x7f080021;
        public static final int imv_icon = 0x7f08001f;

        public static final int yx_customer_help_record = 0x7f080024;

        public static final int yx_customer_help_service = 0x7f080025;

        public static final int yx_customer_main_head_lay = 0x7f080026;

        public static final int yx_customer_indicator_tv_title = 0x7f080027;

        public static final int lay_recharge_success = 0x7f080029;

        public static final int tv_recharge_success = 0x7f08002a;

        public static final int lay_recharge_failure = 0x7f08002b;

        public static final int tv_recharge_failure = 0x7f08002c;

        public static final int et_recharge_desc = 0x7f08002d;
        public static final int tv_contact = 0x7f08002f;
        public static final int et_contact = 0x7f08002e;
        public static final int lay_select = 0x7f080030;
        public static final int imv_select = 0x7f080031;
        public static final int btn_submit = 0x7f080032;

        public static final int lv_contact = 0x7f080033;
        public static final int lay_qq = 0x7f080034;
        public static final int tv_qq = 0x7f080035;
        public static final int lay_mobile = 0x7f080036;
        public static final int tv_mobile = 0x7f080037;
        public static final int lay_phone = 0x7f080038;
        public static final int tv_phone = 0x7f080039;
        public static final int lay_email = 0x7f08003a;
        public static final int tv_email = 0x7f08003b;
        public static final int tv_day = 0x7f08003c;
        public static final int tv_time = 0x7f08003d;
        public static final int txt_welcome = 0x7f08003f;
        public static final int txt_find_pwd_hint = 0x7f08003e;

        public static final int btn_verify = 0x7f08001d;
        public static final int btn_bind = 0x7f08001e;
        public static final int et_phone = 0x7f08001a;
        public static final int et_verify = 0x7f08001c;
        public static final int imv_verify = 0x7f08001b;
        public static final int imv_phone = 0x7f080019;
        public static final int tv_after = 0x7f080017;
        public static final int btn_bind1 = 0x7f080015;
        public static final int btn_bind2 = 0x7f080016;
        public static final int lay_top = 0x7f080018;
        public static final int imv_logo = 0x7f080014;
        public static final int yx_delete_vcode = 0x7f0800ae;
        public static final int yx_delete_register_phone = 0x7f0800aa;
        public static final int yx_register_phone_number = 0x7f0800a9;
        public static final int yx_register_vcode = 0x7f0800ad;
        public static final int yx_register_pwd = 0x7f0800a1;

        public static final int yx_lay_login_name = 0x7f080040;
        public static final int yx_login_name = 0x7f080041;
        public static final int yx_delete_name = 0x7f080042;
        public static final int yx_select_name = 0x7f080043;
        public static final int yx_img_select_name = 0x7f080044;
        public static final int yx_login_pwd = 0x7f080045;
        public static final int yx_delete_pwd = 0x7f080046;
        public static final int yx_forget_pwd = 0x7f080047;

        public static final int lay_login_act = 0x7f08004a;
        public static final int yx_btn_register = 0x7f080048;
        public static final int yx_btn_login = 0x7f080049;
        public static final int et_login_uid = 0x7f08004c;

        public static final int et_login_psw = 0x7f08004e;
        public static final int imv_uid = 0x7f08004b;
        public static final int imv_psw = 0x7f08004d;
        public static final int imv_tag1 = 0x7f080050;

        public static final int btn_login = 0x7f080052;
        public static final int btn_register = 0x7f080051;
        public static final int tv_find_psw = 0x7f08004f;

        public static final int lay_content = 0x7f080053;

        public static final int error_message = 0x7f080055;

        public static final int close_error_msg = 0x7f080056;

        public static final int img_title = 0x7f080058;
        public static final int yx_viewpager = 0x7f080057;
        public static final int btn_back = 0x7f080020;
        public static final int yx_exit = 0x7f080059;
        public static final int yx_error_layer = 0x7f080054;
        public static final int webview = 0x7f08005f;
        public static final int imv_type = 0x7f08005c;
        public static final int lay_btom = 0x7f080095;

        public static final int yx_list_item_pay = 0x7f08005e;

        public static final int tv_uid = 0x7f08005b;

        public static final int tv_type = 0x7f08005d;
        public static final int view_line = 0x7f08005a;

        public static final int yx_recharge_list_item_card_yd = 0x7f080060;
        public static final int yx_recharge_list_item_card_lt = 0x7f080061;
        public static final int yx_recharge_list_item_card_dx = 0x7f080062;
        public static final int yx_recharge_list_item_card_id_edit = 0x7f080063;
        public static final int yx_recharge_list_item_card_psw_edit = 0x7f080064;
        public static final int yx_recharge_list_item_card_resume_lay = 0x7f080065;
        public static final int yx_recharge_list_item_card_btn = 0x7f080066;
        public static final int yx_recharge_list_item_cft_head = 0x7f080067;
        public static final int yx_recharge_list_item_cft_desc = 0x7f080068;
        public static final int yx_recharge_list_item_cft_btn = 0x7f080069;
        public static final int yx_recharge_head_lay0 = 0x7f08006a;
        public static final int yx_recharge_head_lay2 = 0x7f08006b;
        public static final int yx_recharge_head_edit = 0x7f08006c;
        public static final int yx_recharge_head_text = 0x7f08006d;
        public static final int yx_recharge_head_lay1 = 0x7f08006e;
        public static final int yx_recharge_head_tv_product = 0x7f08006f;
        public static final int yx_recharge_head_tv_desc = 0x7f080070;
        public static final int yx_recharge_head_tv_role = 0x7f080071;
        public static final int yx_recharge_main_content_lay = 0x7f080072;
        public static final int yx_recharge_main_head_lay = 0x7f080073;
        public static final int yx_recharge_indicator_imv_icon = 0x7f080077;
        public static final int yx_recharge_indicator_tv_title = 0x7f080078;
        public static final int yx_recharge_list_item_mo9_resume_tv = 0x7f080079;
        public static final int yx_recharge_list_item_mo9_desc_tv = 0x7f08007a;
        public static final int yx_recharge_list_item_mo9_btn = 0x7f08007b;
        public static final int recharge_pay_dialog_head_text = 0x7f08007c;
        public static final int recharge_pay_dialog_content_text = 0x7f08007d;
        public static final int recharge_pay_dialog_cancel_buttton = 0x7f08007e;
        public static final int recharge_pay_dialog_ok_buttton = 0x7f08007f;
        public static final int yx_recharge_resume_dialog_title = 0x7f080089;
        public static final int yx_recharge_resume_dialog_content = 0x7f08008a;
        public static final int yx_recharge_list_item_sms_head = 0x7f08008b;
        public static final int yx_recharge_list_item_sms_desc = 0x7f08008c;
        public static final int yx_recharge_list_item_sms_btn = 0x7f08008d;
        public static final int yx_recharge_list_item_union_head = 0x7f08008e;
        public static final int yx_recharge_list_item_union_desc = 0x7f08008f;
        public static final int yx_recharge_list_item_union_btn = 0x7f080090;
        public static final int yx_recharge_list_item_zfb_head = 0x7f080091;
        public static final int yx_recharge_list_item_zfb_desc = 0x7f080092;
        public static final int yx_recharge_list_item_zfb_btn1 = 0x7f080093;
        public static final int yx_recharge_list_item_zfb_btn2 = 0x7f080094;

        public static final int lay_item = 0x7f080085;

        public static final int tv_pay = 0x7f080086;
        
        public static final int yx_name_register = 0x7f0800b5;
        public static final int yx_phone_register = 0x7f0800b4;
        public static final int yx_cancle_protocol = 0x7f0800b2;
        public static final int yx_agree_protocol = 0x7f0800b3;
        public static final int img_agree = 0x7f0800a5;
        public static final int imv_agree = 0x7f08009c;
        public static final int btn_auto_name = 0x7f0800a0;
        public static final int tv_agree_service = 0x7f08009d;
        public static final int et_uid = 0x7f080099;
        public static final int et_psw = 0x7f08009a;
        public static final int img_show_pwd = 0x7f0800a3;
        public static final int yx_register_name = 0x7f08009e;
        public static final int yx_delete_register_name = 0x7f08009f;
        public static final int yx_delete_register_pwd = 0x7f0800a2;
        public static final int tv_show_psw = 0x7f08009b;
        public static final int yx_submit_name_register = 0x7f0800a7;
        public static final int txt_agree_protocol = 0x7f0800a6;
        public static final int txt_bind_name = 0x7f0800a4;

        public static final int lay_all = 0x7f080081;
        public static final int rg_title = 0x7f080080;
        public static final int lay_ok = 0x7f080082;
        public static final int lay_fail = 0x7f080083;
        public static final int listview = 0x7f080084;

        public static final int tv_flag = 0x7f080087;
        public static final int tv_order = 0x7f080088;
        public static final int tv_amount = 0x7f080096;
        public static final int tv_desc1 = 0x7f080097;
        public static final int tv_desc2 = 0x7f080098;

        public static final int imv_left = 0x7f080074;
        public static final int tv_center = 0x7f080075;
        public static final int imv_right = 0x7f080076;
        public static final int img_phone_num = 0x7f0800a8;
        public static final int txt_register_name = 0x7f0800b0;
        public static final int img_phone_verify = 0x7f0800ab;
        public static final int txt_get_verify_code = 0x7f0800ac;
        public static final int yx_submit_phone_register = 0x7f0800af;
        public static final int lay_dialog_content = 0x7f0800b1;
    }
    public static final class string {
        public static final int week = 2131165185;
        public static final int day = 2131165184;
        public static final int month = 2131165186;
        public static final int ERROR_DIALOG_TITLE = 2131165210;

        public static final int STRING_SAFE_AUTH = 2131165209;


        public static final int GET_DATA_WAITING_HINT = 2131165215;
        public static final int yx_lt_pay_text = 2131165332;
        public static final int yx_dx_pay_text = 2131165333;
        public static final int yx_zfb_pay_text = 2131165330;
        public static final int yx_yd_pay_text = 2131165331;
        public static final int yx_yl_pay_text = 2131165334;
        public static final int yx_ub_pay_text = 2131165335;
        public static final int yx_auto_produce_name = 2131165408;
        public static final int yx_bind_phonenum = 2131165409;
        public static final int GET_DATA_TIMROUT_HINT = 2131165216;
        public static final int ENTER_CHARGE_CENTER_WAITING_HINT = 2131165213;
        public static final int INPUT_NULL_ERROR_HINT = 2131165217;
        public static final int yx_input_username = 2131165410;

        public static final int yx_input_userpwd = 2131165411;
        public static final int INPUT_NULL_AMOUNT_HINT = 2131165219;
        public static final int INPUT_NULL_CARD_ERROR_HINT = 2131165220;
        public static final int INPUT_WRONG_CARD_LENTH_ERROR_HINT = 2131165221;
        public static final int INPUT_WRONG_PASSWORD_LENTH_ERROR_HINT = 2131165222;
        public static final int INPUT_WRONG_BANKCARD_LENTH_ERROR_HINT = 2131165228;
        public static final int INPUT_WRONG_NAME_LENTH_ERROR_HINT = 2131165229;
        public static final int INPUT_WRONG_ID_LENTH_ERROR_HINT = 2131165230;
        public static final int INPUT_WRONG_AREA_LENTH_ERROR_HINT = 2131165231;
        public static final int INPUT_WRONG_PHONE_LENTH_ERROR_HINT = 2131165232;
        public static final int INPUT_NULL_CONFIRM_INFO_ERROR_HINT = 2131165233;
        public static final int TEXT_INFO_NULL_ERROR = 2131165227;
        public static final int QUERY_HISTORY_NULL = 2131165226;
        public static final int QUERY_POPUP_TITLE = 2131165211;
        public static final int HELP_ACTIVITY_TITLE = 2131165225;
        public static final int SUBMIT_FAILED = 2131165223;
        public static final int SUBMIT_SUCCESS = 2131165224;
        public static final int APP_INFO_ERROR_HINT = 2131165212;

        public static final int INPUT_WRONG_LENTH_ERROR_HINT = 2131165218;
        public static final int GRID_UNABLE_HINT = 2131165214;

        public static final int yx_account_title = 2131165425 ;

        public static final int STRING_HINT_CONFIRM = 2131165187;
        public static final int STRING_HINT_CANCEL = 2131165188;

        public static final int STRING_HINT_EXIT = 2131165189 ;
        public static final int STRING_PAY_FAILED = 2131165190 ;
        public static final int STRING_HINT_ORDER_INFO_LEGAL_ERROR = 2131165192;

        public static final int STRING_HINT_ORDER_INFO_ERROR_CODE = 2131165191;

        public static final int STRING_HINT_NO_NETWORK_ERROR = 2131165193;

        public static final int STRING_HINT_NO_SIM_ERROR = 2131165194;
        public static final int STRING_HINT_NO_MEM_ERROR = 2131165195;
        public static final int STRING_HINT_IS_PAYING_ERROR = 2131165196;


        public static final int STRING_HINT_GET_CHANNEL =2131165197;
        public static final int STRING_HINT_NETWORK_ERROR =2131165198;
        public static final int STRING_HINT_SERVER_RET_ERROR =2131165199;
        public static final int STRING_HINT_CHANNEL_INFO_ERROR = 2131165200;
        public static final int STRING_HINT_FORCE_DOWNLOAD_ERROR =2131165201;
        public static final int STRING_HINT_FIRST_CONFIRM=2131165202;

        public static final int STRING_HINT_SENDING_SMS=2131165203;

        public static final int STRING_HINT_SYN_DATA=2131165204;

        public static final int STRING_HINT_SET_MOBILE_DATA_FAILED=2131165205;

        public static final int STRING_HINT_SIMULATE_PAY_TIP=2131165206;

        public static final int STRING_HINT_SUCCESS=2131165207;
        public static final int STRING_HINT_FAILED=2131165208;

        public static final int yx_account_safe_level_low_text =  2131165351;
        public static final int yx_account_unbind_info_text =  2131165352;
        public static final int yx_account_binding_text =  2131165353;
        public static final int yx_account_bind_after_text =  2131165354;
        public static final int yx_account_bind_unnotify_text =  2131165355;
        public static final int yx_account_bind_service_more_text =  2131165356;
        public static final int yx_account_input_phone_text =  2131165357;
        public static final int yx_account_input_captcha_text =  2131165358;
        public static final int yx_account_get_captcha_text =  2131165359;
        public static final int yx_account_bind_user_text =  2131165360;
        public static final int yx_account_find_psw_text =  2131165361;
        public static final int yx_account_unbind_user_text =  2131165362;
        public static final int yx_account_uid_text =  2131165363;
        public static final int yx_account_psw_text =  2131165364;
        public static final   int yx_account_regist1_text =  2131165365;
        public static final int yx_account_login_now_text =  2131165366;
        public static final int yx_account_modify_psw_text =  2131165367;
        public static final int yx_account_input_modify_uid_text =  2131165369;
        public static final int yx_account_separator_text =  2131165368;
        public static final int yx_account_old_psw_text =  2131165370;
        public static final  int yx_account_new_psw_text =  2131165371;
        public static final int yx_account_confirm_text =  2131165372;
        public static final int yx_account_phone_text =  2131165373;
        public static final int yx_account_input_bind_phone_text =  2131165374;
        public static final  int yx_account_botton_ok_text =  2131165375;
        public static final int yx_account_bind_phone_info_text =  2131165376;
        public static final int yx_success_text = 2131165336;
        public static final int yx_fail_text = 2131165337;
        public static final int yx_loading_text = 2131165319;

        public static final int yx_switch_account = 2131165424;

        public static final int yx_customer_service_text = 2131165271;
        public static final int yx_customer_service_center_text = 2131165270;
        public static final int yx_customer_service_info_qq_text = 2131165272;
        public static final int yx_customer_service_info_day_text = 2131165273;
        public static final int yx_customer_service_info_phone_text = 2131165274;
        public static final int yx_customer_service_info_time_text = 2131165275;
        public static final int yx_customer_online = 2131165268;
        public static final int yx_login_text = 2131165404;
        public static final int yx_login_input_name_hint = 2131165402;
        public static final int yx_login_input_pwd_hint = 2131165403;
        public static final int yx_register_title_text = 2131165243;

        public static final int yx_login_info_success_text = 2131165234;
        public static final int yx_login_info_fail_text = 2131165235;
        public static final int yx_login_info_server_err_text = 2131165236;
        public static final int yx_login_info_sign_err_text = 2131165237;
        public static final int yx_login_psw_err_text = 2131165238;
        public static final int yx_login_info_app_not_exsit_text = 2131165239;
        public static final int yx_login_info_app_not_support_text = 2131165240;
        public static final int yx_login_acc_psw_not_empty_text = 2131165241;

        public static final int yx_find_psw_success_text = 2131165244;
        public static final int yx_find_psw_fail_text = 2131165245;
        public static final int yx_find_psw_param_err_text = 2131165246;
        public static final int yx_find_psw_param_not_empty_text = 2131165247;
        public static final int yx_find_psw_req_freq_text = 2131165248;
        public static final int yx_find_psw_forget_psw_text = 2131165249;
        public static final int yx_find_psw_phone_empty_text = 2131165250;
        public static final int yx_find_psw_illegal_text = 2131165251;
        public static final int yx_find_psw_loding_text = 2131165252;
        public static final int yx_find_psw_mobile_text = 2131165300;
        public static final int yx_find_psw_mobile_info_text = 2131165301;

        public static final int yx_assist_tab_act_text = 2131165261;
        public static final int yx_assist_tab_msg_text = 2131165262;
        public static final int yx_assist_tab_gift_text = 2131165263;
        public static final int yx_assist_tab_forum_text = 2131165264;
        public static final int yx_assist_tab_help_text = 2131165265;
        public static final int yx_assist_tab_hide_text = 2131165266;

        public static final int yx_btn_ok_text = 2131165316;
        public static final int yx_btn_cancel_text = 2131165317;
        public static final int yx_botton_ok_text = 2131165389;
        public static final int yx_botton_cancel_text = 2131165390;

        public static final int yx_query_ub_text = 2131165325;
        public static final int yx_query_recharge_record_text = 2131165327;
        public static final int yx_query_recharge_info_text = 2131165328;
        public static final int yx_query_customer_info_text = 2131165329;
        public static final int yx_request_ok_text = 2131165323;
        public static final int yx_request_fail_text = 2131165324;

        public static final int yx_recharge_sms = 2131165253;
        public static final int yx_recharge_mo9 = 2131165254;
        public static final int yx_recharge_zfb = 2131165255;
        public static final int yx_recharge_yl = 2131165256;
        public static final int yx_recharge_czk = 2131165257;
        public static final int yx_recharge_cft = 2131165258;
        public static final int yx_recharge_jwk = 2131165259;
        public static final int yx_recharge_ub = 2131165260;
        public static final int yx_recharge_yuan_text = 2131165267;
        public static final int yx_recharge_problem_unsuccess_text = 2131165288;
        public static final int yx_recharge_problem_no_gameb_text = 2131165289;
        public static final int yx_recharge_problem_other_text = 2131165290;
        public static final int yx_recharge_problem_help_text = 2131165291;
        public static final int yx_recharge_problem_contact_text = 2131165292;
        public static final int yx_recharge_problem_qq_text = 2131165293;
        public static final int yx_recharge_problem_qq1_text = 2131165294;
        public static final int yx_recharge_problem_mobile_text = 2131165295;
        public static final int yx_recharge_problem_phone_text = 2131165296;
        public static final int yx_recharge_problem_email_text = 2131165297;
        public static final int yx_recharge_problem_submit_text = 2131165298;
        public static final int yx_recharge_record_text = 2131165302;
        public static final int yx_recharge_detail_text = 2131165303;
        public static final int yx_recharge_record_all_text = 2131165304;
        public static final int yx_recharge_record_ok_text = 2131165305;
        public static final int yx_recharge_record_fail_text = 2131165306;
        public static final int yx_recharge_text = 2131165307;
        public static final int yx_recharge_amount_ub_not_enough_text = 2131165308;
        public static final int yx_recharge_zfb_install_text = 2131165309;
        public static final int yx_recharge_cft_install_text = 2131165310;
        public static final int yx_recharge_pay_amount_text = 2131165311;
        public static final int yx_recharge_input_amount_text = 2131165312;
        public static final int yx_recharge_product_name_text = 2131165313;
        public static final int yx_recharge_pay_resume_text = 2131165314;
        public static final int yx_recharge_pay_tips_text = 2131165315;
        public static final int yx_recharge_alert_text = 2131165318;
        public static final int yx_recharge_input_none_text = 2131165320;
        public static final int yx_recharge_ub_account_text = 2131165321;
        public static final int yx_recharge_pay_loading_text = 2131165322;
        public static final int yx_recharge_paying_text = 2131165326;
        public static final int yx_recharge_order_text = 2131165338;
        public static final int yx_recharge_pay_confirm_text = 2131165339;
        public static final int yx_recharge_zfb_pay_confirm_text = 2131165340;
        public static final int yx_recharge_cft_pay_confirm_text = 2131165341;
        public static final int yx_recharge_zfb_pay_safe_text = 2131165342;
        public static final int yx_recharge_zfb_pay_wap_text = 2131165343;
        public static final int yx_recharge_mo9_resume_text = 2131165344;
        public static final int yx_recharge_info_yd_text = 2131165345;
        public static final int yx_recharge_info_lt_text = 2131165346;
        public static final int yx_recharge_info_dx_text = 2131165347;
        public static final int yx_recharge_info_card_empty_text = 2131165348;
        public static final int yx_recharge_info_card_id_err_text = 2131165349;
        public static final int yx_recharge_info_card_psw_err_text = 2131165350;
        public static final int yx_recharge_choice_card_type_text = 2131165377;
        public static final int yx_recharge_card_yd_text = 2131165378;
        public static final int yx_recharge_card_lt_text = 2131165379;
        public static final int yx_recharge_card_dx_text = 2131165380;
        public static final int yx_recharge_card_id_text = 2131165381;
        public static final int yx_recharge_card_psw_text = 2131165382;
        public static final int yx_recharge_input_card_id_text = 2131165383;
        public static final int yx_recharge_input_card_psw_text = 2131165384;
        public static final int yx_recharge_action_info_text = 2131165385;
        public static final int yx_recharge_center_text = 2131165386;
        public static final int yx_recharge_prompt_text = 2131165387;
        public static final int yx_recharge_resume_text = 2131165388;
        public static final int yx_recharge_disp_psw_text = 2131165391;
        public static final int yx_recharge_user_protocol_text = 2131165392;
        public static final int yx_recharge_register_text = 2131165393;
        public static final int yx_recharge_fail_text1 = 2131165394;
        public static final int yx_recharge_fail_text2 = 2131165395;
        public static final int yx_recharge_fail_text3 = 2131165396;
        public static final int yx_recharge_fail_text4 = 2131165397;
        public static final int yx_recharge_zfb_text1 = 2131165398;
        public static final int yx_recharge_zfb_text2 = 2131165399;
        public static final int yx_recharge_cft_text1 = 2131165400;
        public static final int yx_recharge_cft_text2 = 2131165401;

        public static final int yx_quick_register_text = 2131165405;
        public static final int yx_name_register_text = 2131165407;
        public static final int yx_customer_msg = 2131165269;
        public static final int yx_customer_msg_text = 2131165299;
        public static final int yx_customer_msg_qq_text = 2131165277;
        public static final int yx_customer_msg_mobile_text = 2131165276;
        public static final int yx_customer_msg_phone_text = 2131165278;
        public static final int yx_customer_msg_email_text = 2131165279;
        public static final int yx_customer_msg_input_contact_text = 2131165280;
        public static final int yx_customer_msg_input_qq_text = 2131165282;
        public static final int yx_customer_msg_input_mobile_text = 2131165281;
        public static final int yx_customer_msg_input_phone_text = 2131165283;
        public static final int yx_customer_msg_input_email_text = 2131165284;
        public static final int yx_customer_msg_info_submit_msg_text = 2131165285;
        public static final int yx_customer_msg_info_submit_success_text = 2131165286;
        public static final int yx_customer_msg_info_submit_fail_text = 2131165287;

        public static final int yx_quick_register_warning = 2131165406;
        public static final int yx_username_format_error = 2131165412;
        public static final int yx_userpwd_format_error = 2131165413;
        public static final int yx_register_name_hint = 2131165416;
        public static final int yx_register_pwd_hint = 2131165417;
        public static final int yx_register_name_digits = 2131165414;
        public static final int yx_register_password_digits = 2131165415;
        public static final int yx_register_name_tip = 2131165423;
        public static final int yx_phone_num_format_error = 2131165422;
        public static final int yx_register_protocol_tip = 2131165418;
        public static final int yx_protocol_cancle = 2131165420;
        public static final int yx_protocol_agree = 2131165419;
        public static final int yx_get_sim_fail = 2131165421;

        public static final int yx_login_loading_text = 2131165242;


        public static final int yx_switch_loading_text = 2131165426;


    }

    public static final class style {
        public static final int mytheme = 2131230720;
        public static final int transparent = 2131230721;
        public static final int PopupAnimation = 2131230722;

        public final static int dialog = 2131230723;
        public final static int back_button_normal = 2131230724;
        public static final int yx_FullScreenDialog = 2131230725;
        public static final int Theme_UPPay = 2131230726;
        public static final int yx_Activity_Login = 2131230727;
        public static final int yx_MyDialog = 2131230728;
        public static final int yx_progress_loading = 2131230729;
    }
}
