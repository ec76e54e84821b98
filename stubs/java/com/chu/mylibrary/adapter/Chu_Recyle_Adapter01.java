// Stand-in for the outside library com.chu.mylibrary (no registry serves it), written from the app's calls.
package com.chu.mylibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.Enity.Chu_Recyle01;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * List adapter whose rows show the icon, t1, t2 and, when showIcon2 is set, the second icon on the
 * right. A long press enters selection mode, where every row shows a check box and a tap toggles it.
 */
public class Chu_Recyle_Adapter01 extends RecyclerView.Adapter<Chu_Recyle_Adapter01.MyViewHolder> {
    private Context context;
    private List<Chu_Recyle01> itemlists;
    private boolean showIcon2;
    private int background;
    private int linsize = 0;
    private int t1color = Color.BLACK;
    private int t2color = Color.GRAY;
    private onChu_Recyle01Listner listner;
    private OnChu_Recyle01ImgListner imgListner;
    private boolean islong = false;
    private Set<Integer> datalists = new HashSet<>();

    public Chu_Recyle_Adapter01(Context context, List<Chu_Recyle01> itemlists, boolean showIcon2, int background) {
        this.context = context;
        this.itemlists = itemlists;
        this.showIcon2 = showIcon2;
        this.background = background;
    }

    /**
     * Row height in dp.
     */
    public void set_linsize(int size) {
        this.linsize = size;
        notifyDataSetChanged();
    }

    public void textcolor(int t1color, int t2color) {
        this.t1color = t1color;
        this.t2color = t2color;
        notifyDataSetChanged();
    }

    public void setClick(onChu_Recyle01Listner listner) {
        this.listner = listner;
    }

    public void setImgClick(OnChu_Recyle01ImgListner imgListner) {
        this.imgListner = imgListner;
    }

    /**
     * Enters or leaves selection mode; is_tick ticks every row, otherwise no row is ticked.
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
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(12), 0, dp(12), 0);
        ImageView icon = new ImageView(context);
        row.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        TextView t1 = new TextView(context);
        t1.setPadding(dp(12), 0, 0, 0);
        row.addView(t1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView t2 = new TextView(context);
        row.addView(t2);
        CheckBox check = new CheckBox(context);
        row.addView(check);
        ImageView icon2 = new ImageView(context);
        row.addView(icon2, new LinearLayout.LayoutParams(dp(20), dp(20)));
        return new MyViewHolder(row, icon, t1, t2, check, icon2);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Chu_Recyle01 item = itemlists.get(position);
        int height = linsize != 0 ? dp(linsize) : ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        if (background != 0) {
            holder.itemView.setBackgroundResource(background);
        }
        holder.icon.setImageResource(item.getIcon());
        holder.t1.setText(item.getT1());
        holder.t1.setTextColor(t1color);
        holder.t2.setText(item.getT2());
        holder.t2.setTextColor(t2color);
        holder.icon2.setImageResource(item.getIcon2());
        holder.icon2.setVisibility(showIcon2 && item.getIcon2() != 0 ? View.VISIBLE : View.GONE);

        holder.check.setOnCheckedChangeListener(null);
        holder.check.setVisibility(islong ? View.VISIBLE : View.GONE);
        holder.check.setChecked(datalists.contains(position));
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
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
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
        holder.icon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgListner != null) {
                    imgListner.click(holder.getBindingAdapterPosition());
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

        void longclick();

        void checkclick(boolean ischeck, int position);
    }

    public interface OnChu_Recyle01ImgListner {
        void click(int position);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView t1;
        private TextView t2;
        private CheckBox check;
        private ImageView icon2;

        MyViewHolder(View itemView, ImageView icon, TextView t1, TextView t2, CheckBox check, ImageView icon2) {
            super(itemView);
            this.icon = icon;
            this.t1 = t1;
            this.t2 = t2;
            this.check = check;
            this.icon2 = icon2;
        }
    }
}
