/*
 * Chains two render stages: a base renderer draws first and, when a wrapped stage exists, feeds it
 * its output. Create runs base then wrapped, destroy runs in reverse, and resize reaches both.
 */
package app.graphics.texture;

import app.graphics.texture.gl.BaseRenderer;
import app.graphics.util.AccountException;

// Runs the base renderer first and hands its output texture to the wrapped one, if any.
public class Logger implements ApiException {
    public ApiException wrapped;
    public BaseRenderer base;

    public Logger(ApiException data) {
        this.wrapped = data;
        this.base = new BaseRenderer();
        // Only a chained base has its matrix flipped, with flipMatrix given false and true.
        if (data != null)
            AccountException.flipMatrix(this.base.getMatrix(), false, true);
    }

    @Override
    public void create() {
        this.base.create();
        if (this.wrapped != null)
            this.wrapped.create();
    }

    @Override
    public void destroy() {
        if (this.wrapped != null)
            this.wrapped.destroy();
        this.base.destroy();
    }

    @Override
    public void resize(int width, int height) {
        this.base.setSize(width, height);
        if (this.wrapped != null) this.wrapped.resize(width, height);
    }

    /**
     * Only 0, 1 and 2 select a coordinate set; any other value keeps the current coordinates.
     */
    public void setFilter(int filter) {
        if (filter == 2) {
            this.base.setCoordinates(AccountException.modeTwoCoordinates());
        } else if (filter == 1) {
            this.base.setCoordinates(AccountException.modeOneCoordinates());
        } else if (filter == 0) {
            this.base.setCoordinates(AccountException.modeZeroCoordinates());
        }
    }

    public BaseRenderer getBase() {
        return this.base;
    }

    public float[] getVertices() {
        return this.base.getCoordinates();
    }

    @Override
    public void transform(int engine) {
        // The int from drawToTexture becomes the wrapped stage's engine argument; alone, base
        // draws directly with the given engine.
        if (this.wrapped != null) {
            this.wrapped.transform(this.base.drawToTexture(engine));
        } else {
            this.base.draw(engine);
        }
    }
}
