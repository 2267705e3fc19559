package com.belnolio.girl.voice.changer;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int btn_stop=0x7f020001;
        public static final int callblock=0x7f020002;
        public static final int delete_icon=0x7f020003;
        public static final int fake=0x7f020004;
        public static final int fart=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int list=0x7f020008;
        public static final int list_bg=0x7f020009;
        public static final int list_btn=0x7f02000a;
        public static final int more_app=0x7f02000b;
        public static final int pip=0x7f02000c;
        public static final int play_button=0x7f02000d;
        public static final int rate_us=0x7f02000e;
        public static final int record_button=0x7f02000f;
        public static final int save_btn=0x7f020010;
        public static final int savee=0x7f020011;
        public static final int splash=0x7f020012;
        public static final int stop_button=0x7f020013;
    }
    public static final class id {
        public static final int BelowLinearLayout=0x7f080001;
        public static final int ImageView01=0x7f080007;
        public static final int ImageView02=0x7f080009;
        public static final int ImageView03=0x7f08000a;
        public static final int ImageView04=0x7f08000b;
        public static final int action_settings=0x7f08000f;
        public static final int adView=0x7f080000;
        public static final int btnStart=0x7f080003;
        public static final int imageView1=0x7f080005;
        public static final int imageView2=0x7f080006;
        public static final int imageView3=0x7f080008;
        public static final int listView1=0x7f08000d;
        public static final int relativeLayout1=0x7f080002;
        public static final int relativeLayout2=0x7f080004;
        public static final int rowTextView=0x7f08000e;
        public static final int startAppBanner=0x7f08000c;
    }
    public static final class anim {
        public static final int cycle=0x7f040000;
        public static final int scale=0x7f040001;
        public static final int shake=0x7f040002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class string {
        public static final int action_settings=0x7f060000;
        public static final int app_name=0x7f060001;
        public static final int hello_world=0x7f060002;
        public static final int title_activity_change_voice=0x7f060003;
        public static final int title_activity_saved_voice_list=0x7f060004;
        public static final int title_activity_splash=0x7f060005;
    }
    public static final class menu {
        public static final int change_voice=0x7f070000;
        public static final int main=0x7f070001;
        public static final int saved_voice_list=0x7f070002;
        public static final int splash=0x7f070003;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_splash=0x7f030001;
        public static final int change_voice=0x7f030002;
        public static final int saved_voice_list=0x7f030003;
        public static final int simplerow=0x7f030004;
        public static final int simplerow2=0x7f030005;
    }
}
