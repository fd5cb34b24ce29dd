package app.plugin.bridge;

/** The answer to one method call: a value, an error or not implemented. */
public interface MethodResult {
  void error(String code, String message, Object details);

  void notImplemented();

  void success(Object value);
}
