package unnamed;

/** Frame frameIndex of an animation; equal when both parts are. */
public record CacheKey(AnimationKey animationKey, int frameIndex) {
}
