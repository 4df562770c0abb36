package com.galvilia.galvilia;

/** Application-specific resources namespace. */
public final class R {
    private R() {}

    /** Animation resource indices. */
    public static final class anim {
        private anim() {}

        public static final int date_picker_dialog_in = 2130771992;
        public static final int date_picker_dialog_out = 2130771993;
        public static final int fade_in_splash = 2130771998;
        public static final int fade_out_splash = 2130771999;
        public static final int fadein_image = 2130772000;
    }

    /** Color resource indices. */
    public static final class color {
        private color() {}

        public static final int black = 2131034145;
        public static final int primary_color = 2131034675;
        public static final int purple_200 = 2131034684;
        public static final int purple_500 = 2131034685;
        public static final int purple_700 = 2131034686;
        public static final int teal_200 = 2131034700;
        public static final int teal_700 = 2131034701;
        public static final int white = 2131034707;
    }

    /** Drawable resource indices. */
    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher_background = 2131165287;
        public static final int ic_launcher_foreground = 2131165288;
        public static final int img = 2131165296;
        public static final int logo = 2131165297;
        public static final int splash = 2131165339;
    }

    /** String resource indices. */
    public static final class string {
        private string() {}

        public static final int app_name = 2131689500;
    }

    /** View identifier indices. */
    public static final class id {
        private id() {}

        public static final int webView = 2131231187;
    }

    /** Layout resource indices. */
    public static final class layout {
        private layout() {}

        public static final int activity_main = 2131427356;
        public static final int activity_splash = 2131427357;
    }

    /** Mipmap resource indices. */
    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;
    }

    /** Style resource indices. */
    public static final class style {
        private style() {}

        public static final int Theme_GalviLia = 2131755508;
    }

    /** XML resource indices. */
    public static final class xml {
        private xml() {}

        public static final int backup_rules = 2131886080;
        public static final int data_extraction_rules = 2131886081;
    }

}
