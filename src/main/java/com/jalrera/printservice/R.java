package com.jalrera.printservice;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int app_version_label=0x7f080004;
        public static final int app_version_text=0x7f080005;
        public static final int browser_web=0x7f080003;
        public static final int btGotoPermisionManager=0x7f080002;
        public static final int btRequestPermission=0x7f080001;
        public static final int item_label_text=0x7f080000;
        public static final int legal_info_list=0x7f080006;
    }
    public static final class layout {
        public static final int info_list_item=0x7f030000;
        public static final int main=0x7f030001;
        public static final int request_permission=0x7f030002;
        public static final int settings_browser=0x7f030003;
        public static final int settings_home=0x7f030004;
    }
    public static final class raw {
        public static final int eula=0x7f050000;
        public static final int info=0x7f050001;
    }
    public static final class string {
        public static final int app_name=0x7f060009;
        public static final int app_version=0x7f06000a;
        public static final int app_version_info_label=0x7f060000;
        public static final int common_err_print_notsupported_file_not_ext=0x7f060001;
        public static final int default_job_name_document=0x7f06000b;
        public static final int default_job_name_picture=0x7f06000c;
        public static final int job_failed_cause_of_public_login_message=0x7f060002;
        public static final int job_status_failure_message=0x7f060003;
        public static final int menu_buildno_info=0x7f06000d;
        public static final int menu_copyright=0x7f06000e;
        public static final int menu_copyright1=0x7f06000f;
        public static final int menu_copyright2=0x7f060010;
        public static final int menu_eula=0x7f060004;
        public static final int menu_legal_info=0x7f060005;
        public static final int print_scan_network_error_message=0x7f060006;
        public static final int print_scan_wifi_disconnected_dialog_message=0x7f060007;
        public static final int settings_activity_title=0x7f060008;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    public static final class xml {
        public static final int settings_activity=0x7f040000;
    }
}
