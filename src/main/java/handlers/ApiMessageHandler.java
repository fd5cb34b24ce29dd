package handlers;

import android.util.Log;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Answers a channel message with {@code [result]}, or with the error list {@code [code, message,
 * details]} when handling it throws.
 */
public abstract class ApiMessageHandler implements D2.MessageHandler {
  @Override
  @SuppressWarnings("unchecked")
  public void onMessage(final Object message, final A.IncomingCall reply) {
    List<Object> wrapped;
    try {
      wrapped = Collections.singletonList(handle((List<Object>) message));
    } catch (Throwable exception) {
      wrapped = wrapError(exception);
    }
    reply.reply(wrapped);
  }

  protected abstract Object handle(List<Object> args) throws Exception;

  private static List<Object> wrapError(final Throwable exception) {
    if (exception instanceof e1.FlutterError) {
      final e1.FlutterError error = (e1.FlutterError) exception;
      return Arrays.asList(error.getCode(), error.getMessage(), error.getDetails());
    }
    return Arrays.asList(
        exception.getClass().getSimpleName(),
        exception.toString(),
        "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
  }
}
