package api;

/** What the geocoding channel set-ups are given: the registrar of the plugin's proxy APIs. */
public final class ProxyApi {
  public final ProxyApiRegistrar registrar;

  public ProxyApi(final ProxyApiRegistrar registrar) {
    this.registrar = registrar;
  }
}
