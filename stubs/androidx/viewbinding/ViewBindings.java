// Stand-in for the AndroidX viewbinding library, which no registry here serves.
package androidx.viewbinding;

import android.view.View;

public final class ViewBindings {
  private ViewBindings() {}

  /** The view with this id in rootView's tree, or null. */
  public static <T extends View> T findChildViewById(View rootView, int id) {
    // AndroidX searches only rootView's children and returns null for a non-ViewGroup root; this
    // stub can also match rootView itself.
    return rootView.findViewById(id);
  }
}
