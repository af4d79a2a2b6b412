/*
 * Checks the vertices SpriteBatcher writes for plain, rotated and cropped regions, and the GL
 * calls it makes when a batch is flushed. A stubbed GL10 records each of those calls. A bare
 * GLGame built by Robolectric supplies the graphics object, and onSurfaceChanged hands it the
 * stub's GL.
 */
package app.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.obvora.framework.Screen;
import com.obvora.framework.impl.GLGame;

import gl.GL10Stub;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpriteBatcherTest {
    /**
     * Returns no start screen, because these tests never create a surface and so never run a
     * screen.
     */
    public static class BareGame extends GLGame {
        @Override
        public Screen getStartScreen() {
            return null;
        }
    }

    private final GL10Stub stub = new GL10Stub();
    private GLGame game;
    private Texture texture;
    private TextureRegion region;
    private SpriteBatcher batcher;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(BareGame.class).create().get();
        game.onSurfaceChanged(stub.gl, 480, 800);
        texture = new Texture(game.getGLGraphics(), Bitmap.createBitmap(256, 128, Bitmap.Config.ARGB_8888));
        // 100 x 50 pixels at (64, 32): u 0.25 to 0.640625, v 0.25 to 0.640625
        region = new TextureRegion(texture, 64, 32, 100, 50);
        batcher = new SpriteBatcher(game.getGLGraphics(), 10);
    }

    /**
     * Each sprite takes 16 floats: x, y, u and v for each of its four corners.
     */
    private float[] sprite(int index) {
        return Arrays.copyOfRange(batcher.vertices, index * 16, index * 16 + 16);
    }

    @Test
    public void regionsGiveTheCornersAndTextureCoordinatesTheCommentsState() {
        float u1 = 0.25f, v1 = 0.25f, u2 = 164 / 256f, v2 = 82 / 128f;
        // The 100 x 50 region centred at (10, 20) spans x from 10 - 50 to 10 + 50 and y from 20 -
        // 25 to 20 + 25, and its top corners take v2.
        batcher.drawRegion(10, 20, region);
        assertArrayEquals(new float[] {
                -40, 45, u1, v2,   60, 45, u2, v2,   60, -5, u2, v1,   -40, -5, u1, v1}, sprite(0), 1e-4f);

        // At 90 degrees the first corner (-50, -25) lands at (x + 25, y - 50).
        batcher.drawRegionRotated(0, 0, 90, region);
        assertArrayEquals(new float[] {
                25, -50, u1, v1,   25, 50, u2, v1,   -25, 50, u2, v2,   -25, -50, u1, v2}, sprite(1), 1e-4f);

        // Progress 0.5 keeps the left edge at x and crops u halfway; past 1 it is clamped.
        batcher.drawRegionProgress(0, 0, 1, 1, 0.5f, region);
        float uHalf = u1 + (u2 - u1) / 2;
        assertArrayEquals(new float[] {
                0, 25, u1, v2,   50, 25, uHalf, v2,   50, -25, uHalf, v1,   0, -25, u1, v1}, sprite(2), 1e-4f);
        // Progress 3 draws the full width: the second corner's x is 100 and its u is u2.
        batcher.drawRegionProgress(0, 0, 1, 1, 3f, region);
        assertEquals(100, sprite(3)[4], 1e-4f);
        assertEquals(u2, sprite(3)[6], 1e-6f);
    }

    @Test
    public void flushBindsTheTextureAndDrawsSixIndicesASprite() {
        stub.clear();
        batcher.setTexture(texture);
        // setTexture binds the texture at once, before any sprite is drawn, and args[1] of
        // glBindTexture is the texture id.
        assertEquals(texture.textureId, stub.calls("glBindTexture").get(0).args[1]);
        batcher.drawRegion(0, 0, region);
        batcher.drawRegion(5, 5, region);
        batcher.drawRegionRotated(0, 0, 45, region);
        batcher.end();

        GL10Stub.Call draw = stub.calls("glDrawElements").get(0);
        assertEquals(GL10.GL_TRIANGLES, draw.args[0]);
        // Three sprites give 18 indices, six per sprite for its two triangles, with each sprite's
        // pattern shifted by four vertices.
        assertEquals(18, draw.args[1]);
        ShortBuffer indices = ((ShortBuffer) draw.args[3]).duplicate();
        short[] first = new short[18];
        indices.get(first);
        assertArrayEquals(new short[] {0, 1, 2, 2, 3, 0, 4, 5, 6, 6, 7, 4, 8, 9, 10, 10, 11, 8}, first);
        FloatBuffer vertices = (FloatBuffer) stub.calls("glVertexPointer").get(0).args[3];
        // 48 floats is three sprites of 16 floats each.
        assertEquals(48, vertices.limit());

        // end() starts an empty batch, so a second flush draws nothing more.
        batcher.flush();
        assertEquals(1, stub.calls("glDrawElements").size());
    }
}
