package com.zenralio.e_lap.clap.listener;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class ClapeditTextLengthListener implements InputFilter {
	private boolean mbDisplayFlg = false;
	private EditText edt;
	private int length;
	public ClapeditTextLengthListener(EditText edt, int length) {
		this.edt=edt;
		this.length=length;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		CharSequence cs=null;
		// Once the existing text reaches length, insertions are rejected by returning an empty
		// string. Otherwise source passes through unchanged.
		if (dest.length() >= length) {
			cs = "";
		}else{
			cs=source;
		}
		return cs;
	}
}
