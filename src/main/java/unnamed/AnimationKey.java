package unnamed;

/** Identifies one animated image, by identity; its frames are cached under CacheKeys. */
public class AnimationKey {
}
