package handlers;

import android.util.Log;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Answers a channel message with {@code [result]}, or with the error list {@code [code, message,
 * details]} when handling it throws.
 */
public abstract class ApiMessageHandler implements D2.m_2 {
  @Override
  @SuppressWarnings("unchecked")
  public void b(final Object message, final A.b_2 reply) {
    List<Object> wrapped;
    try {
      wrapped = Collections.singletonList(handle((List<Object>) message));
    } catch (Throwable exception) {
      wrapped = wrapError(exception);
    }
    reply.e(wrapped);
  }

  protected abstract Object handle(List<Object> args) throws Exception;

  private static List<Object> wrapError(final Throwable exception) {
    if (exception instanceof e1.a_2) {
      final e1.a_2 error = (e1.a_2) exception;
      return Arrays.asList(error.U, error.V, error.W);
    }
    return Arrays.asList(
        exception.getClass().getSimpleName(),
        exception.toString(),
        "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
  }
}
