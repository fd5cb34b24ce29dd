package q2;

/** How often frames are scanned: NORMAL scans one frame per window, UNRESTRICTED every frame. */
public enum DetectionSpeed {
  NORMAL,
  UNRESTRICTED
}
