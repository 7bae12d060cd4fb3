package anywheresoftware.b4a.objects;

import android.view.View;

/** Any view, as the code reads it from a panel. */
public class ConcreteViewWrapper extends ViewWrapper<View> {
}
