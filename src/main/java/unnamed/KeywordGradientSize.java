/*
 * Gives a gradient's reach as one SizeKeyword instead of explicit lengths.
 */
package unnamed;

public class KeywordGradientSize extends GradientSize {
    public final SizeKeyword keyword;

    public KeywordGradientSize(SizeKeyword keyword) {
        this.keyword = keyword;
    }
}
