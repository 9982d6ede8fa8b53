/*
 * Coupon-screen presenter; the view calls proceedToMethodSelection when continue is tapped.
 */
package de.belviria.ident.basic.coupon;

import de.belviria.ident.core.mvp.LifecyclePresenter;

public interface CouponPresenter extends LifecyclePresenter {

    void proceedToMethodSelection();

}
