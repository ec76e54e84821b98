// Stand-in for the outside library com.chu.mylibrary (no registry serves it), written from the app's calls.
package com.chu.mylibrary.CustomView;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView whose link parts are coloured and clickable: the range given by setT_start and every
 * 《…》 title. A click on a link calls newTextClick with the link's text, then the view's own click
 * listener.
 */
public class MyTexttview01 extends TextView {
    private int t_start = -1;
    private int t_end;
    private int t_color = Color.BLUE;
    private OnclickColorTextListner newclick;
    private boolean touching;

    public MyTexttview01(Context context) {
        super(context);
    }

    public MyTexttview01(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setT_start(int start, int end) {
        this.t_start = start;
        this.t_end = end;
        showLinks();
    }

    public void setT_color(int color) {
        this.t_color = color;
        showLinks();
    }

    public void setNewclick(OnclickColorTextListner newclick) {
        this.newclick = newclick;
    }

    private void showLinks() {
        String text = getText().toString();
        SpannableString spannable = new SpannableString(text);
        if (t_start >= 0 && t_start < text.length()) {
            addLink(spannable, t_start, Math.min(t_end, text.length()));
        }
        int open = text.indexOf('《');
        while (open >= 0) {
            int close = text.indexOf('》', open);
            if (close < 0) {
                break;
            }
            // a title already covered by the setT_start range is not linked twice
            if (spannable.getSpans(open + 1, close, ClickableSpan.class).length == 0) {
                addLink(spannable, open, close + 1);
            }
            open = text.indexOf('《', close);
        }
        setText(spannable);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void addLink(SpannableString spannable, int start, int end) {
        final String linkText = spannable.toString().substring(start, end);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (newclick != null) {
                    newclick.newTextClick(linkText);
                }
                if (!touching) {
                    performClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(t_color);
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap already makes the view post its own click after the link's, so during a touch the
        // link leaves that click alone.
        touching = true;
        boolean handled = super.onTouchEvent(event);
        touching = false;
        return handled;
    }

    public interface OnclickColorTextListner {
        void newTextClick(String text);

        void newTextClick02(String text);
    }
}
