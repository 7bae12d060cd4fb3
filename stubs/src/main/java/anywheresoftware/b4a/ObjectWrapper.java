package anywheresoftware.b4a;

/** A B4A type that wraps an object of the platform. */
public interface ObjectWrapper<T> {
	T getObject();
	void setObject(T object);
}
