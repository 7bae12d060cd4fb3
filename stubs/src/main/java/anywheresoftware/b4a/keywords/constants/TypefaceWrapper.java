package anywheresoftware.b4a.keywords.constants;

/** Typefaces. */
public class TypefaceWrapper {
	public static final android.graphics.Typeface DEFAULT_BOLD = android.graphics.Typeface.DEFAULT_BOLD;
}
