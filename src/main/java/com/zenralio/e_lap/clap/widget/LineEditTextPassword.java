/*
 * Builds a password input control from an inflated layout with a left icon, a text field, an
 * underline and a prompt text, configured by the hint, drawableLeft and maxLength attributes.
 * initData reads the attributes, inflates the password layout into this view, finds the children
 * and applies the values. setPrompt toggles between an error state, with the message visible and a
 * red underline, and a normal state, with the message hidden and an accent underline. Focusing the
 * field resets it to normal.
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
 * 自定义输入控件  密码
 */

public class LineEditTextPassword extends RelativeLayout {

    /**
     * Public field that gives callers direct access to the inner EditText.
     */
    public EditText etText;
    private ImageView ivLeft;
    private TextView tvPrompt;
    private View viewLine;

    public LineEditTextPassword(Context context) {
        super(context);
        initData(context, null);
    }

    public LineEditTextPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public LineEditTextPassword(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }

    private void initData(Context context, AttributeSet attrs) {

        // Reads the same styleable as LineEditText. Only the inflated layout differs.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineEditeText);
        String hint = ta.getString(R.styleable.LineEditeText_android_hint);
        Drawable drawable = ta.getDrawable(R.styleable.LineEditeText_android_drawableLeft);
        // Defaults to 0 when maxLength is not set; only a positive value installs a length filter.
        int length = ta.getInteger(R.styleable.LineEditeText_android_maxLength, 0);
        // The values are copied out first, since the TypedArray cannot be used after recycle.
        ta.recycle();

        // Attaching the inflated views to this layout is what lets the following findViewById
        // calls find them.
        LayoutInflater.from(context).inflate(R.layout.clap_view_edittext_password, this);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        etText = (EditText) findViewById(R.id.et_text);
        viewLine = (View) findViewById(R.id.view_line);
        tvPrompt = (TextView) findViewById(R.id.tv_prompt);
        // Hidden with INVISIBLE, so the prompt's space stays reserved until a message is shown.
        tvPrompt.setVisibility(INVISIBLE);

        etText.setHint(hint);
        if (length > 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(length)};
            // This single LengthFilter replaces any filters the inflated field already had.
            etText.setFilters(filters);
        }
        ivLeft.setImageDrawable(drawable);

        setEtTextListener();
    }

    public String getText() {
        // Returns the trimmed text, so whitespace-only input comes back as an empty string.
        return etText.getText().toString().trim();
    }

    public void setText(String str) {
        etText.setText(str);
    }

    public void setFocusable(boolean enable) {
        // Affects only the inner field; the container's own focusability is left as it was.
        etText.setFocusable(enable);
    }

    /**
     * EditText监听
     */
    public void setEtTextListener() {
        // Any later focus listener set on etText replaces this one and stops the automatic prompt
        // reset.
        etText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Only gaining focus clears the prompt; losing focus keeps any error shown.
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
        // Null or empty text hides the prompt and restores the accent underline. The focus
        // listener relies on this to clear errors.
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
