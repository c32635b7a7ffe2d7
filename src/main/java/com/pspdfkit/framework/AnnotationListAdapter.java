/*
 * Backs a list of annotation rows and page header rows. The public items list holds ListItem
 * entries, and getView inflates or reuses a row through an ItemViewHolder kept in the view tag. It
 * binds the title, info and icon, hiding each child view whose value is null. AnnotationItem
 * derives its text and a tinted icon from an Annotation, while PageItem yields only a one-based
 * page title. Callers change items directly; clear empties the list, resets selectedPosition and
 * notifies observers.
 */
package com.pspdfkit.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class AnnotationListAdapter extends BaseAdapter {
    @NonNull
    private final Context context;
    @NonNull
    private final LayoutInflater inflater;
    @ColorInt
    public int infoColor;
    @NonNull
    public final List<ListItem> items = new ArrayList<>();
    @IntRange(from = 0)
    public int selectedPosition = 0;
    @ColorInt
    public int textColor;

    public interface ListItem {
        @Nullable
        String getTitle();

        @Nullable
        String getInfo();

        @Nullable
        Drawable getIcon();
    }

    /**
     * Caches the three child views of a row so a recycled row skips findViewById on every bind.
     */
    static final class ItemViewHolder {
        @NonNull
        ImageView icon;
        @NonNull
        TextView info;
        @NonNull
        TextView title;

        ItemViewHolder(@NonNull View view) {
            this.icon = view.findViewById(R.id.pspdf__annotation_list_item_icon);
            this.title = view.findViewById(R.id.pspdf__annotation_list_item_title);
            this.info = view.findViewById(R.id.pspdf__annotation_list_item_info);
        }
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so ids change whenever items are inserted or removed before
        // a row.
        return position;
    }

    public AnnotationListAdapter(@NonNull Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    @Nullable
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Nullable
    public final ListItem getItemAt(int position) {
        // Out-of-range positions such as -1 or items.size() yield null instead of throwing.
        if (position < 0 || position >= this.items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    @SuppressLint({"InflateParams"})
    public final View getView(int position, View view, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        if (view == null) {
            // Inflated with a null parent, so layout params on the row root are ignored; the
            // SuppressLint annotation above covers this.
            view = this.inflater.inflate(R.layout.pspdf__outline_pager_annotation_list_item, null);
            itemViewHolder = new ItemViewHolder(view);
            view.setTag(itemViewHolder);
        } else {
            // Only views created by this adapter are passed back, so the tag is always the holder
            // set when the row was inflated.
            itemViewHolder = (ItemViewHolder) view.getTag();
        }
        ListItem item = getItemAt(position);
        if (item == null) {
            return null;
        }
        String title = item.getTitle();
        itemViewHolder.title.setText(title);
        itemViewHolder.title.setTextColor(this.textColor);
        // Under right-to-left layouts the title is cut at its start instead of its end.
        itemViewHolder.title.setEllipsize(DrawableLoader.isRtl(this.context) ? TextUtils.TruncateAt.START : TextUtils.TruncateAt.END);
        // Only a null title hides the view; an empty string keeps an empty visible line.
        itemViewHolder.title.setVisibility(title != null ? View.VISIBLE : View.GONE);
        String info = item.getInfo();
        itemViewHolder.info.setText(info);
        itemViewHolder.info.setTextColor(this.infoColor);
        itemViewHolder.info.setVisibility(info != null ? View.VISIBLE : View.GONE);
        Drawable icon = item.getIcon();
        itemViewHolder.icon.setImageDrawable(icon);
        itemViewHolder.icon.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        return view;
    }

    public final void clear() {
        this.items.clear();
        this.selectedPosition = 0;
        notifyDataSetChanged();
    }

    public final class AnnotationItem implements ListItem {
        @NonNull
        public final Annotation annotation;

        public AnnotationItem(@NonNull Annotation annotation) {
            this.annotation = annotation;
        }

        @Override
        @Nullable
        public final String getTitle() {
            return AnnotationUtils.getAnnotationTitle(AnnotationListAdapter.this.context, this.annotation);
        }

        @Override
        @Nullable
        public final String getInfo() {
            // Date and time are formatted separately with the device's medium date format and time
            // format, then joined with the creator.
            String dateText = null;
            String timeText;
            String creator = this.annotation.getCreator();
            Date createdDate = this.annotation.getCreatedDate();
            if (createdDate != null) {
                dateText = DateFormat.getMediumDateFormat(AnnotationListAdapter.this.context).format(createdDate);
                timeText = DateFormat.getTimeFormat(AnnotationListAdapter.this.context).format(createdDate);
            } else {
                timeText = null;
            }
            // When the creator, date and time are all empty, null is returned so getView hides the
            // info line instead of showing bare separators.
            if (TextUtils.isEmpty(creator) && TextUtils.isEmpty(dateText) && TextUtils.isEmpty(timeText)) {
                return null;
            }
            return StringUtils.join(", ", creator, dateText, timeText);
        }

        @Override
        @Nullable
        public final Drawable getIcon() {
            Integer iconResource = AnnotationUtils.getAnnotationIcon(this.annotation);
            if (iconResource != null) {
                Drawable drawable = AppCompatResources.getDrawable(AnnotationListAdapter.this.context, iconResource);
                if (drawable != null) {
                    // mutate gives this drawable its own state, so tinting it does not recolor
                    // other drawables loaded from the same resource.
                    drawable.mutate();
                    int color = AnnotationUtils.getAnnotationColor(this.annotation);
                    // An annotation color of 0 is fully transparent, so the adapter's textColor is
                    // used instead to keep the icon visible.
                    if (color == 0) {
                        color = AnnotationListAdapter.this.textColor;
                    }
                    return DrawableLoader.tint(drawable, color);
                }
            }
            return null;
        }
    }

    public final class PageItem implements ListItem {
        @IntRange(from = 0)
        private final int pageIndex;

        public PageItem(@IntRange(from = 0) int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        @Nullable
        public final String getTitle() {
            // The stored index is zero-based and the shown number one-based: pageIndex 0 displays
            // as page 1.
            return StringResolver.getString(AnnotationListAdapter.this.context, R.string.pspdf__annotation_list_page, null, this.pageIndex + 1);
        }

        @Override
        @Nullable
        public final String getInfo() {
            return null;
        }

        @Override
        @Nullable
        public final Drawable getIcon() {
            return null;
        }
    }
}
