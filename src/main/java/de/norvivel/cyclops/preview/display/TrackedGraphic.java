/*
 * An overlay graphic with an integer id and an updateItem hook through which subclasses receive
 * new data of type T.
 */
package de.norvivel.cyclops.preview.display;

public abstract class TrackedGraphic<T> extends GraphicOverlay.Graphic {
    private int mId;

    protected int getId() {
        return mId;
    }

    void setId(int id) {
        mId = id;
    }

    public abstract void updateItem(T item);

    public TrackedGraphic(GraphicOverlay overlay) {
        super(overlay);
    }
}
