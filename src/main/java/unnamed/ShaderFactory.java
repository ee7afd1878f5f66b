package unnamed;

import android.graphics.Shader;

public interface ShaderFactory {
    /** Builds a shader for a box of the given size in pixels. */
    Shader createShader(float width, float height);
}
