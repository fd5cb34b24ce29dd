package parts;

/** A piece that {@code CompositeCombiner} puts together. */
public interface Part {}
