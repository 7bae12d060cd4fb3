package raldadex.fishwidget;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int filter=0x7f020001;
        public static final int fish=0x7f020002;
        public static final int help=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int list=0x7f020005;
        public static final int map=0x7f020006;
        public static final int settings=0x7f020007;
        public static final int weather=0x7f020008;
        public static final int widgetservice_basepnl_background=0x7f020009;
    }
    public static final class id {
        public static final int widgetservice_addfish=0x7f050002;
        public static final int widgetservice_addfishpnl=0x7f050013;
        public static final int widgetservice_albumpnl=0x7f050016;
        public static final int widgetservice_basepnl=0x7f050000;
        public static final int widgetservice_filter=0x7f050006;
        public static final int widgetservice_filterlbl=0x7f050009;
        public static final int widgetservice_filterpnl1=0x7f050017;
        public static final int widgetservice_filterpnl2=0x7f050018;
        public static final int widgetservice_filtertxtlbl=0x7f050012;
        public static final int widgetservice_fish=0x7f050005;
        public static final int widgetservice_fishcount=0x7f050001;
        public static final int widgetservice_helppnl=0x7f050019;
        public static final int widgetservice_imageview1=0x7f050007;
        public static final int widgetservice_imageview2=0x7f050011;
        public static final int widgetservice_imageview3=0x7f05001b;
        public static final int widgetservice_label1=0x7f05000a;
        public static final int widgetservice_label2=0x7f05000b;
        public static final int widgetservice_label3=0x7f05000c;
        public static final int widgetservice_label4=0x7f05000d;
        public static final int widgetservice_label5=0x7f05000e;
        public static final int widgetservice_label6=0x7f05000f;
        public static final int widgetservice_label7=0x7f050010;
        public static final int widgetservice_label8=0x7f05001c;
        public static final int widgetservice_list=0x7f050003;
        public static final int widgetservice_livewellpnl=0x7f050014;
        public static final int widgetservice_mapitpnl=0x7f050015;
        public static final int widgetservice_settingspnl=0x7f05001a;
        public static final int widgetservice_settingsvw=0x7f050008;
        public static final int widgetservice_viewmap=0x7f050004;
        public static final int widgetservice_weatherpnl=0x7f05001d;
    }
    public static final class layout {
        public static final int widgetservice_layout=0x7f030000;
    }
    public static final class xml {
        public static final int widgetservice_info=0x7f040000;
    }
}
