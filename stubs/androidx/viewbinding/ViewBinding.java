// Stand-in for the AndroidX viewbinding library, which no registry here serves.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
