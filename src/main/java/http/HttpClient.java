package http;

/** The plugin's HTTP client; no member is used yet. */
public final class HttpClient {}
