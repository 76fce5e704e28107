/*
 * Horizontal search bar built in code: a weighted input, a clear × hidden until there is text, and
 * a search label. Search fires from the label or the keyboard's search action; search() trims the
 * text, ignores blank input, hides the keyboard, then calls onSearch. listener.clear is reached
 * through afterTextChanged whenever the text becomes empty, whether by the × button or by deleting
 * by hand.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 搜索栏：输入框 + 清除按钮 + 搜索按钮。点搜索或键盘上的搜索键回调 onSearch，
 * 清空输入时回调 clear
 */
public class SearchView extends LinearLayout {

    public interface SearchViewListener {
        void onSearch(String text);

        void clear();
    }

    private EditText etInput;
    private TextView tvClear;
    private SearchViewListener listener;

    public SearchView(Context context) {
        super(context);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8dp of padding in pixels, for example 24 at density 3.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);

        etInput = new EditText(context);
        etInput.setHint("搜索");
        etInput.setSingleLine(true);
        etInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Width 0 with weight 1 makes the input fill the space the two labels leave.
        addView(etInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvClear = new TextView(context);
        tvClear.setText("×");
        tvClear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvClear.setTextColor(Color.GRAY);
        tvClear.setPadding(pad, pad, pad, pad);
        tvClear.setVisibility(GONE);
        addView(tvClear);

        TextView tvSearch = new TextView(context);
        tvSearch.setText("搜索");
        tvSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvSearch.setPadding(pad, pad, pad, pad);
        addView(tvSearch);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting the last character by hand also lands here and calls clear, just as the
                // × button does.
                if (s.length() > 0) {
                    tvClear.setVisibility(VISIBLE);
                } else {
                    tvClear.setVisibility(GONE);
                    if (listener != null) {
                        listener.clear();
                    }
                }
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for others leaves their
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        tvClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清空后由 afterTextChanged 回调 clear
                etInput.setText("");
            }
        });
        tvSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * With a null listener, search() returns early and clear is not called.
     */
    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

    /**
     * 空输入不搜索
     */
    private void search() {
        // Trimming makes all-space input count as empty and passes trimmed text on, for example "
        // cat " becomes "cat".
        String text = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(text) || listener == null) {
            return;
        }
        // The keyboard is hidden before the callback runs.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        listener.onSearch(text);
    }
}
