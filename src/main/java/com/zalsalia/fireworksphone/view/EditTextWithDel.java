package com.zalsalia.fireworksphone.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zalsalia.fireworksphone.R;

/**
 * An EditText that shows a clear icon on its right while it holds text. Tapping the icon empties
 * the field. The left, top and bottom drawables from the layout are kept.
 */
public class EditTextWithDel extends AppCompatEditText {
    private Drawable clearDrawable;

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_clear);
        int size = (int) getTextSize();
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap that ends on the icon (or the padding beside it) clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
