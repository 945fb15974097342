package androidproject.sheepdogMaster;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int primaryTextColor=0x7f010001;
        public static final int secondaryTextColor=0x7f010002;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
    }
    public static final class drawable {
        public static final int barn=0x7f020000;
        public static final int barnicon=0x7f020001;
        public static final int berryicon=0x7f020002;
        public static final int berryshrub_01=0x7f020003;
        public static final int dog=0x7f020004;
        public static final int evacarrow=0x7f020005;
        public static final int evaczone=0x7f020006;
        public static final int farmer=0x7f020007;
        public static final int gameover=0x7f020008;
        public static final int gameover_summary=0x7f020009;
        public static final int grass_patch_01=0x7f02000a;
        public static final int ground_grass=0x7f02000b;
        public static final int icon=0x7f02000c;
        public static final int icon_sheepcount=0x7f02000d;
        public static final int loading_screen=0x7f02000e;
        public static final int number=0x7f02000f;
        public static final int roundcompleted=0x7f020010;
        public static final int roundcompleted_summary=0x7f020011;
        public static final int sheep=0x7f020012;
        public static final int sheepshadow=0x7f020013;
        public static final int timer=0x7f020014;
        public static final int timer_container=0x7f020015;
        public static final int timer_contatiner=0x7f020016;
        public static final int title_panel=0x7f020017;
        public static final int title_screen=0x7f020018;
        public static final int tutorial_farmer=0x7f020019;
        public static final int tutorial_feeding_01=0x7f02001a;
        public static final int tutorial_feeding_02=0x7f02001b;
        public static final int tutorial_feeding_03=0x7f02001c;
        public static final int tutorial_herding_01=0x7f02001d;
        public static final int tutorial_herding_02=0x7f02001e;
        public static final int tutorial_herding_03=0x7f02001f;
        public static final int tutorial_movedog_01=0x7f020020;
        public static final int tutorial_movedog_02=0x7f020021;
        public static final int tutorial_sheepcounter=0x7f020022;
        public static final int tutorial_timerbar=0x7f020023;
        public static final int tutorial_wolf_01=0x7f020024;
        public static final int tutorial_wolf_02=0x7f020025;
        public static final int tutorial_wolf_03=0x7f020026;
        public static final int wolf=0x7f020027;
        public static final int wolf_die=0x7f020028;
        public static final int wolficon=0x7f020029;
    }
    public static final class id {
        public static final int Button01=0x7f070003;
        public static final int Button02=0x7f070004;
        public static final int Button03=0x7f070005;
        public static final int Button04=0x7f070006;
        public static final int Button05=0x7f070007;
        public static final int ad=0x7f070008;
        public static final int adview=0x7f070001;
        public static final int adviewparent=0x7f070000;
        public static final int main=0x7f070002;
        public static final int option=0x7f07000b;
        public static final int quit=0x7f07000c;
        public static final int quit_no=0x7f07000e;
        public static final int quit_yes=0x7f07000d;
        public static final int resume=0x7f07000a;
        public static final int tutorial=0x7f070009;
    }
    public static final class layout {
        public static final int ad=0x7f030000;
        public static final int loading=0x7f030001;
        public static final int main=0x7f030002;
        public static final int tutorial=0x7f030003;
    }
    public static final class menu {
        public static final int menu=0x7f060000;
    }
    public static final class raw {
        public static final int burp=0x7f040000;
        public static final int butcher_wack=0x7f040001;
        public static final int button_negative=0x7f040002;
        public static final int button_positive=0x7f040003;
        public static final int dog_barking1=0x7f040004;
        public static final int dog_barking2=0x7f040005;
        public static final int dog_barking3=0x7f040006;
        public static final int fail=0x7f040007;
        public static final int farmer_shoot1=0x7f040008;
        public static final int farmer_shoot2=0x7f040009;
        public static final int farmer_shoot3=0x7f04000a;
        public static final int ingame_loop=0x7f04000b;
        public static final int mine_pickup=0x7f04000c;
        public static final int sheep_attacked=0x7f04000d;
        public static final int sheep_idle1=0x7f04000e;
        public static final int sheep_idle2=0x7f04000f;
        public static final int sheep_idle3=0x7f040010;
        public static final int sheep_shave=0x7f040011;
        public static final int success=0x7f040012;
        public static final int tech_pickup=0x7f040013;
        public static final int theme_loop=0x7f040014;
        public static final int time_upgrade=0x7f040015;
        public static final int weapon_pickup=0x7f040016;
        public static final int whistle=0x7f040017;
        public static final int wolf_attack=0x7f040018;
        public static final int wolf_die=0x7f040019;
        public static final int wolf_generated=0x7f04001a;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int how_to=0x7f050003;
        public static final int load=0x7f050002;
        public static final int option=0x7f050004;
        public static final int quit=0x7f050005;
        public static final int start=0x7f050001;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
        public static final int[] tutorial = {
            0x0101004c
        };
        public static final int tutorial_android_galleryItemBackground = 0;
    };
}
