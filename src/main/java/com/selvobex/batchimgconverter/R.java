package com.selvobex.batchimgconverter;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int black = 2131099719;
        public static final int color01 = 2131099733;
        public static final int colorAccent = 2131099734;
        public static final int colorPrimary = 2131099736;
        public static final int colorPrimaryDark = 2131099737;
        public static final int purple_200 = 2131099932;
        public static final int purple_500 = 2131099933;
        public static final int purple_700 = 2131099934;
        public static final int teal_200 = 2131099952;
        public static final int teal_700 = 2131099953;
        public static final int white = 2131099987;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bianhua01 = 2131230844;
        public static final int bianhua02 = 2131230845;
        public static final int bianhua03 = 2131230846;
        public static final int border01 = 2131230848;
        public static final int border02 = 2131230849;
        public static final int border03 = 2131230850;
        public static final int docicon = 2131230898;
        public static final int ic_launcher_background = 2131230926;
        public static final int ic_launcher_foreground = 2131230927;
        public static final int operate = 2131230989;
        public static final int pdf = 2131230990;
        public static final int pdficon = 2131230991;
        public static final int picture = 2131230993;
        public static final int selector_check_box = 2131230997;
        public static final int selector_check_false = 2131230998;
        public static final int selector_check_true = 2131230999;
        public static final int word = 2131231050;
        public static final int zipicon = 2131231052;

        private drawable() {
        }
    }

    public static final class id {
        public static final int his_all = 2131296561;
        public static final int his_lin01 = 2131296562;
        public static final int his_titlebar = 2131296563;
        public static final int his_view_delete = 2131296564;
        public static final int hiscutsom = 2131296565;
        public static final int id_content = 2131296580;
        public static final int id_main_framelayout = 2131296591;
        public static final int id_menu_pdf = 2131296594;
        public static final int id_menu_pic = 2131296595;
        public static final int id_menu_set = 2131296596;
        public static final int id_menu_word = 2131296597;
        public static final int id_title_bar = 2131296612;
        public static final int menu_add = 2131296737;
        public static final int menu_custom = 2131296738;
        public static final int menu_exit = 2131296739;
        public static final int menu_start = 2131296740;
        public static final int menu_stop = 2131296741;
        public static final int msg = 2131296755;
        public static final int navigation = 2131296780;
        public static final int pdf_all = 2131296820;
        public static final int pdf_custom = 2131296821;
        public static final int pdf_lin01 = 2131296822;
        public static final int pdf_more = 2131296823;
        public static final int pdf_op = 2131296824;
        public static final int pdf_pdf_delete = 2131296825;
        public static final int pdf_tips = 2131296826;
        public static final int pdf_titlebar = 2131296827;
        public static final int pic_all = 2131296833;
        public static final int pic_custom = 2131296834;
        public static final int pic_lin01 = 2131296835;
        public static final int pic_more = 2131296836;
        public static final int pic_op = 2131296837;
        public static final int pic_pic_delete = 2131296838;
        public static final int pic_tips = 2131296839;
        public static final int pic_titlebar = 2131296840;
        public static final int set_b1 = 2131296910;
        public static final int set_id_title_bar = 2131296911;
        public static final int set_image = 2131296912;
        public static final int set_items = 2131296913;
        public static final int set_login = 2131296914;
        public static final int set_main_titlebar = 2131296915;
        public static final int show_titlebar = 2131296922;
        public static final int splash_container = 2131296939;
        public static final int start_dialog01_check01 = 2131296954;
        public static final int sw1 = 2131296964;
        public static final int textView10 = 2131296992;
        public static final int tv_cancel = 2131297054;
        public static final int tv_sure = 2131297075;
        public static final int tv_title = 2131297077;
        public static final int view_all = 2131297093;
        public static final int view_custom = 2131297094;
        public static final int view_lin01 = 2131297095;
        public static final int view_saveb = 2131297097;
        public static final int view_share = 2131297099;
        public static final int view_view_delete = 2131297104;
        public static final int webView = 2131297110;
        public static final int word_all = 2131297126;
        public static final int word_custom = 2131297127;
        public static final int word_lin01 = 2131297128;
        public static final int word_more = 2131297129;
        public static final int word_op = 2131297130;
        public static final int word_tips = 2131297131;
        public static final int word_titlebar = 2131297132;
        public static final int word_word_delete = 2131297133;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131492929;
        public static final int activity_start = 2131492935;
        public static final int activity_webview = 2131492936;
        public static final int ad_reward_tt = 2131492938;
        public static final int ad_splash_tt = 2131492939;
        public static final int dialog_xy_agreement = 2131492982;
        public static final int his_operate = 2131492988;
        public static final int menu = 2131493013;
        public static final int o_pdf = 2131493058;
        public static final int o_picture = 2131493059;
        public static final int o_word = 2131493060;
        public static final int set = 2131493069;
        public static final int set_main = 2131493070;
        public static final int show_view = 2131493071;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu = 2131558402;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623946;
        public static final int ic_launcher_round = 2131623947;
        public static final int icon = 2131623949;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820571;
        public static final int bbh = 2131820573;
        public static final int qsn = 2131820679;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_BatchImgConverter = 2131886521;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;

        private xml() {
        }
    }
}
