/*
 * Combines an inflated layout of a left icon, a text field, an underline and a prompt text into
 * one input control, configured by the hint, drawableLeft and maxLength attributes. initData reads
 * those attributes, inflates the layout into this view, looks up the children and applies the
 * values. setPrompt switches between an error state, with the message shown and a red underline,
 * and a normal state, with the message hidden and an accent underline. Focusing the field returns
 * it to the normal state.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;

/**
 * 自定义输入控件
 */

public class LineEditText extends RelativeLayout {

    /**
     * Public, so callers can reach the inner EditText directly.
     */
    public EditText etText;
    private ImageView ivLeft;
    private TextView tvPrompt;
    private View viewLine;

    public LineEditText(Context context) {
        super(context);
        initData(context, null);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public LineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }

    private void initData(Context context, AttributeSet attrs) {

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineEditeText);
        String hint = ta.getString(R.styleable.LineEditeText_android_hint);
        Drawable drawable = ta.getDrawable(R.styleable.LineEditeText_android_drawableLeft);
        // This is 0 when maxLength is absent, and the length filter below is applied only for
        // positive values.
        int length = ta.getInteger(R.styleable.LineEditeText_android_maxLength, 0);
        // Every attribute is copied into a local before recycle, because the TypedArray must not
        // be read afterwards.
        ta.recycle();

        // Inflating with this as the root attaches the layout's children here, and the
        // findViewById calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.clap_view_edittext, this);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        etText = (EditText) findViewById(R.id.et_text);
        viewLine = (View) findViewById(R.id.view_line);
        tvPrompt = (TextView) findViewById(R.id.tv_prompt);
        // INVISIBLE rather than GONE keeps the prompt's space reserved before any message is
        // shown.
        tvPrompt.setVisibility(INVISIBLE);

        etText.setHint(hint);
        if (length > 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(length)};
            // Replaces any filters the layout set on the field with this single length filter.
            etText.setFilters(filters);
        }
        ivLeft.setImageDrawable(drawable);

        setEtTextListener();
    }

    public String getText() {
        // Trims leading and trailing whitespace, so input made only of spaces returns an empty
        // string.
        return etText.getText().toString().trim();
    }

    public void setText(String str) {
        etText.setText(str);
    }

    public void setFocusable(boolean enable) {
        // Changes only the inner field's focusability, not this container's.
        etText.setFocusable(enable);
    }

    /**
     * EditText监听
     */
    public void setEtTextListener() {
        // Setting another focus listener on etText replaces this one, and the prompt would then no
        // longer clear on focus.
        etText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus clears the error state; losing focus leaves the state
                    // unchanged.
                    setPrompt("");
                }
            }
        });
    }

    /**
     * 提示信息
     *
     * @param str
     */
    public void setPrompt(String str) {
        // Null or empty text restores the normal look, which is how the focus listener clears
        // errors.
        if (TextUtils.isEmpty(str)) {
            tvPrompt.setVisibility(INVISIBLE);
            viewLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        } else {
            tvPrompt.setVisibility(VISIBLE);
            tvPrompt.setText(str);
            viewLine.setBackgroundColor(getResources().getColor(R.color.red));
        }
    }

}
