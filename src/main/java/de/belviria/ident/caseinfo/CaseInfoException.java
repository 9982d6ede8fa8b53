package de.belviria.ident.caseinfo;

/**
 * Extends Throwable rather than Exception, so catch (Exception e) does not catch it.
 */
public class CaseInfoException extends Throwable
{
    /**
     * Constructs a new {@code CaseInfoException} with the given message.*/
    public CaseInfoException(final String message)
    {
        super(message);
    }
}
