/*
 * Gives a view a setter through which its presenter is handed in.
 */
package de.belviria.ident.core.mvp;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
