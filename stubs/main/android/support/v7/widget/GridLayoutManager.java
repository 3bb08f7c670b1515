// Stand-in for an outside list's layout manager (see RecyclerView): items one under another.
package android.support.v7.widget;

public class GridLayoutManager {
}
