package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

/** An edit text: TextChanged, EnterPressed and FocusChanged events. */
public class EditTextWrapper extends TextViewWrapper<EditText> {
	@Override
	EditText createView(Context context) {
		return new EditText(context);
	}

	@Override
	void wire(final BA ba, final String event) {
		super.wire(ba, event);
		final EditText v = getObject();
		if (ba.subExists(event + "_focuschanged"))
			v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View view, boolean hasFocus) {
					ba.raiseEvent(view, event + "_focuschanged", hasFocus);
				}
			});
		if (ba.subExists(event + "_textchanged"))
			v.addTextChangedListener(new TextWatcher() {
				String old = "";

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					old = s.toString();
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					ba.raiseEvent(v, event + "_textchanged", old, s.toString());
				}
			});
		if (ba.subExists(event + "_enterpressed"))
			v.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				public boolean onEditorAction(TextView view, int actionId, KeyEvent e) {
					ba.raiseEvent(view, event + "_enterpressed");
					return false;
				}
			});
	}

	public void setHint(String hint) {
		getObject().setHint(hint);
	}

	public void setSingleLine(boolean singleLine) {
		getObject().setSingleLine(singleLine);
	}

	public void setForceDoneButton(boolean value) {
		getObject().setImeOptions(value ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_NULL);
	}
}
