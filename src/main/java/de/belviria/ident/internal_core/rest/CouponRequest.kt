/*
 * Issues a GET to the caller-supplied coupon path and returns a CouponDTO.
 */
package de.belviria.ident.internal_core.rest

internal suspend fun getCoupon(couponPath: String): CouponDTO = RestClient.client()
    .get()
    .url(couponPath)
    .execute(CouponDTO::class)
