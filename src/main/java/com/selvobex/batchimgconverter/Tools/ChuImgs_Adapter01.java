/*
 * Binds a list of image path strings to RecyclerView items, loading each picture with Glide, and
 * supports a multi-select mode. A long press switches on selection mode, clears the selection,
 * rebinds every item so the checkboxes appear, and calls longclick. In that mode a tap toggles the
 * item's checkbox instead of reporting click. Checkbox changes add or remove the item's position
 * in datalists and are reported through checkclick. The setData overloads replace the list and
 * either select every position or clear the selection.
 */
package com.selvobex.batchimgconverter.Tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvobex.batchimgconverter.Handle.HandleData;
import com.selvobex.batchimgconverter.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChuImgs_Adapter01 extends RecyclerView.Adapter<ChuImgs_Adapter01.MyViewHolder> {

    private List<String> itemlists;
    private Context context;
    private onStringListner onStringListner;
    /**
     * Selection-mode flag. The long-press handler sets it, and only the three-argument setData can
     * set it back to false.
     */
    private boolean islong = false;
    private boolean is_add = true;
    private boolean symbol = true;//分辨是否是第一个点长按后执行
    private boolean isRecylable;
    private boolean is_tick;//点击全选后的效果
    /**
     * Fixed item height in dp; 0 keeps the layout's own height.
     */
    private Integer linsize = 0;
    private int drawable;
    /**
     * Drawable resource for the checkbox background; 0 keeps the layout's default.
     */
    private int checkBackground = 0;
    /**
     * Holds the selected item positions as indices, not paths. setData(list) keeps it unchanged,
     * so after swapping the list those indices point at whatever new items sit at the same
     * positions.
     */
    private Set<Integer> datalists = new HashSet<>();
    /**
     * Scale type applied to every image when non-null; null keeps the one from the layout.
     */
    private ImageView.ScaleType type = null;


    public ChuImgs_Adapter01(Context context, int checkBackground, List<String> itemlists) {
        this.itemlists = itemlists;
        this.context = context;

        this.checkBackground = checkBackground;
    }

    public ChuImgs_Adapter01(Context context, List<String> itemlists) {
        this.itemlists = itemlists;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.chuimgs_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemview);
        return myViewHolder;
    }


    /**
     * Applied to each holder as it is bound. false stops RecyclerView from reusing that holder for
     * other positions.
     */
    public void setIsRecyclable(boolean isrecyclable) {
        this.isRecylable = isrecyclable;
        notifyDataSetChanged();
    }

    public void setType(ImageView.ScaleType type) {
        this.type = type;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.setTextViewContent(itemlists.get(position), drawable);
        holder.setIsRecyclable(isRecylable);

        // 设置了固定高度（dp）时应用到条目布局
        if (linsize != 0) {
            // Converts dp to px by screen density, truncated: a linsize of 120 on a density of
            // 2.75 gives 330 px.
            int height = (int) (linsize * context.getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            holder.mChuImgsRela01.setLayoutParams(params);
        }

        if (is_add) {
            holder.mChuImgsImg.setVisibility(View.VISIBLE);
            Glide.with(context).load(itemlists.get(position)).into(holder.mChuImgsImg);
        } else {
            holder.mChuImgsImg.setVisibility(View.GONE);
        }

        if (checkBackground != 0) {
            holder.mChuImgsCheck01.setBackgroundResource(checkBackground);
        }

        if (type != null) {
            holder.mChuImgsImg.setScaleType(type);
        }

        // Padding is set on every bind so each holder gets the same inset whatever it showed
        // before.
        holder.mChuImgsImg.setPadding(HandleData.dp(3), HandleData.dp(3), HandleData.dp(3), HandleData.dp(3));


        if (islong) {
            if (symbol) {
                holder.mChuImgsCheck01.setVisibility(View.VISIBLE);
                if (datalists != null) {
                    // In selection mode the checkbox is shown and its state is rebuilt from
                    // datalists, because a recycled holder still carries the checked state of its
                    // previous item.
                    if (datalists.contains(position)) {
                        holder.mChuImgsCheck01.setChecked(true);
                    } else {
                        holder.mChuImgsCheck01.setChecked(false);
                    }
                }
            } else {
                holder.mChuImgsCheck01.setChecked(is_tick);
                if (position == itemlists.size() - 1) {
                    symbol = true;
                }
            }

        } else {
            symbol = true;
            holder.mChuImgsCheck01.setVisibility(View.GONE);
        }

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press while already selecting does nothing. Both paths return false,
                // leaving the event unconsumed.
                if (islong) {
                    return false;
                }
                // The mode flag must be set before notifyDataSetChanged so the rebind shows the
                // checkboxes. With the selection just cleared, they all appear unchecked.
                islong = true;
                datalists.clear();
                notifyDataSetChanged();
                if (onStringListner != null) {
                    symbol = true;
                    onStringListner.longclick();
                }
                return false;
            }
        });


        // The handlers capture the position from this bind. Outside selection mode a tap reports
        // it through click. Inside selection mode it flips the checkbox, whose change listener
        // below then updates datalists.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!islong) {
                    if (onStringListner != null) {
                        onStringListner.click(position);
                    }
                } else {
                    if (holder.mChuImgsCheck01.isChecked()) {
                        holder.mChuImgsCheck01.setChecked(false);
                    } else {
                        holder.mChuImgsCheck01.setChecked(true);
                    }
                }

            }
        });

        holder.mChuImgsCheck01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The selection is recorded only while a listener is set. Without one, checking a
                // box leaves datalists unchanged.
                if (onStringListner != null) {
                    if (isChecked) {
                        datalists.add(position);
                    } else {
                        // position is boxed, so this removes that value from the set, not an
                        // element at an index.
                        datalists.remove(position);
                    }
                    onStringListner.checkclick(isChecked, position);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemlists.size();
    }

    public void setClick(onStringListner onStringListner) {
        this.onStringListner = onStringListner;
    }

    /**
     * Selects or clears everything over a new list without changing selection mode. For example,
     * with is_tick true and three items, positions 0, 1 and 2 are added to datalists; with false
     * it is emptied.
     */
    public void setData(List<String> itemlists, boolean is_tick) {
        this.is_tick = is_tick;
        this.itemlists = itemlists;
        symbol = true;
        if (is_tick) {
            for (int i = 0; i < this.itemlists.size(); i++) {
                datalists.add(i);
            }
        } else {
            datalists.clear();
        }
        notifyDataSetChanged();
    }

    public void setData(List<String> itemlists) {

        this.itemlists = itemlists;
        notifyDataSetChanged();
    }

    /**
     * Works like the two-argument form but also sets selection mode. islong is unboxed, so passing
     * null throws NullPointerException.
     */
    public void setData(List<String> itemlists, Boolean islong, boolean is_tick) {
        this.islong = islong;
        this.is_tick = is_tick;
        this.itemlists = itemlists;
        symbol = true;
        if (is_tick) {
            for (int i = 0; i < this.itemlists.size(); i++) {
                datalists.add(i);
            }
        } else {
            datalists.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * click fires on taps outside selection mode, longclick when a long press enters it, and
     * checkclick on each checkbox change while this listener is set.
     */
    public interface onStringListner {
        void click(int position);

        void longclick();

        void checkclick(boolean ischeck, int position);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mChuImgsImg;
        private CheckBox mChuImgsCheck01;
        private RelativeLayout mChuImgsRela01;


        public MyViewHolder(View itemView) {
            super(itemView);

            mChuImgsImg = itemView.findViewById(R.id.chuimgs_img);
            mChuImgsCheck01 = itemView.findViewById(R.id.chuimgs_check01);
            mChuImgsRela01 = itemView.findViewById(R.id.chuimgs_rela01);
        }

        public void setTextViewContent(String url, int drawableid) {

        }
    }

    /**
     * Stores the height in dp and rebinds; 0 stops later binds from applying a fixed height.
     */
    public void set_linsize(Integer size) {
        this.linsize = size;
        notifyDataSetChanged();
    }

}
