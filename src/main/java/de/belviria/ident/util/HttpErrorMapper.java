package de.belviria.ident.util;

import de.peldelia.postident.R;

import retrofit2.HttpException;

/**
 * Reads what the ident backend's HTTP errors mean: 400 rejected data, 404 an unknown case, 410 a
 * case that is closed, 422 a case that lacks the user's contact data (the body lists its fields).
 */
public class HttpErrorMapper {

    private static int code(HttpException e) {
        return e.code();
    }

    public boolean isNotFound(HttpException e) {
        return code(e) == 404;
    }

    public boolean isGone(HttpException e) {
        return code(e) == 410;
    }

    public boolean isMissingData(HttpException e) {
        return code(e) == 422;
    }

    public boolean isContactDataError(HttpException e) {
        return code(e) == 400;
    }

    /** An error about the case itself, with a message of its own. */
    public boolean isCaseError(HttpException e) {
        return isNotFound(e) || isGone(e) || code(e) == 423;
    }

    /** Whether the error has a message of its own. */
    public boolean canMap(HttpException e) {
        return isCaseError(e) || code(e) >= 500;
    }

    public int getErrorMessageRes(HttpException e) {
        switch (code(e)) {
            case 404:
                return R.string.case_error_not_found;
            case 410:
                return R.string.case_error_gone;
            case 423:
                return R.string.case_error_locked;
            default:
                return R.string.case_id_service_unavailable;
        }
    }

    public int getMessageRes(HttpException e) {
        return getErrorMessageRes(e);
    }
}
