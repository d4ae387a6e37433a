// Stand-in for the BoomMenu library's button (com.nightonke.boommenu, not served by Maven Central), written from
// its callers with the members they call: a tap on the button shows its sub-buttons; a tapped sub-button hides
// them and calls the listener with its index.
package com.nightonke.boommenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nightonke.boommenu.Types.BoomType;
import com.nightonke.boommenu.Types.ButtonType;
import com.nightonke.boommenu.Types.PlaceType;

public class BoomMenuButton extends LinearLayout {
    /** The sub-button listener: onClick gets the tapped sub-button's index. */
    public interface OnSubButtonClickListener {
        void onClick(int buttonIndex);
    }

    private Drawable[] drawables;
    private int[][] colors;
    private String[] texts;
    private OnSubButtonClickListener listener;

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

    /**
     * Ignores the width here, unlike the library, which draws its share lines with it.
     */
    public void setShareLineWidth(float width) {
    }

    /**
     * Sub-buttons appear at once as a vertical list of text rows, with none of the library's boom
     * animation.
     */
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
                        listener.onClick(index);
                    }
                }
            });
            addView(sub);
        }
    }

    /** The builder: sub-buttons, listener and styles, then init(button) puts them on the button. */
    public static class Builder {
        private Drawable[] drawables;
        private int[][] colors;
        private String[] texts;
        private OnSubButtonClickListener listener;

        public Builder subButtons(Drawable[] drawables, int[][] colors, String[] texts) {
            this.drawables = drawables;
            this.colors = colors;
            this.texts = texts;
            return this;
        }

        public Builder onSubButtonClick(OnSubButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This and the next four builder methods ignore their arguments here, where the library
         * sets the button shape, animation, placement and shadows from them.
         */
        public Builder button(ButtonType buttonType) {
            return this;
        }

        public Builder boom(BoomType boomType) {
            return this;
        }

        public Builder place(PlaceType placeType) {
            return this;
        }

        public Builder boomButtonShadow(int shadowOffsetX, int shadowOffsetY) {
            return this;
        }

        public Builder subButtonsShadow(int shadowOffsetX, int shadowOffsetY) {
            return this;
        }

        public BoomMenuButton init(BoomMenuButton button) {
            button.drawables = drawables;
            button.colors = colors;
            button.texts = texts;
            button.listener = listener;
            button.removeAllViews();
            return button;
        }
    }
}
