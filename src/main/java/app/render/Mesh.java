/*
 * Keeps vertex and index data in native-order direct buffers and hands them to GL10 client-side
 * arrays. A caller fills the buffers with setVertices and setIndices, then calls bind, any number
 * of draw calls, and unbind. draw relies on the pointers that bind last set, so bind must come
 * first.
 */
package app.render;

import com.obvora.framework.impl.GLGraphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Vertices (x, y, then optional r, g, b, a and u, v) and indices in direct buffers, drawn with
 * GL10's client-side arrays.
 */
public class Mesh {
    private final GLGraphics glGraphics;
    private final boolean hasColor;
    private final boolean hasTexCoords;
    private final int vertexSize;
    private final FloatBuffer vertices;
    private final ShortBuffer indices;

    public Mesh(GLGraphics glGraphics, int maxVertices, int maxIndices, boolean hasColor, boolean hasTexCoords) {
        this.glGraphics = glGraphics;
        this.hasColor = hasColor;
        this.hasTexCoords = hasTexCoords;
        // Stride in bytes, four per float: a vertex with colour and texture coordinates takes (2 +
        // 4 + 2) * 4 = 32 bytes.
        this.vertexSize = (2 + (hasColor ? 4 : 0) + (hasTexCoords ? 2 : 0)) * 4;
        this.vertices = ByteBuffer.allocateDirect(maxVertices * vertexSize)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Two bytes per short index, matching GL_UNSIGNED_SHORT in draw.
        this.indices = ByteBuffer.allocateDirect(maxIndices * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer();
    }

    /** length counts floats. */
    public void setVertices(float[] vertices, int offset, int length) {
        // clear, put, then flip leaves position 0 and the limit at the last float written. A
        // length beyond the buffer's capacity makes put throw.
        this.vertices.clear();
        this.vertices.put(vertices, offset, length);
        this.vertices.flip();
    }

    public void setIndices(short[] indices, int offset, int length) {
        this.indices.clear();
        this.indices.put(indices, offset, length);
        this.indices.flip();
    }

    public void bind() {
        GL10 gl = glGraphics.getGL();
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        // Each pointer call starts at the buffer's current position, counted in floats: position
        // at 0, colour at 2, texture coordinates at 6 with colour or 2 without.
        vertices.position(0);
        gl.glVertexPointer(2, GL10.GL_FLOAT, vertexSize, vertices);
        if (hasColor) {
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
            vertices.position(2);
            gl.glColorPointer(4, GL10.GL_FLOAT, vertexSize, vertices);
        }
        if (hasTexCoords) {
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            vertices.position(hasColor ? 6 : 2);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, vertexSize, vertices);
        }
    }

    /** Draws count indices from offset as primitives of the given GL type. */
    public void draw(int primitiveType, int offset, int count) {
        // offset counts indices, not bytes; GL reads count indices from this position.
        indices.position(offset);
        glGraphics.getGL().glDrawElements(primitiveType, count, GL10.GL_UNSIGNED_SHORT, indices);
    }

    public void unbind() {
        GL10 gl = glGraphics.getGL();
        if (hasTexCoords) gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        if (hasColor) gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }
}
