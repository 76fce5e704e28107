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
		// Room left once the replaced part of dest is gone. With none, the insertion is rejected
		// by returning an empty string; input longer than the room is cut to fit.
		int keep = length - (dest.length() - (dend - dstart));
		if (keep <= 0) {
			cs = "";
		}else if (keep >= end - start){
			cs=source;
		}else{
			cs=source.subSequence(start, start + keep);
		}
		return cs;
	}
}
