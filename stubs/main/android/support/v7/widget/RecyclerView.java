// Stand-in for an outside list view, under the short names the app calls (the served
// RecyclerView has other names): it shows every item of its adapter, each made and bound by the
// adapter, and rebuilds them all on notifyDataSetChanged().
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private a_2 adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Every item is shown, so the list's size does not change with its content's. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        setOrientation(VERTICAL);
    }

    public void setAdapter(a_2 adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        rebuild();
    }

    void rebuild() {
        removeAllViews();
        for (int position = 0; position < adapter.a(); position++) {
            w_2 holder = adapter.a(this);
            adapter.a(holder, position);
            addView(holder.itemView);
        }
    }

    /** Makes and binds the item views. */
    public abstract static class a_2 {
        RecyclerView recyclerView;

        /** The number of items. */
        public abstract int a();

        /** A new holder for one item's view. */
        public abstract w_2 a(android.view.ViewGroup parent);

        /** Shows item position in the holder. */
        public abstract void a(w_2 holder, int position);

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }
    }

    /** Holds one item's view. */
    public static class w_2 {
        public final View itemView;

        public w_2(View itemView) {
            this.itemView = itemView;
        }
    }
}
