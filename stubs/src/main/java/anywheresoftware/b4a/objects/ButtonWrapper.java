package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

/** A button. */
public class ButtonWrapper extends TextViewWrapper<Button> {
	@Override
	Button createView(Context context) {
		return new Button(context);
	}
}
