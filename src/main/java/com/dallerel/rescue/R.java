package com.dallerel.rescue;

public final class R {

    private R() {
    }

    public static final class style {
        public static int DCloudActivityTheme = 2131755172;
        public static int DCloudTranslucentTheme = 2131755175;

        private style() {
        }
    }

    public static final class string {
        public static int app_name = 2131689506;

        private string() {
        }
    }

    public static final class drawable {
        public static int icon = 2131165371;

        private drawable() {
        }
    }
}
