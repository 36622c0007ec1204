package unnamed;

import android.content.Context;

/**
 * A resource id together with the context whose theme resolves it.
 */
public class ThemedResource {

  /**
   * Holds the context for as long as this object lives.
   */
  public final Context context;
  public final int resourceId;

  public ThemedResource(Context context, int resourceId) {
    this.context = context;
    this.resourceId = resourceId;
  }
}
