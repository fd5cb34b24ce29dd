package parts;

/** The part made of no parts. */
public final class EmptyPart implements Part {}
