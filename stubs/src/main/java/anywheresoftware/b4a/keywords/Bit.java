package anywheresoftware.b4a.keywords;

/** Bitwise operations. */
public class Bit {
	public static int And(int a, int b) {
		return a & b;
	}
}
