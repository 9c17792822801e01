package com.dalroza.pokerstove.pokerstove;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int blue2=0x7f050004;
        public static final int blue25=0x7f050005;
        public static final int edit_highlight=0x7f050009;
        public static final int grey05=0x7f050006;
        public static final int keyboard_matte=0x7f05000a;
        public static final int orange4=0x7f050002;
        public static final int orange5=0x7f050003;
        public static final int white1=0x7f050007;
        public static final int white2=0x7f050008;
        public static final int yellow1=0x7f050000;
        public static final int yellow2=0x7f050001;
    }
    public static final class drawable {
        public static final int bkgrnd=0x7f020000;
        public static final int close=0x7f020001;
        public static final int close_button_normal=0x7f020002;
        public static final int close_button_pressed=0x7f020003;
        public static final int custom_button=0x7f020004;
        public static final int default_video_poster=0x7f020005;
        public static final int dist_32=0x7f020006;
        public static final int email=0x7f020007;
        public static final int email_old=0x7f020008;
        public static final int facebook=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int leftarrow=0x7f02000c;
        public static final int play=0x7f02000d;
        public static final int pockets=0x7f02000e;
        public static final int pokerstove_icon=0x7f02000f;
        public static final int refresh=0x7f020010;
        public static final int rightarrow=0x7f020011;
        public static final int splash=0x7f020012;
        public static final int tweet=0x7f020013;
        public static final int unleftarrow=0x7f020014;
        public static final int unrightarrow=0x7f020015;
    }
    public static final class id {
        public static final int adview=0x7f070001;
        public static final int bCancel=0x7f070003;
        public static final int bSend=0x7f070033;
        public static final int bShare=0x7f070032;
        public static final int bTweet=0x7f070034;
        public static final int browserBackButton=0x7f070015;
        public static final int browserCloseButton=0x7f070018;
        public static final int browserForwardButton=0x7f070016;
        public static final int browserRefreshButton=0x7f070017;
        public static final int butDist0=0x7f070025;
        public static final int butDist1=0x7f07002c;
        public static final int butEvaluate=0x7f07001b;
        public static final int button1=0x7f070002;
        public static final int button2=0x7f070004;
        public static final int button3=0x7f070007;
        public static final int button4=0x7f070006;
        public static final int editBoard=0x7f07001c;
        public static final int editFlopEquity0=0x7f070028;
        public static final int editFlopEquity1=0x7f07002f;
        public static final int editHand0=0x7f070026;
        public static final int editHand1=0x7f07002d;
        public static final int editPreflopEquity0=0x7f070027;
        public static final int editPreflopEquity1=0x7f07002e;
        public static final int editRiverEquity0=0x7f07002a;
        public static final int editRiverEquity1=0x7f070031;
        public static final int editTurnEquity0=0x7f070029;
        public static final int editTurnEquity1=0x7f070030;
        public static final int feedfragmentDate=0x7f070009;
        public static final int feedfragmentTitle=0x7f070008;
        public static final int header_button0=0x7f07000a;
        public static final int header_button1=0x7f07000b;
        public static final int header_button2=0x7f07000c;
        public static final int header_button3=0x7f07000d;
        public static final int header_button4=0x7f07000e;
        public static final int header_button5=0x7f07000f;
        public static final int header_button6=0x7f070010;
        public static final int header_button7=0x7f070011;
        public static final int header_button8=0x7f070012;
        public static final int imageView1=0x7f070037;
        public static final int linearLayout1=0x7f070014;
        public static final int main=0x7f07001a;
        public static final int progress_indicator=0x7f070038;
        public static final int rawOutput=0x7f070036;
        public static final int relativeLayout1=0x7f070013;
        public static final int scrollView1=0x7f070035;
        public static final int tableRow1=0x7f070024;
        public static final int tableRow2=0x7f07002b;
        public static final int tableRow3=0x7f07001d;
        public static final int textView1=0x7f070000;
        public static final int textView2=0x7f070005;
        public static final int textView4=0x7f07001e;
        public static final int textView5=0x7f07001f;
        public static final int textView6=0x7f070020;
        public static final int textView7=0x7f070021;
        public static final int textView8=0x7f070022;
        public static final int textView9=0x7f070023;
        public static final int webView=0x7f070019;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int card_keyboard=0x7f030001;
        public static final int email=0x7f030002;
        public static final int keyboardtest=0x7f030003;
        public static final int mraid_browser=0x7f030004;
        public static final int pokerstove_main=0x7f030005;
        public static final int splash=0x7f030006;
        public static final int video_loading_progress=0x7f030007;
    }
    public static final class raw {
        public static final int click_button_50_wav=0x7f040000;
        public static final int flyby=0x7f040001;
        public static final int flyby2=0x7f040002;
        public static final int mraid=0x7f040003;
        public static final int shuffling=0x7f040004;
    }
    public static final class string {
        public static final int about=0x7f060012;
        public static final int app_name=0x7f060000;
        public static final int dist_button=0x7f06000b;
        public static final int do_evaluate=0x7f060009;
        public static final int email=0x7f060002;
        public static final int facebook=0x7f060003;
        public static final int flop_label=0x7f060006;
        public static final int keyboard=0x7f060001;
        public static final int preflop_label=0x7f060005;
        public static final int raw_output=0x7f06000a;
        public static final int river_label=0x7f060008;
        public static final int share_via=0x7f06000f;
        public static final int test_board=0x7f06000c;
        public static final int test_p0=0x7f06000d;
        public static final int test_p1=0x7f06000e;
        public static final int tweeting=0x7f060010;
        public static final int turn_label=0x7f060007;
        public static final int twitter=0x7f060004;
        public static final int unicode_test=0x7f060011;
    }
}
