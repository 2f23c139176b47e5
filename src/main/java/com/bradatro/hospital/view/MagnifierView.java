/*
 * Shows an enlarged copy of the window beneath it. Builder sets its position and size,
 * startViewToRoot adds it to the window's decor view, and closeViewToRoot removes it; each does
 * nothing if the view is already added or already removed. onDraw renders the whole decor view
 * through a canvas clipped to this view's bounds, scaled and shifted, then strokes a border on
 * top. The decor view contains this view, so drawing it calls onDraw again, and mDrawing returns
 * early from that nested call.
 */
package com.bradatro.hospital.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A magnifier laid over the whole window: it shows the window's content under it, enlarged.
 */
public class MagnifierView extends View {
    private final Activity mActivity;
    private final Builder mBuilder;
    private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDrawing;

    private MagnifierView(Builder builder) {
        super(builder.activity);
        mActivity = builder.activity;
        mBuilder = builder;
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setStrokeWidth(6);
        mBorder.setColor(Color.parseColor(builder.color));
        // Alpha is a percentage. 100 gives 255 and 50 gives 127 after integer division, and any
        // value over 100 is capped at 255.
        mBorder.setAlpha(Math.min(255, builder.alpha * 255 / 100));
    }

    //添加到窗口
    public void startViewToRoot() {
        if (getParent() == null) {
            ViewGroup root = (ViewGroup) mActivity.getWindow().getDecorView();
            root.addView(this, new FrameLayout.LayoutParams(mBuilder.width, mBuilder.height));
            setX(mBuilder.left);
            setY(mBuilder.top);
        }
    }

    //从窗口移除
    public void closeViewToRoot() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawing) {
            return;
        }
        mDrawing = true;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // These steps put the window point under this view's center at the view's center,
        // enlarged. With getX 100, width 300 and scale 2, window x 250 maps to 150 and window x
        // 175 maps to 0, so 75 window pixels on each side fill the 300 pixel view.
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.scale(mBuilder.scale, mBuilder.scale);
        canvas.translate(-(getX() + getWidth() / 2f), -(getY() + getHeight() / 2f));
        mActivity.getWindow().getDecorView().draw(canvas);
        canvas.restore();
        canvas.drawRect(0, 0, getWidth(), getHeight(), mBorder);
        mDrawing = false;
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Defaults are a 300 by 300 view at 0,0, a black fully opaque border, and scale 2.
         */
        private int left, top, width = 300, height = 300, alpha = 100;
        private float scale = 2f;
        private String color = "#000000";

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder intiLT(int left, int top) {
            this.left = left;
            this.top = top;
            return this;
        }

        public Builder viewWH(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder alpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder color(String color) {
            this.color = color;
            return this;
        }

        public MagnifierView build() {
            return new MagnifierView(this);
        }
    }
}
