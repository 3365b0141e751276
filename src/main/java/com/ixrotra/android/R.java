package com.ixrotra.android;

/**  Generated R class.
 *
 */
public final class R {
    private R() { }

    /**
 *  Generated R sub-class for {@code com.ixrotra.android.R.color}.
 *
 */
    public static final class color {
        private color() { }

        public static int prime_navy = 0x7f020006;
    }

    /**
 *  Generated R sub-class for {@code com.ixrotra.android.R.drawable}.
 *
 */
    public static final class drawable {
        private drawable() { }

        public static int ic_launcher_foreground = 0x7f040006;
        public static int ic_launcher_monochrome = 0x7f040007;
        public static int ixrotra_logo = 0x7f040015;
        public static int ixrotra_splash_logo = 0x7f040016;
    }

    /**
 *  Generated R sub-class for {@code com.ixrotra.android.R.mipmap}.
 *
 */
    public static final class mipmap {
        private mipmap() { }

        public static int ic_launcher = 0x7f080000;
    }

    /**
 *  Generated R sub-class for {@code com.ixrotra.android.R.string}.
 *
 */
    public static final class string {
        private string() { }

        public static int app_name = 0x7f090003;
    }

    /**
 *  Generated R sub-class for {@code com.ixrotra.android.R.style}.
 *
 */
    public static final class style {
        private style() { }

        public static int Theme_IxroTra = 0x7f0a0009;
    }
}
