package unnamed;

/**
 * Order matters: createShader takes ordinals 0 and 1 as side keywords and 2 and 3 as corner keywords.
 */
public enum SizeKeyword {
    CLOSEST_SIDE,
    FARTHEST_SIDE,
    CLOSEST_CORNER,
    FARTHEST_CORNER
}
