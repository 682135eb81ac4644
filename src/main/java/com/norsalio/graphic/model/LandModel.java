/*
 * Draws a piece of land as a flat triangle mesh, optionally textured, inside the AndEngine shape
 * pipeline. Every block of the land becomes one rectangle made of two triangles, placed by its
 * column index times the block size and measured down from the land's base height.
 * onUpdateVertexBuffer fills an int scratch array with raw float bits and copies it into the
 * vertex buffer and, when a texture region is set, into the texture-coordinate buffer.
 * drawVertices rebuilds both buffers only when the land reports a new update stamp, so the land
 * must bump that stamp after any change to be redrawn.
 */
package com.norsalio.graphic.model;

import com.norsalio.gameobject.land.ILand;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.buffer.TextureRegionBuffer;
import org.anddev.andengine.opengl.util.FastFloatBuffer;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.opengl.vertex.VertexBuffer;
import org.apache.log4j.Logger;

public class LandModel extends Shape {
	private static final Logger LOGGER = Logger.getLogger(LandModel.class);
	/**
	 * Two triangles of three vertices per block, each vertex with an x and a y, so every block
	 * writes 12 values.
	 */
	public static final int VERTEX_PER_SQUARE = 6;

	/**
	 * Uses GL_DYNAMIC_DRAW because the contents are rewritten each time the land changes.
	 */
	class LandVertexBuffer extends VertexBuffer {
		public LandVertexBuffer(int capacity) {
			super(capacity, GL11.GL_DYNAMIC_DRAW, true);
			LOGGER.debug("New buffer has been allocated. Buffer limit : "
					+ getFloatBuffer().limit());
		}
	}

	private VertexBuffer vertexBuffer;
	private VertexBuffer textureBuffer;
	private TextureRegion mTextureRegion;
	private ILand land;
	/**
	 * Holds the land stamp the buffers were last built from; drawVertices compares it to
	 * land.getLastUpdate().
	 */
	private long lastUpdate;
	/**
	 * Scratch array shared by the vertex pass and the texture pass, holding floats as raw int
	 * bits; its length is the current capacity in values.
	 */
	private int[] intBuff;
	/**
	 * Number of values the last pass wrote, and so twice the vertex count given to glDrawArrays.
	 */
	private int intBuffSize;
	/**
	 * Set when the vertex buffer was replaced, so the new buffer gets selected again before
	 * drawing.
	 */
	private boolean needReselect = false;

	public LandModel(int initCapacity, ILand land) {
		this(initCapacity, land, null);
	}

	public LandModel(int initCapacity, ILand land,
			TextureRegion pTextureRegion) {
		super(0, 0);
		if (initCapacity < 1)
			throw new IllegalArgumentException(
					"'initCapacity' should be positive. 'initCapacity' is "
							+ initCapacity);
		if (land == null) {
			throw new IllegalArgumentException(
					new NullPointerException("'land' can't ne null."));
		}
		this.land = land;
		// 12 values per block for each unit of capacity, for example initCapacity 1 and 10 blocks
		// give 120 floats.
		vertexBuffer = new LandVertexBuffer(initCapacity * 12
				* land.getBlockCount());
		intBuff = new int[initCapacity * VERTEX_PER_SQUARE * 2
				* land.getBlockCount()];
		mTextureRegion = pTextureRegion;
		if (mTextureRegion != null) {
			textureBuffer = new LandVertexBuffer(initCapacity * 12
					* land.getBlockCount());
		}

		initBlendFunction();
		onUpdateVertexBuffer();
	}

	private void initBlendFunction() {
		if (mTextureRegion != null
				&& mTextureRegion.getTexture().getTextureOptions().mPreMultipyAlpha) {
			setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	@Override
	protected void onInitDraw(GL10 pGL) {
		super.onInitDraw(pGL);
		if (mTextureRegion != null) {
			GLHelper.enableTextures(pGL);
			GLHelper.enableTexCoordArray(pGL);
		} else {
			GLHelper.disableTextures(pGL);
			GLHelper.disableTexCoordArray(pGL);
		}
	}

	private int createArrayForTextureBlock(ILand.FastLandBlock landBlock,
			int pos, int[] res, float pX) {
		// Block edges as fractions of the land: with land width 64, pX 16 and block size 8, bXofs
		// is 0.25 and eXofs is 0.375; the Y fractions are taken from the base height the same way.
		float bXofs = pX / land.getWidth();
		float eXofs = (land.getBlockSize() + pX) / land.getWidth();
		float eYofs = (land.getBaseHeight() - landBlock.getY())
				/ land.getBaseHeight();
		float bYofs = (land.getBaseHeight() - landBlock.getY() + landBlock
				.getHeight()) / land.getBaseHeight();

		// Fractions are scaled into the region's part of the texture and stored as raw float bits,
		// matching the layout of the vertex pass.
		int x = Float.floatToRawIntBits(mTextureRegion.getTextureCoordinateX1()
				+ mTextureRegion.getWidth() * bXofs
				/ mTextureRegion.getTexture().getWidth());

		int y2 = Float
				.floatToRawIntBits(mTextureRegion.getTextureCoordinateY1()
						+ mTextureRegion.getHeight() * bYofs
						/ mTextureRegion.getTexture().getHeight());

		int x2 = Float.floatToRawIntBits(mTextureRegion
				.getTextureCoordinateX1()
				+ mTextureRegion.getWidth()
				* eXofs / mTextureRegion.getTexture().getWidth());

		int y = Float.floatToRawIntBits(mTextureRegion.getTextureCoordinateY1()
				+ mTextureRegion.getHeight() * eYofs
				/ mTextureRegion.getTexture().getHeight());

		// Same corner order as createArrayForBlock, so each texture coordinate lines up with its
		// vertex.
		res[pos + 0] = x;
		res[pos + 1] = y;
		res[pos + 2] = x;
		res[pos + 3] = y2;
		res[pos + 4] = x2;
		res[pos + 5] = y;

		res[pos + 6] = x;
		res[pos + 7] = y2;
		res[pos + 8] = x2;
		res[pos + 9] = y2;
		res[pos + 10] = x2;
		res[pos + 11] = y;
		return 12;
	}

	private int createArrayForBlock(ILand.FastLandBlock landBlock, int pos,
			int[] res, float pX) {

		// For example base height 100, block Y 30, height 10, block size 8 and pX 16 give x 16, x2
		// 24, y 70 and y2 80.
		int x = Float.floatToRawIntBits(pX);
		int y2 = Float.floatToRawIntBits(land.getBaseHeight()
				- landBlock.getY() + landBlock.getHeight());
		int x2 = Float.floatToRawIntBits(land.getBlockSize() + pX);
		int y = Float.floatToRawIntBits(land.getBaseHeight()
				- landBlock.getY());

		// First triangle (x,y),(x,y2),(x2,y); second triangle (x,y2),(x2,y2),(x2,y); together they
		// cover the rectangle.
		res[pos + 0] = x;
		res[pos + 1] = y;
		res[pos + 2] = x;
		res[pos + 3] = y2;
		res[pos + 4] = x2;
		res[pos + 5] = y;

		res[pos + 6] = x;
		res[pos + 7] = y2;
		res[pos + 8] = x2;
		res[pos + 9] = y2;
		res[pos + 10] = x2;
		res[pos + 11] = y;

		return 12;
	}

	public float getBlockSize() {
		return land.getBlockSize();
	}

	@Override
	protected void onUpdateVertexBuffer() {
		ILand.FastLandBlock[][] blockArr = land.getBlocksAsArray();
		// Needed size in values: 12 per block for the current block count.
		intBuffSize = land.getBlockCount() * 2 * VERTEX_PER_SQUARE;
		if (intBuffSize > intBuff.length) {
			// Doubled, or grown to the needed size where the land grew by more than that.
			vertexBuffer.unloadFromActiveBufferObjectManager();
			vertexBuffer = new LandVertexBuffer(Math.max(intBuff.length * 2, intBuffSize));
			intBuff = new int[Math.max(intBuff.length * 2, intBuffSize)];

			// The buffer object changed, so drawVertices must call onApplyVertices once more to
			// point GL at it.
			needReselect = true;

			if (mTextureRegion != null) {
				textureBuffer.unloadFromActiveBufferObjectManager();
				textureBuffer = new LandVertexBuffer(intBuff.length * 2);
			}
		}
		// Reused as a write cursor; after the loop it again holds the number of values written.
		intBuffSize = 0;
		FastFloatBuffer floatBuffer = vertexBuffer.getFloatBuffer();
		floatBuffer.position(0);
		// Outer index is the column, which sets x to i times the block size; every block in a
		// column shares that x.
		for (int i = 0; i < blockArr.length; i++) {
			for (ILand.FastLandBlock block : blockArr[i]) {
				intBuffSize += createArrayForBlock(block, intBuffSize, intBuff, i
						* land.getBlockSize());
			}
		}
		floatBuffer.put(intBuff);
		floatBuffer.position(0);

		vertexBuffer.setHardwareBufferNeedsUpdate();

		// The texture pass overwrites intBuff, which is safe only because the vertex data was
		// already copied into the float buffer.
		if (mTextureRegion != null) {
			intBuffSize = 0;
			floatBuffer = textureBuffer.getFloatBuffer();
			floatBuffer.position(0);
			for (int i = 0; i < blockArr.length; i++) {
				for (ILand.FastLandBlock block : blockArr[i]) {
					intBuffSize += createArrayForTextureBlock(block, intBuffSize, intBuff,
							i * land.getBlockSize());
				}
			}
			floatBuffer.put(intBuff);
			floatBuffer.position(0);

			textureBuffer.setHardwareBufferNeedsUpdate();

		}
	}

	@Override
	protected VertexBuffer getVertexBuffer() {
		return this.vertexBuffer;
	}

	public void onApply(GL10 pGL) {
		if (mTextureRegion != null) {
			mTextureRegion.getTexture().bind(pGL);

			// With vertex buffer objects the coordinates come from the bound hardware buffer;
			// otherwise they come from the client-side float buffer.
			if (GLHelper.EXTENSIONS_VERTEXBUFFEROBJECTS) {
				final GL11 gl11 = (GL11) pGL;

				this.textureBuffer.selectOnHardware(gl11);
				GLHelper.texCoordZeroPointer(gl11);
			} else {
				GLHelper.texCoordPointer(pGL, this.textureBuffer
						.getFloatBuffer());
			}
		}
	}

	@Override
	protected void doDraw(GL10 pGL, Camera pCamera) {
		this.onApply(pGL);
		super.doDraw(pGL, pCamera);
	}

	@Override
	protected void drawVertices(GL10 pGL, Camera pCamera) {
		// Rebuilds only when the land's stamp differs, so frames with no land change skip the
		// rebuild.
		if (lastUpdate != land.getLastUpdate()) {
			lastUpdate = land.getLastUpdate();
			updateVertexBuffer();
			if (needReselect) {
				// Always sets the flag back to false, because this branch runs only while it is
				// true.
				needReselect = !needReselect;
				this.onApplyVertices(pGL);
			}
		}

		// two floats (x, y) per vertex
		pGL.glDrawArrays(GL10.GL_TRIANGLES, 0, intBuffSize / 2);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (mTextureRegion != null) {
			final TextureRegionBuffer textureRegionBuffer = mTextureRegion
					.getTextureBuffer();
			if (textureRegionBuffer.isManaged()) {
				textureRegionBuffer.unloadFromActiveBufferObjectManager();
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		initBlendFunction();
	}

	@Override
	protected boolean isCulled(Camera pCamera) {
		// Treats the shape as a box from its position to width and height and culls it only when
		// that box lies fully outside the camera.
		float pX = this.mX;
		float pY = this.mY;
		return pX > pCamera.getMaxX() || pY > pCamera.getMaxY()
				|| pX + this.getWidth() < pCamera.getMinX()
				|| pY + this.getHeight() < pCamera.getMinY();
	}

	@Override
	public float getWidth() {
		return land.getWidth();
	}

	@Override
	public float getHeight() {
		return land.getMaxHeight();
	}

	@Override
	public float getBaseWidth() {
		return land.getWidth();
	}

	@Override
	public float getBaseHeight() {
		return land.getBaseHeight();
	}

	@Override
	public boolean collidesWith(IShape pOtherShape) {
		// Always reports no collision, whatever the other shape is.
		return false;
	}

	@Override
	public boolean contains(float pX, float pY) {
		// Bounds are inclusive, so points on the edge count as inside.
		return getX() <= pX && getY() <= pY && getX() + getWidth() >= pX
				&& getY() + getHeight() >= pY;
	}

}
