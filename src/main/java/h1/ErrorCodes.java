package h1;

/** The location errors sent to Dart: the constant's name is the code. */
public enum ErrorCodes {
  locationServicesDisabled("Location services are disabled on this device."),
  errorWhileAcquiringPosition("The device's position could not be acquired.");

  private final String description;

  ErrorCodes(final String description) {
    this.description = description;
  }

  public String toDescription() {
    return description;
  }
}
