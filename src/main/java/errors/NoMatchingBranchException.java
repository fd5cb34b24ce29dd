package errors;

/** Thrown where a switch over every constant of an enum found none that matched. */
public final class NoMatchingBranchException extends RuntimeException {}
