package com.obrelin.payframework;

/**
 * 海外支付loading
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int foreign_pay_ilong_v2_bg_tips=0x7f08035f;
        public static final int foreign_pay_login_loading=0x7f080360;

        private drawable() {
        }
    }

    public static final class style {

        public static final int foreign_pay_dialogStyle=0x7f110480;
        public static final int foreign_pay_dialog_loading=0x7f110481;
        private style() {
        }
    }

    public static final class layout {
        public static final int foreign_pay_ilong_progress=0x7f0c00a2;
        private layout() {
        }
    }

    public static final class anim {
        public static final int foreign_pay_loading=0x7f020031;
        private anim() {
        }
    }

    public static final class id {
        public static final int iv_loading=0x7f09044a;
        public static final int tv_loading_desc=0x7f090a20;
        private id() {
        }
    }
}
