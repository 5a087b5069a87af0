/*
 * Sets the look and visibility of the system bars through one implementation chosen by SDK level
 * when the controller is built. From API 30 the work goes to a WindowInsetsController, with the
 * decor view's visibility flags also updated when a window is known. Below 30, the classes form
 * the chain LegacyImpl, Api23Impl and Api26Impl, and they change decor view visibility bits and
 * window flags directly. Each level adds to the one below it: the light status bar from 23 and the
 * light navigation bar from 26.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/**
 * Callers reach all behaviour through impl, which is fixed at construction and never replaced.
 */
public final class SystemBarsController {
    public final SystemBarsController.BaseImpl impl;

    /**
     * The checks run from the highest level down, so each device gets the richest match. For
     * example, SDK 28 fails >= 30 and passes >= 26, giving Api26Impl. SDK 24 gets Api23Impl, where
     * setLightNavigationBars is the empty base method. Below 23, both light setters do nothing and
     * isLightStatusBars returns false.
     */
    public SystemBarsController(Window window, View view) {
        ViewInsetsHelper helper = new ViewInsetsHelper(view);
        if (Build.VERSION.SDK_INT >= 30) {
            impl = new SystemBarsController.Api30Impl(window, helper);
        } else if (Build.VERSION.SDK_INT >= 26) {
            impl = new SystemBarsController.Api26Impl(window, helper);
        } else if (Build.VERSION.SDK_INT >= 23) {
            impl = new SystemBarsController.Api23Impl(window, helper);
        } else {
            impl = new SystemBarsController.LegacyImpl(window, helper);
        }
    }

    /**
     * This path always builds Api30Impl without a window, so its window field stays null and the
     * decor view flags are never mirrored.
     */
    @Deprecated
    public SystemBarsController(WindowInsetsController insetsController) {
        impl = new SystemBarsController.Api30Impl(insetsController, new ViewInsetsHelper(insetsController));
    }

    /**
     * The defaults are false and no-ops. hide and show throw a NullPointerException unless
     * overridden, and each subclass here overrides both.
     */
    public static class BaseImpl {
        public boolean isLightStatusBars() {
            return false;
        }

        public void setLightNavigationBars(boolean bool) {
        }

        public void setLightStatusBars(boolean bool) {
        }

        public void hide() {
            throw null;
        }

        public void show() {
            throw null;
        }
    }

    public static class Api23Impl extends LegacyImpl {
        public Api23Impl(Window window, ViewInsetsHelper insetsHelper) {
            super(window, insetsHelper);
        }

        @Override
        public final boolean isLightStatusBars() {
            // The light status bar state is read back only from bit 8192 of the decor view's
            // visibility.
            View decorView = window.getDecorView();
            return (decorView.getSystemUiVisibility() & 8192) != 0;
        }

        @Override
        public final void setLightStatusBars(boolean bool) {
            // Turning the bar on also changes two window flags before the bit is set. Turning it
            // off clears only the visibility bit and leaves both window flags as they were.
            if (bool) {
                window.clearFlags(67108864);
                window.addFlags(Integer.MIN_VALUE);
                addSystemUiFlags(8192);
            } else {
                clearSystemUiFlags(8192);
            }

        }
    }

    public static final class Api26Impl extends SystemBarsController.Api23Impl {
        public Api26Impl(Window window, ViewInsetsHelper insetsHelper) {
            super(window, insetsHelper);
        }

        @Override
        public final void setLightNavigationBars(boolean bool) {
            // Same pattern as the status bar, but with a different cleared window flag and bit 16.
            if (bool) {
                window.clearFlags(134217728);
                window.addFlags(Integer.MIN_VALUE);
                addSystemUiFlags(16);
            } else {
                clearSystemUiFlags(16);
            }

        }
    }

    public static final class Api30Impl extends SystemBarsController.BaseImpl {
        public final WindowInsetsController controller;
        public final ViewInsetsHelper helper;
        /**
         * Not final, because it stays null when the controller was passed in directly; every decor
         * view update below checks for null first.
         */
        public Window window;

        public Api30Impl(Window window, ViewInsetsHelper insetsHelper) {
            // The delegating call must come first, so the window is stored only after controller
            // and helper are set.
            this(window.getInsetsController(), insetsHelper);
            this.window = window;
        }

        public Api30Impl(WindowInsetsController insetsController, ViewInsetsHelper insetsHelper) {
            new CallbackList<>();

            controller = insetsController;
            helper = insetsHelper;
        }

        @Override
        public final boolean isLightStatusBars() {
            controller.setSystemBarsAppearance(0, 0);
            // Bit 8 of the appearance mask marks light status bars.
            return (controller.getSystemBarsAppearance() & 8) != 0;
        }

        @Override
        public final void setLightNavigationBars(boolean bool) {
            // Both paths update the legacy decor view flag, when a window exists, and then the
            // controller's appearance.
            if (bool) {
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }

                // setSystemBarsAppearance(value, mask) changes only the bits in the mask: (16, 16)
                // sets bit 16.
                controller.setSystemBarsAppearance(16, 16);
            } else {
                if (window != null) {
                    View decorView2 = window.getDecorView();
                    decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }

                // (0, 16) clears bit 16 and leaves the other appearance bits alone.
                controller.setSystemBarsAppearance(0, 16);
            }

        }

        @Override
        public final void setLightStatusBars(boolean bool) {
            if (bool) {
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }

                // Bit 8 is set the same way, and (0, 8) below clears only that bit.
                controller.setSystemBarsAppearance(8, 8);
            } else {
                if (window != null) {
                    View decorView2 = window.getDecorView();
                    decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }

                controller.setSystemBarsAppearance(0, 8);
            }
        }

        @Override
        public final void hide() {
            // The helper's implementation acts first, before the controller call.
            helper.impl.hide();
            controller.hide(0);
        }

        @Override
        public final void show() {
            helper.impl.show();
            controller.show(0);
        }
    }

    public static class LegacyImpl extends SystemBarsController.BaseImpl {
        public final Window window;
        public final ViewInsetsHelper helper;

        public LegacyImpl(Window window, ViewInsetsHelper insetsHelper) {
            this.window = window;
            this.helper = insetsHelper;
        }

        /**
         * OR keeps the other bits. For example, visibility 16 with mask 8192 becomes 8208.
         */
        public final void addSystemUiFlags(int mask) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | mask);
        }

        /**
         * AND with the inverted mask clears only the masked bits. For example, 8208 with mask 8192
         * becomes 16.
         */
        public final void clearSystemUiFlags(int mask) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~mask);
        }

        // Walks the type bits; the fixed mask 8 selects only the IME type.
        @Override
        public final void hide() {
            // i runs through 1, 2, 4 and so on up to 256, and only i = 8 passes the test. The
            // cases for 1 and 2 therefore never run, and the loop ends up calling
            // helper.impl.hide() once.
            for (int i = 1; i <= 256; i <<= 1) {
                if ((8 & i) != 0) {
                    switch (i) {
                        case 1:
                            addSystemUiFlags(4);
                            break;
                        case 2:
                            addSystemUiFlags(2);
                            break;
                        case 8:
                            helper.impl.hide();
                    }
                }
            }
        }

        @Override
        public final void show() {
            // Same walk as hide: only i = 8 matches, so only helper.impl.show() runs, and the
            // window flag clear under case 1 is never reached.
            for (int i = 1; i <= 256; i <<= 1) {
                if ((8 & i) != 0) {
                    switch (i) {
                        case 1:
                            clearSystemUiFlags(4);
                            window.clearFlags(1024);
                            break;
                        case 2:
                            clearSystemUiFlags(2);
                            break;
                        case 8:
                            helper.impl.show();
                    }
                }
            }
        }
    }
}
