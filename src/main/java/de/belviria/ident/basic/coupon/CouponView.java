/*
 * Display operations the coupon presenter calls: ident title and description, coupon texts, the
 * saved coupon image file, and the continue button with its label.
 */
package de.belviria.ident.basic.coupon;

import de.belviria.ident.basic.data.BasicIdent;
import de.belviria.ident.basic.data.ExtendedCoupon;
import de.belviria.ident.core.mvp.IdentView;

import java.io.File;

public interface CouponView extends IdentView<CouponPresenter> {

    void showIdentDetails(BasicIdent ident);

    void showCoupon(ExtendedCoupon coupon);

    void showCouponImage(File image);

    void showContinueButtonText(String text);

    void showContinueButton();
}
