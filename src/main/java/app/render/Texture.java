/*
 * Builds a GL texture either by decoding a PNG from the assets or from a given bitmap. Both take
 * one path: load picks the source, and upload makes an id, binds it, sends the pixels and sets the
 * filters. reload runs load again for a new context: a bitmap texture reuses its kept bitmap, and
 * an asset texture decodes the file again. bind makes the texture current for drawing, and dispose
 * deletes its GL id.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.obvora.framework.impl.GLGame;
import com.obvora.framework.impl.GLGraphics;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * A GL texture made from a PNG in the assets folder, or from a bitmap that it keeps so that it can
 * be uploaded again after the GL context is lost.
 */
public class Texture {
    private final GLGraphics glGraphics;
    private final GLGame glGame;
    private final String fileName;
    private final boolean mipmapped;
    private final Bitmap bitmap;
    int textureId;
    public int width;
    public int height;

    public Texture(GLGame glGame, String fileName) {
        this(glGame, fileName, false);
    }

    public Texture(GLGame glGame, String fileName, boolean mipmapped) {
        this.glGraphics = glGame.getGLGraphics();
        this.glGame = glGame;
        this.fileName = fileName;
        this.mipmapped = mipmapped;
        this.bitmap = null;
        load();
    }

    public Texture(GLGraphics glGraphics, Bitmap bitmap) {
        this.glGraphics = glGraphics;
        this.glGame = null;
        this.fileName = null;
        this.mipmapped = false;
        this.bitmap = bitmap;
        load();
    }

    private void load() {
        if (bitmap != null) {
            upload(bitmap);
            return;
        }
        // try-with-resources closes the asset stream even when decoding or upload fails. An
        // IOException becomes an unchecked exception that names the file.
        try (InputStream in = glGame.getAssets().open(fileName)) {
            Bitmap loaded = BitmapFactory.decodeStream(in);
            upload(loaded);
            // The decoded bitmap is recycled once GL has its pixels; for an asset texture only the
            // file name is kept for reload.
            loaded.recycle();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
        }
    }

    private void upload(Bitmap source) {
        GL10 gl = glGraphics.getGL();
        int[] ids = new int[1];
        // Each load asks GL for a new texture name.
        gl.glGenTextures(1, ids, 0);
        textureId = ids[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        if (mipmapped) {
            // Set before texImage2D so that the mipmap chain is built as the pixels are sent.
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL11.GL_GENERATE_MIPMAP, GL10.GL_TRUE);
        }
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, source, 0);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
                mipmapped ? GL10.GL_LINEAR_MIPMAP_NEAREST : GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        // Leaves no texture bound, so later texture calls cannot change this one.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        // Size in pixels of the uploaded bitmap; TextureRegion turns pixel rectangles into texture
        // coordinates with these.
        width = source.getWidth();
        height = source.getHeight();
    }

    /** Uploads the image again, for a new GL context. */
    public void reload() {
        load();
    }

    public void bind() {
        glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }

    public void dispose() {
        glGraphics.getGL().glDeleteTextures(1, new int[] {textureId}, 0);
    }
}
