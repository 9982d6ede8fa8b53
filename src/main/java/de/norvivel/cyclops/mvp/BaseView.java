package de.norvivel.cyclops.mvp;

/**
 * A view that gets its presenter from the presenter's constructor.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
