package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Blinks the camera's torch for the given number of seconds, or until {@link #stop()} is called.
 * The torch is left off either way.
 */
public class FlashTask extends AsyncTask<Integer, Void, Void> {

  private static final String TAG = "FlashTask";
  private static final long BLINK_MS = 250;

  private final CameraManager cameraManager;
  private final String cameraId;
  private volatile boolean stopped;

  public FlashTask(Context context) {
    cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    cameraId = findFlashCamera();
  }

  @Override
  protected Void doInBackground(Integer... seconds) {
    if (cameraId == null) {
      return null;
    }
    // Each blink is 250 ms, so 5 seconds gives 5 * 1000 / 250 = 20 blinks, ten of them on. The
    // 1000L keeps the product in long. Zero seconds gives no blinks.
    long blinks = seconds[0] * 1000L / BLINK_MS;
    try {
      for (long i = 0; i < blinks && !stopped; i++) {
        setTorch(i % 2 == 0);
        Thread.sleep(BLINK_MS);
      }
    } catch (InterruptedException e) {
      // Restores the interrupt flag. The stop() below still turns the torch off.
      Thread.currentThread().interrupt();
    }
    // The torch ends off whether the count ran out, stop() was called or the sleep was
    // interrupted.
    stop();
    return null;
  }

  /**
   * Ends the blinking and turns the torch off.
   */
  public void stop() {
    // This is set before the lock is taken, so a blink waiting on the lock sees it and does not
    // turn the torch back on.
    stopped = true;
    setTorch(false);
  }

  /**
   * Holding the lock, so that no blink turns the torch on again after stop().
   */
  private synchronized void setTorch(boolean on) {
    if (cameraId == null || (on && stopped)) {
      return;
    }
    try {
      cameraManager.setTorchMode(cameraId, on);
    } catch (CameraAccessException | IllegalArgumentException e) {
      Log.w(TAG, "Torch unavailable", e);
    }
  }

  /**
   * Gives the first camera that reports a flash, or null if there is none or the list can't be
   * read.
   */
  private String findFlashCamera() {
    try {
      for (String id : cameraManager.getCameraIdList()) {
        Boolean flash = cameraManager.getCameraCharacteristics(id)
            .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (Boolean.TRUE.equals(flash)) {
          return id;
        }
      }
    } catch (CameraAccessException e) {
      Log.w(TAG, "No camera", e);
    }
    return null;
  }
}
