package app.render;

import com.obvora.framework.impl.GLGraphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * The 2D view of the world: the origin at the centre of the screen, x to the right and y
 * downward, halfWidth and halfHeight world units to each edge. The layout is made for a screen
 * of 480 by 800 units; zoomWidth, zoomHeight and scale are the factors, less one, by which the
 * board shrinks on a screen shorter than that.
 */
public class Camera2D {
    private static final float LAYOUT_HEIGHT = 800.0f;

    private final GLGraphics glGraphics;
    public final float halfWidth;
    public final float halfHeight;
    public final float zoomWidth;
    public final float zoomHeight;
    public final float scale;

    public Camera2D(GLGraphics glGraphics, float halfWidth, float halfHeight) {
        this.glGraphics = glGraphics;
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
        // Zero on a screen 800 units high or taller, negative below it: halfHeight 300 gives 600 /
        // 800 - 1 = -0.25. It is never positive.
        this.scale = Math.min(1.0f, halfHeight * 2.0f / LAYOUT_HEIGHT) - 1.0f;
        this.zoomWidth = scale;
        this.zoomHeight = scale;
    }

    /** Sets the viewport to the whole view and the projection to the world. */
    public void applyViewport() {
        GL10 gl = glGraphics.getGL();
        gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // Bottom is +halfHeight and top is -halfHeight, so world y grows downward, the same way as
        // touch y.
        gl.glOrthof(-halfWidth, halfWidth, halfHeight, -halfHeight, 1, -1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }
}
