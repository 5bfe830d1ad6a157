package net.bridanor.learnstory;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int black = 0x7f06003b;
        public static int colorAccent = 0x7f060050;
        public static int colorPrimary = 0x7f060051;
        public static int colorPrimaryDark = 0x7f060052;
        public static int white = 0x7f0603e7;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_background = 0x7f080101;
        public static int ic_launcher_foreground = 0x7f080102;
        public static int splash = 0x7f08016e;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;
    }

    public static final class string {
        private string() {}

        public static int ads_id = 0x7f11001b;
        public static int app_name = 0x7f11001d;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 0x7f12000b;
        public static int AppThemeFull = 0x7f12000c;
        public static int Base_Theme_Stories = 0x7f120079;
        public static int Theme_Stories = 0x7f1202bc;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 0x7f140000;
        public static int data_extraction_rules = 0x7f140001;
    }
}
