package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

/**
 * The app's settings: which switches are on and the flash time in seconds.
 */
public class PrefUtils {

  private static final String PREFS = "flash_on_call";
  private static final String FLASH_TIME = "flash_time";
  /**
   * Used until setFlashTime stores a value.
   */
  private static final int DEFAULT_FLASH_TIME = 5;

  private static SharedPreferences getPreferences(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  public static boolean isEnabled(Context context, String key) {
    // A key that was never stored reads as off, so every switch starts off.
    return getPreferences(context).getBoolean(key, false);
  }

  public static void setEnabled(Context context, String key, boolean enabled) {
    // apply() writes to disk later, but the next read already sees the new value.
    getPreferences(context).edit().putBoolean(key, enabled).apply();
  }

  /**
   * Whether the flash may blink in the ringer mode {@code mode} ("Silent", "Normal" or "Vibrate"),
   * as stored by {@link #setEnabled}.
   */
  public static boolean isModeEnabled(Context context, String mode) {
    return isEnabled(context, mode);
  }

  public static int getFlashTime(Context context) {
    return getPreferences(context).getInt(FLASH_TIME, DEFAULT_FLASH_TIME);
  }

  public static void setFlashTime(Context context, int seconds) {
    getPreferences(context).edit().putInt(FLASH_TIME, seconds).apply();
  }

  /**
   * The current ringer mode as one of the keys that {@link #isModeEnabled} takes.
   */
  public static String getMode(Context context) {
    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    switch (audioManager.getRingerMode()) {
      case AudioManager.RINGER_MODE_SILENT:
        return "Silent";
      case AudioManager.RINGER_MODE_VIBRATE:
        return "Vibrate";
      // RINGER_MODE_NORMAL and any other value map to "Normal".
      default:
        return "Normal";
    }
  }
}
