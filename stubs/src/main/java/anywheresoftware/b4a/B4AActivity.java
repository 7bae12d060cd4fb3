package anywheresoftware.b4a;

/** Implemented by the generated activities. */
public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
