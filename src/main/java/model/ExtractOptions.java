package model;

/**
 * Options for an extraction; none are read yet.
 */
public class ExtractOptions {
}
