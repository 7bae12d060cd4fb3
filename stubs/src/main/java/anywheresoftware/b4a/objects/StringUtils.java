package anywheresoftware.b4a.objects;

/** B4A's StringUtils; the code only creates one. */
public class StringUtils {
}
