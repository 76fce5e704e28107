/*
 * Touch listener that switches an EditText between masked and plain text when a touch is released
 * over its right-hand compound drawable. The constructor starts the field masked and shows
 * imgAble. Each qualifying release flips mbDisplayFlg and swaps the transformation method and the
 * right-hand icon together, so the icon keeps matching the current state.
 */
package com.zenralio.e_lap.clap.listener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zenralio.e_lap.R;

public class ClapEditTextPasswordListener implements View.OnTouchListener {
    /**
     * These index into the four-element array returned by getCompoundDrawables, in the order left,
     * top, right, bottom; only DRAWABLE_RIGHT is read.
     */
    final int DRAWABLE_LEFT = 0;
    final int DRAWABLE_TOP = 1;
    final int DRAWABLE_RIGHT = 2;
    final int DRAWABLE_BOTTOM = 3;

    private EditText etPassword;
    private Drawable imgInable, imgAble;

    private Context mContext;

    public ClapEditTextPasswordListener(Context context, EditText etPassword) {
        this.etPassword = etPassword;
        // imgInable is shown while the password is visible, and imgAble while it is masked.
        this.imgInable = context.getResources().getDrawable(R.drawable.clap_password_show);
        this.imgAble = context.getResources().getDrawable(R.drawable.clap_password_hide);

        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, imgAble, null);
    }

    /**
     * False while the text is masked, true while it is shown as plain text; it starts false to
     * match the masked state set in the constructor.
     */
    private boolean mbDisplayFlg=false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_UP is handled. The hit test accepts x strictly between the total right
        // padding, which includes the drawable, and the plain right padding: with width 400, total
        // right padding 60 and right padding 10, x from 341 to 389 toggles.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Toggle only when the touch is released on the right-hand drawable
            if (etPassword.getCompoundDrawables()[DRAWABLE_RIGHT] != null && event.getX() > etPassword.getWidth() - etPassword.getTotalPaddingRight() && event.getX() < etPassword.getWidth() - etPassword.getPaddingRight()) {
                if (!mbDisplayFlg) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, imgInable, null);
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, imgAble, null);
                }
                mbDisplayFlg=!mbDisplayFlg;
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still runs its own touch
        // handling after the toggle.
        return false;
    }
}
