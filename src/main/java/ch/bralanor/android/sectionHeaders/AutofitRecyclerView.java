/*
 * Grid list whose column count follows its own measured width. init reads android:columnWidth from
 * the layout attributes and installs a GridLayoutManager with one span. Each onMeasure divides the
 * measured width by that column width and sets the result as the span count. The manager is kept
 * in a field, so SectionRecyclerViewAdapter can put it back on a recycled row.
 */
package ch.bralanor.android.sectionHeaders;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.bralanor.android.fragments.DocumentsFragment;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.java.MyApplication;

public class AutofitRecyclerView extends RecyclerView {
    public AutofitRecyclerView(Context context) {
        super(context);

        init(context, null);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    /**
     * Each instance's own value, read from XML; -1 means no column width and the span count stays
     * at 1.
     */
    public int columnWidth = -1;
    int spanCount = 1;
    GridLayoutManager manager;
    /**
     * All three constructors call this. Without attributes, columnWidth stays -1 and the grid
     * keeps one span.
     */
    public void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            int[] attrsArray = {
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }
        manager = new GridLayoutManager(getContext(), 1);
        setLayoutManager(manager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent measures first, because the span count needs getMeasuredWidth. Example: 1080
        // px with a 300 px column gives 3 spans, while 200 px gives 0, which Math.max raises to 1.
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            // Tablets show at most two columns for the "cover_title_text" layout
            if (Global_function.isTablet(MyApplication.getInstance())){
                if(DocumentsFragment.type.equals("cover_title_text")) {
                    if (spanCount > 2) {
                        manager.setSpanCount(2);
                    } else {
                        manager.setSpanCount(spanCount);
                    }
                }else{
                    manager.setSpanCount(spanCount);
                }
            }else{
                manager.setSpanCount(spanCount);
            }
        }
    }
}
