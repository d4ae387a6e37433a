// Stand-in for the BoomMenu library's button (com.nightonke.boommenu, not served by Maven Central), written from
// its callers under the names they call: a tap on the button shows its sub-buttons; a tapped sub-button hides
// them and calls the listener with its index.
package com.nightonke.boommenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BoomMenuButton extends LinearLayout {
    /** The sub-button listener: c(index) gets the tapped sub-button's index. */
    public interface d {
        void c(int buttonIndex);
    }

    private Drawable[] drawables;
    private int[][] colors;
    private String[] texts;
    private d listener;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubButtons();
            }
        });
    }

    public void setShareLineWidth(float width) {
    }

    private void showSubButtons() {
        if (texts == null || getChildCount() > 0) {
            return;
        }
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView sub = new TextView(getContext());
            sub.setText(texts[i]);
            sub.setTextColor(Color.WHITE);
            sub.setCompoundDrawablesWithIntrinsicBounds(drawables[i], null, null, null);
            sub.setBackgroundColor(colors[i][1]);
            sub.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeAllViews();
                    if (listener != null) {
                        listener.c(index);
                    }
                }
            });
            addView(sub);
        }
    }

    /** The builder: sub-buttons, listener and styles, then a(button) puts them on the button. */
    public static class b {
        private Drawable[] drawables;
        private int[][] colors;
        private String[] texts;
        private d listener;

        public b a(Drawable[] drawables, int[][] colors, String[] texts) {
            this.drawables = drawables;
            this.colors = colors;
            this.texts = texts;
            return this;
        }

        public b a(d listener) {
            this.listener = listener;
            return this;
        }

        public b a(com.nightonke.boommenu.b.b buttonType) {
            return this;
        }

        public b a(com.nightonke.boommenu.b.a boomType) {
            return this;
        }

        public b a(com.nightonke.boommenu.b.f placeType) {
            return this;
        }

        public b a(int shadowOffsetX, int shadowOffsetY) {
            return this;
        }

        public b b(int shadowOffsetX, int shadowOffsetY) {
            return this;
        }

        public BoomMenuButton a(BoomMenuButton button) {
            button.drawables = drawables;
            button.colors = colors;
            button.texts = texts;
            button.listener = listener;
            button.removeAllViews();
            return button;
        }
    }
}
