/*
 * Vertical index bar that draws the 27 entries of LETTERS in equal slots and maps the finger's y
 * position to one of them. onTouchEvent computes the slot, stores it in choose, invalidates, and
 * reports each change to the listener by index and by letter. onDraw reads choose to colour and
 * embolden that entry. Lifting or cancelling the touch clears the highlight and sends
 * onTouchingLetterUP.
 */
package com.lidroid.mutils.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录侧边字母栏 A-Z #，触摸时回调当前字母
 */
public class MySideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted letter, or -1 when no finger is down. Each new slot is compared
     * with it, so the listener hears only changes.
     */
    private int choose = -1;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public interface OnTouchingLetterChangedListener {
        /**
         * 手指抬起
         */
        void onTouchingLetterUP();

        /**
         * @param position 字母在 LETTERS 中的下标
         */
        void onTouchingLetterChanged(int position);

        void onTouchingLetterChanged(String key);
    }

    public MySideBar(Context context) {
        super(context);
    }

    public MySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets height / 27 pixels. Text is capped at 80% of the slot or of the width,
        // whichever is smaller, so it also fits a narrow bar.
        float slot = (float) getHeight() / LETTERS.length;
        paint.setTextSize(Math.min(slot * 0.8f, getWidth() * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? 0xFFA62D3B : 0xFF666666);
            paint.setFakeBoldText(i == choose);
            // ascent is negative, so subtracting half of ascent + descent moves the baseline down
            // until the glyph is vertically centred in its slot.
            canvas.drawText(LETTERS[i], getWidth() / 2f, slot * i + slot / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a slot: with height 540, y = 100 gives 100 / 540 * 27 = 5, i.e. F. The clamp
        // keeps touches above or below the view on A or #.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(0x22000000);
                if (index != choose) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(index);
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true for DOWN is what makes the view receive the following MOVE and UP
                // events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                // Resetting to -1 means the next touch reports its letter even if it is the same
                // one as last time.
                choose = -1;
                invalidate();
                if (onTouchingLetterChangedListener != null) onTouchingLetterChangedListener.onTouchingLetterUP();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
