package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.obvora.framework.impl.GLGraphics;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws text in world units: each string is drawn in white with Android's Paint onto a bitmap,
 * kept as a texture until clearCache, and tinted by the current GL colour. size is the text
 * height, align is 0 left, 1 right or 2 centred on x, style 0 is plain and any other value bold;
 * y is the middle of the line.
 */
public class TextRenderer {
    private final GLGraphics glGraphics;
    private final SpriteBatcher batcher;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each size, style and text combination gets its own texture, kept until clearCache.
     */
    private final Map<String, TextureRegion> cache = new HashMap<>();

    public TextRenderer(GLGraphics glGraphics) {
        this.glGraphics = glGraphics;
        // Holds one sprite, because each string is drawn and flushed on its own.
        this.batcher = new SpriteBatcher(glGraphics, 1);
        paint.setColor(Color.WHITE);
    }

    public void drawTextAligned(float x, float y, String text, float size, int align) {
        draw(x, y, text, size, align, 0, 0, 0);
    }

    public void drawTextStyled(float x, float y, String text, float size, int align, int style) {
        draw(x, y, text, size, align, style, 0, 0);
    }

    /** Squeezes the text to maxWidth when it is wider. */
    public void drawTextFitted(float x, float y, String text, float size, int align, int style, float maxWidth) {
        draw(x, y, text, size, align, style, maxWidth, 0);
    }

    /**
     * Without an angle this draws exactly as drawTextAligned does.
     */
    public void drawTextSpaced(float x, float y, String text, float size, int align) {
        draw(x, y, text, size, align, 0, 0, 0);
    }

    /** Turns the text by angle degrees about its anchor; 180 reads from the other side. */
    public void drawTextSpaced(float x, float y, String text, float size, int align, float angle) {
        draw(x, y, text, size, align, 0, 0, angle);
    }

    /** Half the width of the text in world units. */
    public float measureWidth(String text, float size, int style) {
        if (text == null) return 0;
        setPaint(size, style);
        return paint.measureText(text) / 2;
    }

    public void clearCache() {
        // The GL textures are deleted before the map is emptied, so none are left behind in GL.
        for (TextureRegion region : cache.values()) region.texture.dispose();
        cache.clear();
    }

    private void setPaint(float size, int style) {
        paint.setTextSize(size);
        paint.setTypeface(style == 0 ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
    }

    private TextureRegion region(String text, float size, int style) {
        String key = size + "," + style + "," + text;
        TextureRegion region = cache.get(key);
        if (region == null) {
            setPaint(size, style);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // At least 1 by 1, because Bitmap.createBitmap rejects a zero size.
            int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
            int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
            // The bitmap is padded to powers of two, and the region covers only the text. For
            // example, 100 by 30 gives a 128 by 32 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(powerOfTwo(width), powerOfTwo(height), Bitmap.Config.ARGB_8888);
            // ascent is negative, so a baseline at -ascent puts the tops of the glyphs at the
            // bitmap's top edge.
            new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
            region = new TextureRegion(new Texture(glGraphics, bitmap), 0, 0, width, height);
            cache.put(key, region);
        }
        return region;
    }

    private static int powerOfTwo(int n) {
        // Smallest power of two not below n; an n of 1 or less gives 1.
        int p = 1;
        while (p < n) p <<= 1;
        return p;
    }

    private void draw(float x, float y, String text, float size, int align, int style, float maxWidth, float angle) {
        // Null or empty text draws nothing and makes no texture.
        if (text == null || text.isEmpty()) return;
        TextureRegion region = region(text, size, style);
        // Only shrinks; a maxWidth of 0 or less means no limit. For example, 200 wide with a
        // maxWidth of 150 gives 0.75.
        float scaleX = maxWidth > 0 && region.width > maxWidth ? maxWidth / region.width : 1;
        float halfWidth = region.width * scaleX / 2;
        // Moving the centre by half the width puts the left edge (0) or the right edge (1) at x.
        // Any other value centres on x.
        float offset = align == 0 ? halfWidth : align == 1 ? -halfWidth : 0;
        double rad = angle * math.Vector2.TO_RADIANS;
        batcher.setTexture(region.texture);
        // The shift runs along the text's angle, so a turned string keeps its anchor at (x, y).
        batcher.drawRotatedRegion(x + offset * (float) Math.cos(rad), y + offset * (float) Math.sin(rad),
                angle, scaleX, 1, region);
        // Flushes at once, so each string lies over whatever was drawn before it.
        batcher.end();
    }
}
