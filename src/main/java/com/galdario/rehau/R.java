package com.galdario.rehau;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int isLandscapeMode=0x7f050001;
        public static final int isTablet=0x7f050000;
    }
    public static final class color {
        public static final int bar=0x7f040004;
        public static final int body_background=0x7f040000;
        public static final int canvas=0x7f040003;
        public static final int pdf_name=0x7f040001;
        public static final int pdf_release_date=0x7f040002;
    }
    public static final class drawable {
        public static final int btn_black=0x7f020000;
        public static final int btnbg=0x7f020001;
        public static final int busy=0x7f020002;
        public static final int close=0x7f020003;
        public static final int darkdenim3=0x7f020004;
        public static final int gradient_bg=0x7f020005;
        public static final int gradient_bg_hover=0x7f020006;
        public static final int help_btn=0x7f020007;
        public static final int home=0x7f020008;
        public static final int ic_arrow_left=0x7f020009;
        public static final int ic_arrow_right=0x7f02000a;
        public static final int ic_cancel=0x7f02000b;
        public static final int ic_hl_link=0x7f02000c;
        public static final int ic_launcher=0x7f02000d;
        public static final int ic_link=0x7f02000e;
        public static final int ic_list=0x7f02000f;
        public static final int ic_magnifying_glass=0x7f020010;
        public static final int ic_nolink=0x7f020011;
        public static final int ic_stat_gcm=0x7f020012;
        public static final int icon=0x7f020013;
        public static final int list_selector=0x7f020014;
        public static final int loader=0x7f020015;
        public static final int logo=0x7f020016;
        public static final int minus=0x7f020017;
        public static final int no_image=0x7f020018;
        public static final int page_num=0x7f020019;
        public static final int play=0x7f02001a;
        public static final int recycle_icon_disible=0x7f02001b;
        public static final int recycle_icon_enable=0x7f02001c;
        public static final int refresh_btn=0x7f02001d;
        public static final int slider=0x7f02001e;
        public static final int splash=0x7f02001f;
        public static final int tiled_background=0x7f020020;
        public static final int youtube=0x7f020021;
    }
    public static final class id {
        public static final int btnSubscription=0x7f08002c;
        public static final int btn_back=0x7f080001;
        public static final int btn_cancel=0x7f080029;
        public static final int btn_login=0x7f080028;
        public static final int btn_nothanks=0x7f080013;
        public static final int btn_submit=0x7f080014;
        public static final int button1=0x7f08002b;
        public static final int close_button=0x7f08000c;
        public static final int date=0x7f080019;
        public static final int date1=0x7f080020;
        public static final int docNameText=0x7f080007;
        public static final int edit_password=0x7f080027;
        public static final int edit_username=0x7f080024;
        public static final int emailid=0x7f080011;
        public static final int firstName=0x7f08000f;
        public static final int freePaid=0x7f08001a;
        public static final int freePaid1=0x7f080021;
        public static final int header=0x7f080000;
        public static final int homeBtn=0x7f080006;
        public static final int imageButton1=0x7f080030;
        public static final int imageButton2=0x7f08002f;
        public static final int imageView1=0x7f08002a;
        public static final int instructionsButton=0x7f08002e;
        public static final int lastName=0x7f080010;
        public static final int lbl_password=0x7f080026;
        public static final int lbl_username=0x7f08000e;
        public static final int list=0x7f080031;
        public static final int list1=0x7f080032;
        public static final int list_delete=0x7f080017;
        public static final int list_delete1=0x7f08001e;
        public static final int list_image=0x7f080016;
        public static final int list_image1=0x7f08001d;
        public static final int loginBtn=0x7f08002d;
        public static final int logo=0x7f080023;
        public static final int lowerButtons=0x7f080008;
        public static final int monthlySubscription=0x7f08003a;
        public static final int monthlySubscriptionPrice=0x7f08003b;
        public static final int outlineButton=0x7f080005;
        public static final int page=0x7f080034;
        public static final int pageNumber=0x7f08000a;
        public static final int pageSlider=0x7f080009;
        public static final int personaliseRhythmsTitle=0x7f08000b;
        public static final int preview_website_rootview=0x7f080035;
        public static final int preview_website_webView=0x7f080036;
        public static final int printLogin=0x7f08003d;
        public static final int restoreBtn=0x7f08003c;
        public static final int splash_rootview=0x7f080037;
        public static final int switcher=0x7f080003;
        public static final int thumbnail=0x7f080015;
        public static final int thumbnail1=0x7f08001c;
        public static final int title=0x7f080018;
        public static final int title1=0x7f08001f;
        public static final int topBar=0x7f080004;
        public static final int tr1=0x7f08000d;
        public static final int tr2=0x7f080025;
        public static final int tr3=0x7f080012;
        public static final int view_display=0x7f08001b;
        public static final int view_display1=0x7f080022;
        public static final int webView1=0x7f080033;
        public static final int web_view=0x7f080002;
        public static final int yearlySubscription=0x7f080038;
        public static final int yearlySubscriptionPrice=0x7f080039;
    }
    public static final class layout {
        public static final int activity_webviewer=0x7f030000;
        public static final int buttons=0x7f030001;
        public static final int datacapturescreen=0x7f030002;
        public static final int list_row=0x7f030003;
        public static final int loginscreen=0x7f030004;
        public static final int main=0x7f030005;
        public static final int main_2=0x7f030006;
        public static final int more_info=0x7f030007;
        public static final int outline_entry=0x7f030008;
        public static final int picker_entry=0x7f030009;
        public static final int preview_website=0x7f03000a;
        public static final int splash=0x7f03000b;
        public static final int subscribe=0x7f03000c;
    }
    public static final class string {
        public static final int already_registered=0x7f060006;
        public static final int app_name=0x7f060000;
        public static final int billingError=0x7f06002f;
        public static final int cancel=0x7f060019;
        public static final int email=0x7f06002b;
        public static final int enter_password=0x7f06001f;
        public static final int error_config=0x7f060005;
        public static final int fname=0x7f060029;
        public static final int gcm_deleted=0x7f06000c;
        public static final int gcm_error=0x7f06000a;
        public static final int gcm_message=0x7f060009;
        public static final int gcm_recoverable_error=0x7f06000b;
        public static final int gcm_registered=0x7f060007;
        public static final int gcm_unregistered=0x7f060008;
        public static final int label_back=0x7f060027;
        public static final int label_cancel=0x7f060026;
        public static final int label_login=0x7f060025;
        public static final int label_password=0x7f060024;
        public static final int label_username=0x7f060023;
        public static final int link_control=0x7f060022;
        public static final int lname=0x7f06002a;
        public static final int login_btn=0x7f060002;
        public static final int more_info_btn=0x7f060001;
        public static final int noThanks=0x7f06002d;
        public static final int no_further_occurences_found=0x7f060028;
        public static final int no_media_hint=0x7f060017;
        public static final int no_media_warning=0x7f060016;
        public static final int open_failed=0x7f060018;
        public static final int options_clear=0x7f060014;
        public static final int options_exit=0x7f060015;
        public static final int options_register=0x7f060012;
        public static final int options_unregister=0x7f060013;
        public static final int outline_title=0x7f06001e;
        public static final int picker_title=0x7f06001d;
        public static final int pleaseregister=0x7f06002e;
        public static final int restore_btn=0x7f060004;
        public static final int search_backwards=0x7f06001a;
        public static final int search_document=0x7f06001c;
        public static final int search_forwards=0x7f06001b;
        public static final int searching_=0x7f060021;
        public static final int server_register_error=0x7f060010;
        public static final int server_registered=0x7f06000e;
        public static final int server_registering=0x7f06000d;
        public static final int server_unregister_error=0x7f060011;
        public static final int server_unregistered=0x7f06000f;
        public static final int submit=0x7f06002c;
        public static final int subscribe_btn=0x7f060003;
        public static final int text_not_found=0x7f060020;
    }
    public static final class style {
        public static final int Theme_NoBackground_NoTitle=0x7f070001;
        public static final int popupBackgroundStyle=0x7f070000;
    }
}
