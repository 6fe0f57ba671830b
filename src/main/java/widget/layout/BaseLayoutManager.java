/*
 * Abstract RecyclerView.LayoutManager base that adds only one public int field, scrollOffset,
 * which starts at 0.
 */
package widget.layout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseLayoutManager extends RecyclerView.LayoutManager {
   public int scrollOffset;
}
