package app.render;

/**
 * A rectangle of a texture, in pixels, with its texture coordinates. widthScale and heightScale
 * are half the texture's size, so widthScale * 2 * (u2 - u1) is the region's width in pixels;
 * the batcher draws one pixel as one world unit.
 */
public class TextureRegion {
    public final float u1, v1, u2, v2;
    public final float width, height;
    public final float halfWidth, halfHeight;
    public final float widthScale, heightScale;
    public final Texture texture;

    public TextureRegion(Texture texture, float x, float y, float width, float height) {
        // The texture must already be loaded, so that its width and height are set.
        this(texture, texture.width, texture.height, x, y, width, height);
    }

    /** A region of a texture of the given size that is not loaded yet. */
    public TextureRegion(float textureWidth, float textureHeight, float x, float y, float width, float height) {
        // texture stays null.
        this(null, textureWidth, textureHeight, x, y, width, height);
    }

    private TextureRegion(Texture texture, float textureWidth, float textureHeight,
                          float x, float y, float width, float height) {
        this.texture = texture;
        // Fractions of the texture. For example, x 64 and width 32 in a 256-wide texture give u1
        // 0.25 and u2 0.375.
        this.u1 = x / textureWidth;
        this.v1 = y / textureHeight;
        this.u2 = (x + width) / textureWidth;
        this.v2 = (y + height) / textureHeight;
        this.width = width;
        this.height = height;
        this.halfWidth = width / 2;
        this.halfHeight = height / 2;
        // Half the texture's size, not the region's.
        this.widthScale = textureWidth / 2;
        this.heightScale = textureHeight / 2;
    }
}
