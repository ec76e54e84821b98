// Stand-in for the outside library com.chu.mylibrary (no registry serves it), written from the app's calls.
package com.chu.mylibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chu.mylibrary.Enity.Chu_Recyle01;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Grid adapter for Chu_Recyle01 items: each cell shows the icon, or the image at the image path,
 * with t1 as caption. A long press enters selection mode, where every cell shows a check box and a
 * tap toggles it; the ticked positions are kept in datalists.
 */
public class ChuImgs_Adapter02 extends RecyclerView.Adapter<ChuImgs_Adapter02.MyViewHolder> {
    private Context context;
    private int checkBackground;
    private int background;
    private int textcolor = Color.WHITE;
    private List<Chu_Recyle01> itemlists;
    private onChu_Recyle01Listner listner;
    private boolean islong = false;
    private Set<Integer> datalists = new HashSet<>();

    public ChuImgs_Adapter02(Context context, int checkBackground, List<Chu_Recyle01> itemlists) {
        this.context = context;
        this.checkBackground = checkBackground;
        this.itemlists = itemlists;
    }

    public void setBackground(int background) {
        this.background = background;
        notifyDataSetChanged();
    }

    public void textcolor(int textcolor) {
        this.textcolor = textcolor;
        notifyDataSetChanged();
    }

    public void setClick(onChu_Recyle01Listner listner) {
        this.listner = listner;
    }

    public void setData(List<Chu_Recyle01> itemlists) {
        this.itemlists = itemlists;
        notifyDataSetChanged();
    }

    /**
     * Enters or leaves selection mode; is_tick ticks every item, otherwise no item is ticked.
     */
    public void setData(List<Chu_Recyle01> itemlists, boolean islong, boolean is_tick) {
        this.itemlists = itemlists;
        this.islong = islong;
        datalists.clear();
        if (is_tick) {
            for (int i = 0; i < itemlists.size(); i++) {
                datalists.add(i);
            }
        }
        notifyDataSetChanged();
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setPadding(dp(4), dp(4), dp(4), dp(4));
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout frame = new FrameLayout(context);
        ImageView img = new ImageView(context);
        frame.addView(img, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(80)));
        CheckBox check = new CheckBox(context);
        frame.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        cell.addView(frame);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        text.setTextSize(12);
        cell.addView(text);
        return new MyViewHolder(cell, img, check, text);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Chu_Recyle01 item = itemlists.get(position);
        if (item.getIcon() != 0) {
            Glide.with(context).clear(holder.img);
            holder.img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.img.setImageResource(item.getIcon());
        } else {
            holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(item.getImagePath()).into(holder.img);
        }
        holder.text.setText(item.getT1());
        holder.text.setTextColor(textcolor);
        holder.text.setVisibility(TextUtils.isEmpty(item.getT1()) ? View.GONE : View.VISIBLE);
        if (background != 0) {
            holder.itemView.setBackgroundResource(background);
        }
        if (checkBackground != 0) {
            holder.check.setButtonDrawable(checkBackground);
        }

        // The listener is removed first, so setting the state of a reused cell reports nothing.
        holder.check.setOnCheckedChangeListener(null);
        if (islong) {
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setChecked(datalists.contains(position));
        } else {
            holder.check.setVisibility(View.GONE);
        }
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int position = holder.getBindingAdapterPosition();
                if (isChecked) {
                    datalists.add(position);
                } else {
                    datalists.remove(position);
                }
                if (listner != null) {
                    listner.checkclick(isChecked, position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press in selection mode is ignored; a new selection starts empty.
                if (islong) {
                    return false;
                }
                islong = true;
                datalists.clear();
                notifyDataSetChanged();
                if (listner != null) {
                    listner.longclick();
                }
                return false;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islong) {
                    holder.check.setChecked(!holder.check.isChecked());
                } else if (listner != null) {
                    listner.click(holder.getBindingAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemlists.size();
    }

    public interface onChu_Recyle01Listner {
        void click(int position);

        void checkclick(boolean ischeck, int position);

        void longclick();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private CheckBox check;
        private TextView text;

        MyViewHolder(View itemView, ImageView img, CheckBox check, TextView text) {
            super(itemView);
            this.img = img;
            this.check = check;
            this.text = text;
        }
    }
}
