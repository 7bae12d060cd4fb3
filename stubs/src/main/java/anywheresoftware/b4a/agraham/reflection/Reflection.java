package anywheresoftware.b4a.agraham.reflection;

/** Java reflection. */
public class Reflection {
	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		Class<?>[] t = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++)
			t[i] = Class.forName(types[i]);
		return Class.forName(className).getMethod(method, t).invoke(null, args);
	}
}
