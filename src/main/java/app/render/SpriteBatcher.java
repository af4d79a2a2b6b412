/*
 * Collects textured quads into one float array and draws them with a single indexed mesh call per
 * flush. Each draw method turns a TextureRegion plus a position, optional scale, rotation or fill
 * fraction into four vertices of four floats each (x, y, u, v) and counts one sprite. The index
 * buffer is built once in the constructor, so every batch reuses the same triangle pattern and
 * only the vertex data changes. A frame runs begin or setTexture, then any number of draw calls,
 * then end, which uploads the vertices and issues the draw; the pivot and partial draws also flush
 * on their own when the batch is full.
 */
package app.render;

import com.obvora.framework.impl.GLGraphics;
import math.Vector2;

/**
 * Holds one batch at a time: all sprites queued between resets are drawn with whatever texture is
 * bound when flush runs.
 */
public class SpriteBatcher {
    /**
     * Sixteen floats per sprite (four vertices of x, y, u, v), sized once for maxSprites and
     * rewritten on every batch.
     */
    final float[] vertices;
    /**
     * Number of quads queued since the last reset; flush draws six indices for each.
     */
    int spriteCount;
    /**
     * Capacity in sprites; only the pivot and partial draws compare against it and flush when it
     * is reached.
     */
    int maxSprites;
    /**
     * Mesh whose index buffer is fixed at construction, so its vertices are the only thing
     * uploaded per batch.
     */
    final Mesh mesh;
    /**
     * Index of the next free float in vertices; after each draw it equals 16 times spriteCount,
     * provided the batch started from a reset.
     */
    int vertexOffset;
    /**
     * Last texture passed to setTexture, compared by reference to decide whether to bind.
     */
    public Texture texture;

    /**
     * Allocates vertex storage and the mesh for maxSprites quads and fills the shared index
     * buffer; the mesh gets room for 4 vertices and 6 indices per sprite.
     */
    public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
        this.vertices = new float[maxSprites * 4 * 4];
        this.mesh = new Mesh(glGraphics, maxSprites * 4, maxSprites * 6, false, true);
        this.vertexOffset = 0;
        this.spriteCount = 0;
        this.maxSprites = maxSprites;
        // Indices are shorts, so each quad references its four vertices by their absolute position
        // in the vertex array.
        short[] indices = new short[maxSprites * 6];
        int i = 0;
        short vertex = 0;
        // two triangles (0,1,2) and (2,3,0) per quad
        while (i < indices.length) {
            // Quad k starts at vertex 4k, so for k = 1 the six indices are 4, 5, 6, 6, 7, 4.
            indices[i + 0] = (short) (0 + vertex);
            indices[i + 1] = (short) (vertex + 1);
            indices[i + 2] = (short) (vertex + 2);
            indices[i + 3] = (short) (vertex + 2);
            indices[i + 4] = (short) (vertex + 3);
            indices[i + 5] = (short) (0 + vertex);
            i += 6;
            // Advancing by four moves to the first vertex of the next quad.
            vertex = (short) (vertex + 4);
        }
        // Uploaded once here; flush never touches indices again, so any draw method must emit its
        // corners in the 0-1-2-3 order this pattern assumes.
        this.mesh.setIndices(indices, 0, indices.length);
    }

    /**
     * Appends one vertex at vertexOffset and advances it by four; callers must make exactly four
     * calls per sprite to keep the index pattern aligned.
     */
    private void putVertex(float x, float y, float u, float v) {
        float[] verts = this.vertices;
        int idx = this.vertexOffset;
        verts[idx++] = x;
        verts[idx++] = y;
        verts[idx++] = u;
        verts[idx++] = v;
        this.vertexOffset = idx;
    }

    /**
     * Starts a new batch by discarding queued sprites without drawing them.
     */
    public void begin() {
        this.spriteCount = 0;
        this.vertexOffset = 0;
    }

    /**
     * Binds tex and also resets the counters, so sprites queued before this call are dropped
     * unless flush or end ran first.
     */
    public void setTexture(Texture tex) {
        if (this.texture != tex) {
            this.texture = tex;
            tex.bind();
        }
        tex.bind();
        this.spriteCount = 0;
        this.vertexOffset = 0;
    }

    /**
     * Draws whatever is queued, then resets so the next batch starts writing at the front of the
     * array.
     */
    public void end() {
        flush();
        this.spriteCount = 0;
        this.vertexOffset = 0;
    }

    /**
     * Draws the region centered on (x, y), scaled and rotated by angle around that center.
     */
    public void drawRotatedRegion(float x, float y, float angle, float scaleX, float scaleY, TextureRegion region) {
        // Zero angle takes the axis-aligned path and skips the trig calls.
        if (angle == 0.0f) {
            drawScaledRegion(x, y, scaleX, scaleY, region);
            return;
        }
        // Size comes from the region's texture span: widthScale 100, scaleX 2 and a u span of 0.25
        // give 100 * 2 * 2 * 0.25 * 0.5 = 50, so the quad is 100 wide.
        float halfWidth = region.widthScale * 2.0f * scaleX * (region.u2 - region.u1) * 0.5f;
        float halfHeight = region.heightScale * 2.0f * scaleY * (region.v2 - region.v1) * 0.5f;
        // Math.cos and Math.sin take radians, so angle is converted with Vector2.TO_RADIANS first.
        double rad = angle * Vector2.TO_RADIANS;
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        float xCos = halfWidth * cos;
        float leftX = x - xCos;
        float negHalfHeight = -halfHeight;
        float negHeightSin = negHalfHeight * sin;
        float xSin = halfWidth * sin;
        float leftY = y - xSin;
        float negHeightCos = negHalfHeight * cos;
        float rightX = x + xCos;
        float rightY = y + xSin;
        float heightSin = sin * halfHeight;
        float heightCos = halfHeight * cos;
        // Each corner is the center plus the half-extent corner rotated counter-clockwise: with hw
        // 2, hh 1, center (0,0) and 90 degrees, cos 0 and sin 1 give (1, -2) for the (-2, -1)
        // corner.
        putVertex(leftX - negHeightSin, leftY + negHeightCos, region.u1, region.v1);
        putVertex(rightX - negHeightSin, negHeightCos + rightY, region.u2, region.v1);
        putVertex(rightX - heightSin, rightY + heightCos, region.u2, region.v2);
        putVertex(leftX - heightSin, leftY + heightCos, region.u1, region.v2);
        this.spriteCount++;
    }

    /**
     * Axis-aligned version of drawRotatedRegion, centered on (x, y) with the same size formula.
     */
    public void drawScaledRegion(float x, float y, float scaleX, float scaleY, TextureRegion region) {
        float halfWidth = region.widthScale * 2.0f * scaleX * (region.u2 - region.u1) * 0.5f;
        float halfHeight = region.heightScale * 2.0f * scaleY * (region.v2 - region.v1) * 0.5f;
        float x1 = x - halfWidth;
        float y1 = y - halfHeight;
        float x2 = x + halfWidth;
        float y2 = y + halfHeight;
        // Corners go top-left, top-right, bottom-right, bottom-left, with v2 on the higher y edge
        // and v1 on the lower.
        putVertex(x1, y2, region.u1, region.v2);
        putVertex(x2, y2, region.u2, region.v2);
        putVertex(x2, y1, region.u2, region.v1);
        putVertex(x1, y1, region.u1, region.v1);
        this.spriteCount++;
    }

    /**
     * Rotated draw centered on (x, y) that takes its size straight from the region's halfWidth and
     * halfHeight, with no scale factor.
     */
    public void drawRegionRotated(float x, float y, float angle, TextureRegion region) {
        if (angle == 0.0f) {
            drawRegion(x, y, region);
            return;
        }
        // Uses the region's precomputed half sizes instead of deriving them from widthScale and
        // the uv span.
        float halfWidth = region.halfWidth;
        float halfHeight = region.halfHeight;
        double rad = angle * Vector2.TO_RADIANS;
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        float xCos = halfWidth * cos;
        float leftX = x - xCos;
        float negHalfHeight = -halfHeight;
        float negHeightSin = negHalfHeight * sin;
        float x1 = leftX - negHeightSin;
        float xSin = halfWidth * sin;
        float leftY = y - xSin;
        float negHeightCos = negHalfHeight * cos;
        float y1 = leftY + negHeightCos;
        float rightX = x + xCos;
        float x2 = rightX - negHeightSin;
        float rightY = y + xSin;
        float y2 = negHeightCos + rightY;
        float heightSin = sin * halfHeight;
        float x3 = rightX - heightSin;
        float heightCos = halfHeight * cos;
        float y3 = rightY + heightCos;
        float x4 = leftX - heightSin;
        float y4 = leftY + heightCos;
        // Writes the four vertices directly instead of through putVertex, with the same x, y, u, v
        // order and the same corner order as drawRotatedRegion.
        float[] verts = this.vertices;
        int idx = this.vertexOffset;
        verts[idx++] = x1;
        verts[idx++] = y1;
        verts[idx++] = region.u1;
        verts[idx++] = region.v1;
        verts[idx++] = x2;
        verts[idx++] = y2;
        verts[idx++] = region.u2;
        verts[idx++] = region.v1;
        verts[idx++] = x3;
        verts[idx++] = y3;
        verts[idx++] = region.u2;
        verts[idx++] = region.v2;
        verts[idx++] = x4;
        verts[idx++] = y4;
        verts[idx++] = region.u1;
        verts[idx++] = region.v2;
        this.vertexOffset = idx;
        this.spriteCount++;
    }

    /**
     * Unscaled, unrotated draw centered on (x, y) using the region's half sizes.
     */
    public void drawRegion(float x, float y, TextureRegion region) {
        float halfWidth = region.halfWidth;
        float halfHeight = region.halfHeight;
        float x1 = x - halfWidth;
        float y1 = y - halfHeight;
        float x2 = x + halfWidth;
        float y2 = y + halfHeight;
        // Same corner and uv order as drawScaledRegion, written inline.
        float[] verts = this.vertices;
        int idx = this.vertexOffset;
        verts[idx++] = x1;
        verts[idx++] = y2;
        verts[idx++] = region.u1;
        verts[idx++] = region.v2;
        verts[idx++] = x2;
        verts[idx++] = y2;
        verts[idx++] = region.u2;
        verts[idx++] = region.v2;
        verts[idx++] = x2;
        verts[idx++] = y1;
        verts[idx++] = region.u2;
        verts[idx++] = region.v1;
        verts[idx++] = x1;
        verts[idx++] = y1;
        verts[idx++] = region.u1;
        verts[idx++] = region.v1;
        this.vertexOffset = idx;
        this.spriteCount++;
    }

    /**
     * Draws the left part of the region as a horizontal fill bar: the left edge stays at x and the
     * width grows with progress, which is clamped to 0..1.
     */
    public void drawRegionProgress(float x, float y, float scaleX, float scaleY, float progress, TextureRegion region) {
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        if (progress < 0.0f) {
            progress = 0.0f;
        }
        float widthFactor = region.widthScale * 2.0f * scaleX;
        float u2 = region.u2;
        float u1 = region.u1;
        float heightFactor = region.heightScale * 2.0f * scaleY;
        float v2 = region.v2;
        float halfHeight = heightFactor * (v2 - region.v1) * 0.5f;
        float bottomY = y - halfHeight;
        // The right edge sits at x plus the full scaled width times progress; unlike the centered
        // draws, x here is the left edge, not the center.
        float rightX = widthFactor * (u2 - u1) * progress + x;
        float topY = y + halfHeight;
        // The u coordinate shrinks with the width so the texture is cropped rather than squashed:
        // u1 0.2, u2 0.6 and progress 0.5 give u = 0.4.
        float u = (u2 - u1) * progress + u1;
        putVertex(x, topY, u1, v2);
        putVertex(rightX, topY, u, region.v2);
        putVertex(rightX, bottomY, u, region.v1);
        putVertex(x, bottomY, region.u1, region.v1);
        this.spriteCount++;
    }

    /**
     * Rotated fill bar whose left-edge midpoint is pinned at (x, y) and which extends along the
     * angle by the filled width; progress is only capped at 1.
     */
    public void drawRotatedRegionProgress(float x, float y, float progress, float angle, TextureRegion region) {
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        // Full width is widthScale * 2 * (u2 - u1), with no scale argument, then multiplied by
        // progress.
        float width = region.widthScale * 2.0f * (region.u2 - region.u1) * progress;
        float halfHeight = region.halfHeight;
        double rad = angle * Vector2.TO_RADIANS;
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        float heightSin = halfHeight * sin;
        float heightCos = halfHeight * cos;
        float endX = width * cos + x;
        float negHalfHeight = -halfHeight;
        float endY = width * sin + y;
        float u1 = region.u1;
        float u = (region.u2 - u1) * progress + u1;
        // Start corners are (x, y) offset by the half height perpendicular to the bar; end corners
        // are the same offsets from (endX, endY), with u cropped as in drawRegionProgress.
        putVertex(x + heightSin, y - heightCos, u1, region.v1);
        putVertex(endX - negHalfHeight * sin, negHalfHeight * cos + endY, u, region.v1);
        putVertex(endX - heightSin, endY + heightCos, u, region.v2);
        putVertex(x - heightSin, y + heightCos, region.u1, region.v2);
        this.spriteCount++;
    }

    /**
     * Fill bar that grows leftward from a fixed right edge at x, showing the right-hand part of
     * the region; progress is clamped to 0..1.
     */
    public void drawRegionReversed(float x, float y, float progress, TextureRegion region) {
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        if (progress < 0.0f) {
            progress = 0.0f;
        }
        float widthFactor = region.widthScale * 2.0f;
        float u2 = region.u2;
        float u1 = region.u1;
        float halfHeight = region.halfHeight;
        // The left edge moves left of x by the unscaled full width times progress.
        float leftX = x - widthFactor * (u2 - u1) * progress;
        float bottomY = y - halfHeight;
        float topY = y + halfHeight;
        // u runs back from u2 toward u1, so u1 0, u2 1 and progress 0.25 give u = 0.75 and the
        // rightmost quarter of the texture.
        float u = (u1 - u2) * progress + u2;
        float[] verts = this.vertices;
        int idx = this.vertexOffset;
        verts[idx++] = leftX;
        verts[idx++] = topY;
        verts[idx++] = u;
        verts[idx++] = region.v2;
        verts[idx++] = x;
        verts[idx++] = topY;
        verts[idx++] = u2;
        verts[idx++] = region.v2;
        verts[idx++] = x;
        verts[idx++] = bottomY;
        verts[idx++] = u2;
        verts[idx++] = region.v1;
        verts[idx++] = leftX;
        verts[idx++] = bottomY;
        verts[idx++] = u;
        verts[idx++] = region.v1;
        this.vertexOffset = idx;
        this.spriteCount++;
    }

    /**
     * Rotated draw centered on (x, y) whose size is given by the caller through sizeX and sizeY
     * instead of the region's own scale.
     */
    public void drawRotatedRegionPivot(float x, float y, float scaleX, float scaleY, float sizeX, float sizeY, float angle, TextureRegion region) {
        // Flushing before writing keeps the write inside the array once the batch holds maxSprites
        // sprites; this resets the counters, since flush does not.
        if (this.spriteCount == this.maxSprites) {
            flush();
            this.spriteCount = 0;
            this.vertexOffset = 0;
        }
        // Half width is scaleX * sizeX times the u span halved, so sizeX acts as the width of a
        // full 0..1 texture span.
        float halfWidth = scaleX * sizeX * (region.u2 - region.u1) * 0.5f;
        float halfHeight = scaleY * sizeY * (region.v2 - region.v1) * 0.5f;
        double rad = angle * Vector2.TO_RADIANS;
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        float xCos = halfWidth * cos;
        float leftX = x - xCos;
        float negHalfHeight = -halfHeight;
        float negHeightSin = negHalfHeight * sin;
        float x1 = leftX - negHeightSin;
        float xSin = halfWidth * sin;
        float leftY = y - xSin;
        float negHeightCos = negHalfHeight * cos;
        float y1 = leftY + negHeightCos;
        float rightX = x + xCos;
        float x2 = rightX - negHeightSin;
        float rightY = y + xSin;
        float y2 = negHeightCos + rightY;
        float heightSin = sin * halfHeight;
        float x3 = rightX - heightSin;
        float heightCos = halfHeight * cos;
        float y3 = rightY + heightCos;
        float x4 = leftX - heightSin;
        float y4 = leftY + heightCos;
        float[] verts = this.vertices;
        int idx = this.vertexOffset;
        verts[idx++] = x1;
        verts[idx++] = y1;
        verts[idx++] = region.u1;
        verts[idx++] = region.v1;
        verts[idx++] = x2;
        verts[idx++] = y2;
        verts[idx++] = region.u2;
        verts[idx++] = region.v1;
        verts[idx++] = x3;
        verts[idx++] = y3;
        verts[idx++] = region.u2;
        verts[idx++] = region.v2;
        verts[idx++] = x4;
        verts[idx++] = y4;
        verts[idx++] = region.u1;
        verts[idx++] = region.v2;
        this.vertexOffset = idx;
        this.spriteCount++;
    }

    /**
     * Rotated fill bar pinned at its left-edge midpoint (x, y), sized by sizeX and sizeY, with
     * progress clamped to 0..1.
     */
    public void drawRotatedRegionPivotProgress(float x, float y, float scaleX, float scaleY, float sizeX, float sizeY, float progress, float angle, TextureRegion region) {
        if (this.spriteCount == this.maxSprites) {
            flush();
            this.spriteCount = 0;
            this.vertexOffset = 0;
        }
        if (progress > 1.0f) {
            progress = 1.0f;
        } else if (progress < 0.0f) {
            progress = 0.0f;
        }
        // The filled width scales with progress, but the texture coordinates below always span u1
        // to u2, so the image is squashed into the shorter bar, not cropped.
        float width = scaleX * sizeX * (region.u2 - region.u1) * progress;
        float halfHeight = scaleY * sizeY * (region.v2 - region.v1) * 0.5f;
        double rad = angle * Vector2.TO_RADIANS;
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        float negHalfHeight = -halfHeight;
        float negHeightSin = negHalfHeight * sin;
        // Start corners sit at (x, y) offset perpendicular to the bar by the half height; the far
        // corners use the same offsets from (endX, endY).
        float x1 = x - negHeightSin;
        float negHeightCos = negHalfHeight * cos;
        float y1 = y + negHeightCos;
        float endX = width * cos + x;
        float x2 = endX - negHeightSin;
        float endY = width * sin + y;
        float y2 = negHeightCos + endY;
        float heightSin = sin * halfHeight;
        float x3 = endX - heightSin;
        float heightCos = halfHeight * cos;
        float y3 = endY + heightCos;
        float x4 = x - heightSin;
        float y4 = y + heightCos;
        float[] verts = this.vertices;
        int idx = this.vertexOffset;
        verts[idx++] = x1;
        verts[idx++] = y1;
        verts[idx++] = region.u1;
        verts[idx++] = region.v1;
        verts[idx++] = x2;
        verts[idx++] = y2;
        verts[idx++] = region.u2;
        verts[idx++] = region.v1;
        verts[idx++] = x3;
        verts[idx++] = y3;
        verts[idx++] = region.u2;
        verts[idx++] = region.v2;
        verts[idx++] = x4;
        verts[idx++] = y4;
        verts[idx++] = region.u1;
        verts[idx++] = region.v2;
        this.vertexOffset = idx;
        this.spriteCount++;
    }

    /**
     * Sized counterpart of drawRegionProgress: left edge fixed at x, width from sizeX and scaleX,
     * with flush-on-full and progress clamped to 0..1.
     */
    public void drawRegionPartial(float x, float y, float scaleX, float scaleY, float sizeX, float sizeY, float progress, TextureRegion region) {
        if (this.spriteCount == this.maxSprites) {
            flush();
            this.spriteCount = 0;
            this.vertexOffset = 0;
        }
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        if (progress < 0.0f) {
            progress = 0.0f;
        }
        float widthFactor = scaleX * sizeX;
        float u2 = region.u2;
        float u1 = region.u1;
        float v2 = region.v2;
        float v1 = region.v1;
        float halfHeight = scaleY * sizeY * (v2 - v1) * 0.5f;
        float bottomY = y - halfHeight;
        float rightX = widthFactor * (u2 - u1) * progress + x;
        float topY = y + halfHeight;
        // Cropped u, as in drawRegionProgress, so the visible part of the texture matches the
        // filled width.
        float u = (u2 - u1) * progress + u1;
        float[] verts = this.vertices;
        int idx = this.vertexOffset;
        verts[idx++] = x;
        verts[idx++] = topY;
        verts[idx++] = u1;
        verts[idx++] = v2;
        verts[idx++] = rightX;
        verts[idx++] = topY;
        verts[idx++] = u;
        verts[idx++] = v2;
        verts[idx++] = rightX;
        verts[idx++] = bottomY;
        verts[idx++] = u;
        verts[idx++] = v1;
        verts[idx++] = x;
        verts[idx++] = bottomY;
        verts[idx++] = u1;
        verts[idx++] = v1;
        this.vertexOffset = idx;
        this.spriteCount++;
    }

    /**
     * Rotated fill bar whose right-edge midpoint is pinned at (x, y); it extends backward along
     * the angle by the filled width and maps the full u range onto it.
     */
    public void drawRotatedRegionPartial(float x, float y, float scaleX, float scaleY, float sizeX, float sizeY, float progress, float angle, TextureRegion region) {
        if (this.spriteCount == this.maxSprites) {
            flush();
            this.spriteCount = 0;
            this.vertexOffset = 0;
        }
        if (progress > 1.0f) {
            progress = 1.0f;
        } else if (progress < 0.0f) {
            progress = 0.0f;
        }
        float width = scaleX * sizeX * (region.u2 - region.u1) * progress;
        float halfHeight = scaleY * sizeY * (region.v2 - region.v1) * 0.5f;
        double rad = angle * Vector2.TO_RADIANS;
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        // The start point is (x, y) moved back along the angle by the width; with progress 0 it
        // coincides with (x, y) and the quad collapses to a line.
        float startX = x - width * cos;
        float negHalfHeight = -halfHeight;
        float negHeightSin = negHalfHeight * sin;
        float x1 = startX - negHeightSin;
        float startY = y - width * sin;
        float negHeightCos = negHalfHeight * cos;
        float y1 = startY + negHeightCos;
        float x2 = x - negHeightSin;
        float y2 = negHeightCos + y;
        float heightSin = sin * halfHeight;
        float x3 = x - heightSin;
        float heightCos = halfHeight * cos;
        float y3 = y + heightCos;
        float x4 = startX - heightSin;
        float y4 = startY + heightCos;
        float[] verts = this.vertices;
        int idx = this.vertexOffset;
        verts[idx++] = x1;
        verts[idx++] = y1;
        verts[idx++] = region.u1;
        verts[idx++] = region.v1;
        verts[idx++] = x2;
        verts[idx++] = y2;
        verts[idx++] = region.u2;
        verts[idx++] = region.v1;
        verts[idx++] = x3;
        verts[idx++] = y3;
        verts[idx++] = region.u2;
        verts[idx++] = region.v2;
        verts[idx++] = x4;
        verts[idx++] = y4;
        verts[idx++] = region.u1;
        verts[idx++] = region.v2;
        this.vertexOffset = idx;
        this.spriteCount++;
    }

    /**
     * Unrotated bar that grows leftward from a fixed right edge at x, sized by sizeX and sizeY,
     * with progress clamped to 0..1.
     */
    public void drawRegionPartialPivot(float x, float y, float scaleX, float scaleY, float sizeX, float sizeY, float progress, TextureRegion region) {
        if (this.spriteCount == this.maxSprites) {
            flush();
            this.spriteCount = 0;
            this.vertexOffset = 0;
        }
        if (progress > 1.0f) {
            progress = 1.0f;
        } else if (progress < 0.0f) {
            progress = 0.0f;
        }
        float widthFactor = scaleX * sizeX;
        float u2 = region.u2;
        float u1 = region.u1;
        float v2 = region.v2;
        float v1 = region.v1;
        float halfHeight = scaleY * sizeY * (v2 - v1) * 0.5f;
        // The left edge moves left of x by the filled width, which is zero when progress is 0.
        float leftX = x - widthFactor * (u2 - u1) * progress;
        float bottomY = y - halfHeight;
        float topY = y + halfHeight;
        float[] verts = this.vertices;
        int idx = this.vertexOffset;
        verts[idx++] = leftX;
        verts[idx++] = topY;
        // u stays u1 on the left and u2 on the right, so the whole region is squeezed into the
        // filled width rather than cropped as in drawRegionReversed.
        verts[idx++] = u1;
        verts[idx++] = v2;
        verts[idx++] = x;
        verts[idx++] = topY;
        verts[idx++] = u2;
        verts[idx++] = v2;
        verts[idx++] = x;
        verts[idx++] = bottomY;
        verts[idx++] = u2;
        verts[idx++] = v1;
        verts[idx++] = leftX;
        verts[idx++] = bottomY;
        verts[idx++] = u1;
        verts[idx++] = v1;
        this.vertexOffset = idx;
        this.spriteCount++;
    }

    /**
     * Draws the queued sprites with the texture currently bound; an empty batch draws nothing.
     */
    public void flush() {
        if (this.spriteCount > 0) {
            // Only the used prefix of the array is uploaded. The counters are not reset here, so
            // calling flush alone and then drawing more will redraw the earlier sprites on the
            // next flush.
            this.mesh.setVertices(this.vertices, 0, this.vertexOffset);
            this.mesh.bind();
            // 4 = GL_TRIANGLES, six indices per sprite
            this.mesh.draw(4, 0, this.spriteCount * 6);
            this.mesh.unbind();
        }
    }
}
