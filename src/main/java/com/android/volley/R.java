package com.android.volley;

public final class R {

    public static final class string {

        public static final int auth_failed = 2131755048;

        public static final int generic_error = 2131755147;

        public static final int generic_server_down = 2131755148;

        public static final int generic_server_timeout = 2131755149;

        public static final int no_internet = 2131755248;

        public static final int no_network_connection = 2131755249;

        public static final int parsing_failed = 2131755254;

        private string() {
        }
    }

    public static final class dimen {

        public static final int photo_crop_stroke_width = 2131099973;

        public static final int photo_crop_width = 2131099974;

        public static final int photo_preview_size = 2131099975;

        private dimen() {
        }
    }

    public static final class color {

        public static final int photo_crop_dim_color = 2131034315;

        public static final int photo_crop_highlight_color = 2131034316;

        public static final int solid_black = 2131034331;

        private color() {
        }
    }

    private R() {
    }
}
