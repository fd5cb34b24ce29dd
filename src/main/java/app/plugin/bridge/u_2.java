package app.plugin.bridge;

/** The answer to one method call: a value, an error or not implemented. */
public interface u_2 {
  void a(String code, String message, Object details);

  void b();

  void d(Object value);
}
