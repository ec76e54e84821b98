// Stand-in for the outside library com.chu.mylibrary (no registry serves it), written from the app's calls.
package com.chu.mylibrary.Utils01;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves width pixels to the right and height pixels below every item and paints that space in
 * the given colour. Items whose view type is listed in excludeViewType get no spacing.
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    private int width;
    private int height;
    private int[] excludeViewType;
    private Paint paint = new Paint();

    public DefaultItemDecoration(int color, int width, int height, int... excludeViewType) {
        this.width = width;
        this.height = height;
        this.excludeViewType = excludeViewType;
        paint.setColor(color);
    }

    private boolean isExcluded(View view, RecyclerView parent) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        for (int type : excludeViewType) {
            if (holder.getItemViewType() == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isExcluded(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, width, height);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isExcluded(child, parent)) {
                continue;
            }
            canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom() + height, paint);
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
