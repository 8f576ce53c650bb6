/*
 * Switches the status bar to dark icons, trying up to three paths in turn: a vendor window flag
 * set through a reflected setExtraFlags method, a flag bit in a hidden LayoutParams field, and the
 * standard light-status-bar flag on API 23 and later. The first path that works stops the search,
 * and the return code says which one applied.
 */
package app.base.init;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarHelper {
    /**
     * Returns 1 or 2 when setMiuiLightStatusBar or setMeizuLightStatusBar succeeds, 3 when the
     * standard flag is set, and 0 below API 19, or when both reflective paths fail below API 23.
     */
    public static int setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = activity.getWindow();

            // Order matters because the first success returns at once; on API 23 and later
            // setMiuiLightStatusBar also sets the standard flag itself.
            if (setMiuiLightStatusBar(activity, true)) {
                return 1;
            }
            if (setMeizuLightStatusBar(window, true)) {
                return 2;
            }
            if(Build.VERSION.SDK_INT >= 23) {
                // LAYOUT_FULLSCREEN lets content draw under the status bar and LIGHT_STATUS_BAR
                // asks for dark icons; setSystemUiVisibility replaces the whole flag set, so any
                // other visibility flags are cleared.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                return 3;
            }
        }
        return 0;
    }

    /**
     * Passing true sets the dark-icon flag and false clears it; any failure to find the class,
     * field or method is swallowed and gives false.
     */
    public static boolean setMiuiLightStatusBar(Activity activity, boolean s) {
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");

                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");

                // The field is static, so the object passed to getInt is ignored.
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (s) {
                    // Passing the flag as both arguments turns the bit on, while 0 with the flag
                    // as the second argument turns it off.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                // This has its own try so that a failure here still returns true, since the vendor
                // flag was already applied.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (s) {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else {
                            // Zero clears every system UI flag, not only the light-status-bar
                            // flag.
                            activity.getWindow().getDecorView().setSystemUiVisibility(0);
                        }
                    }
                } catch (Exception e) {

                }
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Reads a static bit constant and a per-window int field from WindowManager.LayoutParams by
     * reflection; where they don't exist getDeclaredField throws and the method returns false.
     */
    public static boolean setMeizuLightStatusBar(Window window, boolean s) {
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // Passing null works because the bit constant is a static field.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (s) {
                    // For example, value 0b0100 with bit 0b0001 becomes 0b0101, and clearing it
                    // gives 0b0100 again.
                    value |= bit;//增加状态
                } else {
                    value &= ~bit;//清除状态
                }
                meizuFlags.setInt(lp, value);
                // Writing the params back is what makes the window apply the changed flags.
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }
}
